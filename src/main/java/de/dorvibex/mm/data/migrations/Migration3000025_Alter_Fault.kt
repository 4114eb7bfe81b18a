/*
 * Adds the VALIDATION_STATUS column to the FAULTS table.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Add validation column to faults
 */
class Migration3000025_Alter_Fault : IMigration {

    private val LOG: Logger = LoggerFactory.getLogger(Migration3000025_Alter_Fault::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {

        // add validation status
        val validationStatusColumn = "ALTER TABLE FAULTS " +
            "ADD COLUMN VALIDATION_STATUS INTEGER(1) NOT NULL DEFAULT 0"
        // SQLite does not enforce the width in INTEGER(1), so any integer can be stored here;
        // faults already present start at 0 through the required non-null default.
        Logging.info(LOG, "Executing SQL: $validationStatusColumn")
        db.execSQL(validationStatusColumn)
    }

}
