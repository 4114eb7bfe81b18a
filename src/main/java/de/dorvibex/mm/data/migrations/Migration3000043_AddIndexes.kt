/*
 * Adds two composite indexes, ACTIVITIES on ACTIVITY_DATE then FAULT_ID, and STATUS on VIEW_POINT
 * then IS_NEUTRAL. Lookups can use each index when they filter on its first column.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration

/**
 * Migration3000043_AddIndexes
 *         - adds new indexes on ACTIVITIES and STATUS
 */
class Migration3000043_AddIndexes : IMigration {

    override fun execute(context: Context, db: SQLiteDatabase) {

        db.execSQL("CREATE INDEX indActivityDateFault ON ACTIVITIES (ACTIVITY_DATE, FAULT_ID)")

        db.execSQL("CREATE INDEX indStatusViewPointNeutral ON STATUS (VIEW_POINT, IS_NEUTRAL)")

    }
}
