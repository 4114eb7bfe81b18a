/*
 * Derives file extensions and MIME types from URLs and filenames through Android's MimeTypeMap. It
 * can also guess a type from a stream's leading bytes and add a trailing slash to base URLs.
 * getMimeTypeFromUrl chains the extension parser into the MimeTypeMap lookup.
 */
package de.dorvibex.mm.util;

import android.webkit.MimeTypeMap;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

public class UrlUtils {

	public static String appendExtensionToFilename(String filename, String extension) {
		return filename + (extension.startsWith(".") ? extension : "." + extension);
	}

	public static String getExtensionFromMimeType(String mimeType) {
		return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
	}

	public static String getExtensionFromUrl(String url) {
		String mimeType;

		if (url.indexOf("?") > -1) {
			url = url.substring(0, url.indexOf("?"));
		}

		if (url.lastIndexOf(".") == -1) {
			return null;
		} else {
			mimeType = url.substring(url.lastIndexOf(".") + 1);

			// A percent sign ends the extension, so 'file.pdf%20x' gives 'pdf'.
			if (mimeType.indexOf("%") > -1) {
				mimeType = mimeType.substring(0, mimeType.indexOf("%"));
			}

			if (mimeType.indexOf("/") > -1) {
				mimeType = mimeType.substring(0, mimeType.indexOf("/"));
			}

			return mimeType.toLowerCase();
		}
	}

	public static String getMimeTypeFromExtension(String extension) {
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
	}

	public static String getMimeTypeFromUrl(String url) {
		// A URL without a dot gives a null extension, and that null is passed on to the lookup.
		return getMimeTypeFromExtension(getExtensionFromUrl(url));
	}

	public static String guessMimeTypeFromStream(InputStream stream) {
		try {
			return URLConnection.guessContentTypeFromStream(stream);
		} catch (IOException e) {
			return null;
		}
	}

	public static String sanitizeUrl(String url) {
		url = url.trim();

		if (!url.endsWith("/")) {
			url += "/";
		}

		return url;
	}

}
