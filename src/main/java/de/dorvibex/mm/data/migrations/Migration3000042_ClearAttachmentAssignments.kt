/*
 * Removes duplicate ATTACHMENT_ASSIGNMENTS rows that link the same attachment to the same
 * activity. A grouped query finds each duplicated pair, then one delete per pair thins it to one
 * row.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration

/**
 * Migration3000042_ClearAttachmentAssignments
 *         - clears duplicated attachment->activity assignments
 */
class Migration3000042_ClearAttachmentAssignments : IMigration {

    override fun execute(context: Context, db: SQLiteDatabase) {

        // Grouping by both ids with HAVING CNT > 1 returns only duplicated pairs, skipping rows
        // without an activity. For example, three rows for pair (5, 9) give one result row.
        val cursor: Cursor? = db.query(
            "ATTACHMENT_ASSIGNMENTS",
            arrayOf("ATTACHMENT_ID", "ACTIVITY_ID",
                "COUNT(*) CNT"),
            "ACTIVITY_ID IS NOT NULL",
            null,
            "ATTACHMENT_ID,ACTIVITY_ID",
            "CNT > 1",
            null)

        cursor?.let {

            while (it.moveToNext()) {
                val attachmentId = it.getLong(0)
                val activityId = it.getLong(1)

                // keeps the first assignment of each pair and deletes all others
                val sql =
                    """DELETE FROM attachment_assignments WHERE _id IN (SELECT _id FROM attachment_assignments WHERE attachment_id=$attachmentId AND activity_id=$activityId LIMIT -1 OFFSET 1)"""

                // LIMIT -1 OFFSET 1 selects all matching ids but the first returned, so a pair
                // with three rows loses two.
                db.execSQL(sql)
            }
            it.close()
        }
    }
}
