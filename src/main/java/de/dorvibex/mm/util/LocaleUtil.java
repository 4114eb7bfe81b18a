/*
 * Turns a Locale into its BCP 47 tag; Locale.ROOT gives "und".
 */
package de.dorvibex.mm.util;

import java.util.Locale;

public class LocaleUtil {

	/**
	 * BCP 47 tag of the locale, e.g. "de-DE", or "de" for a locale without region.
	 */
	public static String getLanguageTag(Locale locale) {
		return locale.toLanguageTag();
	}

}
