/*
 * Creates the LAYOUTS table, whose rows belong to a project through PROJECT_ID, and an index on
 * that column for lookups by project.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration3000033_Create_Layout : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration3000033_Create_Layout::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
            Logging.info(LOG, "Executing SQL: " +
                "CREATE TABLE LAYOUTS (_id INTEGER PRIMARY KEY AUTOINCREMENT, PROJECT_ID INTEGER NOT NULL, MM_ID INTEGER NOT NULL, NAME1 TEXT NOT NULL, FOREIGN KEY(PROJECT_ID) REFERENCES PROJECTS(_id))")
            // SQLite checks the PROJECTS reference only while foreign key enforcement is switched
            // on for the connection.
            db.execSQL("CREATE TABLE LAYOUTS (_id INTEGER PRIMARY KEY AUTOINCREMENT, PROJECT_ID INTEGER NOT NULL, MM_ID INTEGER NOT NULL, NAME1 TEXT NOT NULL, FOREIGN KEY(PROJECT_ID) REFERENCES PROJECTS(_id))")

            Logging.info(LOG, "Executing SQL: " +
                "CREATE INDEX indLayoutProject ON LAYOUTS(PROJECT_ID)")
            // Without IF NOT EXISTS, running this a second time on the same database throws.
            db.execSQL("CREATE INDEX indLayoutProject ON LAYOUTS(PROJECT_ID)")
    }
}
