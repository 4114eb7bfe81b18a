/*
 * Builds default names for audio, photo and imported attachments by joining a localized prefix
 * with a timestamp. File names use the backup pattern with underscores and hyphens, which avoids
 * spaces and colons, while titles use the readable pattern. The import variants stamp the time of
 * the call instead of a given timestamp.
 */
package de.dorvibex.mm.util;

import android.content.Context;

import de.dorvibex.mm.R;

import java.util.Date;

public class DefaultsUtil {

    public static String getAudioFileName(Context context, Date timestamp) {
        return context.getString(R.string.attachment_title_prefix_audio) + DateUtil.formatDateToBackupReadable(timestamp);
    }

    public static String getAudioTitle(Context context, Date timestamp) {
        return context.getString(R.string.attachment_title_prefix_audio) + DateUtil.formatDateToEasilyReadable(timestamp);
    }

    /**
     * The clock is read separately here and in getImportTitle, so a file name and title made one
     * after the other can differ if a second boundary passes between them.
     */
    public static String getImportFileName(Context context) {
        return context.getString(R.string.attachment_title_prefix_imported) + DateUtil.formatDateToBackupReadable(new Date());
    }

    public static String getImportTitle(Context context) {
        return context.getString(R.string.attachment_title_prefix_imported) + DateUtil.formatDateToEasilyReadable(new Date());
    }

    public static String getPhotoFileName(Context context, Date timestamp) {
        return context.getString(R.string.attachment_title_prefix_photo) + DateUtil.formatDateToBackupReadable(timestamp);
    }

    public static String getPhotoTitle(Context context, Date timestamp) {
        return context.getString(R.string.attachment_title_prefix_photo) + DateUtil.formatDateToEasilyReadable(timestamp);
    }
}
