/*
 * Reads error-reporting settings from the app's shared preferences and hands context-free calls to
 * their Context overloads, using the application context held by AppState. Both initialize
 * overloads return false on every path.
 */
package de.dorvibex.mm.util;

import android.content.Context;
import android.content.SharedPreferences;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.AndroidEnterpriseConfig;
import de.dorvibex.mm.core.constants.ErrorReporting;

/**
 * Entry point for error reporting. The reporting backend is not wired in, so the
 * context-based methods do nothing.
 */
public class CrashlyticsWrapper {

    public static boolean initialize(final Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        final SharedPreferences preferences = context.getSharedPreferences("de.dorvibex.mm.shared_preferences", 0);

        // A missing flag counts as enabled, so only an explicitly stored false skips setup.
        if (!preferences.getBoolean("ERROR_REPORTING_ENABLED", true)) {
            return false;
        }

        // The API URL is read only once reporting is enabled, and it falls back to the enterprise
        // default URL when no URL is stored.
        final String apiUrl = preferences.getString("API_URL", AndroidEnterpriseConfig.INSTANCE.getDefaultURL());

        // Missing values become placeholder strings, so the four-argument overload never gets null
        // from an absent key.
        final String user_identifier = preferences.getString("CRASHLYTICS_USER_IDENTIFIER", "no identifier");
        final String user_name = preferences.getString("CRASHLYTICS_USER_NAME", "no username");

        return CrashlyticsWrapper.initialize(context, user_identifier, user_name, apiUrl);
    }

    public static boolean initialize(final Context context, final String identifier, final String username,
                                      final String apiUrl) {
        // The result is false whatever the arguments are, and the context overload passes it
        // straight through.
        return false;
    }

    public static void log(final String text) {
        // This relies on AppState already holding an application context when it is called.
        CrashlyticsWrapper.log(AppState.getInstance().getApplicationContext(), text);
    }

    public static void log(final int priority, final String tag, final String message) {
        CrashlyticsWrapper.log(AppState.getInstance().getApplicationContext(), priority, tag, message);
    }

    public static void logException(final Throwable cause) {
        CrashlyticsWrapper.logException(AppState.getInstance().getApplicationContext(), cause);
    }

    public static void setProject(final String slug) {
        // Project and schema are stored under key constants from ErrorReporting.
        CrashlyticsWrapper.setCrashlyticsInfo(ErrorReporting.CRASHLYTICS_KEY_PROJECT, slug);
    }

    public static void setCompany(final String name) {
    }

    public static void setSchema(final String identifier) {
        CrashlyticsWrapper.setCrashlyticsInfo(ErrorReporting.CRASHLYTICS_KEY_SCHEMA, identifier);
    }

    private static void setCrashlyticsInfo(final String key, final String value) {
    }

    public static void log(final Context context, final String text) {
    }

    public static void log(final Context context, final int priority, final String tag, final String message) {
    }

    public static void logException(final Context context, final Throwable throwable) {
    }
}
