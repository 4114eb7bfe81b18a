/*
 * Drops pairs whose stored coordinate is null and forwards the rest under a non-null pair type.
 */
package de.dorvibex.mm.workers.api

import de.dorvibex.mm.api.models.ApiCoordinates
import de.dorvibex.mm.data.models.PlanStructureCoordinate
import kotlin.Pair
import kotlinx.coroutines.flow.FlowCollector

class NonNullCoordinateCollector(val downstream: FlowCollector<Pair<PlanStructureCoordinate, ApiCoordinates>>) :
    FlowCollector<Pair<PlanStructureCoordinate?, ApiCoordinates>> {
    override suspend fun emit(value: Pair<PlanStructureCoordinate?, ApiCoordinates>) {
        if (value.first != null) {
            // The null check above makes this cast hold; it is unchecked only because generic
            // types are erased.
            @Suppress("UNCHECKED_CAST")
            downstream.emit(value as Pair<PlanStructureCoordinate, ApiCoordinates>)
        }
    }
}
