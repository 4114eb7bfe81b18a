/*
 * Creates the POOLS table, whose rows are tied to PROJECTS by PROJECT_ID, and then a non-unique
 * index on that column, running the two statements in order on the given database.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration3000008_Create_Pool : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration3000008_Create_Pool::class.java)

    /**
     * The index can only be built once the table exists, so the order matters. Neither statement
     * uses IF NOT EXISTS, so running this a second time on the same database makes execSQL throw.
     */
    override fun execute(context: Context, db: SQLiteDatabase) {
        val create_pool_table_sql =
            "CREATE TABLE POOLS (_id INTEGER PRIMARY KEY AUTOINCREMENT, PROJECT_ID INTEGER NOT NULL, MM_ID INTEGER, NAME TEXT NOT NULL, COMMENT TEXT, IS_PUBLIC INTEGER(1) NOT NULL, IS_DEFAULT INTEGER(1) NOT NULL DEFAULT 0, FOREIGN KEY(PROJECT_ID) REFERENCES PROJECTS(_id))"
        Logging.info(LOG, "Executing SQL: " + create_pool_table_sql)
        db.execSQL(create_pool_table_sql)

        val create_pool_index_sql = "CREATE INDEX indPoolProject ON POOLS(PROJECT_ID)"
        Logging.info(LOG, "Executing SQL: " + create_pool_index_sql)
        db.execSQL(create_pool_index_sql)
    }
}
