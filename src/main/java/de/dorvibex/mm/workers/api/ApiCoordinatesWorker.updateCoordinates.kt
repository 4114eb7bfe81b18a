package de.dorvibex.mm.workers.api

import de.dorvibex.mm.api.models.ApiCoordinates
import de.dorvibex.mm.util.Logging
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull

private suspend fun ApiCoordinatesWorker.updateCoordinates(projectId: Long, apiCoordinates: List<ApiCoordinates>) {
    Logging.info(ApiCoordinatesWorker.LOG, "updateCoordinates(projectId = $projectId, apiCoordinates = $apiCoordinates)")
    // The first exception stops the remaining items and is only logged, never rethrown.
    try {
        // The flow is cold, so the empty collect is what runs the lookups; items pass on only when
        // both x and y differ from the stored coordinate.
        apiCoordinates.asFlow()
            .mapNotNull {
                val coordinate = getPlanStructureCoordinate(it.faultId, projectId)
                Pair(coordinate, it)
            }
            .filter { (structure, apiCoordinates) ->
                structure.value.x != apiCoordinates.xpos
            }
            .filter { (structure, apiCoordinates) ->
                structure.value.y != apiCoordinates.ypos
            }
            .collect { }
    } catch (e: Exception) {
        Logging.error(ApiCoordinatesWorker.LOG, "Error thrown {}", e)
    }
}
