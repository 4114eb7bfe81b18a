/*
 * Collects default server base URLs, a minimum API version split into three Long parts, request
 * limits, and a set of earlier base URLs.
 */
package de.dorvibex.mm.core.constants;

import java.util.HashSet;

public class Api {

    public static final String EDR_URL_PART = "api.vendor.example";
    public static final String EDR_PRES_URL_PART = "api-pres.vendor.example";

    public static final String DEFAULT_URL = "https://api.vendor.example/mm/";
    public static final String DEFAULT_MYDOCMA_URL = "https://api.vendor.example/portal/v2.0/";
    public static final String DEFAULT_MYDOCMA_WEB_URL = "https://portal.vendor.example/";
    /**
     * Read together, these three parts give the minimum version 2.6.90.
     */
    public static final Long API_ATTRIBUTE_MINIMUM_VERSION_MAJOR = 2L;
    public static final Long API_ATTRIBUTE_MINIMUM_VERSION_MINOR = 6L;
    public static final Long API_ATTRIBUTE_MINIMUM_VERSION_BUILD = 90L;
    public static final int DEFAULT_REQUEST_SIZE = 10000;
    public static final int RETRY_LIMIT = 1;


    /**
     * The static block below fills this set once with four earlier versioned base URLs. Membership
     * checks use exact string equality, so a URL with a missing trailing slash will not match.
     */
    public static final HashSet<String> PREVIOUS_URLS = new HashSet<String>();

    static {
        PREVIOUS_URLS.add("https://api.vendor.example/v2.2/mm/");
        PREVIOUS_URLS.add("https://api.vendor.example/v2.3/mm/");
        PREVIOUS_URLS.add("https://api.vendor.example/v2.4/mm/");
        PREVIOUS_URLS.add("https://api.vendor.example/v2.5/mm/");
    }

}
