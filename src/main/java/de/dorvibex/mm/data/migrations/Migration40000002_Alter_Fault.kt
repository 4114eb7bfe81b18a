/*
 * Adds a nullable NUMBER2_PREFIX text column to FAULTS and logs the statement before running it.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration40000002_Alter_Fault : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration40000002_Alter_Fault::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
        // ALTER TABLE ADD COLUMN throws if the column already exists. Existing fault rows read
        // NULL for NUMBER2_PREFIX.
        val sql = "ALTER TABLE FAULTS ADD COLUMN NUMBER2_PREFIX TEXT"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)
    }
}
