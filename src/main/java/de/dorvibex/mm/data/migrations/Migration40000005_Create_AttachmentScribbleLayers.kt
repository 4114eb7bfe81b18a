/*
 * Creates the ATTACHMENT_SCRIBBLE_LAYERS table, where each row is a named layer tied to one
 * attachment through ATTACHMENT_ID, along with its creator, creation time and SHOW_LAYER flag.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration40000005_Create_AttachmentScribbleLayers : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration40000005_Create_AttachmentScribbleLayers::class.java)
    override fun execute(context: Context, db: SQLiteDatabase) {
        var sql : String
        // Apart from _id, MM_ID is the only column that allows NULL, and none of the others has a
        // default, so every insert must supply all of them.
        sql = "CREATE TABLE ATTACHMENT_SCRIBBLE_LAYERS (_id INTEGER PRIMARY KEY AUTOINCREMENT, LAYER_NAME TEXT NOT NULL, CREATOR_ID INTEGER NOT NULL, CREATED_ON INTEGER NOT NULL, SHOW_LAYER INTEGER NOT NULL, ATTACHMENT_ID INTEGER NOT NULL, MM_ID INTEGER, FOREIGN KEY(ATTACHMENT_ID) REFERENCES ATTACHMENTS(_id))"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

    }
}
