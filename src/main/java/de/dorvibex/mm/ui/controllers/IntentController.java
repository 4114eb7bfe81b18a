/*
 * Starts camera capture and audio recording into files named in advance, then turns the results
 * into stored attachments linked to a fault or an activity. The start methods write the target
 * path into private shared preferences. The result handlers read it back, storeFile copies the
 * file into the attachments folder, and assign links it. The path key is removed only after a
 * successful store, so a failed import can be tried again with the same file. Plan results set the
 * fault's plan position and add plan extracts the same way.
 */
package de.dorvibex.mm.ui.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.AttachmentType;
import de.dorvibex.mm.core.constants.FileDownloadStatus;
import de.dorvibex.mm.core.controllers.AttachmentImportController;
import de.dorvibex.mm.data.controllers.DataPlanStructureCoordinatesController;
import de.dorvibex.mm.data.models.Attachment;
import de.dorvibex.mm.data.models.AttachmentAssignment;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.services.LocationHandlerService;
import de.dorvibex.mm.ui.AudioRecorderActivity;
import de.dorvibex.mm.util.DefaultsUtil;
import de.dorvibex.mm.util.FaultDefaultsUtil;
import de.dorvibex.mm.util.ImageUtil;
import de.dorvibex.mm.util.LocationUtil;
import de.dorvibex.mm.util.Logging;
import de.dorvibex.mm.util.PermissionUtil;
import de.dorvibex.mm.util.StreamUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Starts the camera and the audio recorder for a fault, and turns what comes back (photos, picked
 * images, recordings, plan markings) into attachments of the fault or activity.
 *
 * The camera and the recorder write into a file named beforehand; its path is kept in the shared
 * preferences, so it survives the app being stopped while the camera is in front.
 */
public class IntentController {

    private static final Logger LOG = LoggerFactory.getLogger(IntentController.class);

    /**
     * The capture paths are kept in this preferences file, which is separate from the user
     * preferences that hold settings.
     */
    private static final String SHARED_PREFERENCES = "de.dorvibex.mm.shared_preferences";
    private static final String LAST_PICTURE_CAPTURE_PATH = "LAST_PICTURE_CAPTURE_PATH";
    private static final String LAST_AUDIO_RECORDING_PATH = "LAST_AUDIO_RECORDING_PATH";

    //region start

    /**
     * Opens the camera for a photo into a new file; asks for the camera permission first
     * (request PermissionUtil.REQUEST_PERMISSION_CAMERA), and the caller starts again once it is
     * granted.
     */
    public static void startPictureCapture(Activity activity, int requestCode) {
        // Devices up to API 29 get the older set of camera permissions.
        final String[] permissions = Build.VERSION.SDK_INT <= 29
                ? PermissionUtil.CAMERA_PERMISSIONS_OLD : PermissionUtil.CAMERA_PERMISSIONS;
        // Returns while the permission is missing, before anything is written to preferences, so
        // the path from an earlier capture stays as it is.
        if (!PermissionUtil.requestPermissionForCameraWithLocation(activity, permissions, PermissionUtil.REQUEST_PERMISSION_CAMERA)) {
            return;
        }
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that handles ACTION_IMAGE_CAPTURE, startActivityForResult would throw
        // ActivityNotFoundException, so this returns before any file is created.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Logging.INSTANCE.warn(LOG, "No camera app available");
            return;
        }
        final File photoFile;
        try {
            // createTempFile adds random characters after the UUID prefix and creates an empty
            // file in the app's external pictures folder.
            photoFile = File.createTempFile(UUID.randomUUID().toString(), ".jpg",
                    activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        } catch (IOException e) {
            Logging.INSTANCE.error(LOG, "No file for the photo", e);
            return;
        }
        // commit writes synchronously, so the path is on disk before the camera takes over and
        // this process may be stopped.
        activity.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(LAST_PICTURE_CAPTURE_PATH, photoFile.getAbsolutePath())
                .commit();
        // The camera app receives a content URI from the FileProvider under the app's authority,
        // because newer Android versions do not allow a file URI to be passed to another app.
        final Uri photoUri = FileProvider.getUriForFile(activity,
                activity.getString(R.string.file_provider_authority), photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the audio recorder for a recording into a new file.
     */
    public static void startAudioRecording(Activity activity, int requestCode) {
        // The recorder is this app's own activity, so it gets a plain path in the temp directory
        // instead of a content URI.
        final File recordingFile = new File(AppState.getInstance().getDirectories().getTempDirectory(),
                UUID.randomUUID().toString() + ".m4a");
        activity.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(LAST_AUDIO_RECORDING_PATH, recordingFile.getAbsolutePath())
                .commit();
        final Intent intent = new Intent(activity, AudioRecorderActivity.class);
        intent.putExtra(AudioRecorderActivity.EXTRA_OUTPUT_PATH, recordingFile.getAbsolutePath());
        activity.startActivityForResult(intent, requestCode);
    }

    //endregion

    //region results for a fault

    /**
     * Adds each picked image to the fault.
     */
    public static void handleGalleryPickerResult(Activity activity, List<Uri> uris, Fault fault) {
        // A null fault or null list does nothing. An image that fails to import is skipped, and
        // the other images are still added.
        if (fault == null || uris == null) {
            return;
        }
        for (Uri uri : uris) {
            final Attachment attachment = AttachmentImportController.importImageAttachment(activity, uri);
            if (attachment != null) {
                // A null activity id links the attachment to the fault only.
                assign(attachment, fault.getId(), null);
            }
        }
    }

    /**
     * Adds the photo just taken to the fault. For a fault created from the photo, its generated
     * description (setting GENERAL_FAULT_GENERATE_DESC11) names the photo.
     */
    public static void handlePictureCaptureResult(Activity activity, Intent data, Fault fault, boolean isNewFault) {
        if (fault == null) {
            return;
        }
        // The photo is read from the file named at start, not from the returned intent.
        final Attachment attachment = importCapturedPhoto(activity);
        if (attachment == null) {
            return;
        }
        assign(attachment, fault.getId(), null);

        // The description is replaced only for a new fault with the setting switched on. A fault
        // without an id keeps the new description in memory until it is saved.
        if (isNewFault && AppState.getInstance().getSession().getUserPreferences(activity)
                .getBoolean("GENERAL_FAULT_GENERATE_DESC11", false)) {
            fault.setDesc11(FaultDefaultsUtil.getDefaultDescriptionForPhoto(activity));
            if (fault.getId() != null) {
                AppState.getInstance().getDaoSession().update(fault);
            }
        }
    }

    /**
     * Adds the recording just made to the fault.
     */
    public static void handleAudioRecordingResult(Activity activity, Fault fault) {
        if (fault == null) {
            return;
        }
        final SharedPreferences preferences = activity.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        final String path = preferences.getString(LAST_AUDIO_RECORDING_PATH, null);
        // If no path is stored or the file is gone, a warning is logged and nothing is added.
        if (path == null || !new File(path).exists()) {
            Logging.INSTANCE.warn(LOG, "No recording found at {}", path);
            return;
        }
        // One timestamp produces both the title and the file name, so the two match.
        final Date now = new Date();
        final Attachment attachment = storeFile(new File(path), AttachmentType.AUDIO, "audio/mp4",
                DefaultsUtil.getAudioTitle(activity, now), DefaultsUtil.getAudioFileName(activity, now));
        if (attachment != null) {
            assign(attachment, fault.getId(), null);
            // The path is removed only after success, so the same recording can be added again
            // after a failed copy.
            preferences.edit().remove(LAST_AUDIO_RECORDING_PATH).apply();
        }
    }

    /**
     * Puts the fault on the plan where the pin was set (plan and position, also stored as the
     * plan's coordinates for the fault's structure), keeps a chosen pin color, and adds the cut
     * out plan extracts to the fault.
     */
    public static void handleMarkPlanResult(Activity activity, Intent data, Fault fault) {
        final AppState appState = AppState.getInstance();
        final DaoSession daoSession = appState.getDaoSession();
        final PlanMarkerUtil.ActivityResult result = PlanMarkerUtil.parseResult(data);

        // An attachmentId of -1 means no plan was passed. In that case the plan is searched by the
        // temporary state's planMmId within the fault's project, unless that id is 0.
        Attachment plan = result.attachmentId != -1L ? daoSession.getAttachmentDao().load(result.attachmentId) : null;
        if (plan == null && appState.getTemporaryState().planMmId != 0) {
            final List<Attachment> plans = daoSession.getAttachmentDao().queryBuilder()
                    .where(de.dorvibex.mm.data.models.AttachmentDao.Properties.MmId.eq(appState.getTemporaryState().planMmId),
                            de.dorvibex.mm.data.models.AttachmentDao.Properties.ProjectId.eq(fault.getProjectId()))
                    .list();
            // If several plans match, the first is used; if none match, plan stays null and no
            // position is set.
            plan = plans.isEmpty() ? null : plans.get(0);
        }

        // Both coordinates must be 0 or more; for example, posX 120 with posY -1 leaves the
        // fault's plan values unchanged.
        if (plan != null && result.posX >= 0 && result.posY >= 0) {
            fault.setPlanMmId(plan.getMmId());
            fault.setPlanPositionX(result.posX);
            fault.setPlanPositionY(result.posY);
            // A fault without an id keeps the plan values in memory only, because the database
            // update and the coordinates both need the fault id.
            if (fault.getId() != null) {
                daoSession.update(fault);
                DataPlanStructureCoordinatesController.addPlanStructureCoordinates(daoSession,
                        fault.getProjectId(), plan.getId(), fault.getStructureId(), fault.getId(),
                        result.posX, result.posY);
            }
        }

        // A color of -1 keeps the marker color already stored.
        if (result.color != -1) {
            appState.getSession().getUserPreferences(activity).edit()
                    .putInt("PLAN_MARKER_COLOR", result.color)
                    .apply();
        }

        if (result.files != null) {
            // Each extract is copied into the attachments folder like a photo and linked to the
            // fault; a failed copy skips only that extract.
            for (String path : result.files) {
                final Date now = new Date();
                final Attachment extract = storeFile(new File(path), AttachmentType.IMAGE, "image/jpeg",
                        DefaultsUtil.getPhotoTitle(activity, now), DefaultsUtil.getPhotoFileName(activity, now));
                if (extract != null) {
                    assign(extract, fault.getId(), null);
                }
            }
        }
    }

    //endregion

    //region results for an activity

    /**
     * Adds the picked image to the activity; an activity not saved yet gets it when it is saved.
     */
    public static void handleGalleryPickerResult(Context context, Uri uri, de.dorvibex.mm.data.models.Activity activity) {
        if (uri == null || activity == null) {
            return;
        }
        final Attachment attachment = AttachmentImportController.importImageAttachment(context, uri);
        if (attachment != null) {
            assignToActivity(attachment, activity);
        }
    }

    /**
     * Adds the photo just taken to the activity; an activity not saved yet gets it when it is
     * saved.
     */
    public static void handlePictureCaptureResult(Context context, Intent data, de.dorvibex.mm.data.models.Activity activity) {
        if (activity == null) {
            return;
        }
        final Attachment attachment = importCapturedPhoto(context);
        if (attachment != null) {
            assignToActivity(attachment, activity);
        }
    }

    //endregion

    //region helpers

    private static void assignToActivity(Attachment attachment, de.dorvibex.mm.data.models.Activity activity) {
        // An activity without an id cannot be linked yet, so the attachment waits in the temporary
        // state's list.
        if (activity.getId() == null) {
            AppState.getInstance().getTemporaryState().getTempAttachments().add(attachment);
        } else {
            assign(attachment, null, activity.getId());
        }
    }

    /**
     * The callers in this class pass either a fault id or an activity id and leave the other null.
     */
    private static void assign(Attachment attachment, Long faultId, Long activityId) {
        final AttachmentAssignment assignment = new AttachmentAssignment();
        assignment.setAttachmentId(attachment.getId());
        assignment.setFaultId(faultId);
        assignment.setActivityId(activityId);
        AppState.getInstance().getDaoSession().getAttachmentAssignmentDao().insert(assignment);
    }

    /**
     * The photo the camera wrote into the file named at start; with the setting
     * TIMESTAMP_NEW_PICTURES the time of the photo is written onto it.
     */
    private static Attachment importCapturedPhoto(Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        final String path = preferences.getString(LAST_PICTURE_CAPTURE_PATH, null);
        final File photo = path == null ? null : new File(path);
        // createTempFile leaves an empty file, so length 0 means nothing was written into the
        // photo file.
        if (photo == null || !photo.exists() || photo.length() == 0) {
            Logging.INSTANCE.warn(LOG, "No photo found at {}", path);
            return null;
        }
        final Date now = new Date();
        // Settings come from the session's user preferences, not from the file that holds the
        // capture path.
        final SharedPreferences userPreferences = AppState.getInstance().getSession().getUserPreferences(context);
        if (userPreferences.getBoolean("TIMESTAMP_NEW_PICTURES", false)) {
            final String[] formats = context.getResources().getStringArray(R.array.dateFormats);
            int formatIndex;
            try {
                // The format index is stored as a string. A non-number, or an index outside the
                // dateFormats array, falls back to 0; for example, 7 with five formats uses the
                // first format.
                formatIndex = Integer.parseInt(userPreferences.getString("TIMESTAMP_DATE_FORMAT", "0"));
            } catch (NumberFormatException e) {
                formatIndex = 0;
            }
            if (formatIndex < 0 || formatIndex >= formats.length) {
                formatIndex = 0;
            }
            // SimpleDateFormat without a locale formats with the device's default locale.
            writeTimestamp(photo, new SimpleDateFormat(formats[formatIndex]).format(now));
        }
        // The stamp is drawn before the copy, so the stored attachment carries it.
        final Attachment attachment = storeFile(photo, AttachmentType.IMAGE, "image/jpeg",
                DefaultsUtil.getPhotoTitle(context, now), DefaultsUtil.getPhotoFileName(context, now));
        if (attachment != null) {
            // The location service writes its fix into the stored photo.
            context.startService(new Intent(context, LocationHandlerService.class).putExtra(LocationHandlerService.FILE_LOCATION_URI,
                    new File(AppState.getInstance().getDirectories().getAttachmentsDirectory(), attachment.getPath()).getAbsolutePath()));
            // The path is cleared and the captured file deleted only after the copy succeeded; on
            // failure both remain for another try.
            preferences.edit().remove(LAST_PICTURE_CAPTURE_PATH).apply();
            // A failed delete is only logged, because the attachment is already stored.
            if (!photo.delete()) {
                Logging.INSTANCE.warn(LOG, "Captured photo {} could not be deleted", photo);
            }
        }
        return attachment;
    }

    /**
     * Draws the text into the lower right corner of the image; the image's location data is kept.
     */
    private static void writeTimestamp(File photo, String text) {
        // The EXIF data is read before the file is overwritten, so the original data can be handed
        // to LocationUtil; it stays null if reading fails.
        ExifInterface originalExif = null;
        try {
            originalExif = new ExifInterface(photo.getAbsolutePath());
        } catch (IOException e) {
            Logging.INSTANCE.warn(LOG, "No EXIF data in {}", photo);
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The bitmap must be mutable so that the Canvas can draw on it.
        options.inMutable = true;
        final Bitmap bitmap = BitmapFactory.decodeFile(photo.getAbsolutePath(), options);
        // decodeFile returns null for data it cannot read; the photo is then stored without a
        // stamp.
        if (bitmap == null) {
            Logging.INSTANCE.warn(LOG, "Photo {} could not be decoded, no time stamp", photo);
            return;
        }
        final Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.YELLOW);
        // The text height is a thirtieth of the image height and at least 12; a photo 3000 px high
        // gets 100 px text with a 50 px margin from the right and bottom edges.
        paint.setTextSize(Math.max(12, bitmap.getHeight() / 30f));
        // With right alignment, the x coordinate is where the text ends.
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        final float margin = paint.getTextSize() / 2;
        canvas.drawText(text, bitmap.getWidth() - margin, bitmap.getHeight() - margin, paint);
        ImageUtil.writeBitmapToFile(bitmap, photo.getAbsolutePath());
        // recycle frees the pixel memory at once, since the bitmap is not used after it is
        // written.
        bitmap.recycle();
        // Gets the EXIF data read before the file was overwritten, or null if reading failed.
        LocationUtil.addLocationDataIfNeeded(photo, null, originalExif);
    }

    /**
     * Copies the file into the attachments folder as a new local attachment (not synced yet) of
     * the current project.
     */
    private static Attachment storeFile(File source, int type, String mimeType, String title, String fileName) {
        final AppState appState = AppState.getInstance();
        final DaoSession daoSession = appState.getDaoSession();
        final Attachment attachment = new Attachment();
        // The project comes from the session, not from any fault, so the attachment belongs to the
        // current project.
        attachment.setProjectId(appState.getSession().getProject().getId());
        attachment.setType(type);
        attachment.setMimeType(mimeType);
        attachment.setDate(new Date());
        attachment.setTitle(title);
        attachment.setFileName(fileName);
        // inserted first: the file is named after the new id
        daoSession.insert(attachment);
        // The extension is the part after the last dot, so x.tmp.m4a gives m4a; a name without a
        // dot gets jpg.
        final String extension = source.getName().contains(".")
                ? source.getName().substring(source.getName().lastIndexOf('.') + 1) : "jpg";
        // For example, id 42 with source x.m4a gives the path 42.m4a in the attachments folder.
        attachment.setPath(attachment.getId() + "." + extension);
        final File target = new File(appState.getDirectories().getAttachmentsDirectory(), attachment.getPath());
        try {
            // A folder that cannot be created is handled the same way as a failed copy.
            if (!target.getParentFile().exists() && !target.getParentFile().mkdirs()) {
                throw new IOException("Folder " + target.getParentFile() + " could not be created");
            }
            StreamUtil.copy(source, target);
        } catch (IOException e) {
            Logging.INSTANCE.error(LOG, "Copying " + source + " to " + target + " failed", e);
            // The inserted row is deleted again, so a failed copy leaves no attachment record
            // without a file.
            daoSession.delete(attachment);
            return null;
        }
        // Only after the copy is the attachment marked as fully present and given the copied
        // file's size.
        attachment.setDownloadStatus(FileDownloadStatus.FULL);
        attachment.setSize(target.length());
        daoSession.update(attachment);
        return attachment;
    }

    //endregion
}
