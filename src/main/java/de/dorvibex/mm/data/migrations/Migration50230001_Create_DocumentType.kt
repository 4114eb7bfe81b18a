/*
 * Creates the DOCUMENT_TYPES table with an autoincrementing _id key, required USER_ID and MM_ID
 * integers and two optional text names, logging the statement before running it.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class Migration50230001_Create_DocumentType : IMigration {
    private val LOG: Logger = LoggerFactory.getLogger(
        Migration50230001_Create_DocumentType::class.java
    )

    override fun execute(context: Context, db: SQLiteDatabase) {
        val sql =
            "CREATE TABLE DOCUMENT_TYPES (_id INTEGER PRIMARY KEY AUTOINCREMENT, USER_ID INTEGER NOT NULL, NAME1 TEXT, NAME2 TEXT, MM_ID INTEGER NOT NULL)"

        Logging.info(LOG, "Executing SQL: $sql")
        // The statement has no IF NOT EXISTS, so execSQL throws if DOCUMENT_TYPES is already
        // there.
        db.execSQL(sql)
    }
}
