/*
 * Reads a text asset in one piece. The try block closes the stream whether reading ends or fails,
 * and a missing asset surfaces as the IOException from open.
 */
package de.dorvibex.mm.util;

import android.content.Context;

import com.google.common.io.CharStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class AssetUtil {

	/**
	 * Reads the whole asset as UTF-8 text.
	 */
	public static String readFileFromAssets(Context context, String name) throws IOException {
		try (InputStream in = context.getAssets().open(name)) {
			return CharStreams.toString(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
	}

}
