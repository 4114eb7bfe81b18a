/*
 * Retrofit call that fetches the user's schemas list, sending the given token as the Authorization
 * header.
 */
package de.dorvibex.mm.api;

import de.dorvibex.mm.api.models.ApiUserSchema;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface ILogin {
    @GET("schemas")
    Call<List<ApiUserSchema>> login(@Header("Authorization") String token);
}
