/*
 * Creates ATTACHMENT_ASSIGNMENTS, which links an attachment to a fault, an activity or a
 * structure. It runs a single logged CREATE TABLE and adds no indexes.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class Migration3000020_Create_AttachmentAssignment() : IMigration {
    private val LOG: Logger = LoggerFactory.getLogger(this.javaClass)

    override fun execute(context: Context, db: SQLiteDatabase) {
        var sql = "CREATE TABLE ATTACHMENT_ASSIGNMENTS "
        sql += "("
        sql += "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        sql += "ATTACHMENT_ID INTEGER NOT NULL, "
        // All three target ids are nullable and no CHECK ties them together, so a row may name any
        // mix of them, including none.
        sql += "FAULT_ID INTEGER, "
        sql += "ACTIVITY_ID INTEGER, "
        sql += "STRUCTURE_ID INTEGER, "
        sql += "FOREIGN KEY(ATTACHMENT_ID) REFERENCES ATTACHMENTS(_id),"
        sql += "FOREIGN KEY(FAULT_ID) REFERENCES FAULTS(_id),"
        sql += "FOREIGN KEY(ACTIVITY_ID) REFERENCES ACTIVITIES(_id),"
        sql += "FOREIGN KEY(STRUCTURE_ID) REFERENCES STRUCTURES(_id)"
        sql += ")"

        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)
    }
}
