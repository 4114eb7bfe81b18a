/*
 * Adds a SCOPE column to LAYOUTS.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration3000034_Alter_Layout : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration3000034_Alter_Layout::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
        Logging.info(LOG, "Executing SQL: " +
        "ALTER TABLE LAYOUTS ADD COLUMN SCOPE INTEGER NOT NULL DEFAULT 1")
        // SQLite requires a non-null default when it adds a NOT NULL column, so every existing
        // layout row gets SCOPE 1.
        db.execSQL("ALTER TABLE LAYOUTS ADD COLUMN SCOPE INTEGER NOT NULL DEFAULT 1")
    }
}
