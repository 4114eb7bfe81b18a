/*
 * Retrofit endpoints that list a project's structures as a PagedResult. They fetch either the
 * first 10000 items from offset 0 or a page chosen by the caller with $top and $skip.
 */
package de.dorvibex.mm.api;

import de.dorvibex.mm.api.models.ApiStructure;
import de.dorvibex.mm.api.models.PagedResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IStructures {

    @GET("projects/{id}/structures?$skip=0&$top=10000")
    Call<PagedResult<ApiStructure>> projectList(@Path("id") long id);

    @GET("projects/{id}/structures")
    Call<PagedResult<ApiStructure>> projectList(@Path("id") long id, @Query("$top") int top, @Query("$skip") int skip);

}
