/*
 * Adds usage counting to the schema: creates the USAGE_COUNTERS table, with one row per
 * PROJECT_ID, TYPE, ENTITY_ID and FAULT_ID, and a view that turns those rows into counts. Each SQL
 * text is passed to Logging.info before db.execSQL runs it.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration3000032_Create_UsageCounter : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration3000032_Create_UsageCounter::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
            Logging.info(LOG, "Executing SQL: " +
                "CREATE TABLE USAGE_COUNTERS (_id INTEGER PRIMARY KEY AUTOINCREMENT, PROJECT_ID INTEGER NOT NULL, TYPE INTEGER NOT NULL, ENTITY_ID INTEGER NOT NULL, FAULT_ID INTEGER NOT NULL )")
            db.execSQL("CREATE TABLE USAGE_COUNTERS (_id INTEGER PRIMARY KEY AUTOINCREMENT, PROJECT_ID INTEGER NOT NULL, TYPE INTEGER NOT NULL, ENTITY_ID INTEGER NOT NULL, FAULT_ID INTEGER NOT NULL )")

            Logging.info(LOG, "Executing SQL: " +
                "CREATE INDEX indUsageCounterProject ON USAGE_COUNTERS(PROJECT_ID, TYPE)")

            Logging.info(LOG, "Executing SQL: " +
                "CREATE UNIQUE INDEX indUsageCounterProjectFault ON USAGE_COUNTERS(PROJECT_ID, TYPE, FAULT_ID)")

            Logging.info(LOG, "Executing SQL: " +
            "CREATE VIEW USAGE_COUNTERS_VIEW AS SELECT PROJECT_ID, TYPE, ENTITY_ID,  COUNT(*) AS COUNTER FROM USAGE_COUNTERS GROUP BY PROJECT_ID, TYPE, ENTITY_ID")
            // COUNTER is the number of rows that share PROJECT_ID, TYPE and ENTITY_ID; for
            // example, three rows for project 5, type 2 and entity 7 with different FAULT_IDs give
            // one view row with COUNTER 3.
            db.execSQL("CREATE VIEW USAGE_COUNTERS_VIEW AS SELECT PROJECT_ID, TYPE, ENTITY_ID,  COUNT(*) AS COUNTER FROM USAGE_COUNTERS GROUP BY PROJECT_ID, TYPE, ENTITY_ID")
    }
}
