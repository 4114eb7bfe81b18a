/*
 * Runs the Retrofit call with blocking execute on the calling thread and returns the raw response.
 */
package de.dorvibex.mm.workers.api

import de.dorvibex.mm.api.models.ApiBpCoordinates
import retrofit2.Call
import retrofit2.Response

internal suspend fun executeBpCoordinatesCall(
    call: Call<List<ApiBpCoordinates>>,
): Response<List<ApiBpCoordinates>> = call.execute()
