/*
 * Adds IS_PLAN_PIN_FIELD to FIELDS as an integer defaulting to 0. The column is not declared NOT
 * NULL, so existing rows read 0 while later inserts may still store NULL explicitly.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration40000012_Alter_Field : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration40000012_Alter_Field::class.java)
    override fun execute(context: Context, db: SQLiteDatabase) {
        val sql = "ALTER TABLE FIELDS ADD COLUMN IS_PLAN_PIN_FIELD Integer DEFAULT 0"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

    }
}
