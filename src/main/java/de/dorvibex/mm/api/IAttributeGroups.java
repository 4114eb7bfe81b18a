/*
 * Retrofit endpoints that fetch a project's attribute groups one page at a time and stream a
 * single group's image.
 */
package de.dorvibex.mm.api;

import de.dorvibex.mm.api.models.ApiAttributeGroup;
import de.dorvibex.mm.api.models.PagedResult;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface IAttributeGroups {

    /**
     * Paging uses top and skip without the dollar prefix. details is an int passed through
     * unchanged.
     */
    @GET("projects/{projectId}/attributeGroups")
    Call<PagedResult<ApiAttributeGroup>> getAttributeGroups(@Path("projectId") Long projectId, @Query("top") int top, @Query("skip") int skip, @Query("details") int details);

    /**
     * The image is streamed, so the caller must read and close the body.
     */
    @GET("attributeGroups/{attributeGroupId}/image")
    @Streaming
    Call<ResponseBody> downloadImage(@Path("attributeGroupId") long attributeGroupId);

}
