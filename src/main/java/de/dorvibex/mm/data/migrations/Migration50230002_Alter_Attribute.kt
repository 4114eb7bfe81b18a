/*
 * Adds a DOCUMENT_TYPE_ID integer column to the ATTACHMENTS table, logging the statement before
 * executing it.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class Migration50230002_Alter_Attribute : IMigration {
    private val LOG: Logger = LoggerFactory.getLogger(Migration50230002_Alter_Attribute::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
        // DEFAULT NULL leaves every existing attachment row without a document type until a value
        // is written.
        var sql = "ALTER TABLE ATTACHMENTS ADD COLUMN DOCUMENT_TYPE_ID INTEGER DEFAULT NULL"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)
    }
}
