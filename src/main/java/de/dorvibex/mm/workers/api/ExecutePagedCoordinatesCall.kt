/*
 * Despite being suspend, blocks the calling thread on the Retrofit call's execute and returns the
 * response with its paged coordinate result.
 */
package de.dorvibex.mm.workers.api

import de.dorvibex.mm.api.models.ApiCoordinates
import de.dorvibex.mm.api.models.PagedResult
import retrofit2.Call
import retrofit2.Response

internal suspend fun executePagedCoordinatesCall(
    call: Call<PagedResult<ApiCoordinates>>,
): Response<PagedResult<ApiCoordinates>> = call.execute()
