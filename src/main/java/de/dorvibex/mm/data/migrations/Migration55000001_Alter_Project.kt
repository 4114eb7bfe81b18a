/*
 * Adds two columns to PROJECTS in sequence: an IS_BP integer defaulting to 0 and a MYDOCMA_UID
 * text column, each logged and then run through execSQL.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class Migration55000001_Alter_Project : IMigration {
    private val LOG: Logger = LoggerFactory.getLogger(Migration55000001_Alter_Project::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
        var sql: String

        // SQLite fills the default into old rows, so existing projects read 0 for IS_BP.
        sql = "ALTER TABLE PROJECTS ADD COLUMN IS_BP INTEGER DEFAULT 0"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        // If the first statement throws, this one never runs.
        sql = "ALTER TABLE PROJECTS ADD COLUMN MYDOCMA_UID TEXT"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)
    }
}
