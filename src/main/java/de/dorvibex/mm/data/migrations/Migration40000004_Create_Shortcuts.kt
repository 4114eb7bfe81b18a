/*
 * Creates the SHORTCUTS table, where each row points at one project and one status through foreign
 * keys, and then adds one index for each of those two columns. The three statements run in order,
 * and each is logged before it executes.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration40000004_Create_Shortcuts : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration40000004_Create_Shortcuts::class.java)
    override fun execute(context: Context, db: SQLiteDatabase) {
        var sql : String
        sql = "CREATE TABLE SHORTCUTS (_id INTEGER PRIMARY KEY AUTOINCREMENT, PROJECT_ID INTEGER NOT NULL, STATUS_ID INTEGER NOT NULL, MM_ID INTEGER, SYMBOL INTEGER, DESCRIPTION TEXT, FOREIGN KEY(PROJECT_ID) REFERENCES PROJECTS(_id)FOREIGN KEY(STATUS_ID) REFERENCES STATUS(_id))"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        // CREATE INDEX has no IF NOT EXISTS here, so running this migration a second time on the
        // same database fails at this point.
        sql = "CREATE INDEX indShortcutsProject ON SHORTCUTS(PROJECT_ID)"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        sql = "CREATE INDEX indShortcutsStatus ON SHORTCUTS(STATUS_ID)"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)
    }
}
