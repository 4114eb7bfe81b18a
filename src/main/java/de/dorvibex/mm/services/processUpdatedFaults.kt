package de.dorvibex.mm.services

import de.dorvibex.mm.api.models.ApiFault
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.data.controllers.DataFaultController
import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.data.models.Pool

/**
 * Hands only the pairs that have a server counterpart to the data layer, then starts the fault
 * check activities for the project once the data is stored.
 */
internal suspend fun FaultSyncService.processUpdatedFaults(
        updatedNeededFaults: List<Pair<Fault, ApiFault?>>,
        projectId: Long,
        pool: Pool?) {
    // Pairs whose server fault is null are dropped, so local faults without a server match are
    // never written here.
    val apiFaults = updatedNeededFaults
            .filter { it.second != null }
            .mapNotNull { it.second }

    DataFaultController.processData(AppState.getInstance(), projectId, apiFaults, pool)

    FaultValidationService.startCheckFaultActivities(AppState.getInstance().applicationContext, projectId)
}
