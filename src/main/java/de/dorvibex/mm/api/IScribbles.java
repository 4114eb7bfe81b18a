/*
 * Retrofit endpoints for scribbles: a paged list for one file, deletion by id, and creation.
 * Deletion returns Call<Void>, so only the response status carries its result.
 */
package de.dorvibex.mm.api;

import de.dorvibex.mm.api.models.ApiScribble;
import de.dorvibex.mm.api.models.PagedResult;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IScribbles {
    @GET("files/{id}/scribbles")
    Call<PagedResult<ApiScribble>> getScribbles(@Path("id") long fileId, @Query("$top") int top, @Query("$skip") int skip);

    @DELETE("scribbles/{id}")
    Call<Void> deleteScribble(@Path("id") long id);

    /**
     * forceNoThumbnail is sent as a query parameter alongside the scribble in the request body.
     */
    @POST("scribbles")
    Call<ApiScribble> createScribble(@Body ApiScribble scribble, @Query("forceNoThumbnail") boolean forceNoThumbnail);
}
