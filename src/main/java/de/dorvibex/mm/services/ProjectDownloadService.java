/*
 * An IntentService that works through queued intents one at a time on its worker thread. It
 * handles two actions: refreshing a user's project list, and a full sync of one project from the
 * API into the local database. The static starters check the ids and post an error notification
 * instead of starting when an id is invalid; otherwise they build the intent that onHandleIntent
 * dispatches by action. A project sync stores and posts sync status 2, runs the API controllers in
 * a fixed order, and posts numbered progress events out of SYNC_PROGRESS_MAX. It then stores
 * status 1 on success or 3 on failure and posts the result. During a sync it switches on static
 * LoggingInterceptor flags, then reads and resets them in a finally block.
 */
package de.dorvibex.mm.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.common.base.Stopwatch;
import com.squareup.otto.Bus;

import de.dorvibex.mm.R;
import de.dorvibex.mm.api.controllers.ApiActionController;
import de.dorvibex.mm.api.controllers.ApiAttachmentController;
import de.dorvibex.mm.api.controllers.ApiClassificationController;
import de.dorvibex.mm.api.controllers.ApiCompanyController;
import de.dorvibex.mm.api.controllers.ApiContactController;
import de.dorvibex.mm.api.controllers.ApiCoordinatesController;
import de.dorvibex.mm.api.controllers.ApiCraftController;
import de.dorvibex.mm.api.controllers.ApiFieldController;
import de.dorvibex.mm.api.controllers.ApiKeyWordsController;
import de.dorvibex.mm.api.controllers.ApiLayoutController;
import de.dorvibex.mm.api.controllers.ApiOrderController;
import de.dorvibex.mm.api.controllers.ApiPoolController;
import de.dorvibex.mm.api.controllers.ApiProjectController;
import de.dorvibex.mm.api.controllers.ApiSettingController;
import de.dorvibex.mm.api.controllers.ApiStatusController;
import de.dorvibex.mm.api.controllers.ApiStructureController;
import de.dorvibex.mm.api.controllers.ApiUserDefinedController;
import de.dorvibex.mm.api.controllers.ApiVersionController;
import de.dorvibex.mm.api.util.LoggingInterceptor;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.events.ApiErrorEvent;
import de.dorvibex.mm.core.events.AttachmentListRefreshRequestedEvent;
import de.dorvibex.mm.core.events.FaultListRefreshRequestedEvent;
import de.dorvibex.mm.core.events.GeneralNotificationReceivedEvent;
import de.dorvibex.mm.core.events.ProjectSyncProgressUpdatedEvent;
import de.dorvibex.mm.core.events.ProjectSyncStatusChanged;
import de.dorvibex.mm.core.exceptions.ApiException;
import de.dorvibex.mm.core.exceptions.DataException;
import de.dorvibex.mm.data.Attachment;
import de.dorvibex.mm.data.AttachmentDao;
import de.dorvibex.mm.data.Field;
import de.dorvibex.mm.data.FieldDao;
import de.dorvibex.mm.data.Project;
import de.dorvibex.mm.data.User;
import de.dorvibex.mm.data.controllers.DataAttachmentController;
import de.dorvibex.mm.data.controllers.DataClassificationController;
import de.dorvibex.mm.data.controllers.DataCompanyController;
import de.dorvibex.mm.data.controllers.DataContactController;
import de.dorvibex.mm.data.controllers.DataCraftController;
import de.dorvibex.mm.data.controllers.DataFaultController;
import de.dorvibex.mm.data.controllers.DataOrderController;
import de.dorvibex.mm.data.controllers.DataSettingController;
import de.dorvibex.mm.data.controllers.DataUserDefinedController;
import de.dorvibex.mm.util.AndroidBus;
import de.dorvibex.mm.util.CrashlyticsWrapper;
import de.dorvibex.mm.util.Logging;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An {@link IntentService} that downloads the project list or a single project.
 */
public class ProjectDownloadService extends IntentService {
    private static final Logger LOG = LoggerFactory.getLogger(ProjectDownloadService.class);


    /**
     * Action strings that onHandleIntent compares against; the list action carries only the user
     * id, the project action carries both ids.
     */
    private static final String ACTION_DOWNLOAD_LIST = "de.dorvibex.mm.services.action.project_download_list";
    private static final String ACTION_DOWNLOAD_PROJECT = "de.dorvibex.mm.services.action.project_download_single";

    /**
     * Extra keys; onHandleIntent reads each with a default of 0 when the extra is absent.
     */
    private static final String EXTRA_USER_ID = "de.dorvibex.mm.services.extra.user_id";
    private static final String EXTRA_PROJECT_ID = "de.dorvibex.mm.services.extra.project_id";

    /**
     * Step numbers sent with each progress event as "step of SYNC_PROGRESS_MAX". They are not
     * posted in numeric order: classifications (12) and user-defined (13) are posted before pools
     * (10) and layouts (11). Keywords (16) is posted only when the legacy API flag is false.
     */
    private static final int SYNC_PROGRESS_PROJECT = 1;
    private static final int SYNC_PROGRESS_ACTIONS = 2;
    private static final int SYNC_PROGRESS_STRUCTURE = 3;
    private static final int SYNC_PROGRESS_FIELDS = 4;
    private static final int SYNC_PROGRESS_STRUCTURE_ATTACHMENTS = 5;
    private static final int SYNC_PROGRESS_CRAFTS = 6;
    private static final int SYNC_PROGRESS_COMPANIES = 7;
    private static final int SYNC_PROGRESS_ORDERS = 8;
    private static final int SYNC_PROGRESS_CONTACTS = 9;
    private static final int SYNC_PROGRESS_POOLS = 10;
    private static final int SYNC_PROGRESS_LAYOUTS = 11;
    private static final int SYNC_PROGRESS_CLASSIFICATIONS = 12;
    private static final int SYNC_PROGRESS_USERDEFINED = 13;
    private static final int SYNC_PROGRESS_STATUS = 14;
    private static final int SYNC_PROGRESS_SETTINGS = 15;
    private static final int SYNC_PROGRESS_KEYWORDS = 16;
    private static final int SYNC_CHECK_ACTIVITIES = 17;
    private static final int SYNC_VALIDATE_FAULTS = 18;
    /**
     * Equals the last step, so the fault validation event reports 18 of 18.
     */
    private static final int SYNC_PROGRESS_MAX = SYNC_VALIDATE_FAULTS;

    /**
     * On Android O and later, creates a notification channel and calls startForeground with an
     * empty notification. The platform requires this after startForegroundService, which
     * startProjectDownload uses on those versions. If the NotificationManager is null, no
     * foreground notification is started. Below O nothing happens here.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The same id must be passed to the builder below so that the notification belongs to
            // the created channel.
            String CHANNEL_ID = "channel_01";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "channel_name",
                    NotificationManager.IMPORTANCE_DEFAULT);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if(notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
                Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setContentTitle("")
                        .setContentText("").build();

                startForeground(1, notification);
            }
        }
    }

    /**
     * Starts this service to download the project list of the given user. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startListDownload(Context context, long userId) {
        // Ids of zero or below stop here: the error is logged and a delayed notification event is
        // posted instead of starting the service. This starter calls startService on every API
        // level.
        if(userId <= 0) {
            Logging.INSTANCE.error(LOG, "No valid userid found: {}. Can't load project list", userId);
            AppState.getInstance().getEventBus().postDelayed(
                    GeneralNotificationReceivedEvent.error("Can't load project list. Please logout and login again."));
            return;
        }

        Intent intent = new Intent(context, ProjectDownloadService.class);
        intent.setAction(ACTION_DOWNLOAD_LIST);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startService(intent);
    }

    /**
     * Checks the user id before the project id, so if both are invalid only the user error is
     * posted and logged.
     */
    public static void startProjectDownload(Context context, long userId, long projectId) {
        if(userId <= 0) {
            Logging.INSTANCE.error(LOG, "No valid userid found: {}. Can't load project list", userId);
            AppState.getInstance().getEventBus().postDelayed(
                    GeneralNotificationReceivedEvent.error("Can't load project list. Please logout and login again."));
            return;
        }

        if(projectId <= 0) {
            Logging.INSTANCE.error(LOG, "No valid projectid found: {}. Can't load project list", projectId);
            AppState.getInstance().getEventBus().postDelayed(
                    GeneralNotificationReceivedEvent.error("Can't download project."));
            return;
        }

        Intent intent = new Intent(context, ProjectDownloadService.class);
        intent.setAction(ACTION_DOWNLOAD_PROJECT);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_PROJECT_ID, projectId);
        // Matches onCreate, which calls startForeground on the same API levels.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        }
        else {
            context.startService(intent);
        }
    }

    /**
     * The name is handed to IntentService for its worker thread.
     */
    public ProjectDownloadService() {
        super("ProjectDownloadService");
    }

    /**
     * A null intent and any unknown action are ignored. Missing extras come through as 0 and are
     * passed on unchanged.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_DOWNLOAD_LIST.equals(action)) {
                final long userId = intent.getLongExtra(EXTRA_USER_ID, 0);
                handleActionListDownload(userId);
            } else if (ACTION_DOWNLOAD_PROJECT.equals(action)) {
                final long projectId = intent.getLongExtra(EXTRA_PROJECT_ID, 0);
                final long userId = intent.getLongExtra(EXTRA_USER_ID, 0);
                handleActionProjectDownload(userId, projectId);
            }
        }
    }

    /**
     * Loads the API version, then processes the project list for the user. An ApiException becomes
     * an ApiErrorEvent: a network error posts the network flag, and anything else posts the status
     * code plus message and error body. There is no retry on this path.
     */
    private void handleActionListDownload(long userId) {
        try {
            ApiVersionController.load();
            ApiProjectController.processData(AppState.getInstance(), userId);
        } catch (ApiException e) {
            Bus bus = AppState.getInstance().getEventBus();
            if (e.isNetworkError) {
                bus.post(new ApiErrorEvent(true));
            } else {
                bus.post(new ApiErrorEvent(e.statusCode, e.getMessage() + " " + e.errorBody));
            }
        }
    }

    /**
     * First attempt of a project sync, with retryCount 0.
     */
    private void handleActionProjectDownload(long userId, long projectId) {
        handleActionProjectDownload(userId, projectId, 0);
    }

    /**
     * Downloads the given project; a network error leads to one retry.
     */
    private void handleActionProjectDownload(long userId, long projectId, int retryCount) {
        // Only attempts 0 and 1 do work. Example: a network error in attempt 0 calls attempt 1. If
        // attempt 1 also hits a network error, it calls attempt 2, which returns here at once.
        // Attempt 1 then stores status 3 itself, and attempt 0 returns.
        if(retryCount > 1) {
            Logging.INSTANCE.info(LOG, "Retry limit reached: {}. Stopping download", retryCount);
            return;
        }

        // The retry skips this, so the version is requested once per queued download.
        if(retryCount == 0) {
            // load the API version only on the first attempt
            ApiVersionController.load();
        }

        AppState appState = AppState.getInstance();
        AndroidBus bus = appState.getEventBus();

        // fetch objects freshly from the database
        User user = appState.getDaoSession().getUserDao().load(userId);
        Project project = appState.getDaoSession().getProjectDao().load(projectId);
        // Returning here happens before status 2 is stored, so no status or progress event is
        // posted for this project.
        if (project == null) {
            Logging.INSTANCE.warn(LOG, "Project was deleted while being downloaded. This should not happen");
            return;
        }

        // The user row may also be gone, for example after a logout.
        if (user == null) {
            Logging.INSTANCE.warn(LOG, "User {} was deleted while the project download was queued", userId);
            return;
        }
        // The user must own the project; a null project user id also fails this check.
        if (!user.getId().equals(project.getUserId())) {
            Logging.INSTANCE.warn(LOG, "UserId {} doesn't match Project User {}", user.getId(), project.getUserId());
            return;
        }

        // Status 2 is stored and posted before any network request, so listeners see the sync
        // start. Both final branches below overwrite it with 1 or 3.
        project.setSyncStatus(2);
        project.update();
        AppState.getInstance().getEventBus().post(new ProjectSyncStatusChanged(project.getId(), 2));

        boolean isSyncSuccessful = false;
        // Static switches on the interceptor; the finally block reads the collected time and byte
        // count and resets them.
        LoggingInterceptor.trackExecutionTime=true;
        LoggingInterceptor.collectContentLength=true;
        // A labelled try: every break jumps past the remaining steps, through finally, with
        // isSyncSuccessful still false. So a controller returning false ends in status 3 without
        // any ApiErrorEvent.
        projectSync: try {
            // sync data
            bus.post(ProjectSyncProgressUpdatedEvent.PROGRESS(project.getId(), SYNC_PROGRESS_PROJECT, SYNC_PROGRESS_MAX, getString(R.string.project_sync_status_project)));
            if (!ApiProjectController.processData(appState, project)) {
                break projectSync;
            }
            bus.post(ProjectSyncProgressUpdatedEvent.PROGRESS(project.getId(), SYNC_PROGRESS_ACTIONS, SYNC_PROGRESS_MAX, getString(R.string.project_sync_status_actions)));
            if (!ApiActionController.processData(appState, project)) {
                break projectSync;
            }
            bus.post(ProjectSyncProgressUpdatedEvent.PROGRESS(project.getId(), SYNC_PROGRESS_STRUCTURE, SYNC_PROGRESS_MAX, getString(R.string.project_sync_status_structure)));
            if (!ApiStructureController.processData(appState, project)) {
                break projectSync;
            }
            bus.post(ProjectSyncProgressUpdatedEvent.PROGRESS(project.getId(), SYNC_PROGRESS_FIELDS, SYNC_PROGRESS_MAX, getString(R.string.project_sync_status_fields)));
            // Read from shared preferences, defaulting to true when unset. The value selects the
            // field API mode here and later decides whether the keyword step runs.
            boolean isUsingLegacyApi= getSharedPreferences("de.dorvibex.mm.shared_preferences", 0).getBoolean("IS_USING_LEGACY_API", true);
            if (!ApiFieldController.processData(appState, project, isUsingLegacyApi)) {
                break projectSync;
            }

            // Ensures the project has a field with default name STRNR1, looked up as a single row
            // by project id and that name.
            Field structureField = appState.getDaoSession().getFieldDao().queryBuilder()
                    .where(FieldDao.Properties.ProjectId.eq(projectId))
                    .where(FieldDao.Properties.DefaultName.eq("STRNR1"))
                    .unique();

            // Pin and visibility are set only on a newly created field, so existing values are
            // kept. The name, permission and project id below are rewritten on every sync.
            if (structureField == null) {
                structureField = new Field();
                structureField.setIsPinActive(true);
                structureField.setIsVisible(true);
            }

            structureField.setDefaultName("STRNR1");
            structureField.setGlobalName(getString(R.string.field_name_structure));
            // The display name is reset to the localized global name on each sync.
            structureField.setDisplayName(structureField.getGlobalName());
            structureField.setPermission(2);
            structureField.setProjectId(projectId);

            // A field without an id was created above and gets inserted; an existing row is
            // updated.
            if (structureField.getId() == null) {
                appState.getDaoSession().insert(structureField);
            } else {
                appState.getDaoSession().update(structureField);
            }

            // Runs after the fields are stored. It uses the user's view point.
            DataSettingController.insertDefaults(appState, project, user.getViewPoint());

            // A 403 on structure attachment metadata deletes the local structure attachments, asks
            // the attachment list to refresh, and lets the sync continue. Any other ApiException
            // goes to the outer handler.
            bus.post(ProjectSyncProgressUpdatedEvent.PROGRESS(project.getId(), SYNC_PROGRESS_STRUCTURE_ATTACHMENTS, SYNC_PROGRESS_MAX, getString(R.string.project_sync_status_structure_attachment_metadata)));
            try {
                ApiAttachmentController.processDataForStructure(appState, project);
            } catch (ApiException se) {
                if (se.statusCode == 403) {
                    Logging.INSTANCE.warn(LOG, "Can't access Structure Attachments. User doesn't have permission to access Project-Structure Configuration");
                    DataAttachmentController.deleteStructureAttachments(appState, project);
                    AppState.getInstance().getEventBus().post(new AttachmentListRefreshRequestedEvent());
                } else {
                    throw se;
                }
            }

            // Coordinates have no progress step of their own. A 404 is only logged and the sync
            // continues; other errors are rethrown.
            try {
                ApiCoordinatesController.processData(appState, project);
            } catch (ApiException coordinatesException) {
                if (coordinatesException.statusCode == 404) {
                    Logging.INSTANCE.warn(LOG, "Can't access Plan Structure Coordinates. Maybe the API doesn't support it? API version 2.4+ is required.");
                } else {
                    throw coordinatesException;
                }
            }
            // From crafts through user-defined values, each step uses the same pattern. A 403
            // deletes that kind of local item and continues; false from processData ends the sync
            // unsuccessfully; other ApiExceptions go to the outer handler.
            bus.post(ProjectSyncProgressUpdatedEvent.PROGRESS(project.getId(), SYNC_PROGRESS_CRAFTS, SYNC_PROGRESS_MAX, getString(R.string.project_sync_status_crafts)));
            try {
                if (!ApiCraftController.processData(appState, project)) {
                    break projectSync;
                }
            } catch (ApiException se) {
                if (se.statusCode == 403) {
                    Logging.INSTANCE.info(LOG, "403: User doesn't have permission to access Crafts");
                    DataCraftController.deleteItems(appState, project);
                } else {
                    throw se;
                }
            }

            // Companies: same 403 and false handling as crafts.
            bus.post(ProjectSyncProgressUpdatedEvent.PROGRESS(project.getId(), SYNC_PROGRESS_COMPANIES, SYNC_PROGRESS_MAX, getString(R.string.project_sync_status_companies)));
            try {
                if (!ApiCompanyController.processData(appState, project)) {
                    break projectSync;
                }
            } catch (ApiException se) {
                if (se.statusCode == 403) {
                    Logging.INSTANCE.info(LOG, "403: User doesn't have permission to access Companies");
                    DataCompanyController.deleteItems(appState, project);
                } else {
                    throw se;
                }
            }

            // Orders: same 403 and false handling as crafts.
            bus.post(ProjectSyncProgressUpdatedEvent.PROGRESS(project.getId(), SYNC_PROGRESS_ORDERS, SYNC_PROGRESS_MAX, getString(R.string.project_sync_status_orders)));
            try {
                if (!ApiOrderController.processData(appState, project)) {
                    break projectSync;
                }
            } catch (ApiException se) {
                if (se.statusCode == 403) {
                    Logging.INSTANCE.info(LOG, "403: User doesn't have permission to access Orders");
                    DataOrderController.deleteItems(appState, project);
                } else {
                    throw se;
                }
            }

            // Contacts: same 403 and false handling as crafts.
            bus.post(ProjectSyncProgressUpdatedEvent.PROGRESS(project.getId(), SYNC_PROGRESS_CONTACTS, SYNC_PROGRESS_MAX, getString(R.string.project_sync_status_contacts)));
            try {
                if (!ApiContactController.processData(appState, project)) {
                    break projectSync;
                }
            } catch (ApiException se) {
                if (se.statusCode == 403) {
                    Logging.INSTANCE.info(LOG, "403: User doesn't have permission to access Contacts");
                    DataContactController.deleteItems(appState, project);
                } else {
                    throw se;
                }
            }

            // The progress post sits inside the try here, but it does not throw ApiException, so
            // the handling matches the steps above.
            try{
                bus.post(ProjectSyncProgressUpdatedEvent.PROGRESS(project.getId(), SYNC_PROGRESS_CLASSIFICATIONS, SYNC_PROGRESS_MAX, getString(R.string.project_sync_status_classifications)));
                if (!ApiClassificationController.processData(appState, project)) {
                    break projectSync;
                }
            } catch (ApiException se) {
                if (se.statusCode == 403) {
                    Logging.INSTANCE.info(LOG, "403: User doesn't have permission to access Classifications");
                    DataClassificationController.deleteItems(appState, project);
                } else {
                    throw se;
                }
            }

            // User-defined values: same 403 and false handling as crafts.
            try{
                bus.post(ProjectSyncProgressUpdatedEvent.PROGRESS(project.getId(), SYNC_PROGRESS_USERDEFINED, SYNC_PROGRESS_MAX, getString(R.string.project_sync_status_userdefined)));
                if (!ApiUserDefinedController.processData(appState, project)) {
                    break projectSync;
                }
            } catch (ApiException se) {
                if (se.statusCode == 403) {
                    Logging.INSTANCE.info(LOG, "403: User doesn't have permission to access UserDefineds");
                    DataUserDefinedController.deleteItems(appState, project);
                } else {
                    throw se;
                }
            }

            // Pools, layouts, status and settings have no 403 handling, so any ApiException from
            // them ends the sync through the outer catch.
            bus.post(ProjectSyncProgressUpdatedEvent.PROGRESS(project.getId(), SYNC_PROGRESS_POOLS, SYNC_PROGRESS_MAX, getString(R.string.project_sync_status_pools)));
            if (!ApiPoolController.processData(appState, project)) {
                break projectSync;
            }
            bus.post(ProjectSyncProgressUpdatedEvent.PROGRESS(project.getId(), SYNC_PROGRESS_LAYOUTS, SYNC_PROGRESS_MAX, getString(R.string.project_sync_status_layouts)));
            if (!ApiLayoutController.processData(appState, project)) {
                break projectSync;
            }
            bus.post(ProjectSyncProgressUpdatedEvent.PROGRESS(project.getId(), SYNC_PROGRESS_STATUS, SYNC_PROGRESS_MAX, getString(R.string.project_sync_status_status)));
            if (!ApiStatusController.processData(appState, project)) {
                break projectSync;
            }
            bus.post(ProjectSyncProgressUpdatedEvent.PROGRESS(project.getId(), SYNC_PROGRESS_SETTINGS, SYNC_PROGRESS_MAX, getString(R.string.project_sync_status_settings)));
            if (!ApiSettingController.processData(appState, project)) {
                break projectSync;
            }

            // With the legacy flag set, this step is skipped and progress jumps from 15 to 17.
            if (!isUsingLegacyApi) {
                bus.post(ProjectSyncProgressUpdatedEvent.PROGRESS(project.getId(), SYNC_PROGRESS_KEYWORDS, SYNC_PROGRESS_MAX, getString(R.string.project_sync_status_keywords)));
                if (!ApiKeyWordsController.processData(appState, project)) {
                    break projectSync;
                }
            }
            // Collects the structure attachments whose DownloadStatus is 0 into an id array and
            // passes it to the thumbnail download service. An empty result still passes an empty
            // array. This runs after the structure attachment metadata step has updated those
            // rows.
            List<Attachment> missingAttachmentDownload = DataAttachmentController.queryStructureAttachments(appState, project).where(AttachmentDao.Properties.DownloadStatus.eq(0)).list();
            long[] attachmentIds = new long[missingAttachmentDownload.size()];
            for (int i = 0; i < missingAttachmentDownload.size(); i++) {
                attachmentIds[i] = missingAttachmentDownload.get(i).getId();
            }
            AttachmentDownloadService.startAttachmentThumbnailDownload(this, attachmentIds);

            Logging.INSTANCE.info(LOG, "Checking for missing Activities");
            // The stopwatch times only the activity check, and the result is logged in
            // milliseconds.
            Stopwatch swCheckMissingActivities = Stopwatch.createStarted();
            // checks whether the activities of the project's faults are available locally
            bus.post(ProjectSyncProgressUpdatedEvent.PROGRESS(project.getId(), SYNC_CHECK_ACTIVITIES, SYNC_PROGRESS_MAX, getString(R.string.project_sync_status_check_activities)));
            DataFaultController.checkMissingActivities(appState.getDaoSession(), projectId, true);
            swCheckMissingActivities.stop();
            Logging.INSTANCE.info(LOG, "Checked for missing Activities in {} ms", swCheckMissingActivities.elapsed(TimeUnit.MILLISECONDS));

            bus.post(ProjectSyncProgressUpdatedEvent.PROGRESS(project.getId(), SYNC_VALIDATE_FAULTS, SYNC_PROGRESS_MAX, AppState.getString(R.string.project_sync_status_validate_all)));
            // Validation runs before the refresh event, so the fault list reloads with the
            // validated data.
            DataFaultController.validateAll(appState.getDaoSession(), project);
            bus.post(new FaultListRefreshRequestedEvent());

            // Reached only when no break or exception happened, so it is the sole path to status
            // 1.
            isSyncSuccessful = true;
        } catch (ApiException se) {
            Logging.INSTANCE.error(LOG, "Project Sync was not successful");
            // The retry runs synchronously inside this catch, on the same worker thread, after
            // posting a network ApiErrorEvent.
            if (se.isNetworkError) {
                AppState.getInstance().getEventBus().post(new ApiErrorEvent(true));
                Logging.INSTANCE.info(LOG, "Network Error. Trying again.");
                handleActionProjectDownload(userId, projectId, retryCount + 1);
                // The nested attempt has already stored and posted its final status, so attempt 0
                // stops here. Attempt 1 falls through and stores status 3, because its own nested
                // attempt returned without doing anything.
                if (retryCount == 0) {
                    // the retry has already stored and posted its own sync status
                    return;
                }
            } else if (se.statusCode == 401) {
                Logging.INSTANCE.warn(LOG, "User not authorized.");
                AppState.getInstance().getEventBus().post(new ApiErrorEvent(se.statusCode, se.getMessage()));
            } else {
                CrashlyticsWrapper.logException(this, se);
                AppState.getInstance().getEventBus().post(new ApiErrorEvent(se.statusCode, se.getMessage()));
            }
        } catch (DataException e) {
            Logging.INSTANCE.error(LOG, "Processing Data failed for project " + project.getDisplayName(), e);
            CrashlyticsWrapper.logException(this, e);
        }
        finally {
            long elapsedTime = LoggingInterceptor.getElapsedTime();
            long receivedData=LoggingInterceptor.collectedContentLength;
            LoggingInterceptor.resetLogging();

            Logging.INSTANCE.debug(LOG, "Updated project in {} ns", elapsedTime );
            Logging.INSTANCE.debug(LOG, "Received {} bytes", receivedData );
        }

        // The last sync date is set for both outcomes and stored by the update call in either
        // branch.
        project.setLastSyncDate(new Date());
        // Both branches post FINISHED progress and a status change on the AppState event bus, the
        // same source the local bus variable was taken from. They differ only in status: 1 for
        // success, 3 for failure.
        if (isSyncSuccessful) {
            project.setSyncStatus(1);
            project.update();
            bus.post(ProjectSyncProgressUpdatedEvent.FINISHED(project.getId()));

            AppState.getInstance().getEventBus().post(new ProjectSyncStatusChanged(project.getId(), 1));
        } else {
            project.setSyncStatus(3);
            project.update();
            bus.post(ProjectSyncProgressUpdatedEvent.FINISHED(project.getId()));
            AppState.getInstance().getEventBus().post(new ProjectSyncStatusChanged(project.getId(), 3));
        }

    }
}
