/*
 * Retrofit call that fetches one profile by its string id, with the app passed as a query
 * parameter.
 */
package de.dorvibex.mm.api;

import de.dorvibex.mm.api.models.ApiProfiles;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IProfiles {

    public static final String WEBSERVICE_URL = "https://api.vendor.example/profile/";

    @GET("profiles/{id}")
    Call<ApiProfiles> get(@Path("id") String id, @Query("app") String app);
}
