/*
 * Retrofit endpoints for a project's coordinates. Two forms return paged results and one returns a
 * plain list.
 */
package de.dorvibex.mm.api;

import de.dorvibex.mm.api.models.ApiBpCoordinates;
import de.dorvibex.mm.api.models.ApiCoordinates;
import de.dorvibex.mm.api.models.PagedResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ICoordinates {

    /**
     * Makes a single request for up to 10000 entries from offset 0.
     */
    @GET("projects/{id}/coordinates?$skip=0&$top=10000")
    Call<PagedResult<ApiCoordinates>> projectList(@Path("id") long projectId);

    @GET("projects/{id}/coordinates")
    Call<PagedResult<ApiCoordinates>> projectList(
            @Path("id") long projectId,
            @Query("$top") int top,
            @Query("$skip") int skip);

    /**
     * Uses the same path, but the Authorization header is passed on each call and the project id
     * is a String. The response is read as an unpaged list of ApiBpCoordinates.
     */
    @GET("projects/{id}/coordinates")
    Call<List<ApiBpCoordinates>> projectBpCoordinates(
            @Header("Authorization") String authorization,
            @Path("id") String projectId
    );
}
