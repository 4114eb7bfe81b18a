package de.dorvibex.mm.services

import de.dorvibex.mm.api.models.ApiFault
import de.dorvibex.mm.dagger.Injector
import de.dorvibex.mm.data.models.Fault

private suspend fun loadFaultsForAttachments(
        apiFaults: List<ApiFault>,
        service: FaultSyncService
): List<Pair<Fault, ApiFault?>> {
    // Keyed by server id; if two API faults share an id, the later one wins.
    val apiFaultsAsMap = apiFaults.associateBy { it.id }

    // Pairs every local fault with its server fault by mmId; an unmatched mmId gives null.
    val dbIds = Injector.get().faultRepository().loadFaultsRoutineAsync().await()
            .map { Pair(it, apiFaultsAsMap[it.mmId]) }

    return dbIds
}
