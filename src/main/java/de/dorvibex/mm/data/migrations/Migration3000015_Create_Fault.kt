/*
 * Creates the FAULTS table and then two indexes on it. The CREATE TABLE text is built by appending
 * one column or constraint per string, then logged and run. Each index statement reuses the same
 * variable and follows the same log-then-run steps. The table must exist before the index
 * statements run, because they name its columns, and ACTIVITIES, POOL_FAULTS and
 * ATTACHMENT_ASSIGNMENTS all declare foreign keys onto FAULTS(_id).
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class Migration3000015_Create_Fault() : IMigration {
    private val LOG: Logger = LoggerFactory.getLogger(this.javaClass)

    override fun execute(context: Context, db: SQLiteDatabase) {
        // Every fragment ends with a comma and a space except the last constraint, so a new column
        // must keep that separator or execSQL throws on the syntax error.
        var sql = "CREATE TABLE FAULTS "
        sql += "("
        // AUTOINCREMENT makes SQLite hand out row ids that are never reused, even after the
        // highest row is deleted.
        sql += "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        sql += "PROJECT_ID INTEGER NOT NULL, "
        sql += "MM_ID INTEGER, "
        sql += "NUMBER1 REAL, "
        sql += "NUMBER2 TEXT, "
        sql += "DESC11 TEXT, "
        sql += "DESC12 TEXT, "
        sql += "DESC13 TEXT, "
        sql += "DESC21 TEXT, "
        sql += "DESC22 TEXT, "
        sql += "DESC23 TEXT, "
        sql += "COST1 REAL, "
        sql += "COST2 REAL, "
        sql += "COST3 REAL, "
        sql += "COST4 REAL, "
        sql += "COST5 REAL, "
        sql += "TEXT1 TEXT, "
        sql += "TEXT2 TEXT, "
        sql += "TEXT3 TEXT, "
        sql += "DATE1 INTEGER, "
        sql += "DATE2 INTEGER, "
        sql += "DATE3 INTEGER, "
        // SQLite ignores the (1) size, so these flag columns get INTEGER affinity and can hold any
        // integer; the width is not enforced.
        sql += "OPT1 INTEGER(1), "
        sql += "OPT2 INTEGER(1), "
        sql += "OPT3 INTEGER(1), "
        sql += "OPT4 INTEGER(1), "
        sql += "OPT5 INTEGER(1), "
        sql += "OPT6 INTEGER(1), "
        sql += "OPT7 INTEGER(1), "
        sql += "OPT8 INTEGER(1), "
        sql += "OPT9 INTEGER(1), "
        sql += "STRUCTURE_ID INTEGER NOT NULL, "
        sql += "CRAFT_ID INTEGER, "
        sql += "COMPANY_ID INTEGER, "
        sql += "ORDER_ID INTEGER, "
        sql += "CONTACT_CO_ID INTEGER, "
        sql += "CONTACT_CT_ID INTEGER, "
        sql += "CONTACT_SC_ID INTEGER, "
        sql += "CLASSIFICATION1_ID INTEGER, "
        sql += "CLASSIFICATION2_ID INTEGER, "
        sql += "CLASSIFICATION3_ID INTEGER, "
        sql += "CLASSIFICATION4_ID INTEGER, "
        sql += "USER_DEFINED1_ID INTEGER, "
        sql += "USER_DEFINED2_ID INTEGER, "
        sql += "COSTS_COMPANY_ID INTEGER, "
        sql += "COSTS_ORDER_ID INTEGER, "
        sql += "IS_VISIBLE_FOR_CO INTEGER(1), "
        sql += "IS_VISIBLE_FOR_CT INTEGER(1), "
        sql += "PLAN_POSITION_X REAL, "
        sql += "PLAN_POSITION_Y REAL, "
        sql += "PLAN_MM_ID INTEGER, "
        sql += "CREATOR TEXT, "
        sql += "MODIFIER TEXT, "
        sql += "CREATED_ON INTEGER, "
        sql += "MODIFIED_ON INTEGER, "
        sql += "LOCALLY_MODIFIED_ON INTEGER, "
        sql += "IS_COMPLETE INTEGER(1), "
        sql += "SYNC_ID TEXT, "
        // Unlike ACTIVITIES and ATTACHMENTS, this table makes SYNC_ON NOT NULL with default 0, so
        // an insert that omits it stores 0, not null.
        sql += "SYNC_ON INTEGER NOT NULL DEFAULT 0, "
        sql += "SYNC_STATUS INTEGER(1) NOT NULL DEFAULT 0, "
        sql += "FOREIGN KEY(PROJECT_ID) REFERENCES PROJECTS(_id), "
        sql += "FOREIGN KEY(STRUCTURE_ID) REFERENCES STRUCTURES(_id), "
        sql += "FOREIGN KEY(CRAFT_ID) REFERENCES CRAFTS(_id), "
        sql += "FOREIGN KEY(COMPANY_ID) REFERENCES COMPANIES(_id), "
        sql += "FOREIGN KEY(ORDER_ID) REFERENCES ORDERS(_id), "
        sql += "FOREIGN KEY(CONTACT_CO_ID) REFERENCES CONTACTS(_id), "
        sql += "FOREIGN KEY(CONTACT_CT_ID) REFERENCES CONTACTS(_id), "
        sql += "FOREIGN KEY(CONTACT_SC_ID) REFERENCES CONTACTS(_id), "
        sql += "FOREIGN KEY(CLASSIFICATION1_ID) REFERENCES CLASSIFICATIONS(_id), "
        sql += "FOREIGN KEY(CLASSIFICATION2_ID) REFERENCES CLASSIFICATIONS(_id), "
        sql += "FOREIGN KEY(CLASSIFICATION3_ID) REFERENCES CLASSIFICATIONS(_id), "
        sql += "FOREIGN KEY(CLASSIFICATION4_ID) REFERENCES CLASSIFICATIONS(_id), "
        sql += "FOREIGN KEY(USER_DEFINED1_ID) REFERENCES USER_DEFINEDS(_id), "
        sql += "FOREIGN KEY(USER_DEFINED2_ID) REFERENCES USER_DEFINEDS(_id), "
        sql += "FOREIGN KEY(COSTS_COMPANY_ID) REFERENCES COMPANIES(_id), "
        sql += "FOREIGN KEY(COSTS_ORDER_ID) REFERENCES ORDERS(_id)"
        sql += ")"

        // Logging before execSQL means the statement appears in the log even when its execution
        // throws.
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        sql = "CREATE INDEX indFaultProject ON FAULTS(PROJECT_ID)"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        // MM_ID is nullable, and SQLite treats nulls as distinct in a unique index. One project
        // can therefore hold any number of rows without an MM_ID, while a second row with project
        // 5 and MM_ID 12 makes that insert fail.
        sql = "CREATE UNIQUE INDEX indFaultProjectMM ON FAULTS(PROJECT_ID, MM_ID)"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)
    }
}
