/*
 * Adds a SIZE column to ATTACHMENTS.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration3000037_Alter_Attachments : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration3000037_Alter_Attachments::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
        Logging.info(LOG, "Executing SQL: " +
        "ALTER TABLE ATTACHMENTS ADD COLUMN SIZE INTEGER NOT NULL DEFAULT 0")
        // A NOT NULL column needs a non-null default when it is added, so every existing
        // attachment gets SIZE 0 rather than a computed value.
        db.execSQL("ALTER TABLE ATTACHMENTS ADD COLUMN SIZE INTEGER NOT NULL DEFAULT 0")
    }
}
