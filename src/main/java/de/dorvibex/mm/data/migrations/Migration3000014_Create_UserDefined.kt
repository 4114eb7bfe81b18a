/*
 * Creates the USER_DEFINEDS table, which has the same columns as CLASSIFICATIONS. It adds a plain
 * PROJECT_ID index and a unique index on PROJECT_ID, MM_ID and TYPE, in that order because both
 * indexes need the table.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration3000014_Create_UserDefined : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration3000014_Create_UserDefined::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
        // Only IS_REMOVED has a default, which is 0. NAME1, NAME2 and DISPLAY_NAME may be NULL,
        // while PROJECT_ID, MM_ID and TYPE must be given.
        val create_userdefined_table_sql =
            "CREATE TABLE USER_DEFINEDS (_id INTEGER PRIMARY KEY AUTOINCREMENT, PROJECT_ID INTEGER NOT NULL, MM_ID INTEGER NOT NULL, TYPE INTEGER(1) NOT NULL, NAME1 TEXT, NAME2 TEXT, DISPLAY_NAME TEXT, IS_REMOVED INTEGER(1) NOT NULL DEFAULT 0, FOREIGN KEY(PROJECT_ID) REFERENCES PROJECTS(_id))"
        Logging.info(LOG, "Executing SQL: " + create_userdefined_table_sql)
        db.execSQL(create_userdefined_table_sql)

        val create_userdefined_index_sql =
            "CREATE INDEX indUserDefinedProject ON USER_DEFINEDS(PROJECT_ID)"
        Logging.info(LOG, "Executing SQL: " + create_userdefined_index_sql)
        db.execSQL(create_userdefined_index_sql)

        // The same MM_ID may appear once for each TYPE within a project.
        val create_userdefined_index_unique_sql =
            "CREATE UNIQUE INDEX indUserDefinedProjectMM ON USER_DEFINEDS(PROJECT_ID, MM_ID, TYPE)"
        Logging.info(LOG, "Executing SQL: " + create_userdefined_index_unique_sql)
        db.execSQL(create_userdefined_index_unique_sql)
    }
}
