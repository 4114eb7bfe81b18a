/*
 * Retrofit endpoint that returns a project's attributes one page at a time.
 */
package de.dorvibex.mm.api;

import de.dorvibex.mm.api.models.ApiAttribute;
import de.dorvibex.mm.api.models.PagedResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IAttributes {

    /**
     * projectId is a boxed Long, and Retrofit rejects a null path value. top, skip and details are
     * sent as given.
     */
    @GET("projects/{projectId}/attributes")
    Call<PagedResult<ApiAttribute>> getProjectAttributes(@Path("projectId") Long projectId, @Query("top") int top, @Query("skip") int skip, @Query("details") int details);

}
