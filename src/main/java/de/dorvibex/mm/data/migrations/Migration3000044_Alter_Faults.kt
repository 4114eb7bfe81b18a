/*
 * Adds two nullable INTEGER columns, LAST_ACTIVITY_CO and LAST_ACTIVITY_CT, to FAULTS. Existing
 * rows read NULL in both.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

/**
 * Migration3000044_Alter_Faults
 *         - FAULTS.LAST_ACTIVITY_CO, FAULTS.LAST_ACTIVITY_CT
 */
class Migration3000044_Alter_Faults : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration3000044_Alter_Faults::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
        // Each log line repeats the exact SQL passed to execSQL, so the string in the log call and
        // the string in the execSQL call must be changed together.
        Logging.info(LOG, "Executing SQL: ALTER TABLE FAULTS ADD COLUMN LAST_ACTIVITY_CO INTEGER ")
        db.execSQL("ALTER TABLE FAULTS ADD COLUMN LAST_ACTIVITY_CO INTEGER ")

        Logging.info(LOG, "Executing SQL: ALTER TABLE FAULTS ADD COLUMN LAST_ACTIVITY_CT INTEGER ")
        db.execSQL("ALTER TABLE FAULTS ADD COLUMN LAST_ACTIVITY_CT INTEGER ")
    }
}
