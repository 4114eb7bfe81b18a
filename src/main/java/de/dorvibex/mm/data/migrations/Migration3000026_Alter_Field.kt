/*
 * Adds two flag columns to the FIELDS table, one statement each, because SQLite's ADD COLUMN adds
 * a single column at a time.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Add pin active and visibility flags to fields
 */
class Migration3000026_Alter_Field : IMigration {

    private val LOG: Logger = LoggerFactory.getLogger(Migration3000026_Alter_Field::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {

        val addPinActiveFlag = "ALTER TABLE FIELDS " +
            "ADD COLUMN IS_PIN_ACTIVE INTEGER(1) NOT NULL DEFAULT 0"
        Logging.info(LOG, "Executing SQL: $addPinActiveFlag")
        db.execSQL(addPinActiveFlag)

        // Unlike IS_PIN_ACTIVE, this default is 1, so every field already stored gets IS_VISIBLE 1
        // while its pin flag is 0.
        val addFieldVisibleFlag = "ALTER TABLE FIELDS " +
            "ADD COLUMN IS_VISIBLE INTEGER(1) NOT NULL DEFAULT 1"
        Logging.info(LOG, "Executing SQL: $addFieldVisibleFlag")
        db.execSQL(addFieldVisibleFlag)
    }

}
