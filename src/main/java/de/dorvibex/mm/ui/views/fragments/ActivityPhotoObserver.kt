/*
 * Copies each observed value into a PhotoGalleryAdapter as its data.
 */
package de.dorvibex.mm.ui.views.fragments

import androidx.lifecycle.Observer
import de.dorvibex.mm.data.models.Attachment
import de.dorvibex.mm.ui.adapters.PhotoGalleryAdapter

class ActivityPhotoObserver<T>(private val adapter: PhotoGalleryAdapter) : Observer<T> {
    override fun onChanged(t: T) {
        // The cast is unchecked, so a null value is assigned to the adapter as null.
        adapter.data = t as MutableList<Attachment>?
    }
}
