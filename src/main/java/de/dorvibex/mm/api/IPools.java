/*
 * Retrofit endpoints for a project's pools. There are two list forms returning a PagedResult: one
 * fixed to the first 10000 items and one paged by the caller.
 */
package de.dorvibex.mm.api;

import de.dorvibex.mm.api.models.ApiPool;
import de.dorvibex.mm.api.models.PagedResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IPools {

    @GET("projects/{id}/pools?$skip=0&$top=10000")
    Call<PagedResult<ApiPool>> projectList(@Path("id") long id);

    @GET("projects/{id}/pools")
    Call<PagedResult<ApiPool>> projectList(@Path("id") long id, @Query("$top") int top, @Query("$skip") int skip);

    /**
     * Sends the pool as the request body and yields the pool object returned by the server.
     */
    @POST("projects/{id}/pools")
    Call<ApiPool> create(@Path("id") long id, @Body ApiPool pool);
}
