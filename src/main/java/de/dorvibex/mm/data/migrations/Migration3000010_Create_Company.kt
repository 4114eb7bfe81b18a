/*
 * Creates the COMPANIES table with its PROJECT_ID foreign key, then a plain index on PROJECT_ID
 * and a unique index on PROJECT_ID plus MM_ID. The statements run in that order because the
 * indexes need the table.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration3000010_Create_Company : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration3000010_Create_Company::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
        // When an insert omits them, IS_ACTIVE starts at 1 while IS_DELETED and IS_REMOVED start
        // at 0. SQLite does not enforce the size in INTEGER(1), so these columns simply have
        // integer affinity.
        val create_company_table_sql =
            "CREATE TABLE COMPANIES (_id INTEGER PRIMARY KEY AUTOINCREMENT, PROJECT_ID INTEGER NOT NULL, MM_ID INTEGER NOT NULL, VIEW_POINT INTEGER(1) NOT NULL, NAME1 TEXT, NAME2 TEXT, DISPLAY_NAME TEXT NOT NULL, IS_ACTIVE INTEGER(1) NOT NULL DEFAULT 1, IS_DELETED INTEGER(1) NOT NULL DEFAULT 0, IS_REMOVED INTEGER(1) NOT NULL DEFAULT 0, FOREIGN KEY(PROJECT_ID) REFERENCES PROJECTS(_id))"
        Logging.info(LOG, "Executing SQL: " + create_company_table_sql)
        db.execSQL(create_company_table_sql)

        val create_company_index_sql = "CREATE INDEX indCompanyProject ON COMPANIES(PROJECT_ID)"
        Logging.info(LOG, "Executing SQL: " + create_company_index_sql)
        db.execSQL(create_company_index_sql)

        val create_company_index_unique_sql =
            "CREATE UNIQUE INDEX indCompanyProjectMM ON COMPANIES(PROJECT_ID, MM_ID)"
        Logging.info(LOG, "Executing SQL: " + create_company_index_unique_sql)
        db.execSQL(create_company_index_unique_sql)
    }
}
