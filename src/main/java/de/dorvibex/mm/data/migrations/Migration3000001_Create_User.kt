/*
 * Creates the USERS table; IF NOT EXISTS makes a repeated run a no-op instead of an error. In
 * SQLite, INTEGER(1) only gives the column integer affinity, so VIEW_POINT is not limited to one
 * digit.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration3000001_Create_User : IMigration {
	private val LOG = LoggerFactory.getLogger(Migration3000001_Create_User::class.java)

	override fun execute(context: Context, db: SQLiteDatabase) {
		val sql = "CREATE TABLE IF NOT EXISTS USERS (_id INTEGER PRIMARY KEY AUTOINCREMENT, MM_ID INTEGER NOT NULL, ACCOUNT TEXT NOT NULL, TOKEN TEXT, SCHEMA_NAME TEXT NOT NULL, SCHEMA_DESCRIPTION TEXT, DB_ID TEXT NOT NULL, DB_NAME TEXT, FIRST_NAME TEXT, LAST_NAME TEXT, COMPANY TEXT, VIEW_POINT INTEGER(1) NOT NULL )"
		Logging.info(LOG, "Executing SQL: $sql")
		db.execSQL( sql )
	}
}
