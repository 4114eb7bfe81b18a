/*
 * Deletes an attachment's scribble layer and the scribbles stored under it. The first method finds
 * the layer by attachment id and hands it to the second, which does the deleting in one
 * transaction.
 */
package de.dorvibex.mm.data.controllers;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.AttachmentScribbleLayer;
import de.dorvibex.mm.data.models.AttachmentScribbleLayerDao;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.Scribble;
import de.dorvibex.mm.data.models.ScribbleDao;

public class DataAttachmentLayerController {
    public static void DeleteAttachmentLayerForAttachment(AppState appState, Long attachment_id) {
        // Delete the layer if any
        final AttachmentScribbleLayer layer = appState.getDaoSession().getAttachmentScribbleLayerDao().queryBuilder().where(AttachmentScribbleLayerDao.Properties.AttachmentId.eq(attachment_id)).unique();
        // greenDAO's unique() returns null when the attachment has no layer, and then nothing is
        // deleted.
        if (layer != null) {
            DeleteAttachmentLayer(appState, layer);
        }
    }

    public static void DeleteAttachmentLayer(AppState appState, AttachmentScribbleLayer layer) {
        final AppState internal = appState;
        final DaoSession daoSession = internal.getDaoSession();
        // Scribbles are deleted first and the layer last, in one transaction. A failure part way
        // rolls back both, so no scribble is left pointing at a removed layer.
        daoSession.runInTx(() -> {
            for (final Scribble scribble : daoSession.getScribbleDao().queryBuilder().where(ScribbleDao.Properties.LayerId.eq(layer.getId())).list()) {
                daoSession.delete(scribble);
            }
            daoSession.delete(layer);
        });
    }

}
