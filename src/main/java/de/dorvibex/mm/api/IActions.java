/*
 * Retrofit endpoint that fetches a project's actions as a plain, unpaged list of integers.
 */
package de.dorvibex.mm.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface IActions {
    @GET("projects/{id}/actions")
    Call<List<Integer>> getList(@Path("id") long projectId);
}
