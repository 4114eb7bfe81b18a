/*
 * Maps each time-format constant to its date-format pattern; the map is filled once in a static
 * initializer.
 */
package de.dorvibex.mm.core.constants;

import java.util.HashMap;
import java.util.Map;

public class TimeValues
{
	public static final int TIME_FORMAT_FULL_24HOUR = 0;
	public static final int TIME_FORMAT_FULL_12HOUR = 1;
	public static final int TIME_FORMAT_WITHOUT_SECONDS_24HOUR = 2;
	public static final int TIME_FORMAT_WITHOUT_SECONDS_12HOUR = 3;
	public static final int TIME_FORMAT_NONE = 4;

	public static final Map<Integer, String> TIME_FORMAT;

	static
	{
		TIME_FORMAT = new HashMap<>();

		TIME_FORMAT.put(TIME_FORMAT_FULL_24HOUR, "HH:mm:ss");
		// hh counts hours 1 to 12 and a adds the AM/PM marker, so 14:05:09 renders as "02:05:09
		// PM" in English.
		TIME_FORMAT.put(TIME_FORMAT_FULL_12HOUR, "hh:mm:ss a");
		TIME_FORMAT.put(TIME_FORMAT_WITHOUT_SECONDS_24HOUR, "HH:mm");
		TIME_FORMAT.put(TIME_FORMAT_WITHOUT_SECONDS_12HOUR, "hh:mm a");
		TIME_FORMAT.put(TIME_FORMAT_NONE, "");
	}
}
