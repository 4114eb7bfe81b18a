/*
 * Retrofit endpoints that list orders, either for one project or across all projects, each
 * returning a PagedResult. The forms with one argument or none fetch a single fixed page, starting
 * at offset 0 with up to 10000 items. The other forms let the caller page with $top and $skip.
 */
package de.dorvibex.mm.api;

import de.dorvibex.mm.api.models.ApiOrder;
import de.dorvibex.mm.api.models.PagedResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IOrders {

    @GET("projects/{id}/orders?$details=10&$skip=0&$top=10000")
    Call<PagedResult<ApiOrder>> projectList(@Path("id") long id);

    @GET("projects/{id}/orders?$details=10")
    Call<PagedResult<ApiOrder>> projectList(@Path("id") long id, @Query("$top") int top, @Query("$skip") int skip);


    @GET("orders?$details=10&$skip=0&$top=10000")
    Call<PagedResult<ApiOrder>> list();

    @GET("orders?$details=10")
    Call<PagedResult<ApiOrder>> list(@Query("$top") int top, @Query("$skip") int skip);
}
