/*
 * Adds the LOCKS_FAULT flag column to the STATUS table.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Add flag to status that marks it as locking faults
 */
class Migration3000023_Alter_Status : IMigration {

    private val LOG: Logger = LoggerFactory.getLogger(Migration3000023_Alter_Status::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
        // SQLite accepts a NOT NULL column in ADD COLUMN only with a non-null default, so every
        // existing status row gets 0.
        val addCol = "ALTER TABLE STATUS " +
            "ADD COLUMN LOCKS_FAULT INTEGER(1) NOT NULL DEFAULT 0"
        Logging.info(LOG, "Executing SQL: $addCol")
        db.execSQL(addCol)
    }

}
