/*
 * Retrofit call that fetches the server's version set.
 */
package de.dorvibex.mm.api;

import de.dorvibex.mm.api.models.ApiVersionSet;

import retrofit2.Call;
import retrofit2.http.GET;

public interface IVersion {
    @GET("version")
    Call<ApiVersionSet> getVersion();
}
