/*
 * Creates the STRUCTURES table of per-project rows, then an index on PROJECT_ID and a unique index
 * on (PROJECT_ID, MM_ID). They run in that order because each index needs the table.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration3000006_Create_Structure : IMigration {
	private val LOG = LoggerFactory.getLogger(Migration3000006_Create_Structure::class.java)

	override fun execute(context: Context, db: SQLiteDatabase) {
		// PARENT_ID is nullable and has no foreign key, so rows without a parent are allowed and
		// the database does not check parent values.
		var sql = "CREATE TABLE STRUCTURES (_id INTEGER PRIMARY KEY AUTOINCREMENT, PROJECT_ID INTEGER NOT NULL, MM_ID INTEGER NOT NULL, LEVEL INTEGER NOT NULL, LFT INTEGER NOT NULL, RGT INTEGER NOT NULL, PARENT_ID INTEGER, NAME1 TEXT NOT NULL, NAME2 TEXT, DISPLAY_NAME TEXT NOT NULL, DISPLAY_PATH TEXT NOT NULL, FOREIGN KEY(PROJECT_ID) REFERENCES PROJECTS(_id))"
		Logging.info(LOG, "Executing SQL: $sql")
		db.execSQL( sql )
		sql = "CREATE INDEX indStructureProject ON STRUCTURES(PROJECT_ID)"
		Logging.info(LOG, "Executing SQL: $sql")
		db.execSQL( sql )
		sql = "CREATE UNIQUE INDEX indStructureProjectMM ON STRUCTURES(PROJECT_ID, MM_ID)"
		Logging.info(LOG, "Executing SQL: $sql")
		db.execSQL( sql )
	}
}
