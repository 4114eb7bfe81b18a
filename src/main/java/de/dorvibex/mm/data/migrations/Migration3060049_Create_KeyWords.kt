/*
 * Creates the KEYWORDS table, which holds text key/value pairs per project and language, then
 * indexes it by PROJECT_ID and by KEY. Each statement is logged and run in order, with the table
 * first.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration3060049_Create_KeyWords : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration3060049_Create_KeyWords::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
        // All four data columns are NOT NULL. No constraint makes a project, language and key
        // combination unique, so the same key may appear more than once.
        var sql = "CREATE TABLE KEYWORDS (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "PROJECT_ID INTEGER NOT NULL, " +
                "LANGUAGE TEXT NOT NULL, " +
                "KEY TEXT NOT NULL, " +
                "VALUE TEXT NOT NULL, " +
                "FOREIGN KEY(PROJECT_ID) REFERENCES PROJECTS(_id)" +
                ")"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        sql = "CREATE INDEX indKeyWordsProject ON KEYWORDS(PROJECT_ID)"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        // KEY is indexed on its own, so a lookup by key alone can use this index across all
        // projects and languages.
        sql = "CREATE INDEX indKeyWordsKey ON KEYWORDS(KEY)"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)
    }

}
