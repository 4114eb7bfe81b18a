/*
 * Retrofit endpoint that fetches a project's classifications as a single object, with details
 * fixed at 10 in the path template.
 */
package de.dorvibex.mm.api;

import de.dorvibex.mm.api.models.ApiClassifications;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface IClassifications {

    @GET("projects/{id}/classifications?$details=10")
    Call<ApiClassifications> projectList(@Path("id") long projectId);
}
