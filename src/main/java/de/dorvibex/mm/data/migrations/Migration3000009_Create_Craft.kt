/*
 * Creates the CRAFTS table for per-project rows keyed by MM_ID, then a plain index on PROJECT_ID
 * and a unique index on the pair PROJECT_ID and MM_ID. The three statements run in that order
 * because both indexes need the table.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration3000009_Create_Craft : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration3000009_Create_Craft::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
        val create_craft_table_sql =
            "CREATE TABLE CRAFTS (_id INTEGER PRIMARY KEY AUTOINCREMENT, PROJECT_ID INTEGER NOT NULL, MM_ID INTEGER NOT NULL, NAME1 TEXT NOT NULL, NAME2 TEXT NOT NULL, DISPLAY_NAME TEXT NOT NULL, IS_REMOVED INTEGER(1) NOT NULL DEFAULT 0, FOREIGN KEY(PROJECT_ID) REFERENCES PROJECTS(_id))"
        Logging.info(LOG, "Executing SQL: " + create_craft_table_sql)
        db.execSQL(create_craft_table_sql)

        val create_craft_index_sql = "CREATE INDEX indCraftProject ON CRAFTS(PROJECT_ID)"
        Logging.info(LOG, "Executing SQL: " + create_craft_index_sql)
        db.execSQL(create_craft_index_sql)

        // Rejects a second row with the same project and MM_ID, such as two rows with PROJECT_ID 1
        // and MM_ID 7. MM_ID 7 under project 2 is still allowed.
        val create_craft_index_unique_sql =
            "CREATE UNIQUE INDEX indCraftProjectMM ON CRAFTS(PROJECT_ID, MM_ID)"
        Logging.info(LOG, "Executing SQL: " + create_craft_index_unique_sql)
        db.execSQL(create_craft_index_unique_sql)
    }
}
