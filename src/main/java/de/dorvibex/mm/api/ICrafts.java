/*
 * Retrofit endpoints that list crafts, either globally or for one project, as paged results with
 * details fixed at 10.
 */
package de.dorvibex.mm.api;

import de.dorvibex.mm.api.models.ApiCraft;
import de.dorvibex.mm.api.models.PagedResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ICrafts {
    /**
     * Uses fixed paging of up to 10000 entries from offset 0.
     */
    @GET("crafts?$details=10&$skip=0&$top=10000")
    Call<PagedResult<ApiCraft>> list();

    @GET("crafts?$details=10")
    Call<PagedResult<ApiCraft>> list(@Query("$top") int top, @Query("$skip") int skip);

    @GET("projects/{id}/crafts?$details=10&$skip=0&$top=10000")
    Call<PagedResult<ApiCraft>> projectList(@Path("id") long projectId);

    /**
     * Caller-chosen $top and $skip are added as query parameters.
     */
    @GET("projects/{id}/crafts?$details=10&")
    Call<PagedResult<ApiCraft>> projectList(@Path("id") long projectId, @Query("$top") int top, @Query("$skip") int skip);
}
