/*
 * Fetches the server version and records it in the app's shared preferences, including a flag for
 * whether the server counts as legacy. load() takes the service and the preferences from AppState
 * and runs loadVersion, logging instead of throwing on failure. The constructor takes both
 * dependencies directly, so loadVersion can run with any IVersion and SharedPreferences.
 */
package de.dorvibex.mm.api.controllers;

import android.content.Context;
import android.content.SharedPreferences;

import de.dorvibex.mm.api.IVersion;
import de.dorvibex.mm.api.models.ApiVersion;
import de.dorvibex.mm.api.models.ApiVersionSet;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.exceptions.ApiException;
import de.dorvibex.mm.util.Logging;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Response;

public class ApiVersionController {
    private static final Logger LOG = LoggerFactory.getLogger(ApiVersionController.class);

    private final IVersion api;
    private final SharedPreferences preferences;

    /**
     * Failures are only logged here, so callers cannot tell whether the stored values were
     * refreshed.
     */
    public static void load() {
        AppState appState = AppState.getInstance();
        Context appContext = appState.getApplicationContext();

        IVersion api = appState.getService(IVersion.class);
        SharedPreferences preferences = appContext.getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE);

        ApiVersionController controller = new ApiVersionController(api, preferences);
        try {
            controller.loadVersion();
        } catch (ApiException ex) {
            Logging.INSTANCE.error(LOG, "Loading version failed", ex);
        }
    }

    public ApiVersionController(final IVersion api, final SharedPreferences preferences) {
        this.api = api;
        this.preferences = preferences;
    }


    public void loadVersion() throws ApiException {
        try {
            final Call<ApiVersionSet> apiCall = api.getVersion();
            Response<ApiVersionSet> response = apiCall.execute();

            if (!response.isSuccessful()) {
                Logging.INSTANCE.warn(LOG, "Api call failed with {} {}", response.code(), response.message());
                // When an error body is present, its text is logged before the exception is
                // thrown.
                if( response.errorBody() != null) {
                    Logging.INSTANCE.warn(LOG, "Error body: {}", response.errorBody().string());
                }
                throw ApiException.requestException(response);
            }

            final ApiVersionSet body = response.body();
            // All five values go into one editor and one apply(), so they change together in
            // memory while the disk write happens in the background.
            preferences.edit()
                    .putBoolean("IS_USING_LEGACY_API", isLegacyVersion(body))
                    .putString("API_VERSION", body.service.informationalVersion)
                    .putLong("API_VERSION_MAJOR", body.service.major)
                    .putLong("API_VERSION_MINOR", body.service.minor)
                    .putLong("API_VERSION_BUILD", body.service.build)
                    .apply();
        } catch (IOException ex) {
            Logging.INSTANCE.error(LOG, "Loading version failed", ex);
            throw ApiException.networkException(ex);
        }
    }

    /**
     * Legacy means below 2.5: 1.9 and 2.4 give true, while 2.5 and 3.0 give false. The build
     * number plays no part.
     */
    boolean isLegacyVersion(ApiVersionSet apiVersions) {
        ApiVersion serviceVersion = apiVersions.service;
        return serviceVersion.major <2 || (serviceVersion.major == 2 && serviceVersion.minor < 5);
    }

}
