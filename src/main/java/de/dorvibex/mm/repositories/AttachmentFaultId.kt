package de.dorvibex.mm.repositories

import de.dorvibex.mm.data.models.AttachmentAssignment

/**
 * Yields the assignment's fault id, which may be null.
 */
object AttachmentFaultId : (AttachmentAssignment) -> Long? {
    override operator fun invoke(it: AttachmentAssignment): Long? = it.faultId
}
