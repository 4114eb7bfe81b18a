package de.dorvibex.mm.services

import de.dorvibex.mm.api.models.ApiFault
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.data.controllers.DataFaultController
import de.dorvibex.mm.data.models.Fault

/**
 * Stores one server fault against its local fault, then runs the same fault checks as the bulk
 * update.
 */
suspend internal fun FaultSyncService.processSingleFault(
        projectId: Long,
        apiFault: ApiFault?,
        fault: Fault) {

    // Gleiches Vorgehen wie in #processUpdatedFaults
    DataFaultController.processData(AppState.getInstance(), projectId, apiFault, fault)

    FaultValidationService.startCheckFaultActivities(AppState.getInstance().applicationContext, projectId)
}
