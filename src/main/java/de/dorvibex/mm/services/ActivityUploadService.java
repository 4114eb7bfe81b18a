/*
 * Uploads a project's locally stored activities that have no server id yet, making one API call
 * per activity on the IntentService's worker thread. Callers use the static start methods, which
 * put an action string and the project id into an Intent. onHandleIntent reads them back and
 * dispatches to the upload handler. Outcomes go out on the app-wide event bus from AppState: a
 * warning when the server answers with a code other than 1, a network-error event on connectivity
 * failures, and a logged error plus an error notification for other API failures. As with any
 * IntentService, queued intents are handled one at a time in arrival order.
 */
package de.dorvibex.mm.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import de.dorvibex.mm.api.controllers.ApiActivityController;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.events.ApiErrorEvent;
import de.dorvibex.mm.core.events.GeneralNotificationReceivedEvent;
import de.dorvibex.mm.core.exceptions.ApiException;
import de.dorvibex.mm.data.models.Activity;
import de.dorvibex.mm.data.models.ActivityDao;
import de.dorvibex.mm.util.Logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An {@link IntentService} that uploads a project's activities to the server
 * on a separate handler thread.
 */
public class ActivityUploadService extends IntentService {

    /**
     * onHandleIntent matches these action strings with equals, so each must stay unique and
     * identical between the start methods and the dispatcher.
     */
    private static final String ACTION_UPLOAD_ALL = "de.dorvibex.mm.services.action.activity_upload_all";
    private static final String ACTION_UPLOAD_NEW = "de.dorvibex.mm.services.action.activity_upload_new";
    private static final String ACTION_UPLOAD_UPDATED = "de.dorvibex.mm.services.action.activity_upload_updated";

    private static final String EXTRA_PROJECT_ID = "de.dorvibex.mm.services.extra.project_id";

    private static final Logger LOG = LoggerFactory.getLogger(ActivityUploadService.class);


    /**
     * Queues an upload-all request. handleUploadAll forwards it to handleUploadNew, so it runs the
     * same query as startUploadNew.
     */
    public static void startUploadAll(Context context, long projectId) {
        Intent intent = new Intent(context, ActivityUploadService.class);
        intent.setAction(ACTION_UPLOAD_ALL);
        intent.putExtra(EXTRA_PROJECT_ID, projectId);
        context.startService(intent);
    }

    public static void startUploadNew(Context context, long projectId) {
        Intent intent = new Intent(context, ActivityUploadService.class);
        intent.setAction(ACTION_UPLOAD_NEW);
        intent.putExtra(EXTRA_PROJECT_ID, projectId);
        context.startService(intent);
    }

    public static void startUploadUpdated(Context context, long projectId) {
        Intent intent = new Intent(context, ActivityUploadService.class);
        intent.setAction(ACTION_UPLOAD_UPDATED);
        intent.putExtra(EXTRA_PROJECT_ID, projectId);
        context.startService(intent);
    }


    public ActivityUploadService() {
        // The name passed to super becomes the name of the worker thread that runs onHandleIntent.
        super("ActivityUploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // If the extra is absent this yields -1, and the query then looks for activities whose
            // project id is -1.
            final long projectId = intent.getLongExtra(EXTRA_PROJECT_ID, -1);
            // ACTION_UPLOAD_UPDATED is not handled here
            if (ACTION_UPLOAD_NEW.equals(action)) {
                handleUploadNew(projectId);
            } else if (ACTION_UPLOAD_ALL.equals(action)) {
                handleUploadAll(projectId);
            }
        }
    }

    private void handleUploadAll(long projectId) {
        handleUploadNew(projectId);
    }

    /**
     * Uploads all activities of the project that have no server id yet.
     */
    private void handleUploadNew(long projectId) {
        // Selects the project's activities whose MmId is null, meaning they are not yet known to
        // the server, and uploads each in turn. Every ApiException is caught inside the loop, so
        // one failed activity does not stop the others.
        for (Activity activity : AppState.getInstance().getDaoSession().getActivityDao()
                .queryBuilder().where(ActivityDao.Properties.ProjectId.eq(projectId),
                        ActivityDao.Properties.MmId.isNull()).list()) {
            try {
                // Any response code other than 1 counts as a rejected upload and is reported as a
                // warning that names the local activity id.
                if (ApiActivityController.uploadNewActivity(activity).code != 1) {
                    AppState.getInstance().getEventBus()
                            .post(GeneralNotificationReceivedEvent
                                    .warn("Couldn't sync Activity " + activity.getId()));
                }
            } catch (ApiException apiException) {
                // A network failure posts ApiErrorEvent(true) without logging, once for each
                // activity that fails. Other failures log the status code, message and error body
                // before notifying the user.
                if (apiException.isNetworkError) {
                    AppState.getInstance().getEventBus().post(new ApiErrorEvent(true));
                } else {
                    Logging.INSTANCE.error(
                            LOG,
                            "Activity sync failed: {} {} {}",
                            apiException.statusCode, apiException.getMessage(),
                            apiException.errorBody);
                    AppState.getInstance().getEventBus()
                            .post(GeneralNotificationReceivedEvent
                                    .error("An error occurred while syncing Activity " +
                                            activity.getId() + ". " +
                                            "Please try again or contact support."));
                }
            }
        }


    }

}
