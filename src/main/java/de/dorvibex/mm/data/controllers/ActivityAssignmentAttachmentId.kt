/*
 * Returns the attachment id of an assignment, for use as a function value; a null assignment
 * throws NullPointerException.
 */
package de.dorvibex.mm.data.controllers

import de.dorvibex.mm.data.models.AttachmentAssignment

class ActivityAssignmentAttachmentId : (AttachmentAssignment?) -> Long? {
	override fun invoke(assignment: AttachmentAssignment?): Long? {
		return assignment!!.attachmentId
	}
}
