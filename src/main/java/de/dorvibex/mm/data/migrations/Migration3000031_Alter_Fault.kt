/*
 * Adds the IS_DELETE_PENDING flag column to the FAULTS table.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Add is delete pending column to faults.
 */
class Migration3000031_Alter_Fault : IMigration {

    private val LOG: Logger = LoggerFactory.getLogger(Migration3000031_Alter_Fault::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {

        // add delete pending flag
        val deletePendingColumn = "ALTER TABLE FAULTS " +
            "ADD COLUMN IS_DELETE_PENDING INTEGER(1) NOT NULL DEFAULT 0"
        // SQLite needs the non-null default to add a NOT NULL column, so every fault stored before
        // this step reads 0.
        Logging.info(LOG, "Executing SQL: $deletePendingColumn")
        db.execSQL(deletePendingColumn)
    }

}
