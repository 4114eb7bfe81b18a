/*
 * Creates the CLASSIFICATIONS table and its two indexes. Unlike the other per-project tables here,
 * the unique index also covers TYPE, so PROJECT_ID, MM_ID and TYPE together identify a row.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration3000013_Create_Classification : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration3000013_Create_Classification::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
        // TYPE is NOT NULL and has no default, so every insert must supply it.
        val create_classification_table_sql =
            "CREATE TABLE CLASSIFICATIONS (_id INTEGER PRIMARY KEY AUTOINCREMENT, PROJECT_ID INTEGER NOT NULL, MM_ID INTEGER NOT NULL, TYPE INTEGER(1) NOT NULL, NAME1 TEXT, NAME2 TEXT, DISPLAY_NAME TEXT, IS_REMOVED INTEGER(1) NOT NULL DEFAULT 0, FOREIGN KEY(PROJECT_ID) REFERENCES PROJECTS(_id))"
        Logging.info(LOG, "Executing SQL: " + create_classification_table_sql)
        db.execSQL(create_classification_table_sql)

        val create_classification_index_sql =
            "CREATE INDEX indClassificationProject ON CLASSIFICATIONS(PROJECT_ID)"
        Logging.info(LOG, "Executing SQL: " + create_classification_index_sql)
        db.execSQL(create_classification_index_sql)

        // Because TYPE is part of the key, rows (1, 5, 0) and (1, 5, 1) for PROJECT_ID, MM_ID and
        // TYPE can both exist. A second (1, 5, 0) is rejected.
        val create_classification_index_unique_sql =
            "CREATE UNIQUE INDEX indClassificationProjectMM ON CLASSIFICATIONS(PROJECT_ID, MM_ID, TYPE)"
        Logging.info(LOG, "Executing SQL: " + create_classification_index_unique_sql)
        db.execSQL(create_classification_index_unique_sql)
    }
}
