package de.dorvibex.mm.services

import de.dorvibex.mm.api.models.ApiFault
import de.dorvibex.mm.api.models.ApiFaultSearch
import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.util.Logging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun requestApiFaults(
        faults: List<Fault>,
        structureMMId: Long,
        service: FaultSyncService
): FaultSyncService.Result.Success {
    // With no faults the loop still runs once and sends an empty id list.
    val faultSizeToSync = faults.size

    val requestResult = ArrayList<ApiFault>()

    var counter = 0

    val search = ApiFaultSearch()
    search.structure = structureMMId

    Logging.info(FaultSyncService.LOG, "requesting api faults from server")

    Logging.info(FaultSyncService.LOG, "Downloading Faults with structure filtered by locally available faults -> $structureMMId")

    // Ids go out in chunks of chunkSize; e.g. 250 faults with chunkSize 100 give requests of 100,
    // 100 and 50 ids.
    do {
        val chunkOfFaultIdsToSync =
                arrayListOf<Long>().apply {
                    // counter advances for every fault, so faults without an mmId are skipped and
                    // still counted.
                    for (i in counter until counter + service.chunkSize) {
                        if (faults.size > i) {
                            faults[i].mmId?.let { add(it) }
                        }
                        counter++
                        if (counter >= faultSizeToSync) {
                            break
                        }
                    }
                }

        // The same search object is reused; only the ids change between chunks.
        search.ids = chunkOfFaultIdsToSync

        // The blocking network call runs on the IO dispatcher.
        val response = withContext(Dispatchers.IO) {
            searchApiFaults(service, search)
        } ?: return FaultSyncService.Result.Success(listOf())

        // A failed chunk is only logged, and the loop goes on with the next chunk.
        if (response.isSuccessful && response.body() != null) {
            requestResult.addAll(response.body()!!.data)
            Logging.info(FaultSyncService.LOG, "Requesting total $faultSizeToSync / count of downloaded Faults $counter")
        } else {
            Logging.error(FaultSyncService.LOG, "Error while request $response")
            FaultSyncService.Result.Error(response)
        }
    } while (counter < faultSizeToSync)

    Logging.info(FaultSyncService.LOG, "Finished with requesting $requestResult")

    return FaultSyncService.Result.Success(requestResult)
}
