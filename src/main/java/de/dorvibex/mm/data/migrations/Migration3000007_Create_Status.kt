/*
 * Creates the STATUS table for projects and a unique index on (PROJECT_ID, MM_ID), so each MM_ID
 * appears only once per project.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration3000007_Create_Status : IMigration {
	private val LOG = LoggerFactory.getLogger(Migration3000007_Create_Status::class.java)

	override fun execute(context: Context, db: SQLiteDatabase) {
		// The IS_NEUTRAL, IS_ALLOWED and IS_REMOVED flags default to 0, so an insert that leaves
		// them out stores 0. NAME2 is NOT NULL here, unlike in PHASES and STRUCTURES.
		val sql = "CREATE TABLE STATUS (_id INTEGER PRIMARY KEY AUTOINCREMENT, PROJECT_ID INTEGER NOT NULL, MM_ID INTEGER NOT NULL, VIEW_POINT INTEGER(1) NOT NULL, NAME1 TEXT NOT NULL, NAME2 TEXT NOT NULL, DISPLAY_NAME TEXT NOT NULL, IS_NEUTRAL INTEGER(1) NOT NULL DEFAULT 0, IS_ALLOWED INTEGER(1) NOT NULL DEFAULT 0, IS_REMOVED INTEGER(1) NOT NULL DEFAULT 0, FOREIGN KEY(PROJECT_ID) REFERENCES PROJECTS(_id) )"
		Logging.info(LOG, "Executing SQL: $sql")
		db.execSQL( sql )
		val indexSql = "CREATE UNIQUE INDEX indStatusProjectMM ON STATUS(PROJECT_ID, MM_ID)"
		Logging.info(LOG, "Executing SQL: $indexSql")
		db.execSQL( indexSql )
	}
}
