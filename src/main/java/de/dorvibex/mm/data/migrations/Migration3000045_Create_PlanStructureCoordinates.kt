/*
 * Creates PLAN_STRUCTURE_COORDINATES and then three indexes on it. Each row places a structure of
 * a project at an X/Y position on a plan, optionally linked to a fault. The table is created first
 * because each index names it, and every statement is logged before it runs.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration3000045_Create_PlanStructureCoordinates : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration3000045_Create_PlanStructureCoordinates::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
        // POS_X and POS_Y are required REAL values. FAULT_ID is the only nullable id and has no
        // foreign key. PROJECT_ID and STRUCTURE_ID reference PROJECTS and STRUCTURES.
        var sql = "CREATE TABLE PLAN_STRUCTURE_COORDINATES (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "PROJECT_ID INTEGER NOT NULL, " +
                "STRUCTURE_ID INTEGER NOT NULL, " +
                "PLAN_ID INTEGER NOT NULL, " +
                "FAULT_ID INTEGER, " +
                "POS_X REAL NOT NULL, " +
                "POS_Y REAL NOT NULL, " +
                "FOREIGN KEY(PROJECT_ID) REFERENCES PROJECTS(_id)," +
                "FOREIGN KEY(STRUCTURE_ID) REFERENCES STRUCTURES(_id)" +
                ")"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        sql = "CREATE INDEX indPlanStructureCoordProject ON PLAN_STRUCTURE_COORDINATES (PROJECT_ID);"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        sql = "CREATE INDEX indPlanStructureCoordFault ON PLAN_STRUCTURE_COORDINATES (FAULT_ID);"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        // This index covers PLAN_ID, then POS_X and POS_Y, so lookups by plan alone, or by plan
        // and exact position, can use it.
        sql = "CREATE INDEX indPlanStructureCoordStructurePlan ON PLAN_STRUCTURE_COORDINATES (PLAN_ID,POS_X,POS_Y);"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)
    }
}
