/*
 * Retrofit endpoints that list contacts, either globally or for one project, as paged results with
 * details fixed at 10.
 */
package de.dorvibex.mm.api;

import de.dorvibex.mm.api.models.ApiContact;
import de.dorvibex.mm.api.models.PagedResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IContacts {
    /**
     * Uses fixed paging, requesting up to 10000 entries from offset 0 in a single call.
     */
    @GET("contacts?$details=10&$top=10000&$skip=0")
    Call<PagedResult<ApiContact>> list();

    @GET("contacts?$details=10")
    Call<PagedResult<ApiContact>> list(@Query("$top") int top, @Query("$skip") int skip);

    @GET("projects/{id}/contacts?$details=10&$skip=0&$top=10000")
    Call<PagedResult<ApiContact>> projectList(@Path("id") long projectId);

    /**
     * Paged variant. For example, top 100 with skip 200 asks for the third page of 100 entries.
     */
    @GET("projects/{id}/contacts?$details=10")
    Call<PagedResult<ApiContact>> projectList(
            @Path("id") long projectId,
            @Query("$top") int top,
            @Query("$skip") int skip);
}
