/*
 * Creates the STORED_NOTIFICATIONS table in a single logged statement.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Add table to store notifications.
 */
class Migration3000029_Create_StoredNotification : IMigration {

    private val LOG: Logger =
        LoggerFactory.getLogger(Migration3000029_Create_StoredNotification::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {

        // Only USER_ID is NOT NULL, so a row may lack a project, date, message or data reference.
        // No index is created, so lookups by USER_ID or PROJECT_ID scan the whole table, and
        // AUTOINCREMENT keeps deleted _id values from being reused.
        val createTable = "CREATE TABLE STORED_NOTIFICATIONS (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "USER_ID INTEGER NOT NULL, " +
            "PROJECT_ID INTEGER, " +
            "DATE INTEGER, " +
            "MESSAGE TEXT, " +
            "MESSAGE_TYPE INTEGER, " +
            "DATA_TYPE INTEGER, " +
            "DATA_ID INTEGER " +
            ")"
        Logging.info(LOG, "Executing SQL: $createTable")
        db.execSQL(createTable)
    }

}
