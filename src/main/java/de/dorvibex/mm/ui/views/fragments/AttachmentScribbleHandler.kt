/*
 * Acts as a gallery callback that takes adapter, position and attachment, and opens the scribble
 * view for that attachment through ImageViewUtil, launched from the RecyclerView's context.
 */
package de.dorvibex.mm.ui.views.fragments

import androidx.recyclerview.widget.RecyclerView
import de.dorvibex.mm.data.models.Attachment
import de.dorvibex.mm.ui.adapters.PhotoGalleryAdapter
import de.dorvibex.mm.util.ImageViewUtil

internal class AttachmentScribbleHandler(private val recyclerView: RecyclerView) : Function3<PhotoGalleryAdapter, Int, Attachment, Unit> {
    override fun invoke(photoGalleryAdapter: PhotoGalleryAdapter, position: Int, attachment: Attachment) {
        ImageViewUtil.openScribbleViewForResult(
            attachment,
            recyclerView.context,
            null,
            true
        )
    }
}
