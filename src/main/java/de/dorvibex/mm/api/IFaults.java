/*
 * Retrofit endpoints for creating, searching, fetching and updating faults. Creation and update
 * each have a variant that takes an explicit Authorization header for that call. Search comes in
 * two forms, query parameters on a GET or an ApiFaultSearch body on a POST, and both are paged
 * with $top and $skip.
 */
package de.dorvibex.mm.api;

import com.google.gson.JsonObject;

import de.dorvibex.mm.api.models.ApiFault;
import de.dorvibex.mm.api.models.ApiFaultSearch;
import de.dorvibex.mm.api.models.PagedResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface IFaults {

    /**
     * Names of fault-search query parameters. The interface itself never reads them, and they can
     * serve as keys of the nameValues map passed to search.
     */
    String QUERY_SEARCH_ID = "searchId";
    String QUERY_LAYOUT = "layout";
    String QUERY_POOL = "pool";
    String QUERY_PROJECT_ID = "projectId";
    String QUERY_NUMBER1 = "number1";
    String QUERY_NUMBER2 = "number2";
    String QUERY_COMPANY = "company";
    String QUERY_CRAFT = "craft";
    String QUERY_STRUCTURE = "structure";
    String QUERY_STATUS = "status";
    String QUERY_ORDER = "order";
    String QUERY_PROJECT1 = "userdefined1";
    String QUERY_PROJECT2 = "userdefined2";
    String QUERY_STATUS_CAT_CO = "statuscategoryCO";
    String QUERY_STATUS_CAT_SC = "statuscategorySC";
    String QUERY_STATUS_CAT_CT = "statuscategoryCT";
    String QUERY_NUMBER_1_FROM = "number1from";
    String QUERY_NUMBER_1_TO = "number1to";
    String QUERY_CLASS1 = "class1";
    String QUERY_CLASS2 = "class2";
    String QUERY_CLASS3 = "class3";
    String QUERY_CLASS4 = "class4";

    /**
     * extendedErrors is sent as a query flag alongside the JSON body.
     */
    @POST("faults")
    Call<ApiFault> newFault(@Body ApiFault fault, @Query("extendedErrors") boolean extendedErrors);

    @POST("faults")
    Call<ApiFault> newFaultAuth(@Header("Authorization") String authorization, @Body ApiFault fault, @Query("extendedErrors") boolean extendedErrors);

    /**
     * Each map entry becomes its own query parameter. Retrofit rejects a null key or a null value
     * in a QueryMap.
     */
    @GET("faults")
    Call<PagedResult<ApiFault>> search(
            @Query("$top") int top,
            @Query("$skip") int skip,
            @QueryMap Map<String, String> nameValues
    );

    /**
     * The filter criteria travel in the POST body, while paging stays in the query string.
     */
    @POST("faults/search")
    Call<PagedResult<ApiFault>> searchFaults(
            @Body ApiFaultSearch query,
            @Query("$top") int top,
            @Query("$skip") int skip
    );

    @GET("faults/{id}")
    Call<ApiFault> getFault(@Path("id") long id);

    /**
     * The body is a raw JsonObject, so only the fields the caller puts into it are sent. newFault,
     * by contrast, serializes a whole ApiFault.
     */
    @PUT("faults/{id}")
    Call<ApiFault> update(@Path("id") long id, @Body JsonObject fault, @Query("extendedErrors") boolean extendedErrors);

    @PUT("faults/{id}")
    Call<ApiFault> updateWithAuth(@Path("id") long id, @Header("Authorization") String authorization, @Body JsonObject fault, @Query("extendedErrors") boolean extendedErrors);
}
