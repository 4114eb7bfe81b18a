/*
 * Adds ORIGINAL_WIDTH and ORIGINAL_HEIGHT columns to ATTACHMENTS, each defaulting to 0, so
 * existing rows read 0 until real values are written.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration40000008_Alter_Attachments : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration40000008_Alter_Attachments::class.java)
    override fun execute(context: Context, db: SQLiteDatabase) {
        val sql = "ALTER TABLE ATTACHMENTS ADD COLUMN ORIGINAL_WIDTH INTEGER DEFAULT 0"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        // If this statement fails, ORIGINAL_WIDTH has already been added, and a rerun then fails
        // on the first statement.
        val sql2 = "ALTER TABLE ATTACHMENTS ADD COLUMN ORIGINAL_HEIGHT INTEGER DEFAULT 0"
        Logging.info(LOG, "Executing SQL: $sql2")
        db.execSQL(sql2)
        
    }
}
