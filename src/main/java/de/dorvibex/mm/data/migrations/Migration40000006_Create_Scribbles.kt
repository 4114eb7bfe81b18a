/*
 * Creates the SCRIBBLES table, which holds drawn strokes that each belong to one row of
 * ATTACHMENT_SCRIBBLE_LAYERS through LAYER_ID, plus sync bookkeeping columns.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration40000006_Create_Scribbles : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration40000006_Create_Scribbles::class.java)
    override fun execute(context: Context, db: SQLiteDatabase) {
        var sql : String
        // SYNC_ON and SYNC_STATUS both default to 0, and SYNC_STATUS may not be NULL, so a new
        // stroke starts with both at 0 unless the insert sets them.
        sql = "CREATE TABLE SCRIBBLES (_id INTEGER PRIMARY KEY AUTOINCREMENT, COLOR TEXT NOT NULL, STROKE_WIDTH INTEGER NOT NULL, LAYER_ID INTEGER NOT NULL, PATH STRING, MM_ID INTEGER, SYNC_ID TEXT, SYNC_ON INTEGER DEFAULT 0, SYNC_STATUS INTEGER(1) NOT NULL DEFAULT 0, FOREIGN KEY(LAYER_ID) REFERENCES ATTACHMENT_SCRIBBLE_LAYERS(_id))"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

    }
}
