/*
 * Retrofit call that lists a project's settings as a plain list rather than a PagedResult.
 */
package de.dorvibex.mm.api;

import de.dorvibex.mm.api.models.ApiSetting;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ISettings {
    @GET("projects/{id}/settings")
    Call<List<ApiSetting>> projectList(@Path("id") long id);
}
