/*
 * Creates the ACTIVITIES table, where each row belongs to one fault and one project and carries a
 * required status. It then indexes FAULT_ID and PROJECT_ID so lookups by either parent avoid a
 * full scan. Each statement is logged and then executed in order.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class Migration3000016_Create_Activity() : IMigration {
    private val LOG: Logger = LoggerFactory.getLogger(this.javaClass)

    override fun execute(context: Context, db: SQLiteDatabase) {
        var sql = "CREATE TABLE ACTIVITIES "
        sql += "("
        sql += "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        sql += "PROJECT_ID INTEGER NOT NULL, "
        sql += "MM_ID INTEGER, "
        sql += "STATUS_ID INTEGER NOT NULL, "
        // FAULT_ID is NOT NULL and points at FAULTS(_id), so an activity cannot be stored without
        // a fault id.
        sql += "FAULT_ID INTEGER NOT NULL, "
        sql += "DESCRIPTION TEXT, "
        sql += "ACTIVITY_DATE INTEGER, "
        sql += "DEADLINE_DATE INTEGER, "
        sql += "REPLY_DEADLINE_DATE INTEGER, "
        sql += "SYNC_ID TEXT, "
        // SYNC_ON has no NOT NULL or default here, so it stays null until it is set.
        sql += "SYNC_ON INTEGER, "
        sql += "SYNC_STATUS INTEGER(1) NOT NULL DEFAULT 0, "
        sql += "FOREIGN KEY(PROJECT_ID) REFERENCES PROJECTS(_id), "
        sql += "FOREIGN KEY(STATUS_ID) REFERENCES STATUS(_id), "
        sql += "FOREIGN KEY(FAULT_ID) REFERENCES FAULTS(_id)"
        sql += ")"

        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        sql = "CREATE INDEX indActivityFault ON ACTIVITIES(FAULT_ID)"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        sql = "CREATE INDEX indActivityProject ON ACTIVITIES(PROJECT_ID)"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)
    }
}
