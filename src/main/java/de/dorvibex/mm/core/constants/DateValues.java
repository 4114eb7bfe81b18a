/*
 * Maps eight integer format ids, 0 to 7, to date and time pattern strings; the static block fills
 * the map once. Looking up an id outside that range returns null from the HashMap.
 */
package de.dorvibex.mm.core.constants;

import java.util.HashMap;
import java.util.Map;

public class DateValues {

    public static final int DATE_FORMAT_LONG_FULL = 0;
    public static final int DATE_FORMAT_LONG_NO_SECONDS = 1;
    public static final int DATE_FORMAT_LONG_NO_TIME = 2;
    public static final int DATE_FORMAT_DATE_FULL = 3;
    public static final int DATE_FORMAT_DATE_NO_SECONDS = 4;
    public static final int DATE_FORMAT_DATE_NO_TIME = 5;
    public static final int DATE_FORMAT_TIME_FULL = 6;
    public static final int DATE_FORMAT_TIME_NO_SECONDS = 7;

    /**
     * Read as Java date patterns, EEEE gives the full weekday name and MMMM the full month name,
     * both locale dependent, and HH gives 24-hour time. For example, DATE_FORMAT_DATE_NO_SECONDS
     * yields two-digit day and month, a four-digit year, then hours and minutes.
     */
    public static final Map<Integer, String> DATE_FORMAT = new HashMap<Integer, String>();

    static {
        DATE_FORMAT.put(DATE_FORMAT_LONG_FULL, "EEEE, dd.MMMM yyyy HH:mm:ss");
        DATE_FORMAT.put(DATE_FORMAT_LONG_NO_SECONDS, "EEEE, dd.MMMM yyyy HH:mm");
        DATE_FORMAT.put(DATE_FORMAT_LONG_NO_TIME, "EEEE, dd.MMMM yyyy");
        DATE_FORMAT.put(DATE_FORMAT_DATE_FULL, "dd.MM.yyyy HH:mm:ss");
        DATE_FORMAT.put(DATE_FORMAT_DATE_NO_SECONDS, "dd.MM.yyyy HH:mm");
        DATE_FORMAT.put(DATE_FORMAT_DATE_NO_TIME, "dd.MM.yyyy");
        DATE_FORMAT.put(DATE_FORMAT_TIME_FULL, "HH:mm:ss");
        DATE_FORMAT.put(DATE_FORMAT_TIME_NO_SECONDS, "HH:mm");
    }

}
