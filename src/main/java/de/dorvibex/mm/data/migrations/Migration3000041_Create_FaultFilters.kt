/*
 * Creates the FAULT_FILTERS table, one row per saved filter belonging to a project, and then an
 * index on its PROJECT_ID column. Both statements run in order and each is logged before it runs.
 * The index must come second because it names the table.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration3000041_Create_FaultFilters : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration3000041_Create_FaultFilters::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
        // Only PROJECT_ID, IS_ACTIVE and the two STATUS_CAT columns are NOT NULL. Every other
        // filter column may stay null. The foreign key ties each filter to a PROJECTS row.
        var sql = "CREATE TABLE FAULT_FILTERS (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "PROJECT_ID INTEGER NOT NULL, " +
                "IS_ACTIVE INTEGER(1) NOT NULL, " +
                "NAME TEXT, " +
                "POOL_ID INTEGER, " +
                "STATUS_ID INTEGER, " +
                "STATUS_CAT_CO INTEGER NOT NULL, " +
                "STATUS_CAT_CT INTEGER NOT NULL, " +
                "STRUCTURE_ID INTEGER, " +
                "COMPANY_ID INTEGER, " +
                "CRAFT_ID INTEGER, " +
                "ORDER_ID INTEGER, " +
                "CONTACT_CO_ID INTEGER, " +
                "CONTACT_CT_ID INTEGER, " +
                "CONTACT_SC_ID INTEGER, " +
                "CLASS1_ID INTEGER, " +
                "CLASS2_ID INTEGER, " +
                "CLASS3_ID INTEGER, " +
                "CLASS4_ID INTEGER, " +
                "USER_DEFINED1_ID INTEGER, " +
                "USER_DEFINED2_ID INTEGER, " +
                "COSTS_COMPANY_ID INTEGER, " +
                "COSTS_ORDER_ID INTEGER, " +
                "FOREIGN KEY(PROJECT_ID) REFERENCES PROJECTS(_id)" +
                ")"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        // CREATE INDEX without IF NOT EXISTS throws if indFaultFilterProject already exists, so
        // this step succeeds only on a database that does not yet have it.
        sql = "CREATE INDEX indFaultFilterProject ON FAULT_FILTERS(PROJECT_ID)"

        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)
    }
}
