/*
 * Adds a nullable LAST_ERROR text column to FAULTS.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration3000038_Alter_Faults : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration3000038_Alter_Faults::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
        Logging.info(LOG, "Executing SQL: " +
        "ALTER TABLE FAULTS ADD COLUMN LAST_ERROR TEXT")
        // With no default, every existing fault reads NULL in LAST_ERROR until something writes
        // it.
        db.execSQL("ALTER TABLE FAULTS ADD COLUMN LAST_ERROR TEXT")
    }
}
