/*
 * Declares a suspend lookup of structures under an optional parent id and a synchronous list of
 * plan-structure distance results used as suggestions.
 */
package de.dorvibex.mm.repositories

import de.dorvibex.mm.core.extensions.HasDao
import de.dorvibex.mm.data.controllers.DataPlanStructureCoordinatesController
import de.dorvibex.mm.data.models.StructureModel

interface IStructureRepository : HasDao {
    suspend fun structures(parentId: Long?): List<StructureModel>
    fun getStructureSuggestions(): List<DataPlanStructureCoordinatesController.PlanStructureCoordinatesDistanceResult>
}
