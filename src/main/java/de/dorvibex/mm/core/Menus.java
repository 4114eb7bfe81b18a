/*
 * Holds integer ids and ordering values for menu items, grouped as Login and ProjectDownload, with
 * each item having an id and an order constant.
 */
package de.dorvibex.mm.core;

public class Menus {

    /**
     * For each item here, the id and the order value are equal: 1, 2 and 3.
     */
    public static class Login {
        public static final int SEARCH_PROFILE = 1;
        public static final int SEARCH_PROFILE_ORDER = 1;

        public static final int LOAD_PROFILE = 2;
        public static final int LOAD_PROFILE_ORDER = 2;

        public static final int SETTINGS = 3;
        public static final int SETTINGS_ORDER = 3;
    }

    public static class ProjectDownload {
        public static final int DOWNLOAD = 1;
        public static final int DOANLOAD_ORDER = 1;
    }


}
