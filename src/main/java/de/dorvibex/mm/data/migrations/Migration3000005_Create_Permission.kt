/*
 * Creates the PERMISSIONS table for projects, indexed by PROJECT_ID. The unique index on
 * (PROJECT_ID, UID) allows each UID at most once per project. The index statements run after the
 * table exists because each one needs it.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration3000005_Create_Permission : IMigration {
	private val LOG = LoggerFactory.getLogger(Migration3000005_Create_Permission::class.java)

	override fun execute(context: Context, db: SQLiteDatabase) {
		// CATEGORY is the only nullable column; UID must always be set.
		var sql = "CREATE TABLE PERMISSIONS (_id INTEGER PRIMARY KEY AUTOINCREMENT, PROJECT_ID INTEGER NOT NULL, UID TEXT NOT NULL, CATEGORY TEXT, FOREIGN KEY(PROJECT_ID) REFERENCES PROJECTS(_id))"
		Logging.info(LOG, "Executing SQL: $sql")
		db.execSQL( sql )
		sql = "CREATE INDEX indPermissionProject ON PERMISSIONS(PROJECT_ID)"
		Logging.info(LOG, "Executing SQL: $sql")
		db.execSQL( sql )
		sql = "CREATE UNIQUE INDEX indPermissionProjectUid ON PERMISSIONS(PROJECT_ID, UID)"
		Logging.info(LOG, "Executing SQL: $sql")
		db.execSQL( sql )
	}
}
