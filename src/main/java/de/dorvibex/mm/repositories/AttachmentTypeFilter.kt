package de.dorvibex.mm.repositories

import de.dorvibex.mm.core.constants.AttachmentType
import de.dorvibex.mm.data.models.AttachmentAssignment

/**
 * Keeps only assignments whose attachment type is image, plan section or audio.
 */
object AttachmentTypeFilter : (AttachmentAssignment) -> Boolean {
    override operator fun invoke(it: AttachmentAssignment): Boolean {
        return arrayOf(AttachmentType.IMAGE, AttachmentType.PLAN_SECTION, AttachmentType.AUDIO)
            .contains(it.attachment.type)
    }
}
