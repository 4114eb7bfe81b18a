package de.dorvibex.mm.repositories

import de.dorvibex.mm.data.models.Attachment
import de.dorvibex.mm.data.models.PlanStructureCoordinate

interface ICoordinatorRepository {
    /**
     * Returns null when the fault has no plan. The coordinate lookup below returns null when
     * nothing is found.
     */
    fun getPlanIdForFaultId(faultId: Long): Long?
    suspend fun getPlanStructureCoordinatesForAttachment(attachment: Attachment?): List<PlanStructureCoordinate>
    suspend fun getPlanStructureCoordinateForFaultId(faultId: Long): PlanStructureCoordinate?
}
