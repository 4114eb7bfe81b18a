/*
 * Creates the ATTACHMENTS table, which holds per-project file metadata plus sync and download
 * state, and indexes it by PROJECT_ID. The table statement is logged before it runs, and the index
 * statement follows the same steps.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class Migration3000017_Create_Attachment() : IMigration {
    private val LOG: Logger = LoggerFactory.getLogger(this.javaClass)

    override fun execute(context: Context, db: SQLiteDatabase) {
        var sql = "CREATE TABLE ATTACHMENTS "
        sql += "("
        sql += "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        sql += "PROJECT_ID INTEGER NOT NULL, "
        sql += "MM_ID INTEGER, "
        sql += "TYPE TEXT, "
        sql += "TITLE TEXT, "
        sql += "DATE INTEGER, "
        sql += "PATH TEXT, "
        sql += "FILE_NAME TEXT, "
        sql += "MIME_TYPE TEXT, "
        sql += "COMMENT TEXT, "
        sql += "SYNC_ID TEXT, "
        sql += "SYNC_ON INTEGER, "
        sql += "SYNC_STATUS INTEGER(1) NOT NULL DEFAULT 0, "
        // DOWNLOAD_STATUS is NOT NULL with default 0, so a row inserted without it starts at 0,
        // just as SYNC_STATUS does.
        sql += "DOWNLOAD_STATUS INTEGER NOT NULL DEFAULT 0, "
        sql += "FOREIGN KEY(PROJECT_ID) REFERENCES PROJECTS(_id)"
        sql += ")"

        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        sql = "CREATE INDEX indAttachmentProject ON ATTACHMENTS(PROJECT_ID)"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)
    }
}
