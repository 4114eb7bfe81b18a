/*
 * Creates the PHASES table without IF NOT EXISTS, so execSQL throws SQLException if the table
 * already exists. It then builds and logs a unique index statement on (MM_ID, USER_ID).
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration3000002_Create_Phase : IMigration {
	private val LOG = LoggerFactory.getLogger(Migration3000002_Create_Phase::class.java)

	override fun execute(context: Context, db: SQLiteDatabase) {
		var sql = "CREATE TABLE PHASES (_id INTEGER PRIMARY KEY AUTOINCREMENT, USER_ID INTEGER NOT NULL, MM_ID INTEGER NOT NULL, NAME1 TEXT NOT NULL, NAME2 TEXT )"
		Logging.info(LOG, "Executing SQL: $sql")
		db.execSQL( sql )
		sql = "CREATE UNIQUE INDEX indPhaseMMUser ON PHASES(MM_ID, USER_ID)"
		Logging.info(LOG, "Executing SQL: $sql")
	}
}
