/*
 * Migration step that creates a view giving one row per attachment and fault it reaches, with the
 * fault id and a link-type marker appended to every attachment column. execute assembles the
 * CREATE VIEW statement, logs it and runs it on the database it is handed.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class Migration3000021_Create_ViewResolvedAttachments : IMigration {

    private val LOG: Logger =
        LoggerFactory.getLogger(Migration3000021_Create_ViewResolvedAttachments::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
        // Attachments assigned directly to a fault (SOURCE 0) or via one of its activities (SOURCE 1)
        val sql = "CREATE VIEW VIEW_RESOLVED_ATTACHMENTS AS " +
            "SELECT A.*, AA.Fault_Id FAULT_ID, " +
            "0 AS SOURCE " +
            "FROM Attachments A JOIN Attachment_Assignments AA ON A._id = AA.Attachment_Id " +
            "WHERE AA.Fault_Id IS NOT NULL " +

            "UNION ALL " +
            "SELECT A.*, Act.Fault_Id FAULT_ID, " +
            "1 AS SOURCE " +
            "FROM Attachments A JOIN Attachment_Assignments AA ON A._id = AA.Attachment_Id " +
            "JOIN Activities Act ON AA.Activity_Id = Act._id " +
            "WHERE AA.Activity_Id IS NOT NULL"

        // UNION ALL keeps duplicates, so an attachment linked both ways yields one row per link,
        // told apart by SOURCE; the inner join drops assignments whose activity row is missing.
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)
    }

}
