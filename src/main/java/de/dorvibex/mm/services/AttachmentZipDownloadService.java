/*
 * Downloads and unpacks the zip of files for one stored attachment, on an IntentService worker
 * thread. Callers queue work through startDownloadZip, which puts the attachment id and an
 * optional URL into an intent. onHandleIntent reads them back and calls the three-argument
 * handleActionDownloadZip. That method loads the attachment through the DAO session and skips all
 * work if a folder named after its id already exists. Otherwise it shows a progress notification,
 * downloads through ApiAttachmentController and extracts with unzipIfZipExists. It reports
 * failures as warnings on the app event bus, retries 406 responses after a pause, and finally
 * posts the reloaded download status.
 */
package de.dorvibex.mm.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.app.NotificationCompat;

import de.dorvibex.mm.R;
import de.dorvibex.mm.api.controllers.ApiAttachmentController;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.events.AttachmentZipDownloadStatusChangedEvent;
import de.dorvibex.mm.core.events.GeneralNotificationReceivedEvent;
import de.dorvibex.mm.core.exceptions.ApiException;
import de.dorvibex.mm.data.models.Attachment;
import de.dorvibex.mm.util.Logging;
import de.dorvibex.mm.util.ZipUtil;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static java.net.HttpURLConnection.HTTP_GONE;
import static java.net.HttpURLConnection.HTTP_INTERNAL_ERROR;
import static java.net.HttpURLConnection.HTTP_NOT_ACCEPTABLE;
import static java.net.HttpURLConnection.HTTP_UNAUTHORIZED;

/**
 * IntentService handles intents one at a time on a single background thread, so the sleeping
 * retries below hold back any later queued downloads.
 */
public class AttachmentZipDownloadService extends IntentService {

    /**
     * onHandleIntent ignores intents that carry any other action.
     */
    private static final String ACTION_DOWNLOAD_ATTACHMENT_ZIP = "de.dorvibex.mm.services.action.download_zip";

    private static final String EXTRA_ATTACHMENT_ID = "de.dorvibex.mm.services.extra.attachment_id";
    private static final String DZ_URL = "de.dorvibex.mm.services.extra.dz_url";

    private static final Logger LOG = LoggerFactory.getLogger(AttachmentZipDownloadService.class);

    // Number of retries if we get a 406 response when downloading the zip from the server
    private static final int MAX_RETRY_COUNT = 4;
    // Time between retries
    private static final int WAITING_TIME = 5000;

    /**
     * Queues a download for the attachment whose id is fileId. Only whether dzUrl is null matters
     * later; its value is never read.
     */
    public static void startDownloadZip(Context context, long fileId, String dzUrl) {
        Intent intent = new Intent(context, AttachmentZipDownloadService.class);
        intent.setAction(ACTION_DOWNLOAD_ATTACHMENT_ZIP);
        intent.putExtra(EXTRA_ATTACHMENT_ID, fileId);
        intent.putExtra(DZ_URL, dzUrl);
        context.startService(intent);
    }

    /**
     * Android creates services through a public no-argument constructor; the name given to super
     * labels the worker thread.
     */
    public AttachmentZipDownloadService() {
        super("AttachmentZipDownloadService");
    }

    @WorkerThread
    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is ignored.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_DOWNLOAD_ATTACHMENT_ZIP.equals(action)) {
                // -1 is the default for a missing id, and such intents are dropped.
                final long fileId = intent.getLongExtra(EXTRA_ATTACHMENT_ID, -1);
                // A non-null dzUrl marks a bp plan zip
                final String dzUrl = intent.getStringExtra(DZ_URL);
                if (fileId != -1)
                    handleActionDownloadZip(fileId, dzUrl);
            }
        }
    }

    /**
     * The first attempt starts with a retry count of zero.
     */
    private void handleActionDownloadZip(final long attachmentId, @Nullable final String dzUrl) {
        handleActionDownloadZip(attachmentId, dzUrl, 0);
    }

    /**
     * If the attachment zip is not yet downloaded, downloads it or extracts it if the zip is present
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    @WorkerThread
    private void handleActionDownloadZip(final long attachmentId, @Nullable final String dzUrl, int retryCount) {
        // The count starts at 0 and only values above 4 are rejected, so attempts run with counts
        // 0 through 4, which allows up to five download calls.
        if (retryCount > MAX_RETRY_COUNT) {
            Logging.INSTANCE.error(LOG, "Maximum retry count reached for downloading the zip of attachment {}", attachmentId);
            return;
        }

        //Fetch attachment and check if it exists
        final AppState appState = AppState.getInstance();
        // load returns null when no row has this id.
        Attachment a = appState.getDaoSession().getAttachmentDao().load(attachmentId);
        if (a == null) {
            Logging.INSTANCE.error(LOG, "Attachment with Id {} couldn't be found", attachmentId);
            return;
        }

        //Check if the attachment files already exist
        File attachmentsFolder = new File(appState.getAppFilesDirectory(), "attachments");
        // The extracted files live in a folder named by the attachment id. A plain file with that
        // name is deleted first so it isn't taken for that folder.
        File zipFolder = new File(attachmentsFolder, String.valueOf(a.getId()));
        //Check if the zipFolder is a file.
        if (zipFolder.exists() && !zipFolder.isDirectory()) {
            //Remove the file
            //noinspection ResultOfMethodCallIgnored
            zipFolder.delete();
        }

        //Check if the folder is now present
        if (zipFolder.exists()) {
            //Already files present, no need to download them again
            Logging.INSTANCE.debug(LOG, "Zip folder for attachment {} already exists. No need to download", a.getId());
            // An existing folder counts as a finished download, whatever it contains.
            return;
        }

        // A zip left over from an earlier download is extracted before any new request is made.
        File f = new File(attachmentsFolder, a.getId() + ".zip");
        if (f.exists()) {
            //The zip is downloaded. Extract it
            try {
                ZipUtil.unzip(f, zipFolder);
                // unzip can return without throwing and still create no folder, so the folder is
                // checked explicitly.
                if (!zipFolder.exists()) {
                    Logging.INSTANCE.error(LOG, "Unzipping the attachment failed without exception: " + f.getAbsolutePath());
                    return;
                }
            } catch (IOException e) {
                // Deleting the broken zip makes the next request download it again instead of
                // extracting it.
                Logging.INSTANCE.error(LOG, "Unzipping the attachment failed: " + f.getAbsolutePath(), e);
                //Delete the zip file so that we download it next time again
                f.delete();
                //Notify the user so that he tries again
                appState.getEventBus().postDelayed(GeneralNotificationReceivedEvent.warn(
                        R.string.unzipping_failed_try_again));
                return;
            }
        }

        //Set, that the progressbar is visible
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // A fixed id lets the cancel call below remove this same notification, and each retry
            // replaces it rather than adding another.
            notificationManager.notify(705660, new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_file_download_white_24dp)
                    .setContentText(getString(R.string.attachment_plan_download_notification_text,
                            a.getTitle()))
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setGroup("de.dorvibex.mm.services.extra.fault_download_group")
                    .build());
        }

        // Only ApiException and IllegalStateException are caught here. Any other runtime exception
        // leaves the method without cancelling the notification or posting the status event.
        try {
            //Download the attachment or bp plan
            if (dzUrl != null) {
                //This is a bp plan attachment
                ApiAttachmentController.downloadBpPlanZip(appState, a);
            } else {
                //Normal Attachment
                ApiAttachmentController.downloadAttachmentZip(appState, a);
            }

            //And extract it
            if (unzipIfZipExists(attachmentsFolder, attachmentId)) {
                // After a successful extraction the zip is removed, and the extracted folder is
                // what later calls detect.
                File z = new File(attachmentsFolder, a.getId() + ".zip");
                if (z.exists()) {
                    z.delete();
                }
            } else {
                // A failed extraction leaves the zip on disk, so the next request tries to extract
                // it again before downloading.
                String text = getString(R.string.error_plan_unzip_failed);
                appState.getEventBus().postDelayed(GeneralNotificationReceivedEvent.warn(text));
            }
        } catch (ApiException e) {
            Logging.INSTANCE.error(LOG, e.toString(), e);
            // Each of the known status codes 500, 410 and 401 gets its own warning text. A 406
            // response gets a retry instead.
            if (e.statusCode == HTTP_INTERNAL_ERROR) {
                //Internal Server Error
                String text = getString(R.string.api_error_500);
                appState.getEventBus().postDelayed(GeneralNotificationReceivedEvent.warn(text));
            } else if (e.statusCode == HTTP_GONE) {
                //410 - Provide a hint that this plan is no longer available on the server
                String text = getString(R.string.api_error_410);
                appState.getEventBus().postDelayed(GeneralNotificationReceivedEvent.warn(text));
            } else if (e.statusCode == HTTP_NOT_ACCEPTABLE) {
                //Plan is not yet offered
                Logging.INSTANCE.info(LOG, "Zip download returned 406. Need to try again");
                //Sleep and try again
                try {
                    // The pause is 5000 ms, so four retries add up to 20 seconds of sleep at most.
                    Thread.sleep(WAITING_TIME);
                    // The retry runs nested inside this call. After the inner call returns, this
                    // outer call still cancels the notification and posts a status event, so one
                    // event is posted for each attempt.
                    handleActionDownloadZip(attachmentId, dzUrl, retryCount + 1);
                } catch (InterruptedException e1) {
                    // An interrupted sleep ends the retries, and control falls through to the
                    // cleanup below.
                    Logging.INSTANCE.error(LOG, "Thread.sleep interrupted", e1);
                }
            } else if (e.statusCode == HTTP_UNAUTHORIZED) {
                //Unauthorized
                String text = getString(R.string.api_error_401);
                appState.getEventBus().postDelayed(GeneralNotificationReceivedEvent.warn(text));
            } else {
                String text = getString(R.string.api_error_attachment_general);
                // For unexpected codes the number goes in front of the text, for example "403: "
                // followed by the generic message.
                appState.getEventBus().postDelayed(GeneralNotificationReceivedEvent.warn(e.statusCode + ": " + text));
            }

        } catch (IllegalStateException e) {
            // The same generic warning as above, but without a status code.
            String text = getString(R.string.api_error_attachment_general);
            appState.getEventBus().postDelayed(GeneralNotificationReceivedEvent.warn(text));


        }

        if(notificationManager != null) {
            notificationManager.cancel(705660);
        }

        // The row is reloaded to report its current download status. If the row is gone by now, no
        // event is posted.
        a = appState.getDaoSession().getAttachmentDao().load(a.getId());
        if(a != null) {
            appState.getEventBus().post(new AttachmentZipDownloadStatusChangedEvent(a.getId(), a.getDownloadStatus()));
        }
    }

    /**
     * Returns false only when unzip throws or creates no folder. A missing zip returns true, so
     * the caller neither deletes anything nor warns.
     */
    private boolean unzipIfZipExists(File attachmentsFolder, long attachmentId) {
        File f = new File(attachmentsFolder, String.valueOf(attachmentId) + ".zip");
        File zipFolder = new File(attachmentsFolder, String.valueOf(attachmentId));

        if (f.exists()) {
            //The zip is downloaded. Extract it
            try {
                ZipUtil.unzip(f, zipFolder);
                if (!zipFolder.exists()) {
                    Logging.INSTANCE.error(LOG, "Unzipping the attachment failed without exception: " + f.getAbsolutePath());
                    return false;
                }
            } catch (IOException e) {
                Logging.INSTANCE.error(LOG, "Unzipping the attachment failed: " + f.getAbsolutePath(), e);
                return false;
            }
        }

        return true;
    }
}
