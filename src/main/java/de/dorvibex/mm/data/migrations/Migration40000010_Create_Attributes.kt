/*
 * Creates the ATTRIBUTES table, where each attribute belongs to one row of ATTRIBUTE_GROUPS
 * through ATTRIBUTE_GROUP_ID and carries required MM_ID, IS_INACTIVE and IS_DELETED values.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration40000010_Create_Attributes : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration40000010_Create_Attributes::class.java)
    override fun execute(context: Context, db: SQLiteDatabase) {
        // IS_INACTIVE and IS_DELETED have no default, so every insert must supply both.
        val sql = "CREATE TABLE ATTRIBUTES (_id INTEGER PRIMARY KEY AUTOINCREMENT, NAME1 TEXT, NAME2 TEXT, DISPLAY_NAME TEXT, MM_ID INTEGER NOT NULL, IS_INACTIVE INTEGER NOT NULL, IS_DELETED INTEGER NOT NULL, ATTRIBUTE_GROUP_ID INTEGER NOT NULL, FOREIGN KEY (ATTRIBUTE_GROUP_ID) REFERENCES ATTRIBUTE_GROUPS (_id))"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)
    }
}
