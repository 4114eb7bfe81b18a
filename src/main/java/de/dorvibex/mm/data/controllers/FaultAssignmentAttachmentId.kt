/*
 * Returns the assignment's attachment id, for use as a function value, or null for a null
 * assignment.
 */
package de.dorvibex.mm.data.controllers

import de.dorvibex.mm.data.models.AttachmentAssignment

class FaultAssignmentAttachmentId: (AttachmentAssignment?) -> Long? {
	override fun invoke(assignment: AttachmentAssignment?): Long? {
		return assignment?.attachmentId
	}
}
