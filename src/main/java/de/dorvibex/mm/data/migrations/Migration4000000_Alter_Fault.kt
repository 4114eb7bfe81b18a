/*
 * Adds the IS_NEW flag to FAULTS as a required integer that defaults to 0, so every existing fault
 * row reads 0 right after the column is added.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration4000000_Alter_Fault : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration4000000_Alter_Fault::class.java)
    override fun execute(context: Context, db: SQLiteDatabase) {
        var sql : String
        sql = "ALTER TABLE FAULTS ADD COLUMN IS_NEW INTEGER(1) NOT NULL DEFAULT 0"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

    }
}
