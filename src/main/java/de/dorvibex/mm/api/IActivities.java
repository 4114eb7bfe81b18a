/*
 * Retrofit endpoints for reading and writing activities. Activities are listed and created under a
 * fault id, and a single activity is fetched or replaced by its own id. Each call sends or returns
 * ApiActivity bodies.
 */
package de.dorvibex.mm.api;

import de.dorvibex.mm.api.models.ApiActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface IActivities {

    @GET("faults/{id}/activities")
    Call<List<ApiActivity>> listFaultActivities(
            @Path("id") long faultId);

    @POST("faults/{id}/activities")
    Call<ApiActivity> createFaultActivity(
            @Path("id") long faultId,
            @Body ApiActivity activity);

    /**
     * The activity id travels in the path, separately from the ApiActivity body that is sent with
     * the PUT.
     */
    @PUT("activities/{id}")
    Call<ApiActivity> updateActivity(
            @Path("id") long activityId,
            @Body ApiActivity activity);

    @GET("activities/{id}")
    Call<ApiActivity> getActivity(
            @Path("id") long activityId);
}
