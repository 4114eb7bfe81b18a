/*
 * Adds the CATEGORY_CO, CATEGORY_CT and CATEGORY_SC flags to the STATUS table, one ALTER statement
 * each, since SQLite adds one column per ADD COLUMN.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Add category properties to status
 */
class Migration3000028_Alter_Status : IMigration {

    private val LOG: Logger = LoggerFactory.getLogger(Migration3000028_Alter_Status::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
        // All three default to 1, so each existing status row gets 1 in every new column; the
        // non-null default is what lets SQLite accept NOT NULL.
        val addColCO = "ALTER TABLE STATUS ADD COLUMN CATEGORY_CO INTEGER(1) NOT NULL DEFAULT 1"
        Logging.info(LOG, "Executing SQL: $addColCO")
        db.execSQL(addColCO)

        val addColCT = "ALTER TABLE STATUS ADD COLUMN CATEGORY_CT INTEGER(1) NOT NULL DEFAULT 1"
        Logging.info(LOG, "Executing SQL: $addColCT")
        db.execSQL(addColCT)

        val addColSC = "ALTER TABLE STATUS ADD COLUMN CATEGORY_SC INTEGER(1) NOT NULL DEFAULT 1"
        Logging.info(LOG, "Executing SQL: $addColSC")
        db.execSQL(addColSC)
    }

}
