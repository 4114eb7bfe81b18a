/*
 * Creates POOL_FAULTS, a link table that pairs pool ids with fault ids. Each side gets its own
 * index, so lookups from a pool or from a fault both avoid a full scan.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class Migration3000018_Create_PoolFault() : IMigration {
    private val LOG: Logger = LoggerFactory.getLogger(this.javaClass)

    override fun execute(context: Context, db: SQLiteDatabase) {
        var sql = "CREATE TABLE POOL_FAULTS "
        sql += "("
        sql += "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        sql += "POOL_ID INTEGER NOT NULL, "
        sql += "FAULT_ID INTEGER NOT NULL, "
        // ON DELETE CASCADE on both keys removes the link rows when their pool or fault is
        // deleted, provided foreign key enforcement is on for the connection. Nothing here stops
        // the same pair from being inserted twice.
        sql += "FOREIGN KEY(POOL_ID) REFERENCES POOLS(_id) ON DELETE CASCADE, "
        sql += "FOREIGN KEY(FAULT_ID) REFERENCES FAULTS(_id)  ON DELETE CASCADE"
        sql += ")"

        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        sql = "CREATE INDEX indPoolFaultPool ON POOL_FAULTS(POOL_ID)"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        sql = "CREATE INDEX indPoolFaultFault ON POOL_FAULTS(FAULT_ID)"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)
    }
}
