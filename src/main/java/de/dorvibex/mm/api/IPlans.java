/*
 * Retrofit call that fetches the plans list, passing the given token as the Authorization header.
 */
package de.dorvibex.mm.api;

import de.dorvibex.mm.api.models.ApiBpPlan;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface IPlans {
    @GET("plans")
    Call<List<ApiBpPlan>> loadPlans(@Header("Authorization") String token);
}
