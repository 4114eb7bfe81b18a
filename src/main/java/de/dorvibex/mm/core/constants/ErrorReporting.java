/*
 * Holds error-reporting and logging settings, and finds or creates a backup folder under the
 * public Downloads directory.
 */
package de.dorvibex.mm.core.constants;

import android.os.Environment;

import de.dorvibex.mm.util.Logging;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ErrorReporting {

    private static final Logger LOG = LoggerFactory.getLogger(ErrorReporting.class);
    public static final String URL = "https://api.vendor.example/errors/report/mmmobile";
    public static final String BASIC_AUTH_LOGIN = "errorreport";
    public static final String BASIC_AUTH_PASSWORD = "<ERROR_REPORT_PASSWORD>";

    public static String LOG_FILE = "/data/data/de.dorvibex.mm/files/log/log.txt";
    public static String LOGGER_NAME = "de.dorvibex.mm";

    public static final String CRASHLYTICS_KEY_PROJECT = "project";
    public static final String CRASHLYTICS_KEY_SCHEMA = "schema";

    private static final String BACKUP_FOLDER = "docmaMM3";


    /**
     * Returns the docmaMM3 folder under public Downloads. If the folder is absent, it logs and
     * then creates it along with any missing parents. The result of mkdirs is not checked, so the
     * returned File may still be missing when creation fails.
     */
    public static File getBackupFolder() {
        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File backupDir = new File(downloadsDir, BACKUP_FOLDER);
        if (!backupDir.exists()) {
            Logging.INSTANCE.info(LOG,"Creating backup directory {}", backupDir.getAbsolutePath());
            backupDir.mkdirs();
        }
        return backupDir;
    }

}
