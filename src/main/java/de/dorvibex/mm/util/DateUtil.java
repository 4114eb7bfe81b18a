/*
 * Holds shared date helpers: four fixed-pattern formatters, null-tolerant comparison, shifts
 * between local and UTC wall-clock values, reading a photo's Exif capture date and computing a
 * sync timeout cut-off. The formatting methods and getExifDate return null on null input or on
 * failure instead of throwing. Each formatter is a single static instance shared by every caller,
 * and all of them work in the device's default time zone.
 */
package de.dorvibex.mm.util;

import android.media.ExifInterface;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateUtil {

    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    public static final long TIMEOUT_LIMIT = 5 * 60 * 1000;

    private static final Logger LOG = LoggerFactory.getLogger(DateUtil.class);

    public static final SimpleDateFormat DATE_FORMAT_ISO8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
    public static final SimpleDateFormat DATE_FORMAT_EASILY_READABLE = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static final SimpleDateFormat DATE_FORMAT_BACKUP_READABLE = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
    public static final SimpleDateFormat DATA_FORMAT_EXIF = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");

    /**
     * Orders null before any date: (null, d) gives -1, (d, null) gives 1 and two nulls give 0;
     * otherwise the normal Date ordering applies.
     */
    public static int compareNullSafe(Date d1, Date d2) {
        if (d1 == null && d2 == null)
            return 0;
        else if (d1 != null && d2 == null)
            return 1;
        else if (d1 == null)
            return -1;
        return d1.compareTo(d2);
    }

    public static Date convertLocalTimeToUTCTime(Date date) {
        if (date == null) {
            return null;
        }
        // The offset is taken at the given instant, so daylight saving time at that moment counts;
        // with a default zone two hours ahead of UTC, 7200000 ms is subtracted.
        int offset = TimeZone.getDefault().getOffset(date.getTime());
        return new Date(date.getTime() - offset);
    }

    public static Date convertUTCTimeToLocalTime(Date date) {
        if (date == null) {
            return null;
        }
        // Inverse of convertLocalTimeToUTCTime: the default zone's offset at that instant is added
        // back.
        int offset = TimeZone.getDefault().getOffset(date.getTime());
        return new Date(date.getTime() + offset);

    }

    public static String formatDateToBackupReadable(Date date) {
        if (date == null) {
            return null;
        }
        return DATE_FORMAT_BACKUP_READABLE.format(date);
    }

    public static String formatDateToEasilyReadable(Date date) {
        if (date == null) {
            return null;
        }
        return DATE_FORMAT_EASILY_READABLE.format(date);
    }

    public static String formatDateToISO(Date date) {
        if (date == null) {
            return null;
        }
        return DATE_FORMAT_ISO8601.format(date);
    }

    public static Date getExifDate(String imageFileUri) {
        Date result = null;

        String dateTime = null;
        try {
            ExifInterface exif = new ExifInterface(imageFileUri);
            dateTime = exif.getAttribute(ExifInterface.TAG_DATETIME);
            Logging.INSTANCE.debug(LOG, "ExifDateTime: {}", dateTime);
            // Images without an Exif date yield no result
            if (dateTime != null) {
                // The Exif text carries no zone, so it is read as local time in the default zone;
                // a malformed value goes to the ParseException branch and leaves result null.
                result = DATA_FORMAT_EXIF.parse(dateTime);
            }
        } catch (IOException e) {
            Logging.INSTANCE.error(LOG, "Failed to load Exif data", e);
        } catch (ParseException e) {
            Logging.INSTANCE.error(LOG, "Failed to parse Exif date " + dateTime, e);
        }

        return result;
    }

    public static Date getTimeoutLimit(Date syncStartOn) {
        // Moves the given time back by TIMEOUT_LIMIT
        Date timeoutLimit = new Date(syncStartOn.getTime());
        timeoutLimit.setTime(timeoutLimit.getTime() - TIMEOUT_LIMIT);
        return timeoutLimit;
    }

    public static Date getTimeoutLimit() {
        // Cut-off measured from now, i.e. 300000 ms before the current time.
        return getTimeoutLimit(new Date());
    }

    public static boolean isSameNullSafe(Date d1, Date d2) {
        return compareNullSafe(d1, d2) == 0;
    }
}
