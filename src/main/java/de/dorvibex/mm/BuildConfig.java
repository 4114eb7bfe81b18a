package de.dorvibex.mm;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String APPLICATION_ID = "de.dorvibex.mm";
    public static final String BUILD_TYPE = "release";
    public static final String PROVIDER_AUTHORITY = APPLICATION_ID + ".data.files";
    public static final boolean SQL_OUTPUT_ENABLED = false;
    public static final int VERSION_CODE = 2532;
    public static final String VERSION_NAME = "5.5.60 build 2532";
        // Fields from build type: release
    public static final String APP_CENTER_KEY = "YOUR_APP_CENTER_KEY";
}
