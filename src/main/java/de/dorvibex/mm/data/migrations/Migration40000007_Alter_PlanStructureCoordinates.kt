/*
 * Rebuilds PLAN_STRUCTURE_COORDINATES to add a nullable FAULT_MM_ID column, then repairs the
 * copied rows. The old table is renamed aside, a new one is created under the old name, all rows
 * are copied with FAULT_MM_ID set to NULL, and the old table is dropped. The indexes are created
 * only after the drop, so they belong to the new table. Two UPDATE passes then move fault ids that
 * have no local FAULTS row into FAULT_MM_ID. They also replace any PLAN_ID that matches an
 * attachment's MM_ID with that attachment's local _id.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class Migration40000007_Alter_PlanStructureCoordinates : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration40000007_Alter_PlanStructureCoordinates::class.java)
    override fun execute(context: Context, db: SQLiteDatabase) {
        // The rename frees the table name so the new schema can take it while the old rows stay
        // readable for the copy.
        Logging.info(LOG, "Executing SQL: ALTER TABLE PLAN_STRUCTURE_COORDINATES RENAME TO 'tmp_PLAN_STRUCTURE_COORDINATES'")
        db.execSQL("ALTER TABLE PLAN_STRUCTURE_COORDINATES RENAME TO 'tmp_PLAN_STRUCTURE_COORDINATES'")

        var sql : String
        sql = "CREATE TABLE PLAN_STRUCTURE_COORDINATES (_id INTEGER PRIMARY KEY AUTOINCREMENT, PROJECT_ID INTEGER NOT NULL, STRUCTURE_ID INTEGER NOT NULL, PLAN_ID INTEGER NOT NULL, FAULT_ID INTEGER NULL, FAULT_MM_ID INTEGER NULL, POS_X REAL NOT NULL, POS_Y REAL NOT NULL, FOREIGN KEY(PROJECT_ID) REFERENCES PROJECTS(_id),FOREIGN KEY(STRUCTURE_ID) REFERENCES STRUCTURES(_id))"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        // _id is copied explicitly, so every row keeps its id.
        sql = "INSERT INTO PLAN_STRUCTURE_COORDINATES (_id, PROJECT_ID, STRUCTURE_ID, PLAN_ID, FAULT_ID, FAULT_MM_ID, POS_X, POS_Y) SELECT _id, PROJECT_ID, STRUCTURE_ID, PLAN_ID, FAULT_ID, NULL, POS_X, POS_Y FROM tmp_PLAN_STRUCTURE_COORDINATES"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        sql = "DROP TABLE tmp_PLAN_STRUCTURE_COORDINATES"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        sql = "CREATE INDEX indPlanStructureCoordProject ON PLAN_STRUCTURE_COORDINATES (PROJECT_ID);"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        sql = "CREATE INDEX indPlanStructureCoordFault ON PLAN_STRUCTURE_COORDINATES (FAULT_ID);"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        sql = "CREATE INDEX indPlanStructureCoordStructurePlan ON PLAN_STRUCTURE_COORDINATES (PLAN_ID,POS_X,POS_Y);"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        //fault ids without a matching local fault are moved to FAULT_MM_ID
        sql = "UPDATE PLAN_STRUCTURE_COORDINATES SET FAULT_MM_ID = FAULT_ID, FAULT_ID = NULL WHERE _id IN (SELECT c._id FROM PLAN_STRUCTURE_COORDINATES c LEFT JOIN FAULTS f ON c.FAULT_ID = f._id WHERE f._id IS NULL);"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        //update the attachments according to the old logical id that was set here before
        sql = "UPDATE PLAN_STRUCTURE_COORDINATES SET PLAN_ID = (SELECT _id FROM ATTACHMENTS WHERE MM_ID = PLAN_ID) WHERE EXISTS (SELECT _id FROM ATTACHMENTS WHERE MM_ID = PLAN_ID)"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

    }
}
