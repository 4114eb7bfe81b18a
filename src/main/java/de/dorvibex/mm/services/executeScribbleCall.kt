package de.dorvibex.mm.services

import de.dorvibex.mm.api.models.ApiScribble
import de.dorvibex.mm.api.models.PagedResult
import retrofit2.Call
import retrofit2.Response

/**
 * Runs the call synchronously, blocking the current thread until the response arrives.
 */
private fun executeScribbleCall(
        call: Call<PagedResult<ApiScribble>>
): Response<PagedResult<ApiScribble>> = call.execute()
