/*
 * Retrofit endpoints that fetch the configured document types as paged results.
 */
package de.dorvibex.mm.api;

import de.dorvibex.mm.api.models.ApiDocumentType;
import de.dorvibex.mm.api.models.PagedResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IDocumentTypes {

    @GET("configuration/documenttypes?$skip=0&$top=10000")
    Call<PagedResult<ApiDocumentType>> getDocumentTypes();

    /**
     * The paging names here are top and skip, without the dollar prefix used in the fixed form
     * above.
     */
    @GET("configuration/documenttypes")
    Call<PagedResult<ApiDocumentType>> getDocumentTypes(@Query("top") int top, @Query("skip") int skip);
}
