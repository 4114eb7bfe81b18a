/*
 * Returns the assignment's own id, for use as a function value, or null for a null assignment.
 */
package de.dorvibex.mm.data.controllers

import de.dorvibex.mm.data.models.AttachmentAssignment

class StructureAssignmentId: (AttachmentAssignment?) -> Long? {
	override fun invoke(assignment: AttachmentAssignment?): Long? {
		return assignment?.id
	}
}
