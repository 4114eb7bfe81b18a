/*
 * Null-tolerant string helpers: a blank string becomes null, and case-insensitive equality treats
 * two nulls as equal.
 */
package de.dorvibex.mm.util;

import android.text.TextUtils;

public class StringUtil {
	public static String convertEmptyStringToNull(final String str) {
		if (null == str || TextUtils.isEmpty(str.trim())) {
			return null;
		} else {
			return str;
		}
	}

	public static boolean equalsIgnoreCase(String first, String second) {
		return first == null && second == null || first != null && first.equalsIgnoreCase(second);
	}
}
