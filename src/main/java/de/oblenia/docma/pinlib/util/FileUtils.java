/*
 * Builds a cache-directory PNG path named by the current time, and looks up a MIME type from a
 * URL's extension. createMediaFileWithDateAsName joins getCacheDir and getDateFilename, and only
 * builds the File object without creating anything on disk.
 */
package de.oblenia.docma.pinlib.util;

import android.content.Context;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Some utilities for file handling.
 */
public class FileUtils {
    private static final String TAG =  FileUtils.class.getName();

    public static File createMediaFileWithDateAsName(Context context, boolean useExternalCache) {
        File cacheMediaStorageDir = getCacheDir(context, useExternalCache);

        String filename = getDateFilename();
        File mediaFile = new File(cacheMediaStorageDir.getPath() + File.separator + filename);

        return mediaFile;
    }

    private static String getDateFilename() {
        // SS is the millisecond field, so two calls in the same millisecond produce the same name
        // and path.
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmssSS", Locale.US).format(new Date());
        return "MI_" + timeStamp + ".png";
    }

    private static File getCacheDir(Context context, boolean useExternalCache) {
        File cacheMediaStorageDir = context.getCacheDir();
        // The internal cache directory is replaced, not combined, when the external cache is
        // requested.
        if (useExternalCache) {
            Log.w(TAG, "getOutputMediaFile: Using external cache dir for storing images, please use only for debug purposes");
            cacheMediaStorageDir = context.getExternalCacheDir();
        }

        return cacheMediaStorageDir;
    }

    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        // The result stays null when no extension is found or the extension maps to no known type.
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }
}
