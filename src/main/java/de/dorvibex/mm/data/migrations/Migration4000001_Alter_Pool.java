/*
 * Adds a CREATED_ON INTEGER column to the POOLS table and logs the exact SQL before running it on
 * the given database. Rows already in the table get NULL in the new column.
 */
package de.dorvibex.mm.data.migrations;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.dorvibex.mm.data.IMigration;
import de.dorvibex.mm.util.Logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Migration4000001_Alter_Pool implements IMigration {
    public static final int NUMBER = 40000001;
    private static final Logger LOG = LoggerFactory.getLogger(Migration4000001_Alter_Pool.class);

    @Override
    public void execute(Context context, SQLiteDatabase db) {
        String cmd;
        cmd = "ALTER TABLE POOLS ADD COLUMN CREATED_ON INTEGER";
        Logging.INSTANCE.info(LOG, "Executing SQL: " + cmd);
        db.execSQL(cmd);
    }
}
