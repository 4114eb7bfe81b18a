/*
 * Migration step that creates the FAULT_ORIGINALS table and two indexes on it. execute runs three
 * statements in a fixed order: the table first, because both indexes refer to its columns, then a
 * plain index on PROJECT_ID, then a unique index on PROJECT_ID with MM_ID. Each statement is
 * logged before it runs, so when one fails it is the last one logged by this step.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Add table FaultOriginals
 */
class Migration3000022_Create_FaultOriginal : IMigration {

    private val LOG: Logger = LoggerFactory.getLogger(Migration3000022_Create_FaultOriginal::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {

        // Only PROJECT_ID, STRUCTURE_ID, SYNC_ON and SYNC_STATUS are NOT NULL; the two sync
        // columns become 0 when an insert omits them, and every other column is left NULL. In
        // SQLite INTEGER(1) still has plain INTEGER affinity, so the bracketed size does not limit
        // the stored value, and AUTOINCREMENT keeps _id values of deleted rows from being handed
        // out again.
        val createTable = "CREATE TABLE FAULT_ORIGINALS (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "PROJECT_ID INTEGER NOT NULL, " +

            "MM_ID INTEGER, " +
            "NUMBER1 REAL, " +
            "NUMBER2 TEXT, " +
            "DESC11 TEXT, " +
            "DESC12 TEXT, " +
            "DESC13 TEXT, " +
            "DESC21 TEXT, " +
            "DESC22 TEXT, " +
            "DESC23 TEXT, " +
            "COST1 REAL, " +
            "COST2 REAL, " +
            "COST3 REAL, " +
            "COST4 REAL, " +
            "COST5 REAL, " +
            "TEXT1 TEXT, " +
            "TEXT2 TEXT, " +
            "TEXT3 TEXT, " +
            "DATE1 INTEGER, " +
            "DATE2 INTEGER, " +
            "DATE3 INTEGER, " +
            "OPT1 INTEGER(1), " +
            "OPT2 INTEGER(1), " +
            "OPT3 INTEGER(1), " +
            "OPT4 INTEGER(1), " +
            "OPT5 INTEGER(1), " +
            "OPT6 INTEGER(1), " +
            "OPT7 INTEGER(1), " +
            "OPT8 INTEGER(1), " +
            "OPT9 INTEGER(1), " +
            "STRUCTURE_ID INTEGER NOT NULL, " +

            "CRAFT_ID INTEGER, " +

            "COMPANY_ID INTEGER, " +
            "ORDER_ID INTEGER, " +
            "CONTACT_CO_ID INTEGER, " +
            "CONTACT_CT_ID INTEGER, " +
            "CONTACT_SC_ID INTEGER, " +
            "CLASSIFICATION1_ID INTEGER, " +
            "CLASSIFICATION2_ID INTEGER, " +
            "CLASSIFICATION3_ID INTEGER, " +
            "CLASSIFICATION4_ID INTEGER, " +
            "USER_DEFINED1_ID INTEGER, " +
            "USER_DEFINED2_ID INTEGER, " +
            "COSTS_COMPANY_ID INTEGER, " +
            "COSTS_ORDER_ID INTEGER, " +

            "IS_VISIBLE_FOR_CO INTEGER(1), " +
            "IS_VISIBLE_FOR_CT INTEGER(1), " +

            "PLAN_POSITION_X REAL, " +
            "PLAN_POSITION_Y REAL, " +
            "PLAN_MM_ID INTEGER, " +

            "CREATOR TEXT, " +
            "MODIFIER TEXT, " +

            "CREATED_ON INTEGER, " +
            "MODIFIED_ON INTEGER, " +

            "IS_COMPLETE INTEGER(1), " +

            "SYNC_ID TEXT, " +
            "SYNC_ON INTEGER NOT NULL DEFAULT 0, " +
            "SYNC_STATUS INTEGER(1) NOT NULL DEFAULT 0 " +

            ")"
        Logging.info(LOG, "Executing SQL: $createTable")
        db.execSQL(createTable)

        val indProject = "CREATE INDEX indFaultOriginalProject ON FAULT_ORIGINALS(PROJECT_ID)"
        Logging.info(LOG, "Executing SQL: $indProject")
        db.execSQL(indProject)

        // Rejects a second row with the same PROJECT_ID and MM_ID; because SQLite treats NULLs as
        // distinct in a unique index, any number of rows in one project may have a NULL MM_ID.
        val indMm = "CREATE UNIQUE INDEX indFaultOriginalProjectMM ON FAULT_ORIGINALS(PROJECT_ID, MM_ID)"
        Logging.info(LOG, "Executing SQL: $indMm")
        db.execSQL(indMm)

    }
}
