/*
 * Extracts file extensions from paths.
 */
package de.dorvibex.mm.util;

public class ParseUtil {

	/**
	 * Returns the text after the last dot of the file name, e.g. "jpg" for "dir/42.jpg", or "" when
	 * the name has no dot. Never null.
	 */
	public static String getExtensionFromFileName(String path) {
		if (path == null) {
			return "";
		}
		// Only the part after the last slash is searched, so "a.b/file" gives "" and "x.tar.gz"
		// gives "gz".
		String name = path.substring(path.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		return dot == -1 ? "" : name.substring(dot + 1);
	}

}
