/*
 * Keeps local activities (status entries on a fault) in step with user actions and with data
 * pulled from the server. Deletion removes an activity's attachment assignments before the row
 * itself, inside one session transaction. The two multi-insert methods fan one activity out to
 * many faults, either through rows in TEMP_ITEMS or through a set of fault ids. processData merges
 * server activities into the database and then hands each touched activity's file list to
 * DataAttachmentController. The sync status field links the other methods: loadSyncList and
 * loadSyncListByTempItem pick rows at 0, processData writes 1, and resetSyncStatusForTimeout turns
 * timed-out 2 back into 0.
 */
package de.dorvibex.mm.data.controllers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.base.Objects;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.common.io.Files;

import de.dorvibex.mm.R;
import de.dorvibex.mm.api.models.ApiActivity;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.FileDownloadStatus;
import de.dorvibex.mm.core.constants.ViewPoints;
import de.dorvibex.mm.core.events.GeneralNotificationReceivedEvent;
import de.dorvibex.mm.data.models.Activity;
import de.dorvibex.mm.data.models.ActivityDao;
import de.dorvibex.mm.data.models.Attachment;
import de.dorvibex.mm.data.models.AttachmentAssignment;
import de.dorvibex.mm.data.models.AttachmentAssignmentDao;
import de.dorvibex.mm.data.models.AttachmentDao;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.FaultDao;
import de.dorvibex.mm.data.models.StatusDao;
import de.dorvibex.mm.data.models.TempItem;
import de.dorvibex.mm.data.models.TempItemDao;
import de.dorvibex.mm.util.DateUtil;
import de.dorvibex.mm.util.Logging;
import de.dorvibex.mm.util.ParseUtil;
import de.dorvibex.mm.util.PrettyPrint;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.greendao.query.QueryBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataActivityController {

	private static final Logger LOG = LoggerFactory.getLogger(DataActivityController.class);

	/*
	 * Following queries load the first respectively last non-neutral activity of a fault relating to a given
	 * viewpoint.
	 */
	private static final String FIRST_ACTIVITY_QUERY = " SELECT Act._id FROM Activities Act  JOIN Status St ON Act.Status_Id = St._id  WHERE Act.Fault_Id = ?  AND St.View_Point = ?  AND St.Is_Neutral = 0 AND NOT EXISTS (    SELECT Act2._id FROM Activities Act2    INNER JOIN Status St2 ON Act2.Status_Id = St2._id    WHERE Act2.Fault_Id = Act.Fault_Id    AND Act2.Activity_Date < Act.Activity_Date    AND St2.View_Point = ?    AND St2.Is_Neutral = 0 )";

	/**
	 * Neutral statuses are ignored on both sides of the NOT EXISTS, so with non-neutral activities
	 * dated 1, 3 and 5 in the same view point, only the one at 5 has no later match and is
	 * returned. Activities sharing the latest date all match, and the caller keeps only the first
	 * row.
	 */
	private static final String LAST_ACTIVITY_QUERY = " SELECT Act._id FROM Activities Act  JOIN Status St ON Act.Status_Id = St._id  WHERE Act.Fault_Id = ?  AND St.View_Point = ?  AND St.Is_Neutral = 0 AND NOT EXISTS (    SELECT Act2._id FROM Activities Act2    INNER JOIN Status St2 ON Act2.Status_Id = St2._id    WHERE Act2.Fault_Id = Act.Fault_Id    AND Act2.Activity_Date > Act.Activity_Date    AND St2.View_Point = ?    AND St2.Is_Neutral = 0 )";

	/**
	 * Every column is copied as is, including the id and the sync id, so callers that want a new
	 * row must replace those themselves.
	 */
	public static Activity copy(Activity in) {
		Activity result = new Activity(in.getId(), in.getMmId(), in.getDescription(), in.getActivityDate(), in.getDeadlineDate(),
				in.getReplyDeadlineDate(), in.getSyncId(), in.getSyncOn(), in.getSyncStatus(), in.getProjectId(), in.getStatusId(),
				in.getFaultId());
		return result;
	}

	/**
	 * Deletes an Activity by Id.
	 * <p>
	 * First, the Attachments are delegated to
	 * {@link DataAttachmentController#deleteAttachmentAssignmentFromAttachmentList(AppState, AttachmentAssignment)} in order to
	 * be deleted as well.
	 * <p>
	 * Second, the Activity is deleted.
	 * 
	 * @param activityId
	 *            Activity Id
	 */
	public static void deleteActivity(final AppState appState, final long activityId) {
		// When no row has this id, load returns null, and the overload below then does nothing.
		deleteActivity(appState, appState.getDaoSession().getActivityDao().load(activityId));
	}

	/**
	 * Deletes an Activity.
	 * <p>
	 * First, the Attachments are delegated to
	 * {@link DataAttachmentController#deleteAttachmentAssignmentFromAttachmentList(AppState, AttachmentAssignment)} in order to
	 * be deleted as well.
	 * <p>
	 * Second, the Activity is deleted.
	 * 
	 * @param activity
	 *            Activity to delete
	 */
	public static void deleteActivity(final AppState appState, final Activity activity) {
		// Unsaved activities (null id) and non-positive ids are ignored, so nothing is deleted for
		// them.
		if (activity != null && activity.getId() != null && activity.getId() > 0) {

			final DaoSession session = appState.getDaoSession();

			// Running in one transaction means a failure while removing an assignment also keeps
			// the activity row, so no activity is left half deleted.
			session.runInTx(new Runnable() {
				@Override
				public void run() {
					// first delete all AttachmentAssignments
					List<AttachmentAssignment> activityAttachments = session.getAttachmentAssignmentDao().queryBuilder()
							.where(AttachmentAssignmentDao.Properties.ActivityId.eq(activity.getId())).list();
					for (AttachmentAssignment attachmentAssignment : activityAttachments) {
						DataAttachmentController.deleteAttachmentAssignmentFromAttachmentList(appState, attachmentAssignment);
					}
					// second delete the Activity
					session.delete(activity);
				}
			});
		}
	}

	/**
	 * Looks for the last Activity of the Fault for the view points 1 and 2 and updates the LastActivityCo and
	 * LastActivityCt Fields on the Fault
	 * 
	 * @param session
	 *            current Session
	 * @param faultId
	 *            the Id of the Fault to update
	 * @param viewPoint
	 *            any ViewPoint, only used for logging
	 */
	public static void determineAndUpdateLastActivity(DaoSession session, long faultId,int viewPoint) {

			// The raw database is used so the two native queries and the fault update share one
			// transaction.
			SQLiteDatabase db = (SQLiteDatabase) session.getDatabase().getRawDatabase();
			db.beginTransaction();
			
			
			try {
				// View point 1 maps to the Co field and 2 to the Ct field.
				long lastActivityCo = getLastActivityForViewPoint(db, faultId, ViewPoints.CONTRACTOR);
				long lastActivityCt = getLastActivityForViewPoint(db, faultId, ViewPoints.CUSTOMER);

				// If the fault does not exist, unique() yields null and the following setter
				// throws; the catch below logs it.
				Fault fault = session.getFaultDao().queryBuilder().where(FaultDao.Properties.Id.eq(faultId)).unique();
				//LastActivity
				if (lastActivityCo > 0)
					fault.setLastActivityCo(lastActivityCo);
				else
					fault.setLastActivityCo(null);
				if (lastActivityCt > 0)
					fault.setLastActivityCt(lastActivityCt);
				else
					fault.setLastActivityCt(null);
				// The two fields are written together, so a view point with no matching activity
				// always clears its field to null and never keeps an old id.
				session.update(fault);
				db.setTransactionSuccessful();
				
			} catch(Exception e) {
				// Any exception ends here. setTransactionSuccessful was then skipped, so the
				// endTransaction below rolls back.
				Logging.INSTANCE.error(LOG,"Updating LastActivity failed for Fault={}" + String.valueOf(faultId)+ ", ViewPoint={}" + viewPoint, e);
			}
			db.endTransaction();
		}

	private static long getLastActivityForViewPoint(SQLiteDatabase readableDatabase, long faultId, int viewPoint) {
		// The view point is bound twice, once for the outer row and once for the NOT EXISTS
		// subquery, matching the three placeholders.
		Cursor cursor = readableDatabase.rawQuery(LAST_ACTIVITY_QUERY,
				new String[] { String.valueOf(faultId), String.valueOf(viewPoint), String.valueOf(viewPoint) });
		long result = 0;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				result = cursor.getLong(0);
			}
			cursor.close();
		}
		// 0 means no non-neutral activity exists for this view point; real row ids are positive,
		// so callers test > 0.
		return result;
	}

	/**
	 * Creates one copy of the activity for every TEMP_ITEMS row carrying uid, then spreads the
	 * source activity's attachments over the new copies and finally deletes the source row.
	 */
	public static void insertMultiActivity(String uid, Activity activity, Context context) {
		DaoSession session = AppState.getInstance().getDaoSession();

		// The order must match the placeholders: six values for the SELECT list, then uid for the
		// WHERE clause. Dates are stored as epoch milliseconds, and a null date binds as SQL NULL.
		Object[] bindArgs = new Object[] { activity.getProjectId(), activity.getStatusId(), activity.getDescription(),
				activity.getActivityDate() != null ? activity.getActivityDate().getTime() : null,
				activity.getDeadlineDate() != null ? activity.getDeadlineDate().getTime() : null,
				activity.getReplyDeadlineDate() != null ? activity.getReplyDeadlineDate().getTime() : null, uid };
		StringBuilder stringBuilder = new StringBuilder();
		// The seven arguments are joined only for the log line, e.g.
		// "3,7,text,1700000000000,null,null,abc,".
		for (int i = 0; i < 7; i++) {
			stringBuilder.append(bindArgs[i]).append(",");
		}

		Logging.INSTANCE.info(LOG,"MultiActivity: {} || args:{}",
				"INSERT INTO ACTIVITIES (MM_ID,PROJECT_ID,STATUS_ID,DESCRIPTION,ACTIVITY_DATE,DEADLINE_DATE,REPLY_DEADLINE_DATE,FAULT_ID) SELECT 0,?,?,?,?,?,?,ITEM_ID FROM TEMP_ITEMS WHERE UID=?",
				stringBuilder);
		// Each new row takes its FAULT_ID from ITEM_ID and gets MM_ID 0, so it counts as not yet
		// known to the server. No sync id is set here.
		session.getDatabase().execSQL(
				"INSERT INTO ACTIVITIES (MM_ID,PROJECT_ID,STATUS_ID,DESCRIPTION,ACTIVITY_DATE,DEADLINE_DATE,REPLY_DEADLINE_DATE,FAULT_ID) SELECT 0,?,?,?,?,?,?,ITEM_ID FROM TEMP_ITEMS WHERE UID=?",
				bindArgs);
		// The temp rows are removed once the copies exist, so the same uid cannot create them
		// twice.
		session.getDatabase().execSQL("DELETE FROM TEMP_ITEMS WHERE UID=?", new Object[] { uid });

		if (activity.getId() != null) {

			// query all AttachmentAssignments to activities
			List<AttachmentAssignment> activityAttachmentAssignments = session.getAttachmentAssignmentDao().queryBuilder()
					.where(AttachmentAssignmentDao.Properties.ActivityId.eq(activity.getId())).build().list();

			// query sourceActivity which should be used for the new activities
			Activity sourceActivity = session.getActivityDao().queryBuilder().where(ActivityDao.Properties.Id.eq(activity.getId()))
					.build().unique();
			Date specifiedActivityDate = sourceActivity.getActivityDate();
			// Copies are found by an equal activity date, excluding the source. Any other activity
			// with exactly that date, on any fault, is treated as a copy.
			List<Activity> allLogsWithGivenDate = session.getActivityDao().queryBuilder()
					.where(ActivityDao.Properties.ActivityDate.eq(specifiedActivityDate))
					.where(ActivityDao.Properties.Id.notEq(sourceActivity.getId())).build().list();
			List<Long> attachmentIds = new ArrayList<Long>();

			for (AttachmentAssignment attAssignment : activityAttachmentAssignments) {
				attachmentIds.add(attAssignment.getAttachmentId());
			}

			// first move all existing attachments to the first new activity
			// and remove that activity from the list of all activities
			if (!allLogsWithGivenDate.isEmpty() && !activityAttachmentAssignments.isEmpty() && !attachmentIds.isEmpty()) {
				// The first copy takes over the original attachment rows and files, so they
				// survive the deletion of the source at the end. Only the remaining copies need
				// duplicates.
				Long firstActivity = allLogsWithGivenDate.get(0).getId();
				for (AttachmentAssignment attachmentAssignment : activityAttachmentAssignments) {
					attachmentAssignment.setActivityId(firstActivity);
					session.update(attachmentAssignment);
				}
				allLogsWithGivenDate.remove(0);
			}

			// for each activity create new copy of attachment and scribbles
			File attachmentsFolder = new File(AppState.getInstance().getAppFilesDirectory(), "attachments");
			for (Activity currentActivity : allLogsWithGivenDate) {
				for (Long attachmentId : attachmentIds) {
					Attachment currentAtt = session.getAttachmentDao().queryBuilder().where(AttachmentDao.Properties.Id.eq(attachmentId))
							.unique();
					File currentAttPath = new File(attachmentsFolder, currentAtt.getPath());
					Attachment newAttachment = new Attachment();
					newAttachment.setDate(currentAtt.getDate());
					newAttachment.setProjectId(currentAtt.getProjectId());
					newAttachment.setType(currentAtt.getType());
					newAttachment.setDownloadStatus(FileDownloadStatus.FULL);
					newAttachment.setTitle(currentAtt.getTitle());
					newAttachment.setFileName(currentAtt.getFileName());
					newAttachment.setSize(currentAtt.getSize());

					// The insert comes first so the new id exists before the file name is built
					// from it.
					session.insert(newAttachment);

					String ext = ParseUtil.getExtensionFromFileName(currentAtt.getPath());
					// A dot is added when missing, so an extension of jpg for new id 42 gives the
					// path 42.jpg.
					if (!ext.startsWith("."))
						ext = "." + ext;
					newAttachment.setPath(newAttachment.getId() + ext);

					session.update(newAttachment);

					File newAttPath = new File(attachmentsFolder, newAttachment.getPath());

					// A failed copy is logged and shown as a warning, but the attachment row and
					// its assignment below are still created.
					try {
						Files.copy(currentAttPath, newAttPath);
					} catch (IOException e) {
						Logging.INSTANCE.error(LOG,"Could not copy temp file from Attachments Folder", e);
						AppState.getInstance().getEventBus()
								.postDelayed(GeneralNotificationReceivedEvent.warn(context.getString(R.string.camera_picture_taking_error_message)));
					}

					AttachmentAssignment newAttAssignment = new AttachmentAssignment();
					newAttAssignment.setActivityId(currentActivity.getId());
					newAttAssignment.setAttachmentId(newAttachment.getId());
					session.insert(newAttAssignment);

					// copy Scribbles
					DataScribbleController.copyScribblesFromAttachmentToAttachment(currentAtt.getId(), newAttachment.getId());
				}
			}
		}
		// The source activity is deleted last, after its attachments were handed on.
		session.getDatabase().execSQL("DELETE FROM ACTIVITIES WHERE _id=" + activity.getId());
	}

	/**
	 * Each selected fault gets its own copy with a fresh random sync id. All copies go in with a
	 * single insertInTx, so the insert fails as a whole.
	 */
	public static void insertMultiActivity(HashSet<Long> selectedFaultIds, Activity activity) {
		List<Activity> newActivities = new ArrayList<Activity>();

		for (Long faultId : selectedFaultIds) {
			Activity copy = copy(activity);
			copy.setFaultId(faultId);
			copy.setSyncId(UUID.randomUUID().toString());

			newActivities.add(copy);
		}
		try {
			DaoSession session = AppState.getInstance().getDaoSession();
			session.getActivityDao().insertInTx(newActivities);
		} catch (Exception e) {
			Logging.INSTANCE.error(LOG,"Creating Activities failed:", e);
			// Each unsaved activity is logged in full before the user sees a persistent error.
			for (Activity activity2 : newActivities) {
				Logging.INSTANCE.error(LOG, PrettyPrint.print(activity2));
			}
			Logging.INSTANCE.error(LOG,"Creating Activities failed", e);
			AppState.getInstance().getEventBus().postDelayed(GeneralNotificationReceivedEvent.errorPersistent(AppState.getString(R.string.multi_activity_create_error)));
		}
	}

	/**
	 * Returns unsynced activities (status 0) of the project, limited by the join to faults that
	 * have a server id.
	 */
	public static List<Activity> loadSyncList(final AppState appState, long projectId) {
		QueryBuilder<Activity> queryBuilder = appState.getDaoSession().getActivityDao().queryBuilder()
				.where(ActivityDao.Properties.ProjectId.eq(projectId))
				.where(ActivityDao.Properties.SyncStatus.eq(0));
		queryBuilder.join(ActivityDao.Properties.FaultId, Fault.class, FaultDao.Properties.Id).where(FaultDao.Properties.MmId.isNotNull());
		List<Activity> list = queryBuilder.list();

		Logging.INSTANCE.debug(LOG,"Found {} Activities to sync.", list.size());

		return list;
	}

	public static List<Activity> loadSyncList(long projectId) {
		return loadSyncList(AppState.getInstance(), projectId);
	}

	/**
	 * Same as loadSyncList, but limited to faults listed in TEMP_ITEMS under uid instead of to a
	 * project.
	 */
	public static List<Activity> loadSyncListByTempItem(final AppState appState,String uid) {
		QueryBuilder<Activity> queryBuilder = appState.getDaoSession().getActivityDao().queryBuilder()
				.where(ActivityDao.Properties.SyncStatus.eq(0));
		queryBuilder.join(ActivityDao.Properties.FaultId, TempItem.class, TempItemDao.Properties.ItemId).where(
				TempItemDao.Properties.Uid.eq(uid));
		queryBuilder.join(ActivityDao.Properties.FaultId, Fault.class, FaultDao.Properties.Id).where(FaultDao.Properties.MmId.isNotNull());
		List<Activity> list = queryBuilder.list();
		
		Logging.INSTANCE.debug(LOG,"Found {} Activities to sync for TempItemId {}", list.size(), uid);
		
		return list;
	}

	/**
	 * Merges server activities per fault. A local activity matching the server id is updated only
	 * when something changed, a missing one is created, and local rows of the fault that the
	 * server no longer lists are deleted.
	 */
	public static void processData(final AppState appState, final Map<Fault, List<ApiActivity>> activities) {

		Logging.INSTANCE.info(LOG,"Processing activities for {} faults", activities.size());

		final DaoSession session = appState.getDaoSession();
		final ActivityDao activityDao = session.getActivityDao();
		final StatusDao statusDao = session.getStatusDao();

		final List<Activity> toInsert = new ArrayList<Activity>();
		final List<Activity> toDelete = new ArrayList<Activity>();
		final Date now = new Date();
		ImmutableMap.Builder tempMap = ImmutableMap.builder();

		for (Map.Entry<Fault, List<ApiActivity>> fault : activities.entrySet()) {

			Logging.INSTANCE.debug(LOG, "Fault {} with MMid {} has {} activities", fault.getKey().getId(), fault.getKey().getMmId(),
					fault.getValue().size());

			// Starts with every local activity of the fault keyed by id. Each row matched below is
			// removed, so whatever is left at the end is absent from the server data.
			Map<Long, Activity> activityMap = Maps.newHashMap(Maps.uniqueIndex(
					activityDao.queryBuilder().where(ActivityDao.Properties.FaultId.eq(fault.getKey().getId())).list(), Activity::getId));

			for (ApiActivity activity : fault.getValue()) {
				Activity activityForMmId = null;
				boolean insert = false;

				// Matches by fault, server id and project; if several rows match, the first one is
				// used.
				List<Activity> tmp = activityDao.queryBuilder().where(ActivityDao.Properties.FaultId.eq(fault.getKey().getId()))
						.where(ActivityDao.Properties.MmId.eq(activity.id), ActivityDao.Properties.ProjectId.eq(fault.getKey().getProjectId()))
						.list();
				if (tmp.size() > 0)
					activityForMmId = tmp.get(0);

				// No local match, so a new row is built. insert forces a save even when all fields
				// would compare equal.
				if (activityForMmId == null) {
					activityForMmId = new Activity();
					activityForMmId.setFault(fault.getKey());
					activityForMmId.setMmId(activity.id);
					activityForMmId.setProjectId(fault.getKey().getProjectId());
					insert = true;

				} else if (activityForMmId.getMmId() == 0) {

					activityForMmId.setMmId(activity.id);

					activityMap.remove(activityForMmId.getId());
					insert = true;
				} else {

					activityMap.remove(activityForMmId.getId());

				}
				// Stays 0 for a row without a status, so any server status counts as a change.
				long oldStatusMmId = 0;
				if (activityForMmId.getStatusId() != null) {
					oldStatusMmId = activityForMmId.getStatus().getMmId();
				}
				// Every processed activity is recorded with its files, using an empty list when
				// the server sent none, so attachment processing still sees it.
				if (activity.files != null) {
					LOG.debug("Activity added for process: id= " + activityForMmId.getId() + " and MMid = " + activityForMmId.getMmId());
					tempMap.put(activityForMmId, activity.files);
				} else {
					List files = new ArrayList();
					LOG.debug("Activity added for process: id= " + activityForMmId.getId() + " and MMid = " + activityForMmId.getMmId());
					tempMap.put(activityForMmId, files);

				}

				// Server dates are UTC and are converted before comparing, so an unchanged
				// activity compares equal to the stored local times.
				Date localActivityDate = DateUtil.convertUTCTimeToLocalTime(activity.date);
				Date localDeadlineDate = DateUtil.convertUTCTimeToLocalTime(activity.dueDate);
				Date localReplyUntil = DateUtil.convertUTCTimeToLocalTime(activity.replyUntil);

				// Something changed?
				boolean doSave = insert
						|| !(Objects.equal(Long.valueOf(activity.status.id), Long.valueOf(oldStatusMmId))
								&& Objects.equal(localActivityDate, activityForMmId.getActivityDate())
								&& Objects.equal(localDeadlineDate, activityForMmId.getDeadlineDate())
								&& Objects.equal(localReplyUntil, activityForMmId.getReplyDeadlineDate()) && Objects.equal(activity.description,
									activityForMmId.getDescription()));

				if (doSave) {

					activityForMmId.setSyncOn(now);

					activityForMmId.setActivityDate(localActivityDate);
					activityForMmId.setDeadlineDate(localDeadlineDate);
					activityForMmId.setReplyDeadlineDate(localReplyUntil);
					activityForMmId.setDescription(activity.description);
					activityForMmId.setSyncId(activity.syncId);
					activityForMmId.setSyncStatus(1);
					// The status is looked up again only when its server id changed, by project
					// and server id.
					if (oldStatusMmId != activity.status.id) {
						activityForMmId.setStatus(statusDao.queryBuilder()
								.where(StatusDao.Properties.ProjectId.eq(activityForMmId.getProjectId()))
								.where(StatusDao.Properties.MmId.eq(activity.status.id)).unique());
					}
					toInsert.add(activityForMmId);

				}
			}

			// These are the local activities of this fault that no server entry matched.
			toDelete.addAll(activityMap.values());
		}

		Logging.INSTANCE.info(LOG,"Inserting/Replacing {} activities", toInsert.size());

		final ActivityDao dao = activityDao;
		session.runInTx(() -> {
			for (Activity toSave : toInsert) {
				// greenDAO insert assigns the new id to the entity, which the attachment step
				// after the transaction depends on.
				if (toSave.getId() == null) {
					dao.insert(toSave);
				} else {
					dao.update(toSave);
				}
			}

			Logging.INSTANCE.info(LOG,"Deleting {} obsolete activities", toDelete.size());
			for (Activity activity : toDelete) {
				// Rows with server id 0 have never been synced, so they are kept and only logged.
				if (activity.getMmId() != 0) {
					deleteActivity(appState, activity);
				} else {
					Logging.INSTANCE.error(LOG,"Item {} has no mmId", activity.toString());
				}
			}

		});

		// This runs after the transaction so the attachment step sees the saved activities.
		Map activityMap = ImmutableMap.copyOf(tempMap.build());

		DataAttachmentController.processDataForActivity(appState, activityMap);

	}

	/**
	 * This method resets syncStatus for activities on timeout.
	 * 
	 * @param appState
	 */
	public static void resetSyncStatusForTimeout(final AppState appState, final long projectId) {

		// Activities whose sync time is at or before this limit count as timed out.
		final Date timeoutLimit = DateUtil.getTimeoutLimit();

		appState.getDaoSession().runInTx(new Runnable() {

			@Override
			public void run() {
				List<Activity> tmp = appState.getDaoSession().getActivityDao().queryBuilder()
						.where(ActivityDao.Properties.ProjectId.eq(projectId))
						.where(ActivityDao.Properties.SyncStatus.eq(2))
						.where(ActivityDao.Properties.SyncOn.le(timeoutLimit)).list();
				Logging.INSTANCE.debug(LOG,"Found {} unsynced Activities where the timeout limit has been reached", tmp.size());
				// Putting them back to 0 makes loadSyncList select them again on the next sync.
				for (int j = 0, jlen = tmp.size(); j < jlen; j++) {
					Activity activity = tmp.get(j);
					activity.setSyncStatus(0);
				}
				appState.getDaoSession().getActivityDao().updateInTx(tmp);
			}
		});
	}

}
