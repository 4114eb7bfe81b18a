/*
 * Creates FAULT_TEXTS, which holds texts owned by a user, and FAULT_TEXT_FAULTS, which links a
 * text to a fault, a project and a FIELD. It then indexes the user column and both link columns.
 * The first three statements are logged before they run; the last two indexes run without logging.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration3000040_Create_FaultTexts : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration3000040_Create_FaultTexts::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
            Logging.info(LOG, "Executing SQL: " +
                "CREATE TABLE FAULT_TEXTS (_id INTEGER PRIMARY KEY AUTOINCREMENT, USER_ID INTEGER NOT NULL, FAULT_TEXT TEXT NOT NULL, IS_INCLUDED INTEGER(1) NOT NULL DEFAULT 1, FOREIGN KEY(USER_ID) REFERENCES USERS(_id))")
            // SQLite ignores the (1) size on INTEGER, so IS_INCLUDED is an ordinary integer that
            // is 1 for new rows that omit it.
            db.execSQL("CREATE TABLE FAULT_TEXTS (_id INTEGER PRIMARY KEY AUTOINCREMENT, USER_ID INTEGER NOT NULL, FAULT_TEXT TEXT NOT NULL, IS_INCLUDED INTEGER(1) NOT NULL DEFAULT 1, FOREIGN KEY(USER_ID) REFERENCES USERS(_id))")

            Logging.info(LOG, "Executing SQL: " +
                "CREATE TABLE FAULT_TEXT_FAULTS (_id INTEGER PRIMARY KEY AUTOINCREMENT, FAULT_TEXT_ID INTEGER NOT NULL, FAULT_ID INTEGER NOT NULL, PROJECT_ID INTEGER NOT NULL, FIELD TEXT NOT NULL, FOREIGN KEY(FAULT_TEXT_ID) REFERENCES FAULT_TEXTS(_id))")
            // Only FAULT_TEXT_ID is declared as a foreign key; FAULT_ID and PROJECT_ID are plain
            // integers that SQLite does not check against other tables.
            db.execSQL("CREATE TABLE FAULT_TEXT_FAULTS (_id INTEGER PRIMARY KEY AUTOINCREMENT, FAULT_TEXT_ID INTEGER NOT NULL, FAULT_ID INTEGER NOT NULL, PROJECT_ID INTEGER NOT NULL, FIELD TEXT NOT NULL, FOREIGN KEY(FAULT_TEXT_ID) REFERENCES FAULT_TEXTS(_id))")

            Logging.info(LOG, "Executing SQL: " +
                "CREATE INDEX indFaultTextUser ON FAULT_TEXTS(USER_ID)")
            db.execSQL("CREATE INDEX indFaultTextUser ON FAULT_TEXTS(USER_ID)")
        db.execSQL("CREATE INDEX indFaultTextFaultText ON Fault_Text_Faults (fault_text_id)")
        db.execSQL("CREATE INDEX indFaultTextFaultFault ON Fault_Text_Faults (fault_id)")
    }
}
