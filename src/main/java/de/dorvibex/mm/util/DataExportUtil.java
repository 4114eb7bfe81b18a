/*
 * Copies app data into the backup folder from ErrorReporting: the SQLite database, the log file
 * (whole or only its tail) and attachment files. Attachments go either one at a time or as a batch
 * on a background AsyncTask. The database and log exports register the copy with DownloadManager
 * and can post a persistent notification on the event bus. Failures are logged and reported
 * through the same bus. getDatabaseFiles lists database snapshots found in the temp directory.
 */
package de.dorvibex.mm.util;

import android.app.DownloadManager;
import android.content.Context;
import android.os.AsyncTask;

import com.google.common.io.Files;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.ErrorReporting;
import de.dorvibex.mm.core.events.GeneralNotificationReceivedEvent;
import de.dorvibex.mm.data.models.Attachment;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataExportUtil {
    private static final Logger LOG = LoggerFactory.getLogger(DataExportUtil.class);
    /**
     * Byte limit that exportLog hands to copyTail; exportLogFull copies without any limit.
     */
    private static final long MAX_LOG_SIZE = 2000000; // 2 MB

    /**
     * Exports the local database to the backup folder
     * @return absolute path to the exported file
     */
    public static String exportDatabase(Context context) {
        return exportDatabase(context, true);
    }

    /**
     * Copies the database file named docmaMM to db_<date> in the backup folder, optionally posts a
     * notification, then registers the copy with DownloadManager. The path is returned only when
     * DownloadManager is available, so a null result can also follow a successful copy.
     */
    public static String exportDatabase(Context context, boolean showNotification) {
        File sql = context.getDatabasePath("docmaMM");

        String sql_backup = "db_" + DateUtil.formatDateToBackupReadable(new Date());
        File sql_backup_file = new File(ErrorReporting.getBackupFolder(), sql_backup);

        try {
            StreamUtil.copy(sql, sql_backup_file);
            if (showNotification) {
                String message = context.getString(R.string.export_database_message, sql_backup_file.getAbsolutePath());
                AppState.getInstance().getEventBus().postDelayed(GeneralNotificationReceivedEvent.errorPersistent(message));
            }

            // getSystemService can return null; in that case the copied file stays in place but is
            // not registered.
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (downloadManager != null) {
                // Registers the existing file as a finished download. The third argument lets the
                // media scanner index it, and the final false suppresses a system download
                // notification.
                downloadManager.addCompletedDownload(
                        sql_backup,
                        "MM3 Database backup",
                        true,
                        "application/x-sqlite3",
                        sql_backup_file.getAbsolutePath(),
                        sql_backup_file.length(),
                        false);

                return sql_backup_file.getAbsolutePath();
            }
        } catch (IOException e) {
            Logging.INSTANCE.error(LOG, "Database backup failed", e);
            String message = context.getString(R.string.export_database_error);
            AppState.getInstance().getEventBus().postDelayed(GeneralNotificationReceivedEvent.errorPersistent(message));
        }
        return null;
    }

    /**
     * Single-file export with no result: copies the attachment to the backup folder as
     * <date>_<path>. The context is not used, and an IOException is only logged.
     */
    public static void exportFile(Context context, Attachment attachment) {
        if (attachment == null) {
            return;
        }
        File attachmentFile = new File(AppState.getInstance().getDirectories().getAttachmentsDirectory(), attachment.getPath());
        // The date comes from the attachment, not the current time, so repeated exports of one
        // attachment reuse the same name. Guava's Files.copy then replaces the earlier copy.
        String destinationFileName = DateUtil.formatDateToBackupReadable(attachment.getDate()) + "_" + attachment.getPath();
        File destinationFile = new File(ErrorReporting.getBackupFolder(), destinationFileName);

        try {
            Files.copy(attachmentFile, destinationFile);
        } catch (IOException e) {
            Logging.INSTANCE.error(LOG, "File export failed for attachment " + attachment.getId(), e);
        }
    }

    /**
     * Batch variant used by AttachmentListExportTask: copies into a named subfolder of the backup
     * folder and returns the destination path, or null when the source is missing or the copy
     * fails. Unlike the public overload, it throws IllegalStateException when the subfolder cannot
     * be created.
     */
    static String exportFile(Context context, String backupFolderName, Attachment attachment, boolean useOriginalPath) {

        File backupFolder = new File(ErrorReporting.getBackupFolder(), backupFolderName);
        // mkdirs also creates missing parent folders; if it fails, the whole call throws instead
        // of returning null.
        if (!backupFolder.exists()) {
            if (!backupFolder.mkdirs()) {
                Logging.INSTANCE.error(LOG, "Couldn't create backup directory " + backupFolder.getAbsolutePath());
                throw new IllegalStateException("Couldn't create backup directory " + backupFolder.getAbsolutePath());
            }
        }

        File attachmentDirectory = AppState.getInstance().getDirectories().getAttachmentsDirectory();
        File attachmentFile = new File(attachmentDirectory, attachment.getPath());

        // A missing source is logged and yields null without any copy.
        if (!attachmentFile.exists()) {
            Logging.INSTANCE.error(LOG, "Couldn't find attachment for export: ", attachmentFile.getAbsolutePath());
            return null;
        }

        File destinationFile;
        // useOriginalPath keeps the attachment's stored name; otherwise the attachment date is
        // added as a prefix, as in the public overload.
        if (useOriginalPath) {
            destinationFile = new File(backupFolder, attachment.getPath());
        } else {
            String destinationFileName = DateUtil.formatDateToBackupReadable(attachment.getDate()) + "_" + attachment.getPath();
            destinationFile = new File(backupFolder, destinationFileName);
        }

        try {
            // Guava's Files.copy replaces an existing destination, so re-exporting into the same
            // folder overwrites earlier copies.
            Files.copy(attachmentFile, destinationFile);
            return destinationFile.getAbsolutePath();
        } catch (IOException e) {
            Logging.INSTANCE.error(LOG, "File export failed for attachment " + attachment.getId(), e);
        }

        return null;
    }

    public static String exportLog(Context context) {
        return exportLog(context, true);
    }

    /**
     * Exports the local log to the backup folder. Only the last 2 MB of the log are exported.
     * @return absolute path to the exported file
     */
    public static String exportLog(Context context, boolean showNotification) {
        // The source is the log file named in ErrorReporting; the copy is named log_<date>.txt.
        File log_input = new File(ErrorReporting.LOG_FILE);

        String log_backup = "log_" + DateUtil.formatDateToBackupReadable(new Date()) + ".txt";
        File log_output = new File(ErrorReporting.getBackupFolder(), log_backup);

        try {
            StreamUtil.copyTail(log_input, log_output, MAX_LOG_SIZE);
            if (showNotification) {
                String message = context.getString(R.string.export_logfile_message, log_output.getAbsolutePath());
                AppState.getInstance().getEventBus().postDelayed(GeneralNotificationReceivedEvent.errorPersistent(message));
            }

            // As in exportDatabase, the path is returned only when DownloadManager is available.
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (downloadManager != null) {
                downloadManager.addCompletedDownload(
                        log_backup,
                        "MM3 Logfile",
                        true,
                        "text/plain",
                        log_output.getAbsolutePath(),
                        log_output.length(),
                        false);

                return log_output.getAbsolutePath();
            }
        } catch (IOException e) {
            Logging.INSTANCE.error(LOG, "Logfile backup failed", e);
            String message = context.getString(R.string.export_logfile_error);
            AppState.getInstance().getEventBus().postDelayed(GeneralNotificationReceivedEvent.errorPersistent(message));
        }

        return null;
    }

    /**
     * Exports the local log to the backup folder.
     *
     * @return absolute path to the exported file
     */
    public static String exportLogFull(Context context, boolean showNotification) {
        // Same steps as exportLog, except that the whole log is copied. Both build the same
        // log_<date>.txt name, so a full export and a tail export with the same formatted date
        // write the same file.
        File log_input = new File(ErrorReporting.LOG_FILE);

        String log_backup = "log_" + DateUtil.formatDateToBackupReadable(new Date()) + ".txt";
        File log_output = new File(ErrorReporting.getBackupFolder(), log_backup);

        try {
            StreamUtil.copy(log_input, log_output);
            if (showNotification) {
                String message = context.getString(R.string.export_logfile_message, log_output.getAbsolutePath());
                AppState.getInstance().getEventBus().postDelayed(GeneralNotificationReceivedEvent.errorPersistent(message));
            }

            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (downloadManager != null) {
                downloadManager.addCompletedDownload(
                        log_backup,
                        "MM3 Logfile",
                        true,
                        "text/plain",
                        log_output.getAbsolutePath(),
                        log_output.length(),
                        false);

                return log_output.getAbsolutePath();
            }
        } catch (IOException e) {
            Logging.INSTANCE.error(LOG, "Logfile backup failed", e);
            String message = context.getString(R.string.export_logfile_error);
            AppState.getInstance().getEventBus().postDelayed(GeneralNotificationReceivedEvent.errorPersistent(message));
        }

        return null;
    }

    /**
     * Returns db_*.sqlite files from the temp directory, not the backup folder, and never returns
     * null.
     */
    public static File[] getDatabaseFiles() {
        File[] result = AppState.getInstance().getDirectories().getTempDirectory().listFiles(file -> {
            if (file.isDirectory()) {
                return false;
            }

            String fileName = file.getName();
            return fileName.startsWith("db_") && fileName.endsWith(".sqlite");
        });

        // listFiles returns null when the directory cannot be listed; that case and an empty match
        // both become an empty array.
        if (result != null && result.length > 0) {
            // Negating the case-insensitive name comparison gives descending order, for example
            // db_B.sqlite before db_a.sqlite.
            Arrays.sort(result, (o1, o2) -> o1.getName().compareToIgnoreCase(o2.getName()) * -1);
        } else {
            result = new File[0];
        }

        return result;
    }

    /**
     * Exports a batch of attachments on a background thread into one backup subfolder. It
     * registers each copy with DownloadManager and reports each path through IProgressCallback.
     * AsyncTask delivers the progress and completion callbacks on the UI thread.
     */
    public static class AttachmentListExportTask extends AsyncTask<Attachment, String, DataExportUtil.AttachmentListExportTask.ExportResult> {

        /**
         * Weak reference so a running task does not keep the caller's context alive.
         */
        private final WeakReference<Context> context;
        private final IProgressCallback progressCallback;
        private final String backupFolderName;

        public AttachmentListExportTask(Context context, IProgressCallback progressCallback, String backupFolderName) {
            this.context = new WeakReference<>(context);
            this.progressCallback = progressCallback;
            this.backupFolderName = backupFolderName;
        }

        @Override
        protected ExportResult doInBackground(Attachment... attachments) {
            // No attachments counts as success: the result carries no throwable.
            if (attachments == null || attachments.length == 0) {
                return new ExportResult(null);
            }

            // If the context was collected, context.get() is null and the task ends before the
            // loop.
            Context ctx = context.get();
            if (ctx == null) {
                return new ExportResult(new IllegalStateException("Context no longer available"));
            }
            // Resolved once for the whole batch. If it is null, files are still copied but are
            // neither registered nor reported.
            DownloadManager downloadManager = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
            for (Attachment attachment : attachments) {
                if (attachment == null) {
                    // The cast makes the varargs call pass an array holding one null, so the
                    // callback receives null for a skipped entry rather than a null array.
                    publishProgress((String) null);
                    continue;
                }

                try {
                    final String file = DataExportUtil.exportFile(context.get(), backupFolderName, attachment, true);
                    if (file != null && downloadManager != null) {
                        File f = new File(file);
                        String mimeType = attachment.getMimeType();
                        // An empty or missing mime type falls back to one derived from the
                        // exported file's path.
                        if (mimeType == null || mimeType.length() == 0) {
                            mimeType = UrlUtils.getMimeTypeFromUrl(file);
                        }

                        String title = attachment.getTitle();
                        // Title fallback order: the title, then the file name, then the id as
                        // text.
                        if (title == null) {
                            title = attachment.getFileName() != null ? attachment.getFileName() : attachment.getId().toString();
                        }

                        downloadManager.addCompletedDownload(
                                title,
                                title,
                                true,
                                mimeType,
                                file,
                                f.length(),
                                false);

                        publishProgress(file);
                    }

                } catch (Exception e) {
                    return new ExportResult(e);
                }
            }
            return new ExportResult(null);
        }

        @Override
        protected void onPostExecute(ExportResult exportResult) {
            super.onPostExecute(exportResult);
            // The callback learns of completion before any error notification is posted.
            if (progressCallback != null) {
                progressCallback.onPostExecute();
            }
            // throwable is null after a full run, after an empty batch, and when single
            // attachments were skipped.
            if (exportResult.throwable != null) {
                String message = AppState.getString(R.string.export_attachments_error);
                AppState.getInstance().getEventBus().postDelayed(GeneralNotificationReceivedEvent.errorPersistent(message));
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Only the first value is forwarded; each publishProgress call here passes exactly
            // one.
            if (progressCallback != null && values != null && values.length > 0) {
                progressCallback.onProgressUpdate(values[0]);
            }
        }

        public interface IProgressCallback {
            void onPostExecute();
            void onProgressUpdate(String message);
        }

        /**
         * Non-static inner class, so each instance belongs to a task instance; a null throwable
         * means the batch finished without an exception.
         */
        public class ExportResult {
            public final Throwable throwable;

            ExportResult(Throwable throwable) {
                this.throwable = throwable;
            }
        }
    }
}
