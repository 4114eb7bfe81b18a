/*
 * Runs a sync of locally stored faults, their attachments and their activities against the API, on
 * the IntentService worker thread. Three static starters queue intents, and onHandleIntent sends
 * each one to a handler for a whole project, a list of fault ids, or an existing set of TempItem
 * rows. Every handler runs the same steps in order: upload faults, then attachments, then
 * activities, then delete faults still marked pending-delete, then post a list refresh and cancel
 * the status notification. The fault-id and temp-uid handlers pick their faults through TempItem
 * rows that share one freshly generated uid, and delete those rows at the end. Upload errors are
 * written onto the affected fault and reported through the event bus, and progress goes to a
 * single status notification.
 */
package de.dorvibex.mm.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.common.base.Objects;

import de.dorvibex.mm.R;
import de.dorvibex.mm.api.controllers.ApiActivityController;
import de.dorvibex.mm.api.controllers.ApiAttachmentController;
import de.dorvibex.mm.api.controllers.ApiFaultController;
import de.dorvibex.mm.api.models.ApiError;
import de.dorvibex.mm.api.models.ApiFault;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.HttpStatus;
import de.dorvibex.mm.core.constants.SyncResult;
import de.dorvibex.mm.core.events.ApiErrorEvent;
import de.dorvibex.mm.core.events.FaultChangedEvent;
import de.dorvibex.mm.core.events.FaultListRefreshRequestedEvent;
import de.dorvibex.mm.core.events.GeneralNotificationReceivedEvent;
import de.dorvibex.mm.core.events.PoolListRefreshRequestedEvent;
import de.dorvibex.mm.core.exceptions.ApiException;
import de.dorvibex.mm.data.controllers.DataActivityController;
import de.dorvibex.mm.data.controllers.DataAttachmentController;
import de.dorvibex.mm.data.controllers.DataFaultController;
import de.dorvibex.mm.data.controllers.DataFieldController;
import de.dorvibex.mm.data.controllers.DataTempItemController;
import de.dorvibex.mm.data.controllers.SyncConflictController;
import de.dorvibex.mm.data.models.Activity;
import de.dorvibex.mm.data.models.Attachment;
import de.dorvibex.mm.data.models.AttachmentAssignment;
import de.dorvibex.mm.data.models.AttachmentAssignmentDao;
import de.dorvibex.mm.data.models.AttachmentDao;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.FaultDao;
import de.dorvibex.mm.data.models.Pool;
import de.dorvibex.mm.data.models.PoolDao;
import de.dorvibex.mm.data.models.PoolFault;
import de.dorvibex.mm.data.models.PoolFaultDao;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.models.TempItem;
import de.dorvibex.mm.data.models.TempItemDao;
import de.dorvibex.mm.ui.LogoutActivity;
import de.dorvibex.mm.util.Logging;
import de.dorvibex.mm.util.NotificationUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.greenrobot.greendao.query.QueryBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
@Deprecated
public class SyncService extends IntentService {
	private final static Logger LOG = LoggerFactory.getLogger(SyncService.class);

	private static final String ACTION_SYNC_SELECTED = "de.dorvibex.mm.services.action.sync_selected";
	private static final String ACTION_SYNC_ALL = "de.dorvibex.mm.services.action.sync_all";

	/**
	 * Action and extra keys only have to match between a starter and onHandleIntent, which
	 * compares them by value.
	 */
	private static final String ACTION_SYNC_BY_TEMP_UID = "ACTION_SYNC_BY_TEMP_UID";

	private static final String EXTRA_FAULT_IDS = "de.dorvibex.mm.services.extra.fault_ids";
	private static final String EXTRA_PROJECT_ID = "de.dorvibex.mm.services.extra.project_id";

	private static final String EXTRA_TEMP_UID = "EXTRA_TEMP_UID";

	/**
	 * The status id is reused for every progress update, so each update replaces the last one.
	 * Errors use a second id, so clearNotification, which cancels only the status id, leaves them
	 * visible.
	 */
	private static final int NOTIFICATION_SYNC_SERVICE_STATUS = 118947;
	private static final int NOTIFICATION_SYNC_ERROR = 118948;

	/**
	 * Event code sent with FaultChangedEvent each time a fault is marked with a sync error.
	 */
	private static final int EVENT_SYNC_ERROR = 2010437498;

	/**
	 * Fetched lazily in clearNotification and kept for later calls on this instance.
	 */
	private NotificationManager notificationManager = null;

	/**
	 * Name given to the IntentService worker thread.
	 */
	public SyncService() {
		super("SyncService");
	}

	/**
	 * Starts this service to sync the given faults. If
	 * the service is already performing a task this action will be queued.
	 *
	 * @see IntentService
	 */
	public static void startSync(Context context, long[] faultIds) {
		// A null array reaches handleSyncSelected, which returns without doing anything.
		Intent intent = new Intent(context, SyncService.class);
		intent.setAction(ACTION_SYNC_SELECTED);
		intent.putExtra(EXTRA_FAULT_IDS, faultIds);
		context.startService(intent);
	}


	/**
	 * Syncs the faults whose ids are already stored as TempItem rows under tempItemUid. The
	 * handler copies those rows under a new uid, so only the copy is deleted and the caller's rows
	 * are left in place.
	 */
	public static void startSync(Context context, String tempItemUid) {
		Intent intent = new Intent(context, SyncService.class);
		intent.setAction(ACTION_SYNC_BY_TEMP_UID);
		intent.putExtra(EXTRA_TEMP_UID, tempItemUid);
		context.startService(intent);
	}

	/**
	 * Syncs every pending fault, attachment and activity of one project. Timed-out sync statuses
	 * are reset before each list is loaded.
	 */
	public static void startSyncAll(Context context, long projectId) {
		Intent intent = new Intent(context, SyncService.class);
		intent.setAction(ACTION_SYNC_ALL);
		intent.putExtra(EXTRA_PROJECT_ID, projectId);
		context.startService(intent);
	}

	@Override
	protected void onHandleIntent(@Nullable Intent intent) {
		// A null intent or an unrecognised action is ignored.
		if(intent != null) {
			final String action = intent.getAction();
			if (ACTION_SYNC_ALL.equals(action)) {
				// A missing extra gives -1, which is passed on unchanged as the project id.
				final long projectId = intent.getLongExtra(EXTRA_PROJECT_ID, -1);
				handleSyncAll(projectId);
			} else if (ACTION_SYNC_SELECTED.equals(action)) {
				final long[] faultIds = intent.getLongArrayExtra(EXTRA_FAULT_IDS);
				handleSyncSelected(faultIds);
			} else if(ACTION_SYNC_BY_TEMP_UID.equals(action)) {
				final String tempItemUid = intent.getStringExtra(EXTRA_TEMP_UID);
				handleSyncByTempUid(tempItemUid);
			}
		}
	}

	/**
	 * Only the status notification is cancelled; anything posted under NOTIFICATION_SYNC_ERROR
	 * stays.
	 */
	private void clearNotification() {
		if(notificationManager == null) {
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		}
		notificationManager.cancel(NOTIFICATION_SYNC_SERVICE_STATUS);
	}

	/**
	 * Joins pending-delete faults to TempItem rows on fault id = ItemId, filtered by uid. A fault
	 * is deleted only when its attachment query counts zero. Otherwise it keeps IsDeletePending
	 * and is checked again on a later sync.
	 */
	private void clearPendingDeletesByFaultJoin(final AppState state, @Nullable String tempItemUid) {
		final QueryBuilder<Fault> queryBuilder = state.getDaoSession().getFaultDao().queryBuilder();
		queryBuilder.where(FaultDao.Properties.IsDeletePending.eq(true));
		queryBuilder.join(FaultDao.Properties.Id, TempItem.class, TempItemDao.Properties.ItemId).where(TempItemDao.Properties.Uid.eq(tempItemUid));
		final List<Fault> faults = queryBuilder.list();
		for(final Fault fault : faults) {
			if(DataAttachmentController.queryFaultAttachments(state, fault).count() == 0) {
				DataFaultController.deleteFault(state, fault);
			}
		}
	}

	/**
	 * Same rule as the temp-item variant, but it selects the pending-delete faults of one project.
	 */
	private void clearPendingDeletesByProject(final AppState state, long projectId) {
		final QueryBuilder<Fault> queryBuilder = state.getDaoSession().getFaultDao().queryBuilder();
		queryBuilder.where(FaultDao.Properties.ProjectId.eq(projectId));
		queryBuilder.where(FaultDao.Properties.IsDeletePending.eq(true));
		final List<Fault> faults = queryBuilder.list();
		for(final Fault fault : faults) {
			if(DataAttachmentController.queryFaultAttachments(state, fault).count() == 0) {
				DataFaultController.deleteFault(state, fault);
			}
		}
	}

	/**
	 * Uploads the fault, as new when MmId is null and otherwise as an update. Only when the result
	 * code is 1 does it try to remove the fault locally. The SyncResult is returned in every case,
	 * so processFaults can handle conflict and retry codes.
	 */
	private SyncResult<ApiFault> deleteFaultAfterUpload(final AppState state, final Fault fault) throws ApiException {
		// Pools with MmId 0 linked to this fault through PoolFault are collected before the fault
		// is deleted, while the join can still find them.
		QueryBuilder<Pool> builder = state.getDaoSession().getPoolDao().queryBuilder();
		builder.where(PoolDao.Properties.MmId.eq(0));
		builder.join(PoolDao.Properties.Id, PoolFault.class, PoolFaultDao.Properties.PoolId).where(PoolFaultDao.Properties.FaultId.eq(fault.getId()));
		List<Pool> pools = builder.list();
		final SyncResult<ApiFault> syncResult;
		if(fault.getMmId() == null) {
			syncResult = ApiFaultController.uploadNewFault(fault);
		} else {
			syncResult = ApiFaultController.uploadUpdatedFault(fault);
		}
		if(syncResult.code == 1) {
			// Counts this fault's attachment assignments whose attachment still has MmId 0. Any
			// such row blocks the delete.
			QueryBuilder<AttachmentAssignment> attachments = state.getDaoSession().getAttachmentAssignmentDao()
					.queryBuilder().where(AttachmentAssignmentDao.Properties.FaultId.eq(fault.getId()));
			attachments.join(AttachmentAssignmentDao.Properties.AttachmentId, Attachment.class, AttachmentDao.Properties.Id)
							.where(AttachmentDao.Properties.MmId.eq(0));
			if(attachments.count() == 0) {
				Logging.INSTANCE.info(LOG, "Deleting uploaded fault {} because the user activated this setting", fault.getId());
				DataFaultController.deleteFault(state, fault.getId().longValue());

				// After the fault is deleted, a collected pool is removed only if no PoolFault row
				// references it any more. If it is the session's active pool, the session pool is
				// cleared first so the session does not keep a deleted pool.
				if(pools.size() > 0) {
					for (Pool pool : pools) {
						boolean hasAssociationsToOtherFaults = state.getDaoSession().getPoolFaultDao().queryBuilder().where(PoolFaultDao.Properties.PoolId.eq(pool.getId())).count() != 0;

						if (!hasAssociationsToOtherFaults) {
							Pool activePool = state.getSession().getPool();
							if(activePool != null && Objects.equal(activePool.getId(), pool.getId())) {
								state.getSession().setPool(null);
							}
							state.getDaoSession().delete(pool);
							state.getEventBus().postDelayed(new PoolListRefreshRequestedEvent());
						}
					}
				}

			} else {
				Logging.INSTANCE.info(LOG, "Can't delete fault {} yet because it still has attachments assigned", fault.getId());
				// The flag lets processAttachments drop the assignment after a successful upload.
				// A clearPendingDeletes pass then deletes the fault once no attachments remain.
				fault.setIsDeletePending(true);
				fault.update();
			}

		}
		return syncResult;
	}

	private void handleSyncAll(long projectId) {
		final AppState state = AppState.getInstance();

		// Pending deletes run after the attachment pass, so assignments removed during that pass
		// no longer block fault deletion in the same run.
		showNotification(getString(R.string.sync_service_sync_notification_title));

		processFaultsByProject(state, projectId);

		processAttachmentsByProject(state, projectId);

		processActivitiesByProject(state, projectId);

		clearPendingDeletesByProject(state, projectId);

		// Posted immediately with post, unlike the postDelayed events sent during processing.
		AppState.getInstance().getEventBus().post(new FaultListRefreshRequestedEvent());

		clearNotification();
	}

	private void handleSyncByTempUid(@Nullable String itemUid) {
		final AppState state = AppState.getInstance();
		// A fresh uid keeps this run's TempItem rows apart from the caller's rows and from other
		// runs.
		final String uid = UUID.randomUUID().toString();
		DataTempItemController.copyByUid(state.getDaoSession().getTempItemDao(), itemUid, uid);
		showNotification(getString(R.string.sync_service_sync_notification_title));

		processFaultsByFaultJoin(state, uid);

		processAttachmentsByFaultJoin(state, uid);

		processActivitiesByFaultJoin(state, uid);

		clearPendingDeletesByFaultJoin(state, uid);

		AppState.getInstance().getEventBus().post(new FaultListRefreshRequestedEvent());

		// Removes only this run's copied rows, without detaching cached entities.
		state.getDaoSession().getTempItemDao().queryBuilder().where(TempItemDao.Properties.Uid.eq(uid)).buildDelete().executeDeleteWithoutDetachingEntities();
		clearNotification();
	}

	private void handleSyncSelected(long[] faultIds) {
		// A null array returns before anything is shown. An empty array inserts no rows and still
		// runs every pass over an empty join.
		if (faultIds == null) {
			return;
		}
		final AppState state = AppState.getInstance();

		final String uid = UUID.randomUUID().toString();
		final List<TempItem> tempItems = new ArrayList<>();

		// All ids share one uid, so the join queries select exactly the faults of this request.
		for (long faultId : faultIds) {
			TempItem tempItem = new TempItem();
			tempItem.setItemId(faultId);
			tempItem.setUid(uid);
			tempItems.add(tempItem);
		}

		// Inserted in one transaction before any pass queries them.
		state.getDaoSession().getTempItemDao().insertInTx(tempItems);

		showNotification(getString(R.string.sync_service_sync_notification_title));

		processFaultsByFaultJoin(state, uid);

		processAttachmentsByFaultJoin(state, uid);

		processActivitiesByFaultJoin(state, uid);

		clearPendingDeletesByFaultJoin(state, uid);

		AppState.getInstance().getEventBus().post(new FaultListRefreshRequestedEvent());

		state.getDaoSession().getTempItemDao().queryBuilder().where(TempItemDao.Properties.Uid.eq(uid)).buildDelete().executeDeleteWithoutDetachingEntities();
		clearNotification();
	}

	/**
	 * Progress is shown before each upload with c as the current value. For 3 activities the bar
	 * reads 0/3, 1/3 and 2/3.
	 */
	private void processActivities(List<Activity> activities) {
		String title = getString(R.string.sync_service_sync_notification_title);
		String text = getString(R.string.sync_activities_notification_title, activities.size());
		int c = 0;
		for (Activity activity : activities) {
			showNotification(title, text, c++, activities.size());
			try {
				SyncResult<?> apiActivity = ApiActivityController.uploadNewActivity(activity);

				// A result code other than 1 only posts a warning; the activity and its fault are
				// not marked.
				if (apiActivity.code != 1) {
					AppState.getInstance().getEventBus().post(GeneralNotificationReceivedEvent.warn("Couldn't sync Activity " + activity.getId()));
				}
			} catch (ApiException e) {
				// A network error posts ApiErrorEvent and the loop moves on to the next activity.
				// processFaults stops at this point instead.
				if (e.isNetworkError) {
					AppState.getInstance().getEventBus().post(new ApiErrorEvent(true));
				} else if (e.error != null) {
					Logging.INSTANCE.error(LOG, "Activity Sync error", e);

					Fault fault = activity.getFault();

					// The default message is the attachment upload error string. It is replaced
					// when the API error code has a readable mapping.
					String rErr = getString(R.string.sync_attachment_upload_error_message);
					if (ApiError.READABLE_ERROR_CODES.containsKey(e.error.code)) {
						rErr = AppState.getString(ApiError.READABLE_ERROR_CODES.get(e.error.code));
					}

					AppState state = AppState.getInstance();
					// The error is written onto the activity's fault when one exists. Otherwise it
					// is only shown as a general warning.
					if (fault != null) {
						fault.setSyncStatus(3);
						fault.setLastError(rErr);
						fault.update();
						state.getEventBus().postDelayed(new FaultChangedEvent(EVENT_SYNC_ERROR, fault.getId()));
					} else {
						state.getEventBus().postDelayed(GeneralNotificationReceivedEvent.warn(rErr));
					}
				} else {
					// An ApiException without an error body is logged with status and body, and
					// reported as an error for the activity id.
					Logging.INSTANCE.error(LOG, "Activity sync failed: {} {} {}", e.statusCode, e.getMessage(), e.errorBody);
					AppState.getInstance().getEventBus().post(GeneralNotificationReceivedEvent.error(getString(R.string.sync_activities_error_message, activity.getId())));
				}
			}
		}
	}

	/**
	 * Selected by temp uid, with no timeout reset, unlike the project variant.
	 */
	private void processActivitiesByFaultJoin(final AppState state, String tempItemUid) {
		List<Activity> activities = DataActivityController.loadSyncListByTempItem(state, tempItemUid);

		processActivities(activities);
	}

	/**
	 * Timed-out sync statuses are reset before loading, so those activities are included in the
	 * list again.
	 */
	private void processActivitiesByProject(AppState state, long projectId) {
		DataActivityController.resetSyncStatusForTimeout(state, projectId);

		List<Activity> activities = DataActivityController.loadSyncList(state, projectId);

		processActivities(activities);
	}

	private void processAttachments(final AppState state, List<AttachmentAssignment> attachmentsAssignments) {
		final String title = getString(R.string.sync_service_sync_notification_title);
		final String infoText = getString(R.string.sync_attachments_notification_title, attachmentsAssignments.size());

		// The preference file is named by the session's user preference key. The setting defaults
		// to false when unset.
		SharedPreferences preferences = getSharedPreferences(state.getSession().getUserPreferenceKey(), Context.MODE_PRIVATE);
		boolean deleteAfterUpload = preferences.getBoolean("GENERAL_FAULT_DELETE_AFTER_UPLOAD", false);

		int c = 0;
		for (AttachmentAssignment attachmentAssignment : attachmentsAssignments) {
			showNotification(title, infoText, c++, attachmentsAssignments.size());
			try {
				// Uploads by attachment id; the second argument is passed as false.
				SyncResult<?> apiAttachment = ApiAttachmentController.uploadAttachment(attachmentAssignment.getAttachmentId(), false);
				if (apiAttachment.code != 1) {
					Logging.INSTANCE.warn(LOG, "Something went wrong while uploading the attachment");
					state.getEventBus().postDelayed(GeneralNotificationReceivedEvent.warn(getString(R.string.sync_attachment_upload_error_message)));
				} else {
					// Only assignments linked to a fault are considered. Assignments linked to an
					// activity are kept after upload.
					if(deleteAfterUpload && attachmentAssignment.getFaultId() != null) {
						Fault fault = attachmentAssignment.getFault();
						if(fault.getIsDeletePending()) {
							Logging.INSTANCE.info(LOG, "Deleting attachment assignment {} for Fault {} Attachment {} because Fault.IsDeletePending", attachmentAssignment.getId(), fault.getId(), attachmentAssignment.getAttachmentId());
							DataAttachmentController.deleteAttachmentAssignment(state, attachmentAssignment);
						}
					}
				}
			} catch (Exception e) {
				if (e instanceof ApiException && ((ApiException) e).error != null) {
					ApiException apiException = (ApiException) e;
					Logging.INSTANCE.error(LOG, "Attachment Sync error", e);

					// We need to get the associated Fault here. This might be the Fault that is directly associated, or the one associated with the Activity.
					Fault fault = null;

					// The fault comes from the assignment directly, or through its activity when
					// there is no fault id. It stays null if neither resolves.
					if (attachmentAssignment.getFaultId() != null) {
						fault = state.getDaoSession().getFaultDao().load(attachmentAssignment.getFaultId());
					} else if (attachmentAssignment.getActivityId() != null) {
						Activity activity = state.getDaoSession().getActivityDao().load(attachmentAssignment.getActivityId());
						if (activity != null) {
							fault = activity.getFault();
						}
					}

					String rErr = getString(R.string.sync_attachment_upload_error_message);
					// A null error code keeps the default message.
					if (apiException.error != null && apiException.error.code != null) {
						if (ApiError.READABLE_ERROR_CODES.containsKey(apiException.error.code)) {
							rErr = AppState.getString(ApiError.READABLE_ERROR_CODES.get(apiException.error.code));
						}
					}

					if (fault != null) {
						fault.setSyncStatus(3);
						fault.setLastError(rErr);
						fault.update();
						state.getEventBus().postDelayed(new FaultChangedEvent(EVENT_SYNC_ERROR, fault.getId()));
					} else {
						state.getEventBus().postDelayed(GeneralNotificationReceivedEvent.warn(rErr));
					}


				} else {
					// Exceptions that are not ApiException, or carry no error body, only produce a
					// general warning.
					Logging.INSTANCE.error(LOG, "Attachment Sync error: " + e.toString(), e);
					state.getEventBus().postDelayed(GeneralNotificationReceivedEvent.warn(getString(R.string.sync_attachment_upload_error_message)));
				}
			}
		}

	}

	private void processAttachmentsByFaultJoin(final AppState state, String tempItemUid) {
		List<AttachmentAssignment> attachmentsAssignments = DataAttachmentController.loadSyncListByTempItem(state, tempItemUid);

		processAttachments(state, attachmentsAssignments);
	}

	/**
	 * Timed-out attachment statuses are reset before the project list is loaded.
	 */
	private void processAttachmentsByProject(final AppState state, long projectId) {
		DataAttachmentController.resetSyncStatusForTimeout(state, projectId);

		List<AttachmentAssignment> attachmentsAssignments = DataAttachmentController.loadSyncList(state, projectId);

		processAttachments(state, attachmentsAssignments);
	}

	private void processFaults(final AppState state, final List<Fault> faults) {
		// A null or empty list returns before the refresh event at the end is posted.
		if (faults == null || faults.size() == 0) {
			return;
		}
		final String title = getString(R.string.sync_service_sync_notification_title);
		final String infoText = AppState.getString(R.string.sync_faults_notification_title, faults.size());

		// The write-field set comes from the first fault's project and is used to validate every
		// fault in the list.
		final Project project = faults.get(0).getProject();
		final HashSet<String> schemaFields = DataFieldController.getWriteFieldsSet(AppState.getInstance().getDaoSession(), project);

		SharedPreferences preferences = getSharedPreferences(state.getSession().getUserPreferenceKey(), Context.MODE_PRIVATE);
		boolean deleteAfterUpload = preferences.getBoolean("GENERAL_FAULT_DELETE_AFTER_UPLOAD", false);

		int c = 0;
		for (Fault fault : faults) {

			showNotification(title, infoText, c++, faults.size());


			// Validate Fields
			List<String> invalidFields = DataFaultController.validateDeleted(schemaFields, fault);

			// Any invalid field sets validation status 1 and skips the upload for that fault only.
			if (invalidFields.size() > 0) {
				fault.setValidationStatus(1);
				fault.update();
			} else {
				try {
					// Sync changes with the API
					SyncResult<ApiFault> syncResult = null;

					// With delete-after-upload on, deleteFaultAfterUpload makes the new-or-update
					// choice itself.
					if (deleteAfterUpload) {
						syncResult = deleteFaultAfterUpload(state, fault);
					} else if (fault.getMmId() == null) {
						syncResult = ApiFaultController.uploadNewFault(fault);
					} else {
						syncResult = ApiFaultController.uploadUpdatedFault(fault);
					}

					// Code 2 hands the result data to conflict processing, and code 3 stores a
					// retry error. Any other code leaves the fault unchanged.
					if (syncResult != null) {
						if (syncResult.code == 2) {
							// Conflict!
							SyncConflictController.processConflictInput(state, project, syncResult.resultData);
						} else if (syncResult.code == 1) {
							// On code 1, earlier conflicts are cleared and the local-modification
							// timestamp is reset.
							SyncConflictController.clearSyncConflicts(state, fault);
							fault.setLocallyModifiedOn(null);
							fault.update();
						} else if (syncResult.code == 3) {
							// Save to local DB so this change is not lost!
							fault.setSyncStatus(3);
							fault.setLastError(AppState.getString(R.string.fault_sync_error_retry_download));
							fault.update();
						}
					}
				} catch (ApiException e) {
					// Something went wrong with the API Call, handle here
					if (e.isNetworkError) {
						// This is a Network Error

						// We can't reach the server - display a message and stop
						state.getEventBus().postDelayed(new ApiErrorEvent(true));

						// A network error shows an error notification and breaks out of the loop,
						// so the remaining faults are skipped. The handler still runs the
						// attachment and activity passes afterwards.
						String titleError = getString(R.string.fault_sync_error);
						String textError = getString(R.string.error_network_failure);

						NotificationCompat.Builder nb = new NotificationCompat.Builder(this)
								.setSmallIcon(R.drawable.ic_warning_white_24dp)
								.setContentTitle(titleError)
								.setStyle(new NotificationCompat.BigTextStyle().bigText(textError))
								.setContentText(textError);

						Notification notification = nb.build();

						showNotification(notification, NOTIFICATION_SYNC_ERROR);

						break;
					} else {
						// A not-authorized status shows an error notification with a logout
						// action, then stops the fault loop in the same way.
						if (e.statusCode == HttpStatus.NOT_AUTHORIZED) {
							// Auth expired
							LOG.warn("Unauthorized.");
							state.getEventBus().postDelayed(new ApiErrorEvent(e.statusCode));

							String titleText = getString(R.string.fault_sync_error);
							String errorText = getString(R.string.sync_error_authentication);
							String logoutText = getString(R.string.action_logout);

							Notification notification;
							// The logout PendingIntent is immutable on Android M and later, and
							// one-shot below that.
							NotificationCompat.Builder nb = new NotificationCompat.Builder(this)
									.setSmallIcon(R.drawable.ic_warning_white_24dp)
									.setContentTitle(titleText)
									.setStyle(new NotificationCompat.BigTextStyle().bigText(errorText))
									.setContentText(errorText)
									.addAction(R.drawable.ic_exit_to_app_white_24dp, logoutText, PendingIntent.getActivity(this, 0, new Intent(this, LogoutActivity.class), Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT));

							notification = nb.build();

							showNotification(notification, NOTIFICATION_SYNC_ERROR);

							break;
						}
						// An API error body marks the fault with a readable message when its code
						// has a mapping, or a generic unknown-error text when it does not.
						if (e.error != null) {
							// Have an Error from the API

							Logging.INSTANCE.error(LOG, "Sync Error", e);

							fault.setSyncStatus(3);
							if (ApiError.READABLE_ERROR_CODES.containsKey(e.error.code)) {
								fault.setLastError(AppState.getString(ApiError.READABLE_ERROR_CODES.get(e.error.code)));
							} else {
								fault.setLastError(getString(R.string.api_error_unknown));
							}
							fault.update();
							state.getEventBus().postDelayed(new FaultChangedEvent(EVENT_SYNC_ERROR, fault.getId()));
						} else {
							// Some other mystery Error
							Logging.INSTANCE.error(LOG, "Unknown Sync Error", e);
							// Without an error body the fault gets the generic text plus a fixed
							// suffix, so this case can be told apart in its last error.
							fault.setLastError(getString(R.string.api_error_unknown) + ": SyncService code 499");
							fault.setSyncStatus(3);
							fault.update();
							state.getEventBus().postDelayed(new FaultChangedEvent(EVENT_SYNC_ERROR, fault.getId()));
						}
					}
				}
			}

		}

		// Posted once after the loop, including after a break.
		state.getEventBus().postDelayed(new FaultListRefreshRequestedEvent());

	}


	/**
	 * Loads the faults that have TempItem rows under the given uid.
	 */
	private void processFaultsByFaultJoin(final AppState state, String tempItemUid) {
		List<Fault> faults = DataFaultController.loadSyncListByTempItem(state, tempItemUid);

		processFaults(state, faults);
	}

	/**
	 * Timed-out fault statuses are reset before the project's sync list is loaded.
	 */
	private void processFaultsByProject(final AppState state, long projectId) {
		DataFaultController.resetSyncStatusForTimeout(state, projectId);

		List<Fault> faults = DataFaultController.loadSyncList(state, projectId);

		processFaults(state, faults);
	}


	private void showNotification(String text) {
		NotificationUtil.showNotification(this, NOTIFICATION_SYNC_SERVICE_STATUS, text);
	}

	private void showNotification(String title, String text) {
		NotificationUtil.showNotification(this, NOTIFICATION_SYNC_SERVICE_STATUS, title, text);
	}

	/**
	 * current and max are passed on as the progress shown on the status notification.
	 */
	private void showNotification(String title, String text, int current, int max) {
		NotificationUtil.showNotification(this, NOTIFICATION_SYNC_SERVICE_STATUS, title, text, current, max);
	}

	private void showNotification(Notification notification) {
		showNotification(notification, NOTIFICATION_SYNC_SERVICE_STATUS);
	}

	/**
	 * The id decides which notification is replaced: the status one or the error one.
	 */
	private void showNotification(Notification notification, int id) {
		NotificationUtil.showNotification(this, id, notification);
	}


}
