package de.dorvibex.mm.services

import de.dorvibex.mm.api.models.ApiFault
import de.dorvibex.mm.api.models.ApiFaultSearch
import de.dorvibex.mm.api.models.PagedResult
import retrofit2.Response

private suspend fun searchApiFaults(service: FaultSyncService, search: ApiFaultSearch): Response<PagedResult<ApiFault>> {
    // Only page 0 is requested with page size chunkSize, so one chunk gets one page.
    val call = service.faultService.searchFaults(search, service.chunkSize, 0)
    return call.execute()
}
