/*
 * Extends PLAN_STRUCTURE_COORDINATES with a FAULT_MM_UID text column and a HAS_OBJECT integer
 * flag. It runs one logged ALTER TABLE per column because SQLite's ADD COLUMN takes a single
 * column.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class Migration55000002_Alter_Coordinates : IMigration {
    private val LOG: Logger = LoggerFactory.getLogger(Migration55000002_Alter_Coordinates::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
        var sql: String

        // Rows that already exist get NULL for FAULT_MM_UID.
        sql = "ALTER TABLE PLAN_STRUCTURE_COORDINATES ADD COLUMN FAULT_MM_UID TEXT"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        // HAS_OBJECT defaults to 0, so existing coordinates read as having no object.
        sql = "ALTER TABLE PLAN_STRUCTURE_COORDINATES ADD COLUMN HAS_OBJECT INTEGER DEFAULT 0"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)
    }
}
