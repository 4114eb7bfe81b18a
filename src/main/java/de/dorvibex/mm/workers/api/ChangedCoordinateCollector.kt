/*
 * Filters pairs of a stored plan structure coordinate and a received API coordinate, forwarding
 * only those whose positions differ.
 */
package de.dorvibex.mm.workers.api

import de.dorvibex.mm.api.models.ApiCoordinates
import de.dorvibex.mm.data.models.PlanStructureCoordinate
import kotlin.Pair
import kotlinx.coroutines.flow.FlowCollector

class ChangedCoordinateCollector(val downstream: FlowCollector<Pair<PlanStructureCoordinate, ApiCoordinates>>) :
    FlowCollector<Pair<PlanStructureCoordinate, ApiCoordinates>> by downstream {
    override suspend fun emit(value: Pair<PlanStructureCoordinate, ApiCoordinates>) {
        val coordinate = value.first
        val coordinates = value.second

        // Either axis is enough: stored (3, 5) against received (3, 6) is forwarded, while (3, 5)
        // against (3, 5) is dropped.
        if (coordinate.pos_x != coordinates.posX
            || coordinate.pos_y != coordinates.posY
        ) {
            downstream.emit(value)
        }
    }
}
