/*
 * Adds a nullable INTEGER column, CREATED_ON, to POOLS and logs the statement before running it.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration40000001_Alter_Pool : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration40000001_Alter_Pool::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
        // No default is given, so every pool row already present reads NULL for CREATED_ON until a
        // value is written.
        val sql = "ALTER TABLE POOLS ADD COLUMN CREATED_ON INTEGER"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)
    }
}
