/*
 * Retrofit call that loads a project's user-defined entries as one ApiUserDefineds object, not
 * paged.
 */
package de.dorvibex.mm.api;

import de.dorvibex.mm.api.models.ApiUserDefineds;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface IUserDefineds {

    @GET("projects/{id}/userdefineds?$details=10")
    Call<ApiUserDefineds> projectList(@Path("id") long id);
}
