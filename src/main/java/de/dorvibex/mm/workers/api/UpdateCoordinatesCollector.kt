/*
 * Each emitted pair is logged, the received x and y are copied onto the stored coordinate, and
 * update() is then called on it.
 */
package de.dorvibex.mm.workers.api

import de.dorvibex.mm.api.models.ApiCoordinates
import de.dorvibex.mm.data.models.PlanStructureCoordinate
import de.dorvibex.mm.util.Logging
import kotlin.Pair
import kotlinx.coroutines.flow.FlowCollector

object UpdateCoordinatesCollector : FlowCollector<Pair<PlanStructureCoordinate, ApiCoordinates>> {

    override suspend fun emit(value: Pair<PlanStructureCoordinate, ApiCoordinates>) {
        val coordinate = value.first
        val coordinates = value.second
        Logging.info(ApiCoordinatesWorker.LOG, "update { [$coordinate] = [$coordinates] }")
        // Both fields are set before update(), so a single call carries the new x and y together.
        coordinate.pos_x = coordinates.posX
        coordinate.pos_y = coordinates.posY
        coordinate.update()
    }
}
