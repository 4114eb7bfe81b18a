/*
 * Creates the ORDERS table, which points to PROJECTS, COMPANIES and CRAFTS through foreign keys.
 * It then indexes PROJECT_ID and allows only one row for each pair of PROJECT_ID and MM_ID.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration3000011_Create_Order : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration3000011_Create_Order::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
        // COMPANY_ID is NOT NULL but CRAFT_ID may be NULL, so an order can exist without a craft.
        // SQLite checks these references only when foreign key enforcement is switched on for the
        // connection.
        val create_order_table_sql =
            "CREATE TABLE ORDERS (_id INTEGER PRIMARY KEY AUTOINCREMENT, PROJECT_ID INTEGER NOT NULL, MM_ID INTEGER NOT NULL, COMPANY_ID INTEGER NOT NULL, CRAFT_ID INTEGER, NAME1 TEXT, NAME2 TEXT, DISPLAY_NAME TEXT, IS_ACTIVE INTEGER(1) NOT NULL DEFAULT 1, IS_DELETED INTEGER(1) NOT NULL DEFAULT 0, IS_REMOVED INTEGER(1) NOT NULL DEFAULT 0, FOREIGN KEY(PROJECT_ID) REFERENCES PROJECTS(_id), FOREIGN KEY(COMPANY_ID) REFERENCES COMPANIES(_id), FOREIGN KEY(CRAFT_ID) REFERENCES CRAFTS(_id))"
        Logging.info(LOG, "Executing SQL: " + create_order_table_sql)
        db.execSQL(create_order_table_sql)

        val create_order_index_sql = "CREATE INDEX indOrderProject ON ORDERS(PROJECT_ID)"
        Logging.info(LOG, "Executing SQL: " + create_order_index_sql)
        db.execSQL(create_order_index_sql)

        // Inserting the same project and MM_ID a second time fails with a constraint error.
        val create_order_index_unique_sql =
            "CREATE UNIQUE INDEX indOrderProjectMM ON ORDERS(PROJECT_ID, MM_ID)"
        Logging.info(LOG, "Executing SQL: " + create_order_index_unique_sql)
        db.execSQL(create_order_index_unique_sql)

    }
}
