/*
 * Contract for a database migration whose version number is parsed from its class name.
 */
package de.dorvibex.mm.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase

interface IMigration {
    /**
     * Computed from the class name on every read: Migration3000001_Create_User yields 3000001, and
     * a name without digits there throws NumberFormatException.
     */
    val version: Int get() = this::class.java.simpleName.substringAfter("Migration").substringBefore('_').toInt()

    fun execute(context: Context, db: SQLiteDatabase);
}
