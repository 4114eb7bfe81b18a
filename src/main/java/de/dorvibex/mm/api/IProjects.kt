package de.dorvibex.mm.api

import de.dorvibex.mm.api.models.ApiProject
import de.dorvibex.mm.api.models.ApiShortcut
import de.dorvibex.mm.api.models.PagedResult
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * This interface is implemented via Retrofit.
 */
interface IProjects {

    /**
     * Retrieve the list of available projects.
     */
    @GET("projects")
    fun list(@Query(value = "$" + "top") top: Int, @Query(value = "$" + "skip") skip: Int):
            Call<PagedResult<ApiProject>>

    /**
     * Get a project by ID.
     */
    @GET("projects/{id}")
    fun get(@Path(value = "id") projectId: Long): Call<ApiProject>

    /**
     * Get the available shortcuts for a project.
     */
    @GET("projects/{id}/shortcuts")
    fun shortcuts(@Path(value = "id") projectId: Long): Call<List<ApiShortcut>>
}
