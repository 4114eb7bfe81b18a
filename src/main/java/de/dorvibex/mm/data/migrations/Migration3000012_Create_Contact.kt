/*
 * Creates the CONTACTS table, where each row is tied to a project and to a company by NOT NULL
 * foreign keys. It then adds a plain PROJECT_ID index and a unique index over PROJECT_ID and
 * MM_ID.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration3000012_Create_Contact : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration3000012_Create_Contact::class.java)

    /**
     * Each execSQL call starts only after the one before it returns. If a later call throws, the
     * earlier statements stay applied unless the caller has a transaction open.
     */
    override fun execute(context: Context, db: SQLiteDatabase) {
        val create_contact_table_sql =
            "CREATE TABLE CONTACTS (_id INTEGER PRIMARY KEY AUTOINCREMENT, PROJECT_ID INTEGER NOT NULL, MM_ID INTEGER NOT NULL, COMPANY_ID INTEGER NOT NULL, FIRST_NAME TEXT, LAST_NAME TEXT, DISPLAY_NAME TEXT, IS_ACTIVE INTEGER(1) NOT NULL DEFAULT 1, IS_DELETED INTEGER(1) NOT NULL DEFAULT 0, IS_REMOVED INTEGER(1) NOT NULL DEFAULT 0, FOREIGN KEY(PROJECT_ID) REFERENCES PROJECTS(_id), FOREIGN KEY(COMPANY_ID) REFERENCES COMPANIES(_id))"
        Logging.info(LOG, "Executing SQL: " + create_contact_table_sql)
        db.execSQL(create_contact_table_sql)

        val create_contact_index_sql = "CREATE INDEX indContactProject ON CONTACTS(PROJECT_ID)"
        Logging.info(LOG, "Executing SQL: " + create_contact_index_sql)
        db.execSQL(create_contact_index_sql)

        // This makes MM_ID unique within a project, not across the whole table.
        val create_contact_index_unique_sql =
            "CREATE UNIQUE INDEX indContactProjectMM ON CONTACTS(PROJECT_ID, MM_ID)"
        Logging.info(LOG, "Executing SQL: " + create_contact_index_unique_sql)
        db.execSQL(create_contact_index_unique_sql)
    }
}
