/*
 * Creates eleven single-column indexes on id columns of Activities, Attachment_Assignments,
 * Contacts, Orders and Usage_Counters, without logging the SQL.
 */
package de.dorvibex.mm.data.migrations

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import de.dorvibex.mm.data.IMigration

class Migration3000039_Add_Indexes : IMigration {

    override fun execute(context: Context, db: SQLiteDatabase) {
        // SQLite treats identifiers case-insensitively, so these names match the tables and
        // columns whatever case they were created with.
        db.execSQL("CREATE INDEX indActivityStatus ON Activities (status_id)")
        db.execSQL("CREATE INDEX indAttachmentAssignmentAttachment ON Attachment_Assignments (attachment_id)")
        db.execSQL("CREATE INDEX indAttachmentAssignmentFault ON Attachment_Assignments (fault_id)")
        db.execSQL("CREATE INDEX indAttachmentAssignmentActivity ON Attachment_Assignments (activity_id)")
        db.execSQL("CREATE INDEX indAttachmentAssignmentStructure ON Attachment_Assignments (structure_id)")
        db.execSQL("CREATE INDEX indContactCompany ON Contacts (company_id)")
        db.execSQL("CREATE INDEX indOrdersCompany ON Orders (company_id)")
        db.execSQL("CREATE INDEX indOrdersCraft ON Orders (craft_id)")
        // No statement here has IF NOT EXISTS, so the method throws if any of these index names
        // already exists.
        db.execSQL("CREATE INDEX indUsageCountersProject ON Usage_Counters (project_id)")
        db.execSQL("CREATE INDEX indUsageCountersEntity ON Usage_Counters (entity_id)")
        db.execSQL("CREATE INDEX indUsageCountersFault ON Usage_Counters (fault_id)")
    }
}
