/*
 * Retrofit endpoints that list a project's fields as paged results with tfec=true fixed, and fetch
 * its plan pin field.
 */
package de.dorvibex.mm.api;

import de.dorvibex.mm.api.models.ApiField;
import de.dorvibex.mm.api.models.ApiPinField;
import de.dorvibex.mm.api.models.PagedResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IFields {

    /**
     * Uses fixed paging of up to 10000 entries from offset 0.
     */
    @GET("projects/{id}/fields?tfec=true&$skip=0&$top=10000")
    Call<PagedResult<ApiField>> projectList(@Path("id") long projectId);

    @GET("projects/{id}/fields?tfec=true")
    Call<PagedResult<ApiField>> projectList(
            @Path("id") long projectId,
            @Query("$top") int top,
            @Query("$skip") int skip);

    /**
     * Returns a single ApiPinField rather than a page.
     */
    @GET("projects/{id}/fields/planpinfield")
    Call<ApiPinField> getPlanPinField(@Path("id") long projectId);

}
