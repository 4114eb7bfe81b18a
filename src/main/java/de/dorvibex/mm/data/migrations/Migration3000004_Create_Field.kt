/*
 * Creates the FIELDS table tied to PROJECTS, then an index on PROJECT_ID and a unique index on
 * (PROJECT_ID, DEFAULT_NAME). The statements run in order, and a failing one throws SQLException
 * out of execute, so the statements after it do not run.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration3000004_Create_Field : IMigration {
	private val LOG = LoggerFactory.getLogger(Migration3000004_Create_Field::class.java)

	override fun execute(context: Context, db: SQLiteDatabase) {
		var sql = "CREATE TABLE FIELDS (_id INTEGER PRIMARY KEY AUTOINCREMENT, PROJECT_ID INTEGER NOT NULL, DEFAULT_NAME TEXT NOT NULL, GLOBAL_NAME TEXT NOT NULL, PROJECT_NAME TEXT, DISPLAY_NAME TEXT NOT NULL, PERMISSION INTEGER(1) NOT NULL, FOREIGN KEY(PROJECT_ID) REFERENCES PROJECTS(_id))"
		Logging.info(LOG, "Executing SQL: $sql")
		db.execSQL( sql )
		sql = "CREATE INDEX indFieldProject ON FIELDS(PROJECT_ID)"
		Logging.info(LOG, "Executing SQL: $sql")
		db.execSQL( sql )
		// Each project may hold a given DEFAULT_NAME only once; inserting a duplicate fails.
		sql = "CREATE UNIQUE INDEX indFieldProjectDefault ON FIELDS(PROJECT_ID, DEFAULT_NAME)"
		Logging.info(LOG, "Executing SQL: $sql")
		db.execSQL( sql )
	}
}
