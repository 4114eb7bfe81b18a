/*
 * Creates the PROJECTS table, whose USER_ID and PHASE_ID columns reference USERS and PHASES.
 * SQLite enforces such references only when foreign key support is on for the connection. The
 * statement has no IF NOT EXISTS, so a second run fails with SQLException.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration3000003_Create_Project : IMigration {
	private val LOG = LoggerFactory.getLogger(Migration3000003_Create_Project::class.java)

	override fun execute(context: Context, db: SQLiteDatabase) {
		var sql = "CREATE TABLE PROJECTS (_id INTEGER PRIMARY KEY AUTOINCREMENT, MM_ID INTEGER NOT NULL, STRUCTURE_ID INTEGER NOT NULL, PHASE_ID INTEGER, USER_ID INTEGER NOT NULL, NAME1 TEXT NOT NULL, NAME2 TEXT NOT NULL, DISPLAY_NAME  TEXT NOT NULL, START_DATE INTEGER, END_DATE INTEGER, SYNC_STATUS INTEGER(1) NOT NULL, LAST_SYNC_DATE INTEGER, IS_DEFAULT INTEGER(1) NOT NULL, FOREIGN KEY(USER_ID) REFERENCES USERS(_id), FOREIGN KEY(PHASE_ID) REFERENCES PHASES(_id))"
		Logging.info(LOG, "Executing SQL: $sql")
		db.execSQL( sql )

		// Unique over (MM_ID, USER_ID): a user holds each MM_ID at most once, and inserting a
		// repeated pair fails.
		sql = "CREATE UNIQUE INDEX indProjectMMUser ON PROJECTS(MM_ID, USER_ID)"
		Logging.info(LOG, "Executing SQL: $sql")

		Logging.info(LOG, "Executing SQL: CREATE UNIQUE INDEX indProjectUserDefault ON PROJECTS(USER_ID, IS_DEFAULT)")
		db.execSQL( sql )
	}
}
