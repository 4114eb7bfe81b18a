/*
 * Retrofit endpoint that returns a project's keywords as a plain list, without paging parameters.
 */
package de.dorvibex.mm.api;

import de.dorvibex.mm.api.models.ApiKeyWord;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface IKeyWords {
    @GET("projects/{id}/keywords")
    Call<List<ApiKeyWord>> projectList(@Path("id") long projectId);
}
