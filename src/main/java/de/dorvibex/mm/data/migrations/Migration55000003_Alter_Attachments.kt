/*
 * Adds five text columns to ATTACHMENTS, MODEL_ID, PLAN_ID and three URL fields, one logged ALTER
 * TABLE at a time because SQLite adds a single column per statement.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class Migration55000003_Alter_Attachments : IMigration {
    private val LOG: Logger = LoggerFactory.getLogger(Migration55000003_Alter_Attachments::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
        // One variable is reused, so each statement is logged exactly as it is executed.
        var sql: String

        // No defaults are given, so all five columns hold NULL on rows that existed before.
        sql = "ALTER TABLE ATTACHMENTS ADD COLUMN MODEL_ID TEXT"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        sql = "ALTER TABLE ATTACHMENTS ADD COLUMN PLAN_ID TEXT"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        sql = "ALTER TABLE ATTACHMENTS ADD COLUMN THUMBNAIL_URL TEXT"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        sql = "ALTER TABLE ATTACHMENTS ADD COLUMN FILE_URL TEXT"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        sql = "ALTER TABLE ATTACHMENTS ADD COLUMN DZ_URL TEXT"
        Logging.info(LOG, "Executing SQL: $sql")
        // An SQLException from any execSQL call stops the statements after it from running.
        db.execSQL(sql)
    }
}
