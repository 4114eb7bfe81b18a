/*
 * Adds two required text columns to STRUCTURES, NAME1_DISPLAY_PATH_SHORT first and then
 * DISPLAY_PATH_SHORT, logging each statement.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.R
import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration3000046_Alter_Structure : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration3000046_Alter_Structure::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
        // SQLite allows adding a NOT NULL column only with a non-null default. Every existing row
        // takes the localized project_sync_required text read through context.
        val sqlNew = "ALTER TABLE STRUCTURES ADD COLUMN DISPLAY_PATH_SHORT TEXT NOT NULL DEFAULT '${context.getString(R.string.project_sync_required)}'"
        var sqlOld = "ALTER TABLE STRUCTURES ADD COLUMN NAME1_DISPLAY_PATH_SHORT TEXT NOT NULL DEFAULT ''"

        Logging.info(LOG, "Executing SQL: $sqlOld")
        db.execSQL(sqlOld)

        Logging.info(LOG, "Executing SQL: $sqlNew")
        db.execSQL(sqlNew)
    }
}
