/*
 * Creates the SYNC_CONFLICTS table, which links a fault by FAULT_ID to the name of a FIELD, and
 * indexes FAULT_ID so the rows of one fault can be found without a full scan.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration3000035_Create_SyncConflict : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration3000035_Create_SyncConflict::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
            Logging.info(LOG, "Executing SQL: " +
                "CREATE TABLE SYNC_CONFLICTS (_id INTEGER PRIMARY KEY AUTOINCREMENT, FAULT_ID INTEGER NOT NULL, FIELD TEXT NOT NULL, FOREIGN KEY(FAULT_ID) REFERENCES FAULTS(_id))")
            // Several rows may share a FAULT_ID, one per FIELD; nothing here makes the pair
            // unique.
            db.execSQL("CREATE TABLE SYNC_CONFLICTS (_id INTEGER PRIMARY KEY AUTOINCREMENT, FAULT_ID INTEGER NOT NULL, FIELD TEXT NOT NULL, FOREIGN KEY(FAULT_ID) REFERENCES FAULTS(_id))")

            Logging.info(LOG, "Executing SQL: " +
                "CREATE INDEX indSyncConflictFault ON SYNC_CONFLICTS(FAULT_ID)")
            db.execSQL("CREATE INDEX indSyncConflictFault ON SYNC_CONFLICTS(FAULT_ID)")
    }
}
