/*
 * Names the SharedPreferences files and the keys stored in them, and converts a location to and
 * from stored values. Global keys use short upper-case strings. Keys built from
 * TEMPORARY_STATE_NAME share one dotted namespace, for example
 * "de.dorvibex.mm.temporary_state.fault". Location.NAME names a separate file for location data.
 * getUserPreferenceName builds a per-account file name from a hash of the account name that
 * ignores case.
 */
package de.dorvibex.mm.core.constants;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Locale;

public class Preferences
{
	/**
	 * Root prefix that every file name and temporary-state key below is built from. Changing it
	 * would leave all values saved under the old names unreachable.
	 */
	public static final String BASE = "de.dorvibex.mm";
	public static final String NAME = BASE + ".shared_preferences";
	public static final String TEMPORARY_STATE_NAME = BASE + ".temporary_state";

	public static final String STAY_LOGGED_IN = "STAY_LOGGED_IN";
	public static final String LAST_PROFILE_CODE = "LAST_PROFILE_CODE";
	public static final String LOGGED_IN_USER = "LOGGED_IN_USER";
	public static final String LOGGED_IN_USER_HASH = "LOGGED_IN_USER_HASH";
	public static final String LOGGED_IN_USER_DISPLAY_NAME = "DISPLAY_NAME";
	public static final String DATABASE = "DATABASE";
	public static final String APP_VERSION = "APP_VERSION";
	public static final String API_VERSION = "API_VERSION";
	public static final String API_VERSION_MAJOR = "API_VERSION_MAJOR";
	public static final String API_VERSION_MINOR = "API_VERSION_MINOR";
	public static final String API_VERSION_BUILD = "API_VERSION_BUILD";
	public static final String BACKUP_DB = "BACKUP_DB";
	public static final String BACKUP_LOG = "BACKUP_LOG";
	public static final String BACKUP_FULL_LOG = "BACKUP_FULL_LOG";
	public static final String BACKUP_PROJECT_FILES = "BACKUP_PROJECT_FILES";
	public static final String BACKUP_MAIL = "BACKUP_MAIL";
	public static final String API_URL = "API_URL";
	public static final String API_URL_RESET = "API_URL_RESET";
	public static final String API_MYDOCMA_URL = "API_MYDOCMA_URL";
	public static final String API_MYDOCMA_URL_RESET = "API_MYDOCMA_URL_RESET";
	public static final String MAX_BITMAP_WIDTH = "MAX_BITMAP_WIDTH";
	public static final String MAX_BITMAP_HEIGHT = "MAX_BITMAP_HEIGHT";
	public static final String FIRST_APP_START = "FIRST_APP_START";
	public static final String DEFAULT_BROWSER = "DEFAULT_BROWSER";
	public static final String MADE_NOTIFICATION_REQUEST = "MADE_NOTIFICATION_REQUEST";
	public static final String IS_USING_LEGACY_API = "IS_USING_LEGACY_API";
	public static final String ERROR_REPORTING_ENABLED = "ERROR_REPORTING_ENABLED";
	public static final String LAST_PICTURE_CAPTURE_PATH = "LAST_PICTURE_CAPTURE_PATH";

	/**
	 * These keys embed the full temporary-state prefix, so they cannot collide with the short
	 * upper-case keys above even if both sit in one file.
	 */
	public static final String TEMPORARY_STATE_FAULT = TEMPORARY_STATE_NAME + ".fault";
	public static final String TEMPORARY_STATE_FAULT_MEMORY_PIN = TEMPORARY_STATE_NAME + ".memoryPin";
	public static final String TEMPORARY_STATE_FAULT_STRUCTURE_SUGGESTION = TEMPORARY_STATE_NAME + ".structureSuggestion";
	public static final String FIELD_STATE_USE_FOR_ALL_PROJECTS = TEMPORARY_STATE_NAME + ".useForAllProjects";


	public static final String LAST_EDITED_FAULT = TEMPORARY_STATE_NAME + ".faultLastMod";

	public static class Location
	{
		/**
		 * Resolves to "de.dorvibex.mm.shared_preferences.location", a different file from NAME,
		 * which is the same text without ".location".
		 */
		public static final String NAME = Preferences.BASE + ".shared_preferences.location";
		public static final String ASK_FOR_LOCATION = "LAST_PICTURE_TAKEN";
		public static final String LAST_PICTURE_TAKEN = "LAST_PICTURE_TAKEN";

		public static final String PROVIDER = "PROVIDER";
		public static final String LATITUDE = "LAT";
		public static final String LONGITUDE = "LON";
		public static final String ACCURACY = "ACCURACY";
		public static final String LOCATION_TIME = "LOCATION_TIME";

		/**
		 * Rebuilds a Location from the five entries that saveLocation writes. Missing entries fall
		 * back to provider "gps", long bits 0 (which decode to 0.0 degrees), accuracy 0 and time
		 * 0, so an empty file yields a fix at latitude 0, longitude 0 rather than null.
		 */
		public static android.location.Location getLocation(SharedPreferences prefs)
		{
			android.location.Location location = new android.location.Location(prefs.getString(PROVIDER, "gps"));
			// Coordinates are stored as the raw long bits of the double because SharedPreferences
			// has no double type, and storing them as a float would lose precision.
			location.setLatitude(Double.longBitsToDouble(prefs.getLong(LATITUDE, 0)));
			location.setLongitude(Double.longBitsToDouble(prefs.getLong(LONGITUDE, 0)));
			location.setAccuracy(prefs.getFloat(ACCURACY, 0));
			location.setTime(prefs.getLong(LOCATION_TIME, 0));
			return location;
		}

		/**
		 * Writes all five values through one editor, so a single apply() updates them together in
		 * memory and persists them asynchronously. Reading them back with getLocation returns the
		 * same doubles bit for bit.
		 */
		public static void saveLocation(SharedPreferences prefs, android.location.Location location)
		{
			prefs.edit()
				.putString(PROVIDER, location.getProvider())
				.putLong(LATITUDE, Double.doubleToLongBits(location.getLatitude()))
				.putLong(LONGITUDE, Double.doubleToLongBits(location.getLongitude()))
				.putFloat(ACCURACY, location.getAccuracy())
				.putLong(LOCATION_TIME, location.getTime())
				.apply();
		}
	}

	public static class State
	{
		public static final String LOGIN_IN_PROGRESS = "LOGIN_IN_PROGRESS";
		public static final String SELECTED_STRUCTURE_ON_RETURN = "SELECTED_STRUCTURE_ON_RETURN";
		public static final String LAST_FAULT_DOWNLOAD = "LAST_FAULT_DOWNLOAD";
	}

	/**
	 * Returns 0 for a null or empty name. Otherwise it returns the String hash of the name
	 * lowercased with Locale.ROOT, so "Alice" and "ALICE" give the same value whatever the device
	 * language.
	 */
	public static int getAccountHash(String accountName)
	{
		if (TextUtils.isEmpty(accountName))
		{
			return 0;
		}

		return accountName.toLowerCase(Locale.ROOT).hashCode();
	}


	/**
	 * Builds the per-account file name. For example, a null or empty account gives
	 * "de.dorvibex.mm.user_0", and a negative hash keeps its sign, as in
	 * "de.dorvibex.mm.user_-42".
	 */
	public static String getUserPreferenceName(String accountName)
	{
		return BASE + ".user_" + getAccountHash(accountName);
	}

	public static class User
	{
		public static final String SHOW_DEBUG_ID = "SHOW_DEBUG_ID";

		public static final String INTERNAL_VIEWER = "INTERNAL_VIEWER";

		public static final String DISPLAY_NAME = "DISPLAY_NAME";

		public static final String GENERAL_FIELD_SETTINGS = "GENERAL_FIELD_SETTINGS";

		public static final String GENERAL_FAULT_GENERATE_DESC11 = "GENERAL_FAULT_GENERATE_DESC11";
		public static final String GENERAL_FAULT_DELETE_AFTER_UPLOAD = "GENERAL_FAULT_DELETE_AFTER_UPLOAD";
		public static final String GENERAL_FAULT_OPEN_KEYBOARD = "GENERAL_FAULT_OPEN_KEYBOARD";
		public static final String GENERAL_FAULT_DOWNLOAD_LIMIT = "GENERAL_FAULT_DOWNLOAD_LIMIT";
		/**
		 * The default is held as text, not a number, so whatever reads this entry must parse it,
		 * e.g. "50" to 50.
		 */
		public static final String GENERAL_FAULT_DOWNLOAD_LIMIT_DEFAULT = "50";

		public static final String DEFAULT_PROJECT = "DEFAULT_PROJECT";
		public static final String DEFAULT_PROJECT_NAME = "DEFAULT_PROJECT_NAME";
		public static final String DEFAULT_POOL = "DEFAULT_POOL";
		public static final String DEFAULT_POOL_NAME = "DEFAULT_POOL_NAME";

		public static final String FAULT_EDITING_ENABLED = "FAULT_EDITING_ENABLED";

		/**
		 * The stored key string carries a GENERAL_ prefix that the constant name lacks. Renaming
		 * the constant is harmless, but changing the string would make existing saved values
		 * unreadable.
		 */
		public static final String IMAGE_UPLOAD_SIZE = "GENERAL_IMAGE_UPLOAD_SIZE";
		public static final String IMAGE_DOWNLOAD_SIZE = "GENERAL_IMAGE_DOWNLOAD_SIZE";
		public static final String IMAGE_DOWNLOAD_SIZE_ASK = "GENERAL_IMAGE_DOWNLOAD_SIZE_ASK";

		public static final String FAULT_LIST_SORT = "FAULT_LIST_SORT";
		public static final String FAULT_LIST_SORT_REVERSED = "FAULT_LIST_SORT_REVERSED";
		public static final String FAULT_LIST_LAYOUT = "FAULT_LIST_LAYOUT";

		public static final String TIMESTAMP_DATE_FORMAT = "TIMESTAMP_DATE_FORMAT";
		public static final String TIMESTAMP_NEW_PICTURES = "TIMESTAMP_NEW_PICTURES";

		public static final String ACTIVITY_LIST_FILTER_SHOW_CO = "ACTIVITY_LIST_FILTER_SHOW_CO";
		public static final String ACTIVITY_LIST_FILTER_SHOW_CT = "ACTIVITY_LIST_FILTER_SHOW_CT";

		public static final String DEPENDENCY_SWITCH_ACTIVE = "DEPENDENCY_SWITCH_ACTIVE";

		public static final String COPY_CT_NUMBER = "COPY_CT_NUMBER";

		public static final String AUTOMATIC_IMAGE_DOWNLOAD = "AUTOMATIC_IMAGE_DOWNLOAD";

		public static final String PLAN_MARKER_COLOR = "PLAN_MARKER_COLOR";

		public static final String PLAN_STRUCTURE_COORDINATES = "PLAN_STRUCTURE_COORDINATES";

		public static final String SELECTED_STATUS_VIEWPOINT_FILTER = "SELECTED_STATUS_VIEWPOINT_FILTER";

		public static final String SELECTED_STRUCTURE_FOR_EDITOR = "SELECTED_STRUCTURE_FOR_EDITOR";
		public static final String SELECTED_STRUCTURE_FOR_FILTER = "SELECTED_STRUCTURE_FOR_FILTER";

		public static final String SELECTED_SCHEMA_USER = "SELECTED_SCHEMA_USER";
		public static final String SELECTED_SCHEMA_NAME = "SELECTED_SCHEMA_NAME";

		public static final String NOTIFICATION_MULTI_EDIT_LIMITS = "NOTIFICATION_MULTI_EDIT_LIMITS";

		public static final String STARTED_FAULT_UPLOAD = "STARTED_FAULT_UPLOAD";

		public static final String PICTURE_EDIT_MODE_OPEN_AUTOMATICALLY = "PICTURE_EDIT_MODE_OPEN_AUTOMATICALLY";
	}
}
