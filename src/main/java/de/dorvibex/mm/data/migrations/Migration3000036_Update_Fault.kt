/*
 * Replaces NULL with 0 in the nine columns OPT1 to OPT9, first in FAULTS and then in
 * FAULT_ORIGINALS. Each column gets its own UPDATE, which is logged through Logging.info before it
 * runs. Only existing rows change; the column definitions stay as they are, so rows written later
 * are not affected by this migration.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration3000036_Update_Fault : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration3000036_Update_Fault::class.java)

    /**
     * The two tables are updated independently; neither method reads what the other writes.
     */
    override fun execute(context: Context, db: SQLiteDatabase) {
        updateFaults(db)
        updateFaultOriginals(db)
    }

    /**
     * Mirrors updateFaults for FAULT_ORIGINALS, with the same nine columns in the same order.
     */
    private fun updateFaultOriginals(db: SQLiteDatabase) {
        Logging.info(LOG, "Executing SQL: " +
            "UPDATE FAULT_ORIGINALS SET OPT1=0 WHERE OPT1 IS NULL;")
        // The WHERE clause limits the write to NULL cells: a row with OPT1 NULL and OPT2 3 ends
        // with OPT1 0 and OPT2 still 3 after both statements.
        db.execSQL("UPDATE FAULT_ORIGINALS SET OPT1=0 WHERE OPT1 IS NULL;")
        Logging.info(LOG, "Executing SQL: " +
            "UPDATE FAULT_ORIGINALS SET OPT2=0 WHERE OPT2 IS NULL;")
        db.execSQL("UPDATE FAULT_ORIGINALS SET OPT2=0 WHERE OPT2 IS NULL;")
        Logging.info(LOG, "Executing SQL: " +
            "UPDATE FAULT_ORIGINALS SET OPT3=0 WHERE OPT3 IS NULL;")
        db.execSQL("UPDATE FAULT_ORIGINALS SET OPT3=0 WHERE OPT3 IS NULL;")
        Logging.info(LOG, "Executing SQL: " +
            "UPDATE FAULT_ORIGINALS SET OPT4=0 WHERE OPT4 IS NULL;")
        db.execSQL("UPDATE FAULT_ORIGINALS SET OPT4=0 WHERE OPT4 IS NULL;")
        Logging.info(LOG, "Executing SQL: " +
            "UPDATE FAULT_ORIGINALS SET OPT5=0 WHERE OPT5 IS NULL;")
        db.execSQL("UPDATE FAULT_ORIGINALS SET OPT5=0 WHERE OPT5 IS NULL;")
        Logging.info(LOG, "Executing SQL: " +
            "UPDATE FAULT_ORIGINALS SET OPT6=0 WHERE OPT6 IS NULL;")
        db.execSQL("UPDATE FAULT_ORIGINALS SET OPT6=0 WHERE OPT6 IS NULL;")
        Logging.info(LOG, "Executing SQL: " +
            "UPDATE FAULT_ORIGINALS SET OPT7=0 WHERE OPT7 IS NULL;")
        db.execSQL("UPDATE FAULT_ORIGINALS SET OPT7=0 WHERE OPT7 IS NULL;")
        Logging.info(LOG, "Executing SQL: " +
            "UPDATE FAULT_ORIGINALS SET OPT8=0 WHERE OPT8 IS NULL;")
        db.execSQL("UPDATE FAULT_ORIGINALS SET OPT8=0 WHERE OPT8 IS NULL;")
        Logging.info(LOG, "Executing SQL: " +
            "UPDATE FAULT_ORIGINALS SET OPT9=0 WHERE OPT9 IS NULL;")
        // After this step, no existing row of FAULT_ORIGINALS holds NULL in OPT1 to OPT9.
        db.execSQL("UPDATE FAULT_ORIGINALS SET OPT9=0 WHERE OPT9 IS NULL;")
    }

    /**
     * Runs one UPDATE per column, so each column is filled separately; a row may have some OPT
     * columns NULL and others set, and only the NULL ones change.
     */
    private fun updateFaults(db: SQLiteDatabase) {
        Logging.info(LOG, "Executing SQL: " +
            "UPDATE FAULTS SET OPT1=0 WHERE OPT1 IS NULL;")
        // Because only NULL values are touched, running these statements again leaves the table
        // unchanged.
        db.execSQL("UPDATE FAULTS SET OPT1=0 WHERE OPT1 IS NULL;")
        Logging.info(LOG, "Executing SQL: " +
            "UPDATE FAULTS SET OPT2=0 WHERE OPT2 IS NULL;")
        db.execSQL("UPDATE FAULTS SET OPT2=0 WHERE OPT2 IS NULL;")
        Logging.info(LOG, "Executing SQL: " +
            "UPDATE FAULTS SET OPT3=0 WHERE OPT3 IS NULL;")
        db.execSQL("UPDATE FAULTS SET OPT3=0 WHERE OPT3 IS NULL;")
        Logging.info(LOG, "Executing SQL: " +
            "UPDATE FAULTS SET OPT4=0 WHERE OPT4 IS NULL;")
        db.execSQL("UPDATE FAULTS SET OPT4=0 WHERE OPT4 IS NULL;")
        Logging.info(LOG, "Executing SQL: " +
            "UPDATE FAULTS SET OPT5=0 WHERE OPT5 IS NULL;")
        db.execSQL("UPDATE FAULTS SET OPT5=0 WHERE OPT5 IS NULL;")
        Logging.info(LOG, "Executing SQL: " +
            "UPDATE FAULTS SET OPT6=0 WHERE OPT6 IS NULL;")
        db.execSQL("UPDATE FAULTS SET OPT6=0 WHERE OPT6 IS NULL;")
        Logging.info(LOG, "Executing SQL: " +
            "UPDATE FAULTS SET OPT7=0 WHERE OPT7 IS NULL;")
        db.execSQL("UPDATE FAULTS SET OPT7=0 WHERE OPT7 IS NULL;")
        Logging.info(LOG, "Executing SQL: " +
            "UPDATE FAULTS SET OPT8=0 WHERE OPT8 IS NULL;")
        db.execSQL("UPDATE FAULTS SET OPT8=0 WHERE OPT8 IS NULL;")
        Logging.info(LOG, "Executing SQL: " +
            "UPDATE FAULTS SET OPT9=0 WHERE OPT9 IS NULL;")
        db.execSQL("UPDATE FAULTS SET OPT9=0 WHERE OPT9 IS NULL;")
    }
}
