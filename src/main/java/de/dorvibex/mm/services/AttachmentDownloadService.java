/*
 * Downloads attachment files and thumbnails in the background, based on the intent action: one
 * attachment, a batch of attachments, or thumbnails. Each path loads the Attachment row from the
 * DAO and picks a pixel size from the mode, the intent extras or the user preference. It then
 * calls ApiAttachmentController, turns an ApiException status code into a warning event, and posts
 * status-change or list-refresh events on the AppState event bus. The IS_USING_LEGACY_API flag
 * picks the route: when it is false, localizable attachments go through the plan path and
 * thumbnails use the thumbnail endpoint. The static DOWNLOAD_QUEUE set has the intent's queue id
 * removed on each exit of the non-plan single-download path.
 */
package de.dorvibex.mm.services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.NotificationCompat;
import androidx.core.util.Pair;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;

import de.dorvibex.mm.R;
import de.dorvibex.mm.api.IAttachments;
import de.dorvibex.mm.api.controllers.ApiAttachmentController;
import de.dorvibex.mm.api.controllers.ApiVersionController;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.AttachmentType;
import de.dorvibex.mm.core.constants.FileDownloadStatus;
import de.dorvibex.mm.core.constants.HttpStatus;
import de.dorvibex.mm.core.constants.ImageValues;
import de.dorvibex.mm.core.events.AttachmentDownloadStatusChangedEvent;
import de.dorvibex.mm.core.events.AttachmentListRefreshRequestedEvent;
import de.dorvibex.mm.core.events.GeneralNotificationReceivedEvent;
import de.dorvibex.mm.core.exceptions.ApiException;
import de.dorvibex.mm.core.extensions.IntentExtensionKt;
import de.dorvibex.mm.data.models.Attachment;
import de.dorvibex.mm.util.Logging;
import de.dorvibex.mm.util.ZipUtil;
import de.dorvibex.mm.workers.PDFToJpgWorker;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * onHandleIntent runs on the single worker thread of IntentService, so queued intents are handled
 * one after another and the handlers below never overlap each other.
 */
@Deprecated
public class AttachmentDownloadService extends IntentService {
    /**
     * onHandleIntent compares the intent action with these strings to choose a handler; any other
     * action does nothing.
     */
    private static final String ACTION_DOWNLOAD = "de.dorvibex.mm.services.action.attachment_download";
    private static final String ACTION_DOWNLOAD_MULTIPLE = "de.dorvibex.mm.services.action.attachment_download_multiple";
    private static final String ACTION_DOWNLOAD_THUMBNAIL = "de.dorvibex.mm.services.action.attachment_download_thumbnail";

    /**
     * ATTACHMENT_ID holds a single long for ACTION_DOWNLOAD but a long[] for the multiple and
     * thumbnail actions, so the reader must match the action.
     */
    private static final String ATTACHMENT_ID = "de.dorvibex.mm.services.extra.attachment_id";
    private static final String DOWNLOAD_MODE = "de.dorvibex.mm.services.extra.download_mode";
    private static final String WIDTH = "de.dorvibex.mm.services.extra.width";
    private static final String HEIGHT = "de.dorvibex.mm.services.extra.height";
    private static final String DOWNLOAD_QUEUE_ID = "de.dorvibex.mm.services.extra.attachment_download_queue";

    /**
     * THUMBNAIL forces 100x100, and FULL uses 0x0 on the legacy path or the size id 1 download
     * plus a zip on the plan path. RESIZE uses the explicit or preferred size and is the default
     * when DOWNLOAD_MODE is missing.
     */
    public static final int MODE_THUMBNAIL = 1;
    public static final int MODE_RESIZE = 2;
    public static final int MODE_FULL = 3;

    private static final Logger LOG = LoggerFactory.getLogger(AttachmentDownloadService.class);

    /**
     * The set is static, so it is shared by all instances and outlives a single service run; the
     * handlers here only ever remove the queue id passed in the intent.
     */
    private static final HashSet<String> DOWNLOAD_QUEUE = new HashSet<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Foreground mode is requested when the service is created and again in onStartCommand for
        // every start command.
        IntentExtensionKt.startForegroundMode(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IntentExtensionKt.startForegroundMode(this);
        // The super call queues the intent for onHandleIntent and returns the restart policy of
        // IntentService.
        return super.onStartCommand(intent, flags, startId);
    }

    public AttachmentDownloadService() {
        // The name is the one IntentService gives its worker thread.
        super("AttachmentDownloadService");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // A null intent is ignored and nothing is downloaded.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_DOWNLOAD.equals(action)) {
                // A missing id defaults to -1 and goes to the DAO lookup; if no row is found, the
                // handler logs it and returns false.
                final long attachmentId = intent.getLongExtra(ATTACHMENT_ID, -1L);
                final int mode = intent.getIntExtra(DOWNLOAD_MODE, MODE_RESIZE);
                // -1 means "no size given"; in RESIZE mode, when both values are -1 the handler
                // reads the size from the user preference.
                final int height = intent.getIntExtra(HEIGHT, -1);
                final int width = intent.getIntExtra(WIDTH, -1);
                // Only this single-attachment action shows the per-file notification
                // (showNotification true).
                this.handleAttachmentDownload(attachmentId, mode, height, width, true, intent.getStringExtra(DOWNLOAD_QUEUE_ID));
            } else if (ACTION_DOWNLOAD_MULTIPLE.equals(action)) {
                final long[] attachmentId = intent.getLongArrayExtra(ATTACHMENT_ID);
                final int mode = intent.getIntExtra(DOWNLOAD_MODE, MODE_RESIZE);
                // The batch action sends no sizes and shows its own progress notification instead
                // of per-file ones.
                this.handleAttachmentDownload(attachmentId, mode, intent.getStringExtra(DOWNLOAD_QUEUE_ID));
            } else if (ACTION_DOWNLOAD_THUMBNAIL.equals(action)) {
                final long[] attachmentId = intent.getLongArrayExtra(ATTACHMENT_ID);
                this.handleAttachmentThumbnailDownload(attachmentId, intent.getStringExtra(DOWNLOAD_QUEUE_ID));
            }
        }
    }


    /**
     * Overload used by the batch loop: sizes -1/-1 (so RESIZE falls back to the preference) and no
     * per-file notification.
     */
    private boolean handleAttachmentDownload(final long attachmentId, final int mode, final String taskId) {
        return handleAttachmentDownload(attachmentId, mode, -1, -1, false, taskId);
    }

    /**
     * Returns the result of ApiAttachmentController.downloadAttachment, or false on every early
     * exit and when the call throws ApiException. The order is: DAO lookup, plan-path routing,
     * FULL check, THUMBNAIL-type check, notification, size choice, download, cleanup, events.
     */
    private boolean handleAttachmentDownload(final long attachmentId, final int mode, int height, int width, final boolean showNotification, String downloadQueue) {
        final AppState appState = AppState.getInstance();

        ApiVersionController.load();
        final SharedPreferences sharedPreferences = getSharedPreferences("de.dorvibex.mm.shared_preferences", MODE_PRIVATE);
        // A missing key counts as legacy, so the plan path is only used once the flag is
        // explicitly stored as false.
        final boolean isUsingLegacyApi = sharedPreferences.getBoolean("IS_USING_LEGACY_API", true);

        final Attachment attachment = appState.getDaoSession().getAttachmentDao().load(attachmentId);

        if (attachment == null) {
            Logging.INSTANCE.warn(LOG, "Attachment is null. Id was {} but we can't continue", attachmentId);
            DOWNLOAD_QUEUE.remove(downloadQueue);
            return false;
        }

        // The plan path does its own FULL check and notification handling and does not remove the
        // queue id, so this return skips the DOWNLOAD_QUEUE removal.
        if (!isUsingLegacyApi && attachment.getIsLocalizable()) {
            Logging.INSTANCE.debug(LOG, "Attachment {} is localizable and non-legacy api is used. Handling PlanAttachmentDownload", attachment.getId());
            return handlePlanAttachmentDownload(attachment, mode, height, width, showNotification, downloadQueue);
        }

        // 9 is the download status FULL
        if (attachment.getDownloadStatus() == FileDownloadStatus.FULL) {
            // Returns false even though the file is already present, so callers cannot tell
            // "skipped" from "failed" by the return value.
            Logging.INSTANCE.debug(LOG, "Attachment {} already has download status FULL. No need to load it again", attachment.getId());
            DOWNLOAD_QUEUE.remove(downloadQueue);
            return false;
        }

        // Thumbnail mode is only served for images here; other types are skipped, which is how the
        // legacy thumbnail batch filters out non-images.
        if (mode == MODE_THUMBNAIL && attachment.getType() != AttachmentType.IMAGE) {
            Logging.INSTANCE.debug(LOG, "DownloadMode is THUMBNAIL but Attachment {} is not an image. Skipping download", attachment.getId());
            DOWNLOAD_QUEUE.remove(downloadQueue);
            return false;
        }

        if (showNotification) {
            final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            final NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.ic_file_download_white_24dp)
                            .setContentText(getString(R.string.attachment_download_notification_text, attachment.getTitle()))
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setGroup("de.dorvibex.mm.services.extra.fault_download_group");

            // The same literal id is cancelled after the download and used by the plan path, so
            // all three places must change together.
            final int notificationId = 705659;
            notificationManager.notify(notificationId, mBuilder.build());
        }

        boolean fileDownloaded = false;
        // With a single intent that has no WIDTH/HEIGHT, the values are -1/-1 and RESIZE reads the
        // preference. With WIDTH=300 and no HEIGHT, the values stay 300/-1 and go to the
        // controller as they are.
        switch (mode) {
            case MODE_THUMBNAIL:
                width = height = 100;
                break;
            case MODE_FULL:
                width = height = 0;
                break;
            case MODE_RESIZE:
                if (width == -1 && height == -1) {
                    // The preference is stored as a string, with "1" as the default size id.
                    final String sizeIdString = appState.getSession().getUserPreferences(this).getString("GENERAL_IMAGE_DOWNLOAD_SIZE", String.valueOf(1));
                    int ImageSizeId;
                    try {
                        ImageSizeId = Integer.parseInt(sizeIdString);
                    } catch (final NumberFormatException pe) {
                        Logging.INSTANCE.error(LOG, "Couldn't parse SizeId from preferences: " + sizeIdString, pe);
                        ImageSizeId = 1;
                    }

                    // The size id selects a width/height pair from IMAGE_SIZES; getHeight and
                    // getWidth take the two values out of it.
                    final Pair<Integer, Integer> desiredImageSize = ImageValues.IMAGE_SIZES.get(ImageSizeId);

                    height = ImageValues.getHeight(desiredImageSize);
                    width = ImageValues.getWidth(desiredImageSize);
                }
                break;
            default:
                break;
        }

        try {
            Logging.INSTANCE.info(LOG, "Downloading attachment {} with mmid {} in size W={} H={}", attachment.getId(), attachment.getMmId(), width, height);
            // The controller receives height before width, in the order of its parameters; if it
            // throws, fileDownloaded stays false.
            fileDownloaded = ApiAttachmentController.downloadAttachment(appState, attachment, height, width);

            // Glide's disk cache is only cleared when the controller call returned without an
            // exception.
            Glide.get(this).clearDiskCache();
        } catch (final ApiException e) {
            Logging.INSTANCE.error(LOG, e.toString(), e);

            // 500, 410 and 401 (HttpStatus.NOT_AUTHORIZED) get their own texts; any other code
            // shows the general text prefixed with the code, e.g. "404: …". Warnings are posted
            // with postDelayed rather than post.
            if (e.statusCode == 500) {
                final String errorText = getString(R.string.api_error_500);
                appState.getEventBus().postDelayed(GeneralNotificationReceivedEvent.warn(errorText));
            } else if (e.statusCode == 410) {
                final String errorText = getString(R.string.api_error_410);
                appState.getEventBus().postDelayed(GeneralNotificationReceivedEvent.warn(errorText));
            } else if (e.statusCode == HttpStatus.NOT_AUTHORIZED) {
                final String errorText = getString(R.string.api_error_401);
                appState.getEventBus().postDelayed(GeneralNotificationReceivedEvent.warn(errorText));
            } else {
                final String errorText = getString(R.string.api_error_attachment_general);
                appState.getEventBus().postDelayed(GeneralNotificationReceivedEvent.warn(e.statusCode + ": " + errorText));
            }
        }

        // Runs after both a successful and a failed download, so the queue entry and the
        // notification are cleared either way.
        DOWNLOAD_QUEUE.remove(downloadQueue);
        if (showNotification) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(705659);
        }

        // The row is reloaded from the DAO to read the download status as it is stored after the
        // download, rather than the values in the object loaded before it.
        final Attachment newAttachment = appState.getDaoSession().getAttachmentDao().load(attachment.getId());

        if (newAttachment != null) {
            // The event carries the stored status, so listeners see FULL or the state stored after
            // the attempt.
            appState.getEventBus().post(new AttachmentDownloadStatusChangedEvent(attachment.getId(), newAttachment.getDownloadStatus()));
        }

        try {
            // A PDF attachment gets a PDFToJpgWorker job keyed by "attachment" with its id. Any
            // exception while enqueueing is logged and does not change the returned value.
            if ("application/pdf".equals(newAttachment.getMimeType())) {
                Logging.INSTANCE.info(LOG, "Converting pdf to jpg for attachment {}", newAttachment.getId());

                final OneTimeWorkRequest.Builder request = new OneTimeWorkRequest.Builder(PDFToJpgWorker.class);
                final Data inputData = new Data.Builder().putLong("attachment", attachment.getId()).build();
                request.setInputData(inputData);
                final WorkManager workManager = WorkManager.getInstance(getApplicationContext());
                workManager.enqueue(request.build());
            }
        } catch (final Exception e) {
            Logging.INSTANCE.error(LOG, "Converting pdf to jpg failed for attachment " + attachment.getId().toString(), e);
        }

        return fileDownloaded;
    }

    /**
     * Runs the items in order and updates the progress notification before each one: with 3 ids it
     * shows 1/3, 2/3 and 3/3. Each item's return value is ignored. An empty array shows nothing
     * but still cancels the notification and posts the refresh event.
     */
    private void handleAttachmentDownload(final long[] attachmentIds, final int mode, final String taskId) {
        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        int progress = 0;
        for (final long attachmentId : attachmentIds) {
            progress++;
            final NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.ic_file_download_white_24dp)
                            .setContentTitle(getString(R.string.attachment_download_notification_title))
                            .setContentText(progress + "/" + attachmentIds.length)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setProgress(attachmentIds.length, progress, false)
                            .setGroup("de.dorvibex.mm.services.extra.fault_download_group");

            final int notificationId = 705658;
            notificationManager.notify(notificationId, mBuilder.build());

            // Every item gets the same queue id from the intent.
            handleAttachmentDownload(attachmentId, mode, taskId);
        }


        notificationManager.cancel(705658);

        final AppState appState = AppState.getInstance();
        // One list refresh is posted for the whole batch, after the last item.
        appState.getEventBus().post(new AttachmentListRefreshRequestedEvent());
    }

    /**
     * On the legacy API, thumbnails are fetched as MODE_THUMBNAIL downloads, which skip
     * non-images. Otherwise each id goes to the thumbnail endpoint, with the same progress
     * notification.
     */
    private void handleAttachmentThumbnailDownload(final long[] attachmentIds, final String taskId) {
        final AppState appState = AppState.getInstance();

        ApiVersionController.load();
        final SharedPreferences sharedPreferences = getSharedPreferences("de.dorvibex.mm.shared_preferences", MODE_PRIVATE);
        final boolean isUsingLegacyApi = sharedPreferences.getBoolean("IS_USING_LEGACY_API", true);

        if (isUsingLegacyApi) {
            handleAttachmentDownload(attachmentIds, MODE_THUMBNAIL, taskId);
        } else {
            final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            int progress = 0;
            for (final long attachmentId : attachmentIds) {
                progress++;
                // The notification is only built and posted when the system returned a
                // NotificationManager; the downloads run either way.
                if (notificationManager != null) {
                    final NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(this)
                                    .setSmallIcon(R.drawable.ic_file_download_white_24dp)
                                    .setContentTitle(getString(R.string.attachment_download_notification_title))
                                    .setContentText(progress + "/" + attachmentIds.length)
                                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                                    .setProgress(attachmentIds.length, progress, false)
                                    .setGroup("de.dorvibex.mm.services.extra.fault_download_group");

                    final int notificationId = 705658;
                    notificationManager.notify(notificationId, mBuilder.build());
                }

                handleAttachmentThumbnailDownload(attachmentId, taskId);
            }

            if (notificationManager != null) {
                notificationManager.cancel(705658);
            }
            // The Glide disk cache is cleared once after all thumbnails, whether or not each one
            // succeeded.
            Glide.get(this).clearDiskCache();

            final AppState instance = AppState.getInstance();
            instance.getEventBus().post(new AttachmentListRefreshRequestedEvent());
        }
    }

    /**
     * An id that the lookup does not find is logged and skipped. Thumbnails are always
     * requested at 100x100 and stored under the
     * "thumbnails" folder in the app files directory.
     */
    private void handleAttachmentThumbnailDownload(long attachmentId, String taskId) {
        final AppState appState = AppState.getInstance();
        final Attachment attachment = appState.getDaoSession().getAttachmentDao().load(attachmentId);

        if (attachment == null) {
            Logging.INSTANCE.warn(LOG, "Attachment is null. Id was {} but we can't continue", attachmentId);
            return;
        }

        // The REST interface comes from AppState and is passed in directly, unlike the full
        // download, which the controller sets up from AppState itself.
        final IAttachments attachmentRestService = appState.getService(IAttachments.class);

        final File baseDir = new File(appState.getAppFilesDirectory(), "thumbnails");
        if (!baseDir.exists()) {
            // mkdir creates only the last folder, so this relies on the app files directory
            // already existing.
            baseDir.mkdir();
        }

        try {
            Logging.INSTANCE.info(LOG, "Downloading thumbnail for attachment {} with mmid {}", attachment.getId(), attachment.getMmId());
            // The size is fixed at 100x100, the same as MODE_THUMBNAIL on the legacy path.
            ApiAttachmentController.downloadAttachmentThumbnail(attachmentRestService, baseDir, attachment, 100, 100);
        } catch (ApiException e) {
            Logging.INSTANCE.error(LOG, e.toString(), e);

            if (e.statusCode == 500) {
                final String errorText = getString(R.string.api_error_500);
                appState.getEventBus().postDelayed(GeneralNotificationReceivedEvent.warn(errorText));
            } else if (e.statusCode == 410) {
                final String errorText = getString(R.string.api_error_410);
                appState.getEventBus().postDelayed(GeneralNotificationReceivedEvent.warn(errorText));
            } else if (e.statusCode == 406) {
                Logging.INSTANCE.info(LOG, "No thumbnail available for attachment {}", attachment.getId());
            } else if (e.statusCode == HttpStatus.NOT_AUTHORIZED) {
                final String errorText = getString(R.string.api_error_401);
                appState.getEventBus().postDelayed(GeneralNotificationReceivedEvent.warn(errorText));
            } else {
                final String errorText = getString(R.string.api_error_attachment_general);
                appState.getEventBus().postDelayed(GeneralNotificationReceivedEvent.warn(e.statusCode + ": " + errorText));
            }
        }
    }

    /**
     * Download path for localizable attachments on the non-legacy API. It returns the controller's
     * result, or false when the unpacked folder already exists or unzipping fails.
     */
    private boolean handlePlanAttachmentDownload(Attachment attachment, int mode, int height, int width, boolean showNotification, String downloadQueue) {
        final AppState instance = AppState.getInstance();

        boolean success = false;

        // 9 is the download status FULL
        if (attachment.getDownloadStatus() == FileDownloadStatus.FULL) {
            // For attachment id 42, the unpacked folder is attachments/42 and the archive is
            // attachments/42.zip, both under the app files directory.
            final File parentDir = new File(instance.getAppFilesDirectory(), "attachments");

            final File zipDir = new File(parentDir, String.valueOf(attachment.getId()));
            if (zipDir.exists() && !zipDir.isDirectory()) {
                // A plain file at the folder path is deleted so that the exists check below and
                // the unzip can treat the path as a directory.
                zipDir.delete();
            }

            if (zipDir.exists()) {
                Logging.INSTANCE.debug(LOG, "Zip folder for attachment {} already exists. No need to download", attachment.getId());
                // An existing unpacked folder means the content is already there, so nothing is
                // downloaded and no notification is shown.
                return false;
            }

            final File zipFile = new File(parentDir, attachment.getId() + ".zip");

            if (zipFile.exists()) {
                try {
                    ZipUtil.unzip(zipFile, zipDir);

                    // The unzip can return without an exception but still leave no folder; this
                    // check catches that case.
                    if (!zipDir.exists()) {
                        Logging.INSTANCE.error(LOG, "Unzipping the attachment failed without exception: " + zipFile.getAbsolutePath());
                        return false;
                    }
                } catch (IOException e) {
                    Logging.INSTANCE.error(LOG, "Unzipping the attachment failed: " + zipFile.getAbsolutePath(), e);
                    return false;
                }
            }
        }

        // If the attachment is FULL but neither the folder nor the zip exists, or the unzip
        // succeeded, execution continues here and the attachment is downloaded.
        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (showNotification && notificationManager != null) {
            final NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.ic_file_download_white_24dp)
                            .setContentText(getString(R.string.attachment_download_notification_text, attachment.getTitle()))
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setGroup("de.dorvibex.mm.services.extra.fault_download_group");

            final int notificationId = 705659;
            notificationManager.notify(notificationId, mBuilder.build());
        }


        // THUMBNAIL sets 100x100. RESIZE and any unknown mode become FULL when a size is 0 or less
        // or the attachment is not an image. For example, a batch call with -1/-1 always ends up
        // as FULL here.
        switch (mode) {
            case MODE_THUMBNAIL:
                height = width = 100;
                break;
            case MODE_FULL:
                mode = MODE_FULL;
                break;
            case MODE_RESIZE:
            default:
                if (height <= 0 || width <= 0 || attachment.getType() != AttachmentType.IMAGE) {
                    mode = MODE_FULL;
                }
                break;
        }


        // The size for FULL mode is always the IMAGE_SIZES entry for id 1, not the user
        // preference.
        final Pair<Integer, Integer> desiredImageSize = ImageValues.IMAGE_SIZES.get(1);

        try {
            if (mode == MODE_FULL) {
                Logging.INSTANCE.info(LOG, "Downloading attachment {} with mmid {}", attachment.getId(), attachment.getMmId());
                success = ApiAttachmentController.downloadAttachment(instance, attachment, ImageValues.getHeight(desiredImageSize), ImageValues.getWidth(desiredImageSize));

                Logging.INSTANCE.info(LOG, "Start downloading attachment {} as zip with mmid {}", attachment.getId(), attachment.getMmId());
                // The zip download starts only if downloadAttachment returned without throwing,
                // because it is inside the same try block.
                AttachmentZipDownloadService.startDownloadZip(this, attachment.getId(), null);
            } else {
                Logging.INSTANCE.info(LOG, "Downloading attachment {} with mmid {}", attachment.getId(), attachment.getMmId());
                // Only image attachments with positive sizes or THUMBNAIL mode reach this branch.
                success = ApiAttachmentController.downloadAttachment(instance, attachment, height, width);
            }
        } catch (final ApiException e) {
            Logging.INSTANCE.error(LOG, e.toString(), e);

            if (e.statusCode == 500) {
                final String errorText = getString(R.string.api_error_500);
                instance.getEventBus().postDelayed(GeneralNotificationReceivedEvent.warn(errorText));
            } else if (e.statusCode == 410) {
                final String errorText = getString(R.string.api_error_410);
                instance.getEventBus().postDelayed(GeneralNotificationReceivedEvent.warn(errorText));
            } else if (e.statusCode == HttpStatus.NOT_AUTHORIZED) {
                final String errorText = getString(R.string.api_error_401);
                instance.getEventBus().postDelayed(GeneralNotificationReceivedEvent.warn(errorText));
            } else {
                final String errorText = getString(R.string.api_error_attachment_general);
                instance.getEventBus().postDelayed(GeneralNotificationReceivedEvent.warn(e.statusCode + ": " + errorText));
            }
        }

        if (showNotification && notificationManager != null) {
            // The notification is cancelled after the attempt, whether it succeeded or not, with
            // the id it was posted under.
            notificationManager.cancel(705659);
        }

        // If the reload finds no row, no status event is posted, but success is still returned.
        final Attachment newAttachment = instance.getDaoSession().getAttachmentDao().load(attachment.getId());

        if (newAttachment != null) {
            Logging.INSTANCE.info(LOG, "Attachment {} was downloaded. Download status: {}", attachment.getId(), newAttachment.getDownloadStatus());

            instance.getEventBus().post(new AttachmentDownloadStatusChangedEvent(attachment.getId(), newAttachment.getDownloadStatus()));
        }

        return success;
    }

}
