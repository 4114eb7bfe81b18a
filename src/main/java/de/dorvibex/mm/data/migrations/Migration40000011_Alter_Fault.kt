/*
 * Adds a nullable ATTRIBUTE_ID column to FAULTS with no default and no foreign key, so existing
 * fault rows read NULL until an attribute is assigned.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration40000011_Alter_Fault : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration40000011_Alter_Fault::class.java)
    override fun execute(context: Context, db: SQLiteDatabase) {
        var sql : String
        sql = "ALTER TABLE FAULTS ADD COLUMN ATTRIBUTE_ID Integer"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

    }
}
