package de.dorvibex.mm.repositories

import de.dorvibex.mm.data.models.AttachmentAssignment

/**
 * Keeps assignments whose attachment syncStatus is 0, 2 or 3.
 */
object AttachmentSyncStatusFilter : (AttachmentAssignment) -> Boolean {
    override operator fun invoke(it: AttachmentAssignment): Boolean {
        return arrayOf(0, 2, 3)
            .contains(it.attachment.syncStatus)
    }
}
