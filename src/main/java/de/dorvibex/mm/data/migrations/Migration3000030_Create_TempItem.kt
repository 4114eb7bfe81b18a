/*
 * Creates the TEMP_ITEMS table, which pairs an ITEM_ID with a UID.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Add table to store IDs and UIDs for temporary items.
 */
class Migration3000030_Create_TempItem : IMigration {

    private val LOG: Logger = LoggerFactory.getLogger(Migration3000030_Create_TempItem::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {

        // ITEM_ID and UID are both NOT NULL, but neither is unique, so the same item id or UID can
        // appear in several rows.
        val createTable = "CREATE TABLE TEMP_ITEMS (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "ITEM_ID INTEGER NOT NULL, " +
            "UID TEXT NOT NULL" +
            ")"
        Logging.info(LOG, "Executing SQL: $createTable")
        db.execSQL(createTable)
    }

}
