/*
 * Adds the IS_REMOVED flag column to the STRUCTURES table.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Add deletion flag to structures
 */
class Migration3000024_Alter_Structure : IMigration {

    private val LOG: Logger = LoggerFactory.getLogger(Migration3000024_Alter_Structure::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
        // The non-null default is what lets SQLite add a NOT NULL column; every structure already
        // stored reads 0 afterwards.
        val addCol = "ALTER TABLE STRUCTURES " +
            "ADD COLUMN IS_REMOVED INTEGER(1) NOT NULL DEFAULT 0"
        Logging.info(LOG, "Executing SQL: $addCol")
        db.execSQL(addCol)
    }

}
