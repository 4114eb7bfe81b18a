/*
 * Adds a UNIQUE_ID text column to FAULTS, logging the statement and running it with execSQL.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class Migration55000004_Alter_Faults : IMigration {
    private val LOG: Logger = LoggerFactory.getLogger(Migration55000004_Alter_Faults::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
        var sql: String

        // The column has no UNIQUE constraint and no default, so existing fault rows read NULL.
        sql = "ALTER TABLE FAULTS ADD COLUMN UNIQUE_ID TEXT"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)
    }
}
