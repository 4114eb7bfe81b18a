/*
 * Keeps the local scribble drawings on attachments in step with the server. Each attachment is
 * treated as having at most one scribble layer, since every layer lookup uses unique() on the
 * attachment id. The sync path uses loadSyncListByTempItem to gather unsynced scribbles reachable
 * from a temp item, and doesAttachmentHaveUnsyncedScribbles to check one attachment. processData
 * merges a server scribble list into that layer: it creates the layer when missing, inserts new
 * scribbles and deletes stale ones. copyScribblesFromAttachmentToAttachment duplicates a layer and
 * its scribbles onto another attachment as unsynced copies.
 */
package de.dorvibex.mm.data.controllers;

import android.util.Pair;

import de.dorvibex.mm.api.models.ApiScribble;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.Activity;
import de.dorvibex.mm.data.models.ActivityDao;
import de.dorvibex.mm.data.models.Attachment;
import de.dorvibex.mm.data.models.AttachmentAssignment;
import de.dorvibex.mm.data.models.AttachmentAssignmentDao;
import de.dorvibex.mm.data.models.AttachmentDao;
import de.dorvibex.mm.data.models.AttachmentScribbleLayer;
import de.dorvibex.mm.data.models.AttachmentScribbleLayerDao;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.FaultDao;
import de.dorvibex.mm.data.models.Scribble;
import de.dorvibex.mm.data.models.ScribbleDao;
import de.dorvibex.mm.data.models.TempItem;
import de.dorvibex.mm.data.models.TempItemDao;
import de.dorvibex.mm.util.ColorHelper;
import de.dorvibex.mm.util.Logging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataScribbleController {

	private static final Logger LOG = LoggerFactory.getLogger(DataScribbleController.class);

	/**
	 * Collects unsynced scribbles (null MmId) paired with the MmId of their attachment, from
	 * assignments of faults tied to the given temp item and of those faults' activities.
	 */
	public static List<Pair<Scribble, Long>> loadSyncListByTempItem(AppState appState, String tempItemUid) {
		List<Scribble> scribbleList;

		DaoSession daoSession = appState.getDaoSession();

		// Inner joins through the attachment, a fault that has a remote id, and the temp item
		// whose item id equals the assignment's fault id. An assignment with a null fault id
		// cannot satisfy these joins, so activity-only assignments come from the second query.
		QueryBuilder<AttachmentAssignment> qb_faults = daoSession.getAttachmentAssignmentDao().queryBuilder().whereOr(AttachmentAssignmentDao.Properties.FaultId.isNotNull(), AttachmentAssignmentDao.Properties.ActivityId.isNotNull());
		qb_faults.join(AttachmentAssignmentDao.Properties.AttachmentId, Attachment.class, AttachmentDao.Properties.Id);
		qb_faults.join(AttachmentAssignmentDao.Properties.FaultId, Fault.class, FaultDao.Properties.Id).where(FaultDao.Properties.MmId.isNotNull());
		qb_faults.join(AttachmentAssignmentDao.Properties.FaultId, TempItem.class, TempItemDao.Properties.ItemId).where(TempItemDao.Properties.Uid.eq(tempItemUid));

		QueryBuilder<AttachmentAssignment> qb_activities = daoSession.getAttachmentAssignmentDao().queryBuilder().where(AttachmentAssignmentDao.Properties.ActivityId.isNotNull());
		qb_activities.join(AttachmentAssignmentDao.Properties.AttachmentId, Attachment.class, AttachmentDao.Properties.Id);
		// The activity join is kept so that the temp item is matched against the activity's fault
		// id rather than the assignment's.
		Join activityJoin = qb_activities.join(AttachmentAssignmentDao.Properties.ActivityId, Activity.class, ActivityDao.Properties.Id);
		qb_activities.join(activityJoin, ActivityDao.Properties.FaultId, TempItem.class, TempItemDao.Properties.ItemId).where(TempItemDao.Properties.Uid.eq(tempItemUid));

		List<AttachmentAssignment> listAssignments = qb_faults.list();
		// Both result lists are concatenated as they are, faults first, then activities.
		listAssignments.addAll(qb_activities.list());

		List<Pair<Scribble, Long>> listScribble = new ArrayList<>();
		for (AttachmentAssignment currentAssignment : listAssignments) {
			// The attachment is loaded only for its remote id, which is paired with each scribble
			// so the caller knows which server attachment it belongs to. That id is null if the
			// attachment itself was never synced.
			Attachment currentAttachment = daoSession.getAttachmentDao().queryBuilder().where(AttachmentDao.Properties.Id.eq(currentAssignment.getAttachmentId())).unique();

			AttachmentScribbleLayer currentLayer = daoSession.getAttachmentScribbleLayerDao().queryBuilder().where(AttachmentScribbleLayerDao.Properties.AttachmentId.eq(currentAssignment.getAttachmentId())).unique();
			if (currentLayer != null) {
				scribbleList = daoSession.getScribbleDao().queryBuilder().where(ScribbleDao.Properties.LayerId.eq(currentLayer.getId())).list();

				for (Scribble scribble : scribbleList) {
					// Only scribbles without a remote id count as needing sync.
					if (scribble.getMmId() == null) {
						listScribble.add(new Pair<>(scribble, currentAttachment.getMmId()));
					}
				}
			}
		}
		Logging.INSTANCE.debug(LOG, "Found {} Scribbles from Faults to sync with TempItemId {}", listScribble.size(), tempItemUid);

		return listScribble;
	}

	/**
	 * Returns true only if the layer itself has no remote id and at least one of its scribbles
	 * lacks one. A layer with a remote id yields false regardless of its scribbles, and so does an
	 * attachment without a layer.
	 */
	public static boolean doesAttachmentHaveUnsyncedScribbles(AppState appState, Long attachmentID) {
		List<Scribble> scribbleList;

		DaoSession daoSession = appState.getDaoSession();

		AttachmentScribbleLayer currentLayer = daoSession.getAttachmentScribbleLayerDao().queryBuilder().where(AttachmentScribbleLayerDao.Properties.AttachmentId.eq(attachmentID)).unique();
		if (currentLayer != null && currentLayer.getMmId() == null) {
			scribbleList = daoSession.getScribbleDao().queryBuilder().where(ScribbleDao.Properties.LayerId.eq(currentLayer.getId())).list();

			for (Scribble scribble : scribbleList) {
				if (scribble.getMmId() == null) return true;
			}
		}
		return false;
	}

	/**
	 * With a non-empty list, the server scribbles are merged and the method returns true. A null
	 * or empty list instead deletes this attachment's synced scribbles and returns false.
	 * allowLocalScribblesToStay decides whether existing scribbles the server did not return
	 * survive.
	 */
	public static boolean processData(AppState appState, List<ApiScribble> dataList, Attachment currentAttachment, boolean allowLocalScribblesToStay) {
		if (dataList != null && dataList.size() != 0) {
			DaoSession daoSession = appState.getDaoSession();
			// get current layer
			AttachmentScribbleLayer currentLayer;

			// Stays empty when no layer exists. The iterator loop below then never removes
			// anything, so the immutable list is safe to walk.
			List<Scribble> currentScribbleList = Collections.emptyList();
			currentLayer = daoSession.getAttachmentScribbleLayerDao().queryBuilder().where(AttachmentScribbleLayerDao.Properties.AttachmentId.eq(currentAttachment.getId())).unique();
			if (currentLayer != null && currentLayer.getId() != null) {
				// existings scribbles
				currentScribbleList = daoSession.getScribbleDao().queryBuilder().where(ScribbleDao.Properties.LayerId.eq(currentLayer.getId())).list();

				// start parsing scribble layer data:
				DataAttachmentController.processDataForScribbleLayer(appState, currentAttachment, dataList.get(0).ScribbleLayer);
			} else {
				// no layer available -> creating and processing a new one
				currentLayer = new AttachmentScribbleLayer();
				currentLayer.setAttachmentId(currentAttachment.getId());
				currentLayer.setCreated_on(dataList.get(0).ScribbleLayer.CreatedOn);
				currentLayer.setCreatorId(dataList.get(0).ScribbleLayer.Creator.id);
				currentLayer.setMmId(dataList.get(0).ScribbleLayer.Id);

				currentLayer.setShow_layer(true);
				// The layer name comes from the creator's account, e.g. account "abc" gives
				// "abc_Layer".
				currentLayer.setLayer_name(dataList.get(0).ScribbleLayer.Creator.account + "_Layer");

				daoSession.insert(currentLayer);
			}

			// update or insert data
			// Queried again so the layer inserted above has its id available for new scribbles.
			currentLayer = daoSession.getAttachmentScribbleLayerDao().queryBuilder().where(AttachmentScribbleLayerDao.Properties.AttachmentId.eq(currentAttachment.getId())).unique();
			for (ApiScribble currentScribble : dataList) {
				Scribble savedScribble = null;
				// Each API scribble walks the remaining list anew. Matched and MmId-less scribbles
				// are removed from the list, so they escape the deletion below.
				ListIterator<Scribble> iter = currentScribbleList.listIterator();
				// Trace: stored scribbles with remote ids [1, 2] plus one with a null remote id,
				// and API ids [2, 3]. Item 2 removes the null-id scribble and id 2, leaving [1].
				// Item 3 matches nothing, leaving [1], and that scribble is deleted unless local
				// scribbles may stay.
				while (iter.hasNext()) {
					Scribble existingScribble = iter.next();
					if (existingScribble.getMmId() == null) {
						iter.remove();
						continue;
					}

					if (existingScribble.getMmId().equals(currentScribble.Id)) {
						// already stored, keep it out of the removal list
						iter.remove();
						savedScribble = existingScribble;
					}
				}
				// scribbles not stored yet with pin shape 13 or 14 are saved as scribble
				if (savedScribble == null && (currentScribble.PinShape == 13 || currentScribble.PinShape == 14)) {
					Scribble newScribble = new Scribble();
					// pointsToPath expects each point to have at least two coordinates.
					newScribble.setPath(pointsToPath(currentScribble.ScribblePoints));

					// pin shape 14 gets a translucent color
					if (currentScribble.PinShape == 14) {
						newScribble.setColor(ColorHelper.changeAlphaTo(currentScribble.BorderColorValue, 0x66));
					} else {
						newScribble.setColor(currentScribble.BorderColorValue);
					}
					newScribble.setMmId(currentScribble.Id);
					newScribble.setLayerId(currentLayer.getId());
					newScribble.setStroke_width(currentScribble.BorderWidth);
					daoSession.insert(newScribble);
				}
			}

			// What remains in the list had a remote id that the server did not return, since
			// null-id scribbles were already removed by the matching loop.
			if (!allowLocalScribblesToStay) {
				// everything not processed is to remove
				for (Scribble scribble : currentScribbleList) {
					daoSession.delete(scribble);
				}
			}

			return true;
		} else {
			// Only scribbles with a remote id are deleted. Local, unsynced scribbles on the layer
			// are kept.
			removeScribblesWithMMId(appState, currentAttachment);
			return false;
		}
	}

	private static void removeScribblesWithMMId(AppState appState, Attachment currentAttachment) {
		// get current layer
		DaoSession daoSession = appState.getDaoSession();

		AttachmentScribbleLayer currentLayer = daoSession.getAttachmentScribbleLayerDao().queryBuilder().where(AttachmentScribbleLayerDao.Properties.AttachmentId.eq(currentAttachment.getId())).unique();
		if (currentLayer != null && currentLayer.getId() != null) {
			// existings scribbles
			List<Scribble> currentScribbleList = daoSession.getScribbleDao().queryBuilder().where(ScribbleDao.Properties.LayerId.eq(currentLayer.getId()), ScribbleDao.Properties.MmId.isNotNull()).list();
			for (Scribble scribble : currentScribbleList) {
				daoSession.delete(scribble);
			}
		}
	}

	/**
	 * Writes "x,y " per point using the first two values and ignores any further ones. [[1.0,
	 * 2.5], [3.0, 4.0]] gives "1.0,2.5 3.0,4.0 ", trailing space included. A point with fewer than
	 * two values throws IndexOutOfBoundsException.
	 */
	private static String pointsToPath(List<List<Double>> points) {
		StringBuilder builder = new StringBuilder();
		for (List<Double> point : points) {
			for (int i = 0; i < 2; i++) {
				builder.append(point.get(i));

				if (i == 0) builder.append(",");
			}
			builder.append(" ");
		}

		return builder.toString();
	}

	public static void copyScribblesFromAttachmentToAttachment(long oldAttachmentID, long newAttachmentID) {
		// Takes the AppState singleton, unlike the other methods, which receive it as a parameter.
		AppState appState = AppState.getInstance();

		DaoSession daoSession = appState.getDaoSession();
		AttachmentScribbleLayer oldAttachmentLayer = daoSession.getAttachmentScribbleLayerDao().queryBuilder().where(AttachmentScribbleLayerDao.Properties.AttachmentId.eq(oldAttachmentID)).unique();
		if (oldAttachmentLayer != null) {
			// The copied layer gets no remote id, so the copy counts as an unsynced layer on the
			// new attachment.
			AttachmentScribbleLayer newAttachmentLayer = new AttachmentScribbleLayer();
			newAttachmentLayer.setLayer_name(oldAttachmentLayer.getLayer_name());
			newAttachmentLayer.setCreatorId(oldAttachmentLayer.getCreatorId());
			newAttachmentLayer.setCreated_on(oldAttachmentLayer.getCreated_on());
			newAttachmentLayer.setShow_layer(oldAttachmentLayer.getShow_layer());
			newAttachmentLayer.setAttachmentId(newAttachmentID);
			// The layer must be inserted before the scribbles are copied, because the insert
			// assigns the id they use as LayerId.
			daoSession.insert(newAttachmentLayer);

			// get scribbles
			List<Scribble> oldAttachmentScribbles = daoSession.getScribbleDao().queryBuilder().where(ScribbleDao.Properties.LayerId.eq(oldAttachmentLayer.getId())).list();

			//copy scribbles into new attachment
			for (Scribble scribble : oldAttachmentScribbles) {
				// Copies get no remote id, so they show up as unsynced, but each keeps the
				// original's sync status value.
				Scribble newScribble = new Scribble();
				newScribble.setColor(scribble.getColor());
				newScribble.setStroke_width(scribble.getStroke_width());
				newScribble.setPath(scribble.getPath());
				newScribble.setSyncStatus(scribble.getSyncStatus());
				newScribble.setLayerId(newAttachmentLayer.getId());
				daoSession.insert(newScribble);
			}
		}
	}
}
