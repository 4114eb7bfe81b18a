/*
 * Adds a nullable ATTRIBUTE_ID integer column to the FAULT_ORIGINALS table, logging the statement
 * before running it through execSQL.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class Migration40000013_Alter_FaultOriginal : IMigration {
    private val LOG: Logger = LoggerFactory.getLogger(Migration40000013_Alter_FaultOriginal::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
        val sql = "ALTER TABLE FAULT_ORIGINALS ADD COLUMN ATTRIBUTE_ID Integer"
        Logging.info(LOG, "Executing SQL: $sql")
        // SQLite gives existing rows NULL here, and execSQL throws an SQLException if the column
        // already exists.
        db.execSQL(sql)
    }
}
