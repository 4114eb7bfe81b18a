/*
 * Retrofit calls to the connect/token endpoint, each sending its arguments as form-encoded fields
 * and yielding an ApiToken.
 */
package de.dorvibex.mm.api;

import de.dorvibex.mm.api.models.ApiToken;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IToken {

    /**
     * Sends a refresh token together with project, app, customer and schema fields; the tenant
     * argument goes out as the project field.
     */
    @FormUrlEncoded
    @POST("connect/token")
    Call<ApiToken> getToken(@Field("grant_type") String grantType, @Field("client_id") String clientId, @Field("scope") String scope,
                            @Field("refresh_token") String refreshToken, @Field("project") String tenant, @Field("app_id") String appId,
                            @Field("customer_id") String customerId, @Field("db_schema") String dbSchema);

    /**
     * Exchanges an authorization code, together with the client id and redirect URI, for the first
     * token.
     */
    @FormUrlEncoded
    @POST("connect/token")
    Call<ApiToken> getFirstToken(@Field("grant_type") String grantType, @Field("code") String code, @Field("client_id") String clientId,
                                 @Field("redirect_uri") String redirect_uri);
}
