/*
 * Assembles Retrofit instances. Each entry point reads its base URL from the app's private
 * preferences, falling back to the enterprise default, and passes it through sanitizeUrl. It then
 * builds an OkHttp client with the shared timeouts and logging, and hands both to build(), which
 * installs the converters. Converter order matters: the JsonObject factory is added first so it
 * claims JsonObject bodies before Gson, and every other type falls through to Gson.
 */
package de.dorvibex.mm.api.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.AndroidEnterpriseConfig;
import de.dorvibex.mm.core.constants.Preferences;
import de.dorvibex.mm.util.UrlUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the two Retrofit clients of the app. The regular client talks to the API_URL server and
 * sends the session's token with every call that does not set its own Authorization header; the
 * MyDocma client talks to the API_MYDOCMA_URL server (token requests only) and adds no header.
 */
public class RetrofitAdapterBuilder {

    /**
     * The server sends times without a zone (UTC); callers shift them with DateUtil.
     */
    static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * Attachments are streamed and lists come in pages of 10000 rows, so reads may take long.
     */
    private static final long TIMEOUT_SECONDS = 120;

    public static Retrofit buildRegularAdapter(Context context) {
        String url = getPreferenceUrl(context, Preferences.API_URL, AndroidEnterpriseConfig.INSTANCE.getDefaultURL());
        // The token interceptor is added after the logging interceptor, so it runs later in the
        // chain. The request handed to the logging interceptor therefore does not yet carry the
        // added Authorization header.
        return build(url, newClientBuilder().addInterceptor(new TokenInterceptor()).build());
    }

    public static Retrofit buildMyDocmaAdapter(Context context) {
        String url = getPreferenceUrl(context, Preferences.API_MYDOCMA_URL, AndroidEnterpriseConfig.INSTANCE.getDefaultMyDocmaURL());
        // No token interceptor is added here, so these calls carry only the headers their own
        // declarations set.
        return build(url, newClientBuilder().build());
    }

    private static String getPreferenceUrl(Context context, String key, String defaultUrl) {
        // The preference is read on every build, so a changed URL affects only adapters built
        // afterwards. Retrofit rejects a base URL whose path does not end in "/", so the sanitized
        // value must end that way.
        return UrlUtils.sanitizeUrl(context.getSharedPreferences(Preferences.NAME, Context.MODE_PRIVATE).getString(key, defaultUrl));
    }

    private static OkHttpClient.Builder newClientBuilder() {
        // Each call makes a new builder and so a separate client. The two adapters share no
        // connection pool or dispatcher.
        return new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new LoggingInterceptor());
    }

    private static Retrofit build(String url, OkHttpClient client) {
        // No naming policy: the models' field names are the JSON keys as they are.
        Gson gson = new GsonBuilder().setDateFormat(DATE_FORMAT).create();
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                // A hand-built JsonObject body (the fault update) is sent as it stands, with its
                // nulls (Gson would drop them): a null unlinks a value cleared on the device.
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                            Annotation[] methodAnnotations, Retrofit retrofit) {
                        // The comparison is by exact class. Returning null declines the type, so
                        // Retrofit moves on to the next factory, the Gson one.
                        return type != JsonObject.class ? null
                                : value -> RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), value.toString());
                    }
                })
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /**
     * Adds "Bearer" and the session's token as Authorization, unless the call sets its own header
     * (login, plan and coordinate calls with a project token) or no token is known.
     */
    static class TokenInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Only the header's presence is checked. Any value the call sets, even an empty one,
            // is left untouched.
            if (request.header("Authorization") == null) {
                // The token is read per request, so a token replaced during the session is used on
                // the next call without rebuilding the adapter.
                String token = AppState.getInstance().getToken();
                // isEmpty covers both null and "", and in either case the request goes out without
                // an Authorization header.
                if (!TextUtils.isEmpty(token)) {
                    request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                }
            }
            return chain.proceed(request);
        }
    }
}
