/*
 * Adds a nullable GLOBAL_ID text column to USERS and then logs the current user out through
 * LoginUtil.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.util.LoginUtil

import org.slf4j.LoggerFactory

class Migration3060047_Alter_Users : IMigration {
    private val LOG = LoggerFactory.getLogger(Migration3060047_Alter_Users::class.java)

    override fun execute(context: Context, db: SQLiteDatabase) {
        var sql = "ALTER TABLE USERS ADD COLUMN GLOBAL_ID TEXT"
        Logging.info(LOG, "Executing SQL: $sql")
        db.execSQL(sql)

        // Logout runs only after the column was added. If execSQL throws, this call is never
        // reached.
        LoginUtil.logoutUser(context)
    }
}
