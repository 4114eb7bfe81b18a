package de.dorvibex.mm.services

import de.dorvibex.mm.api.models.ApiFault
import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.repositories.faultRepository
import de.dorvibex.mm.util.DateUtil

/**
 * Returns local faults that are older than the server copy or whose plan differs, each paired with
 * its server fault or null.
 */
internal suspend fun FaultSyncService.loadNeededFaults(apiFaults: List<ApiFault>): List<Pair<Fault, ApiFault?>> {
    // On duplicate ids the last server fault wins.
    val mapOfApiFaults = apiFaults.map { it.id to it }.toMap()

    return faultRepository()
            .loadFaultsRoutineAsync()
            .await()
            .filter {
                try {
                    val modifiedOnFault = it.modifiedOn
                    val modifiedOnApiFault = DateUtil.convertUTCTimeToLocalTime(mapOfApiFaults[it.mmId]?.modifiedOn)

                    // A fault is skipped only when it is at least as recent as the server copy and
                    // its plan matches.
                    when ((modifiedOnFault >= modifiedOnApiFault && it.planMmId == mapOfApiFaults[it.mmId]?.planId)) {
                        true -> false
                        false -> true
                    }
                } catch (ex: Exception) {
                    // Faults whose dates cannot be compared or converted are skipped instead of
                    // failing the whole load.
                    false
                }
            }.map {
                it to mapOfApiFaults[it.mmId]
            }
}
