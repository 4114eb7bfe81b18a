/*
 * Creates the ATTRIBUTE_GROUPS table, one row per group linked to a project through PROJECT_ID.
 * MM_ID and PROJECT_ID are required, while the names, image file, sort order and the two anchor
 * coordinates are optional.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration40000009_Create_AttributeGroups : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration40000009_Create_AttributeGroups::class.java)
    override fun execute(context: Context, db: SQLiteDatabase) {
        // The anchor columns are declared Double, which SQLite maps to REAL affinity.
        val sql = "CREATE TABLE ATTRIBUTE_GROUPS (_id INTEGER PRIMARY KEY AUTOINCREMENT, NAME1 TEXT, DISPLAY_NAME TEXT, MM_ID INTEGER Not Null, IMAGE_FILE_NAME TEXT, SORT_ID INTEGER, RELATIVE_ANCHOR_TO_CANVAS_POSITION_X Double, RELATIVE_ANCHOR_TO_CANVAS_POSITION_Y Double, PROJECT_ID INTEGER Not Null, FOREIGN KEY (PROJECT_ID) REFERENCES PROJECTS(_id))"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)
    }
}
