/*
 * Declares plan-attachment lookups for a nullable fault, optionally narrowed by attachment id, and
 * a list of filtered attachment ids.
 */
package de.dorvibex.mm.repositories

import de.dorvibex.mm.core.extensions.HasDao
import de.dorvibex.mm.data.models.Attachment
import de.dorvibex.mm.data.models.Fault

interface IAttachmentRepository : HasDao {
    fun getPlanAttachmentForFault(fault: Fault?): Attachment?
    fun getPlanAttachmentForFault(fault: Fault?, attachmentId: Long?): Attachment?
    val filteredAttachmentIds: List<Long>
}
