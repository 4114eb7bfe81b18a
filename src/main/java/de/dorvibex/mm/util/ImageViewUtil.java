/*
 * Connects image attachments to the scribble-drawing screen. openScribbleViewForResult loads the
 * attachment's layer and its strokes and starts the screen with REQUEST_EDIT_IMAGE. The caller's
 * onActivityResult then hands the returned Intent to processResult. processResult finds or creates
 * the layer and replaces the strokes that have no MmId with the returned ones, leaving strokes
 * with an MmId alone. loadLayer is the lookup both share.
 */
package de.dorvibex.mm.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import de.dorvibex.ScribbleViewAndroid.ImageDrawViewActivity;
import de.dorvibex.ScribbleViewAndroid.Models.VectorPaintList;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.Attachment;
import de.dorvibex.mm.data.models.AttachmentScribbleLayer;
import de.dorvibex.mm.data.models.AttachmentScribbleLayerDao;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.Scribble;
import de.dorvibex.mm.data.models.ScribbleDao;
import de.dorvibex.mm.data.models.User;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Opens an image attachment in the scribble view with its scribbles, and stores what was drawn
 * there as the attachment's local scribbles (no MmId yet), which the upload sends.
 */
public class ImageViewUtil {

	/**
	 * The request code the callers' onActivityResult checks.
	 */
	public static final int REQUEST_EDIT_IMAGE = 1337;

	/**
	 * The result goes to the fragment when one is given, else to the activity of the context.
	 * Only scribbles that are not on the server yet can be changed in the view.
	 */
	public static void openScribbleViewForResult(Attachment attachment, Context context, Fragment fragment, boolean editable) {
		AppState appState = AppState.getInstance();
		AttachmentScribbleLayer layer = loadLayer(appState.getDaoSession(), attachment.getId());

		ArrayList<VectorPaintList> paths = new ArrayList<>();
		if (layer != null) {
			for (Scribble scribble : appState.getDaoSession().getScribbleDao().queryBuilder()
					.where(ScribbleDao.Properties.LayerId.eq(layer.getId())).list()) {
				VectorPaintList paintList = new VectorPaintList();
				paintList.setId(scribble.getId());
				paintList.setColor(Color.parseColor(scribble.getColor()));
				paintList.setPaintWidth(scribble.getStroke_width());
				paintList.setPaths(scribble.getPath());
				// A stroke with an MmId is read-only even when editable is true; processResult
				// likewise keeps such strokes as they are.
				paintList.setEditable(editable && scribble.getMmId() == null);
				paths.add(paintList);
			}
		}

		Intent intent = new Intent(context, ImageDrawViewActivity.class)
				.putExtra(ImageDrawViewActivity.PATH_KEY, new File(appState.getDirectories().getAttachmentsDirectory(), attachment.getPath()).getAbsolutePath())
				.putExtra(ImageDrawViewActivity.ATTACHMENT_ID_KEY, attachment.getId())
				.putExtra(ImageDrawViewActivity.LAYER_ID_KEY, layer != null ? layer.getId() : -1L)
				.putExtra(ImageDrawViewActivity.ALLOW_TO_DRAW_KEY, editable)
				.putExtra(ImageDrawViewActivity.ORIGINAL_IMAGE_WIDTH, attachment.getOriginalWidth())
				.putParcelableArrayListExtra(ImageDrawViewActivity.VECTORPATH_KEY, paths);

		if (fragment != null) {
			fragment.startActivityForResult(intent, REQUEST_EDIT_IMAGE);
		} else if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, REQUEST_EDIT_IMAGE);
		} else {
			// Without an activity nothing can receive a result, and starting an activity from a
			// context that is not an activity needs FLAG_ACTIVITY_NEW_TASK.
			context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	/**
	 * Replaces the attachment's local scribbles with the strokes the scribble view returned; the
	 * scribbles that are on the server stay as they are. The layer is created when the attachment
	 * has none yet.
	 */
	public static void processResult(Intent data) {
		long attachmentId = data.getLongExtra(ImageDrawViewActivity.ATTACHMENT_ID_KEY, -1);
		List<VectorPaintList> paths = data.getParcelableArrayListExtra(ImageDrawViewActivity.VECTORPATH_KEY);
		// getLongExtra returns -1 when the extra is missing, so an Intent without an attachment id
		// or without strokes changes nothing.
		if (attachmentId == -1 || paths == null) {
			return;
		}

		DaoSession daoSession = AppState.getInstance().getDaoSession();
		AttachmentScribbleLayer layer = loadLayer(daoSession, attachmentId);
		if (layer == null) {
			User user = AppState.getInstance().getSession().getLoggedInUser();
			layer = new AttachmentScribbleLayer();
			layer.setAttachmentId(attachmentId);
			// An account named A gives the layer name A_Layer. With no logged-in user the creator
			// id is 0.
			layer.setLayer_name((user != null ? user.getAccount() : "") + "_Layer");
			layer.setCreatorId(user != null ? user.getMmId() : 0);
			layer.setCreated_on(new Date());
			layer.setShow_layer(true);
			// Inserted before the strokes so that layer.getId() holds the new key the strokes are
			// linked to.
			daoSession.insert(layer);
		}

		Set<Long> serverScribbleIds = new HashSet<>();
		List<Scribble> localScribbles = new ArrayList<>();
		for (Scribble scribble : daoSession.getScribbleDao().queryBuilder()
				.where(ScribbleDao.Properties.LayerId.eq(layer.getId())).list()) {
			if (scribble.getMmId() != null) {
				serverScribbleIds.add(scribble.getId());
			} else {
				localScribbles.add(scribble);
			}
		}
		// All local strokes are deleted and the returned ones inserted afresh. Strokes erased in
		// the view therefore disappear, and kept strokes come back as new rows.
		daoSession.getScribbleDao().deleteInTx(localScribbles);

		for (VectorPaintList paintList : paths) {
			// The view also returns its stroke in progress, which has no points until one is drawn.
			if (paintList == null || TextUtils.isEmpty(paintList.getPaths()) || serverScribbleIds.contains(paintList.getId())) {
				continue;
			}
			Scribble scribble = new Scribble();
			scribble.setLayerId(layer.getId());
			// Alpha comes first, so opaque red, color int 0xFFFF0000, is stored as #FFFF0000,
			// which Color.parseColor reads back when the view is opened again.
			scribble.setColor(String.format(Locale.ENGLISH, "#%08X", paintList.getColor()));
			scribble.setStroke_width(paintList.getPaintWidth());
			scribble.setPath(paintList.getPaths());
			scribble.setSyncStatus(0);
			daoSession.insert(scribble);
		}
	}

	private static AttachmentScribbleLayer loadLayer(DaoSession daoSession, long attachmentId) {
		// Returns null when the attachment has no layer. openScribbleViewForResult then sends no
		// strokes, and processResult creates a layer.
		return daoSession.getAttachmentScribbleLayerDao().queryBuilder()
				.where(AttachmentScribbleLayerDao.Properties.AttachmentId.eq(attachmentId)).unique();
	}

}
