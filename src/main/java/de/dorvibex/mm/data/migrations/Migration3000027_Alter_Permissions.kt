/*
 * Adds a nullable VALUE text column to the PERMISSIONS table.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Add value property to permissions
 */
class Migration3000027_Alter_Permissions : IMigration {

    private val LOG: Logger = LoggerFactory.getLogger(Migration3000027_Alter_Permissions::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
        // With neither a default nor NOT NULL, SQLite accepts the column as it is and every
        // existing permission row reads NULL for it.
        val addCol = "ALTER TABLE PERMISSIONS ADD COLUMN VALUE TEXT"
        Logging.info(LOG, "Executing SQL: $addCol")
        db.execSQL(addCol)
    }

}
