/*
 * Names analytics user properties and selection events as string constants, and maps each
 * selection event to a fixed group of analytics values. A caller picks a key from SelectContent,
 * looks it up in SELECT_CONTENT_OPTIONS and gets back that event's values as an ordered list.
 * UserProperties supplies the property names sent alongside. The multimap is built once when the
 * class initialises and cannot be changed afterwards, so every lookup sees the same data.
 */
package de.dorvibex.mm.core.constants;

import com.google.common.collect.ImmutableListMultimap;

/**
 * Outer holder with no members of its own; it only groups the two nested constant classes.
 */
public class AnalyticsConstants {
    /**
     * Property names in lower-case snake form, so unlike the SelectContent keys these strings
     * differ from their field names in case.
     */
    public static class UserProperties {
        public static final String COMPANY = "company";
        public static final String VIEWPOINT = "viewpoint";
        public static final String API_URL = "api_url";
        public static final String BUILD_TYPE = "build_type";
    }

    /**
     * Each key's string value equals its field name, so a key held as a plain string can be passed
     * to SELECT_CONTENT_OPTIONS unchanged. Within a group, several keys share the first two values
     * of their list and differ only in the third.
     */
    public static class SelectContent {
        public static final String PROFILE_DOWNLOAD = "PROFILE_DOWNLOAD";

        /**
         * PROJECT_DOWNLOAD_LIST and PROJECT_DOWNLOAD_LIST_NO_CONTENT both map to proj5 and Project
         * List, and the two delete answers both map to proj6, so only the third value tells each
         * pair apart.
         */
        public static final String PROJECT_DOWNLOAD = "PROJECT_DOWNLOAD";
        public static final String PROJECT_DOWNLOAD_PHASE_SELECTED = "PROJECT_DOWNLOAD_PHASE_SELECTED";
        public static final String PROJECT_REFRESH_ALL = "PROJECT_REFRESH_ALL";
        public static final String PROJECT_REFRESH_SINGLE = "PROJECT_REFRESH_SINGLE";
        public static final String PROJECT_DOWNLOAD_LIST = "PROJECT_DOWNLOAD_LIST";
        public static final String PROJECT_DOWNLOAD_LIST_NO_CONTENT = "PROJECT_DOWNLOAD_LIST_NO_CONTENT";
        public static final String PROJECT_DELETE_NO = "PROJECT_DELETE_NO";
        public static final String PROJECT_DELETE_YES = "PROJECT_DELETE_YES";
        public static final String PROJECT_SWITCH = "PROJECT_SWITCH";

        /**
         * Both delete answers map to pool1, and the three create keys share pool5 and Pool Create;
         * for example, POOL_CREATE_AUTOMATIC yields pool5, Pool Create, cpool automatic.
         */
        public static final String POOL_DELETE_YES = "POOL_DELETE_YES";
        public static final String POOL_DELETE_NO = "POOL_DELETE_NO";
        public static final String POOL_EDIT = "POOL_EDIT";
        public static final String POOL_SWITCH = "POOL_SWITCH";
        public static final String POOL_SELECT_ALL = "POOL_SELECT_ALL";
        public static final String POOL_CREATE_NO_CONTENT = "POOL_CREATE_NO_CONTENT";
        public static final String POOL_CREATE = "POOL_CREATE";
        public static final String POOL_CREATE_AUTOMATIC = "POOL_CREATE_AUTOMATIC";

        /**
         * All five creation keys share cf1 and Create Fault, and only the third value differs, for
         * example cf gallery for CREATE_FAULT_FROM_GALLERY.
         */
        public static final String CREATE_FAULT_FROM_DESCRIPTION = "CREATE_FAULT_FROM_DESCRIPTION";
        public static final String CREATE_FAULT_FROM_PHOTO = "CREATE_FAULT_FROM_PHOTO";
        public static final String CREATE_FAULT_FROM_GALLERY = "CREATE_FAULT_FROM_GALLERY";
        public static final String CREATE_FAULT_FROM_RECORDING = "CREATE_FAULT_FROM_RECORDING";
        public static final String CREATE_FAULT_FROM_PLAN = "CREATE_FAULT_FROM_PLAN";

        /**
         * The number, date and sync keys and their reversed forms, six keys in all, share fl2 and
         * Fault List Sort; a REVERSED key differs from its base only by the reversed suffix in the
         * third value, as with fsort date and fsort date reversed.
         */
        public static final String FAULT_LIST_SORT_NUMBER = "FAULT_LIST_SORT_NUMBER";
        public static final String FAULT_LIST_SORT_NUMBER_REVERSED = "FAULT_LIST_SORT_NUMBER_REVERSED";
        public static final String FAULT_LIST_SORT_DATE = "FAULT_LIST_SORT_DATE";
        public static final String FAULT_LIST_SORT_DATE_REVERSED = "FAULT_LIST_SORT_DATE_REVERSED";
        public static final String FAULT_LIST_SORT_SYNC = "FAULT_LIST_SORT_SYNC";
        public static final String FAULT_LIST_SORT_SYNC_REVERSED = "FAULT_LIST_SORT_SYNC_REVERSED";
        public static final String FAULT_LIST_SORT_DESCRIPTION = "FAULT_LIST_SORT_DESCRIPTION";
        public static final String FAULT_LIST_SORT_DESCRIPTION_REVERSED = "FAULT_LIST_SORT_DESCRIPTION_REVERSED";
        /**
         * The three size keys share fl1 and Fault List Size and differ only in the third value.
         */
        public static final String FAULT_LIST_SMALL = "FAULT_LIST_SMALL";
        public static final String FAULT_LIST_MEDIUM = "FAULT_LIST_MEDIUM";
        public static final String FAULT_LIST_LARGE = "FAULT_LIST_LARGE";

        /**
         * Each menu key has its own group, menu1 to menu7, so the first value alone identifies the
         * entry. The builder adds MENU_SUPPORT_CALL before MENU_ABOUT, so iterating over the map's
         * keys follows that order rather than the declaration order here.
         */
        public static final String MENU_PROFILE = "MENU_PROFILE";
        public static final String MENU_SETTINGS_LOGIN = "MENU_SETTINGS_LOGIN";
        public static final String MENU_SETTINGS_MAIN = "MENU_SETTINGS_MAIN";
        public static final String MENU_LOGOUT = "MENU_LOGOUT";
        public static final String MENU_ABOUT = "MENU_ABOUT";
        public static final String MENU_SUPPORT_CALL = "MENU_SUPPORT_CALL";
        public static final String MENU_FIELD_SETTINGS = "MENU_FIELD_SETTINGS";

        /**
         * Maps each selection key to its analytics values in insertion order.
         * PROFILE_DOWNLOAD carries only two values, not three. Keys with no entry here, such as
         * the description sort options, return an empty list from get. Callers that read values by
         * position must allow for these group sizes.
         */
        public static final ImmutableListMultimap<String, String> SELECT_CONTENT_OPTIONS = ImmutableListMultimap.<String, String>builder()
            .putAll(PROFILE_DOWNLOAD, "prof1", "Profile Download")
            .putAll(PROJECT_DOWNLOAD, "proj1", "Download Project", "proj download")
            .putAll(PROJECT_DOWNLOAD_PHASE_SELECTED, "proj2", "Download Project Phase", "proj phase filter")
            .putAll(PROJECT_REFRESH_ALL, "proj3", "Project Refresh All", "proj refresh all")
            .putAll(PROJECT_REFRESH_SINGLE, "proj4", "Project Refresh Single", "proj refresh single")
            .putAll(PROJECT_DOWNLOAD_LIST_NO_CONTENT, "proj5", "Project List", "projlist no content")
            .putAll(PROJECT_DOWNLOAD_LIST, "proj5", "Project List", "projlist button")
            .putAll(PROJECT_DELETE_NO, "proj6", "Project Delete", "proj delete no")
            .putAll(PROJECT_DELETE_YES, "proj6", "Project Delete", "proj delete yes")
            .putAll(PROJECT_SWITCH, "proj7", "Project Switched", "proj switch")
            .putAll(POOL_DELETE_YES, "pool1", "Pool Delete", "pool delete yes")
            .putAll(POOL_DELETE_NO, "pool1", "Pool Delete", "pool delete no")
            .putAll(POOL_EDIT, "pool2", "Pool Edit", "pool edit")
            .putAll(POOL_SWITCH, "pool3", "Pool Switch", "spool switch")
            .putAll(POOL_SELECT_ALL, "pool4", "Pool Select All", "spool all")
            .putAll(POOL_CREATE_NO_CONTENT, "pool5", "Pool Create", "cpool no content")
            .putAll(POOL_CREATE, "pool5", "Pool Create", "cpool button")
            .putAll(POOL_CREATE_AUTOMATIC, "pool5", "Pool Create", "cpool automatic")
            .putAll(CREATE_FAULT_FROM_DESCRIPTION, "cf1", "Create Fault", "cf description")
            .putAll(CREATE_FAULT_FROM_PHOTO, "cf1", "Create Fault", "cf photo")
            .putAll(CREATE_FAULT_FROM_GALLERY, "cf1", "Create Fault", "cf gallery")
            .putAll(CREATE_FAULT_FROM_RECORDING, "cf1", "Create Fault", "cf recording")
            .putAll(CREATE_FAULT_FROM_PLAN, "cf1", "Create Fault", "cf plan")
            .putAll(FAULT_LIST_SMALL, "fl1", "Fault List Size", "flist small")
            .putAll(FAULT_LIST_MEDIUM, "fl1", "Fault List Size", "flist medium")
            .putAll(FAULT_LIST_LARGE, "fl1", "Fault List Size", "flist large")
            .putAll(FAULT_LIST_SORT_NUMBER, "fl2", "Fault List Sort", "fsort number")
            .putAll(FAULT_LIST_SORT_NUMBER_REVERSED, "fl2", "Fault List Sort", "fsort number reversed")
            .putAll(FAULT_LIST_SORT_DATE, "fl2", "Fault List Sort", "fsort date")
            .putAll(FAULT_LIST_SORT_DATE_REVERSED, "fl2", "Fault List Sort", "fsort date reversed")
            .putAll(FAULT_LIST_SORT_SYNC, "fl2", "Fault List Sort", "fsort sync")
            .putAll(FAULT_LIST_SORT_SYNC_REVERSED, "fl2", "Fault List Sort", "fsort sync reversed")
            .putAll(MENU_PROFILE, "menu1", "Menu Profile", "menu profile")
            .putAll(MENU_SETTINGS_LOGIN, "menu2", "Menu Settings Login", "menu login")
            .putAll(MENU_SETTINGS_MAIN, "menu3", "Menu Settings Main", "menu settings")
            .putAll(MENU_LOGOUT, "menu4", "Menu Logout", "menu logout")
            .putAll(MENU_SUPPORT_CALL, "menu5", "Menu Support", "menu support")
            .putAll(MENU_ABOUT, "menu6", "Menu About", "menu about")
            .putAll(MENU_FIELD_SETTINGS, "menu7", "Menu FieldSettings", "menu fieldsettings")
            .build();
    }
}
