/*
 * Retrofit endpoints for status entries: a global list, a per-project list and a per-project
 * locked list, each returning a PagedResult. Each comes in a form fixed to the first 10000 items
 * from offset 0. Each also has a form where the caller pages with $top and $skip.
 */
package de.dorvibex.mm.api;

import de.dorvibex.mm.api.models.ApiStatus;
import de.dorvibex.mm.api.models.PagedResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IStatus {
    @GET("status?$skip=0&$top=10000")
    Call<PagedResult<ApiStatus>> list();

    @GET("status")
    Call<PagedResult<ApiStatus>> list(@Query("$top") int top, @Query("$skip") int skip);

    @GET("projects/{id}/status?$skip=0&$top=10000")
    Call<PagedResult<ApiStatus>> projectList(@Path("id") long id);

    @GET("projects/{id}/status")
    Call<PagedResult<ApiStatus>> projectList(@Path("id") long id, @Query("$top") int top, @Query("$skip") int skip);

    @GET("projects/{id}/status/locks?$skip=0&$top=10000")
    Call<PagedResult<ApiStatus>> projectLockedList(@Path("id") long id);

    @GET("projects/{id}/status/locked")
    Call<PagedResult<ApiStatus>> projectLockedList(@Path("id") long id, @Query("$top") int top, @Query("$skip") int skip);
}
