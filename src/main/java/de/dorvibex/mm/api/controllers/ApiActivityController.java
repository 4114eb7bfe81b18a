/*
 * Maps activities between the local database model and the API model, and uploads a new activity
 * to the server. uploadNewActivity checks the fault and status ids, makes sure the activity has a
 * sync id, then marks and saves it. It sends the converted object, merges the server's reply back
 * into the same database object and posts an ActivityChangedEvent. On a failed response or a
 * network error, the sync status is reset before an ApiException is thrown.
 */
package de.dorvibex.mm.api.controllers;

import android.text.TextUtils;

import de.dorvibex.mm.api.IActivities;
import de.dorvibex.mm.api.models.ApiActivity;
import de.dorvibex.mm.api.models.ApiStatus;
import de.dorvibex.mm.api.util.SyncUtil;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.SyncResult;
import de.dorvibex.mm.core.events.ActivityChangedEvent;
import de.dorvibex.mm.core.exceptions.ApiException;
import de.dorvibex.mm.data.models.Activity;
import de.dorvibex.mm.util.DateUtil;
import de.dorvibex.mm.util.Logging;

import java.io.IOException;
import java.util.Date;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Response;

public class ApiActivityController {
    private static final Logger LOG = LoggerFactory.getLogger(ApiActivityController.class);

    /**
     * Builds the upload object. The id is set only when the local row already has a server id
     * above 0, and fault and status are sent by their server ids only when present.
     */
    public static ApiActivity convert(Activity dbObj) {
        ApiActivity apiObj = new ApiActivity();
        if (dbObj.getMmId() > 0) apiObj.id = dbObj.getMmId();
        apiObj.description = dbObj.getDescription();
        if (dbObj.getFault() != null) apiObj.faultId = dbObj.getFault().getMmId();
        if (dbObj.getStatus() != null) apiObj.status = new ApiStatus(dbObj.getStatus().getMmId());

        // The activity, due and reply dates are converted from local time to UTC.
        Date activityDate = DateUtil.convertLocalTimeToUTCTime(dbObj.getActivityDate());
        Date dueDate = DateUtil.convertLocalTimeToUTCTime(dbObj.getDeadlineDate());
        Date replyDate = DateUtil.convertLocalTimeToUTCTime(dbObj.getReplyDeadlineDate());

        apiObj.date = activityDate;
        apiObj.dueDate = dueDate;
        apiObj.replyUntil = replyDate;
        // uploadNewActivity makes sure this is non-empty before converting.
        apiObj.syncId = dbObj.getSyncId();

        return apiObj;
    }

    public static Activity convert(ApiActivity apiObj) {
        Activity dbObj = new Activity();
        return convert(apiObj, dbObj);
    }

    /**
     * Copies only the server id, the description and the three dates, turned from UTC into local
     * time, onto the given object. Fault, status, sync id and the other fields of dbObj keep their
     * values.
     */
    public static Activity convert(ApiActivity apiObj, Activity dbObj) {
        dbObj.setMmId(apiObj.id);
        dbObj.setDescription(apiObj.description);

        Date activityDate = DateUtil.convertUTCTimeToLocalTime(apiObj.date);
        Date dueDate = DateUtil.convertUTCTimeToLocalTime(apiObj.dueDate);
        Date replyDate = DateUtil.convertUTCTimeToLocalTime(apiObj.replyUntil);

        dbObj.setActivityDate(activityDate);
        dbObj.setDeadlineDate(dueDate);
        dbObj.setReplyDeadlineDate(replyDate);

        return dbObj;
    }

    /**
     * Without a fault id or a status id, the method returns FAILURE at once, with no request and
     * no change to the row.
     */
    public static SyncResult<ApiActivity> uploadNewActivity(Activity activity) throws ApiException {
        if (activity.getFaultId() == null || activity.getStatusId() == null) {
            Logging.INSTANCE.warn(LOG, "Can't sync Activity {} because FaultId or StatusId are missing", activity.getId());
            return SyncResult.FAILURE();
        }

        // Sync via API
        AppState appState = AppState.getInstance();
        IActivities activityApi = appState.getService(IActivities.class);

        // A new random UUID is stored only when none exists, so a repeated upload of the same row
        // sends the same sync id.
        if (TextUtils.isEmpty(activity.getSyncId())) {
            activity.setSyncId(UUID.randomUUID().toString());
        }

        // The status is saved before the request. Each failure path below calls
        // SyncUtil.resetSyncStatus, and success sets it to 1.
        activity.setSyncStatus(2);
        activity.update();

        ApiActivity apiActivity = ApiActivityController.convert(activity);
        Call<ApiActivity> firstCall = activityApi.createFaultActivity(activity.getFault().getMmId(), apiActivity);
        try {
            Response<ApiActivity> response = firstCall.execute();
            if (!response.isSuccessful()) {
                Logging.INSTANCE.error(LOG, "Uploading new Activity with id {} was not successful", activity.getId());
                SyncUtil.resetSyncStatus(activity);
                // This ApiException is not an IOException, so the catch below does not handle it
                // and the status is reset only once.
                throw ApiException.requestException(response);
            }

            ApiActivity responseActivity = response.body();
            activity = ApiActivityController.convert(responseActivity, activity); // Map Lookups that Api doesnt return
            activity.setSyncStatus(1);
            activity.setSyncOn(new Date());
            activity.update();

            // The event is posted after update(), so listeners that read the row by id see the
            // saved server id and sync state.
            appState.getEventBus().post(new ActivityChangedEvent(activity.getId()));
            return SyncResult.SUCCESS(responseActivity);

        } catch (IOException e) {
            Logging.INSTANCE.error(LOG,"Uploading new Activity with id {} failed", activity.getId());
            SyncUtil.resetSyncStatus(activity);
            throw ApiException.networkException(e);
        }
    }
}
