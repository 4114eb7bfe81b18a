/*
 * Adds a nullable UID text column to STRUCTURES and logs the statement before running it.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration40000003_Alter_Structure : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration40000003_Alter_Structure::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
        // No UNIQUE constraint or default is declared, so every existing structure starts with a
        // NULL UID.
        val sql = "ALTER TABLE STRUCTURES ADD COLUMN UID TEXT"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)
    }
}
