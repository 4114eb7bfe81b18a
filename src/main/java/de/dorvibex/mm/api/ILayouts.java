/*
 * Retrofit endpoints that list layouts, either globally or for one project, as paged results.
 */
package de.dorvibex.mm.api;

import de.dorvibex.mm.api.models.ApiLayout;
import de.dorvibex.mm.api.models.PagedResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ILayouts {
    @GET("layouts?$skip=0&$top=10000")
    Call<PagedResult<ApiLayout>> list();

    @GET("layouts")
    Call<PagedResult<ApiLayout>> list(@Query("$top") int top, @Query("$skip") int skip);

    /**
     * The project forms always send onlyFiltered=true, and this one also fixes the page size at
     * 10000.
     */
    @GET("projects/{id}/layouts?onlyFiltered=true&skip=0&$top=10000")
    Call<PagedResult<ApiLayout>> projectList(@Path("id") long projectId);

    /**
     * Caller-chosen $top and $skip are added to the fixed onlyFiltered flag.
     */
    @GET("projects/{id}/layouts?onlyFiltered=true&")
    Call<PagedResult<ApiLayout>> projectList(@Path("id") long projectId, @Query("$top") int top, @Query("$skip") int skip);
}
