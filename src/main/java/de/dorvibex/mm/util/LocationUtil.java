/*
 * Adds GPS coordinates to an image file's EXIF data, taking them from another image's EXIF or from
 * a Location. It never overwrites coordinates the file already has, and it logs read and write
 * errors instead of throwing them.
 */
package de.dorvibex.mm.util;

import android.location.Location;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocationUtil {

	private static final Logger LOG = LoggerFactory.getLogger(LocationUtil.class);

	public static void addLocationDataIfNeeded(File file, Location location) {
		addLocationDataIfNeeded(file, location, null);
	}

	/**
	 * Writes GPS tags into the image's EXIF data unless it has some already. The position of the
	 * original image (a resized copy loses its EXIF data) comes first, then the given location;
	 * a location never recorded (time 0) is not written.
	 */
	public static void addLocationDataIfNeeded(File file, Location location, ExifInterface originalExif) {
		try {
			ExifInterface exif = new ExifInterface(file.getAbsolutePath());
			// getLatLong is null when the file has no GPS tags; when tags are present the file is
			// left unchanged.
			if (exif.getLatLong() != null) {
				return;
			}

			double[] originalLatLong = originalExif != null ? originalExif.getLatLong() : null;
			if (originalLatLong != null) {
				exif.setLatLong(originalLatLong[0], originalLatLong[1]);
			} else if (location != null && location.getTime() != 0) {
				exif.setGpsInfo(location);
			} else {
				return;
			}
			// Reached only after one of the two sources has set tags, so the file is rewritten
			// only when something changed.
			exif.saveAttributes();
		} catch (IOException e) {
			Logging.INSTANCE.warn(LOG, "Couldn't add location data to {}", file.getAbsolutePath(), e);
		}
	}

}
