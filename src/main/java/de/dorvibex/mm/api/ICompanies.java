/*
 * Retrofit endpoints that list companies, either globally or for one project, as paged results
 * with details fixed at 10.
 */
package de.dorvibex.mm.api;

import de.dorvibex.mm.api.models.ApiCompany;
import de.dorvibex.mm.api.models.PagedResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ICompanies {
    /**
     * The no-argument form requests one page of up to 10000 entries from offset 0.
     */
    @GET("companies?$details=10&$top=10000&$skip=0")
    Call<PagedResult<ApiCompany>> list();

    @GET("companies?$details=10")
    Call<PagedResult<ApiCompany>> list(@Query("$top") int top, @Query("$skip") int skip);

    /**
     * The project form uses fixed paging and forwards the flag to the server as
     * returnWithoutFilterIfNoPerms.
     */
    @GET("projects/{id}/companies?$details=10&$skip=0&$top=10000")
    Call<PagedResult<ApiCompany>> projectList(@Path("id") long projectId, @Query("returnWithoutFilterIfNoPerms") boolean returnWithoutFilterIfNoPerms);

    /**
     * Caller-chosen $top and $skip are appended after the fixed details parameter, together with
     * the permission flag.
     */
    @GET("projects/{id}/companies?$details=10")
    Call<PagedResult<ApiCompany>> projectList(
            @Path("id") long projectId,
            @Query("$top") int top,
            @Query("$skip") int skip,
            @Query("returnWithoutFilterIfNoPerms") boolean returnWithoutFilterIfNoPerms);
}
