/*
 * Adds three flag columns to ATTACHMENTS, IS_ACTIVE, IS_ENABLED_ON_MOBILE and IS_LOCALIZABLE. Each
 * statement is logged and then run in turn.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration3060048_Alter_Attachments : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration3060048_Alter_Attachments::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
        // Adding a NOT NULL column needs a default. DEFAULT 1 sets each of the three flags to 1 on
        // every existing attachment row.
        var sql = "ALTER TABLE ATTACHMENTS ADD COLUMN IS_ACTIVE INTEGER(1) NOT NULL DEFAULT 1"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        sql = "ALTER TABLE ATTACHMENTS ADD COLUMN IS_ENABLED_ON_MOBILE INTEGER(1) NOT NULL DEFAULT 1"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        sql = "ALTER TABLE ATTACHMENTS ADD COLUMN IS_LOCALIZABLE INTEGER(1) NOT NULL DEFAULT 1"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)
    }
}
