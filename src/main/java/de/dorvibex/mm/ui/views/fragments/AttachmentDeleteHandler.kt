/*
 * Handles a delete request for a gallery photo by first asking the user to confirm in a dialog. On
 * confirmation it deletes the attachment through DataAttachmentController and then posts an
 * attachment-list refresh event on the app's event bus. Cancelling closes the dialog and changes
 * nothing.
 */
package de.dorvibex.mm.ui.views.fragments

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.events.AttachmentListRefreshRequestedEvent
import de.dorvibex.mm.data.controllers.DataAttachmentController
import de.dorvibex.mm.data.models.Attachment
import de.dorvibex.mm.ui.adapters.PhotoGalleryAdapter

internal class AttachmentDeleteHandler(private val recyclerView: RecyclerView) : Function3<PhotoGalleryAdapter, Int, Attachment, Unit> {
    override fun invoke(photoGalleryAdapter: PhotoGalleryAdapter, position: Int, attachment: Attachment) {
        MaterialAlertDialogBuilder(recyclerView.context)
            .setTitle(R.string.delete_photo_from_activity_title)
            .setMessage(R.string.delete_photo_from_activity)
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                // Do nothing.
            }
            .setPositiveButton(R.string.delete) { _, _ ->
                DataAttachmentController.deleteAttachment(AppState.getInstance(), attachment)

                val attachmentListRefreshRequestedEvent =
                    AttachmentListRefreshRequestedEvent()

                // The refresh event is posted with postDelayed rather than immediately, after the
                // delete call has returned.
                AppState.getInstance().eventBus.postDelayed(attachmentListRefreshRequestedEvent)
            }
            .show()
    }
}
