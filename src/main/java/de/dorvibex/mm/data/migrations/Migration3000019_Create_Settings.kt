/*
 * Creates the SETTINGS table, which stores one DATA text per project and IDENTIFIER. It then adds
 * three indexes: a unique one on the pair and a plain one on each column.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class Migration3000019_Create_Settings() : IMigration {
    private val LOG: Logger = LoggerFactory.getLogger(this.javaClass)

    override fun execute(context: Context, db: SQLiteDatabase) {
        var sql = "CREATE TABLE SETTINGS "
        sql += "("
        sql += "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        sql += "PROJECT_ID INTEGER NOT NULL, "
        sql += "IDENTIFIER INTEGER NOT NULL, "
        sql += "DATA TEXT, "
        sql += "FOREIGN KEY(PROJECT_ID) REFERENCES PROJECTS(_id)"
        sql += ")"

        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        // Both columns are NOT NULL, so this index allows exactly one row per pair. Inserting
        // project 3 with identifier 7 twice makes the second insert fail.
        sql = "CREATE UNIQUE INDEX indSettingProjectIdentifier ON SETTINGS(PROJECT_ID, IDENTIFIER)"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        sql = "CREATE INDEX indSettingProject ON SETTINGS(PROJECT_ID)"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        // Indexing IDENTIFIER alone serves lookups of one identifier across all projects, which
        // the pair index, led by PROJECT_ID, cannot serve.
        sql = "CREATE INDEX indSettingIdentifier ON SETTINGS(IDENTIFIER)"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)
    }
}
