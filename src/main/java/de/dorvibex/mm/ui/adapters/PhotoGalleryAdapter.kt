/*
 * Binds photo attachments to RecyclerView rows. Each row shows the image file from the app's
 * attachments folder, a pen marker when scribble layers exist for that attachment, and delete and
 * edit buttons. setData replaces the rows, and setEditMode switches between edit mode, where the
 * buttons are shown, and view mode, where tapping the row fires the click callback. Callbacks are
 * stored by the setters and read when a tap happens, so they may be set before or after rows are
 * bound.
 */
package de.dorvibex.mm.ui.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.extensions.loadWithGlide
import de.dorvibex.mm.core.extensions.toggleWithCondition
import de.dorvibex.mm.data.models.Attachment
import de.dorvibex.mm.data.models.AttachmentScribbleLayerDao
import de.dorvibex.mm.databinding.PhotoEntryItemBinding

import java.io.File

class PhotoGalleryAdapter : RecyclerView.Adapter<PhotoGalleryAdapter.ViewHolder>() {

    private val data = ArrayList<Attachment>()
    private var isEditable = true
    /**
     * No-op defaults, so a tap before a setter is called does nothing; each callback gets this
     * adapter, the holder's position at tap time and the bound item.
     */
    private var itemDeleteClosure = fun(_: PhotoGalleryAdapter, _: Int, _: Attachment) { }

    private var itemEditClosure = fun(_: PhotoGalleryAdapter, _: Int, _: Attachment) { }

    private var itemClickClosure = fun(_: PhotoGalleryAdapter, _: Int, _: Attachment) { }

    /**
     * Resolved once when the adapter is created; each Attachment.path is taken relative to this
     * folder.
     */
    private val attachmentBasePath = File(AppState.getInstance().appFilesDirectory, "attachments")

    inner class ViewHolder(
        val binding: PhotoEntryItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        fun bind(item: Attachment) {

            var imageFile: File? = null
            try {
                imageFile = File(attachmentBasePath, item.path)
            } catch (e: Exception) {
            }

            var scribbleVisibility = View.GONE
            // Queries the database on every bind; any count above zero shows the pen, so 2 layers
            // gives VISIBLE and none keeps GONE.
            val layers = AppState.getInstance().daoSession.attachmentScribbleLayerDao.queryBuilder().where(AttachmentScribbleLayerDao.Properties.AttachmentId.eq(item.id)).list()
            if (layers.size > 0) {
                scribbleVisibility = View.VISIBLE
            }

            // With no file the row shows no image (an earlier bind's load is dropped); buttons and
            // listeners are still set for this item.
            if (imageFile == null || !imageFile.exists()) {
                Glide.clear(binding.ivPhoto)
            } else {
                binding.ivPhoto.loadWithGlide(imageFile)
            }
            binding.imageViewPen.visibility = scribbleVisibility
            binding.btnDelete.toggleWithCondition(isEditable)
            binding.btnEdit.toggleWithCondition(isEditable)

            binding.btnDelete.setOnClickListener {
                // adapterPosition is read at click time, so it reflects moves since binding, and
                // it is NO_POSITION (-1) once the row has been removed.
                itemDeleteClosure(this@PhotoGalleryAdapter, adapterPosition, item)
            }

            binding.btnEdit.setOnClickListener {
                itemEditClosure(this@PhotoGalleryAdapter, adapterPosition, item)
            }

            // The row's own click listener is attached only while the adapter is in view mode.
            if (!isEditable) {
                binding.entryItem.setOnClickListener {
                    itemClickClosure(this@PhotoGalleryAdapter, adapterPosition, item)
                }
            }

        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflated without a parent, so ViewHolder's init supplies match-parent width and
        // wrap-content height layout params.
        val binding = PhotoEntryItemBinding.inflate(inflater)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    private fun getItem(position: Int): Attachment {
        return data[position]
    }

    /**
     * Ändert den Inhalt des Adapters
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<Attachment>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Legt fest, ob der Adapter im Bearbeiten-Modus oder im Anzeigen-Modus ist
     */
    fun setEditMode(canEdit: Boolean) {
        isEditable = canEdit
        // Every row is rebound because bind reads isEditable for the buttons and the row listener.
        notifyDataSetChanged()
    }

    fun setOnItemDeleteClickListener(callback: (source: PhotoGalleryAdapter, position: Int, item: Attachment) -> Unit) {
        itemDeleteClosure = callback
    }

    fun setOnItemEditClickListener(callback: (source: PhotoGalleryAdapter, position: Int, item: Attachment) -> Unit) {
        itemEditClosure = callback
    }

    fun setOnItemClickListener(callback: (source: PhotoGalleryAdapter, position: Int, item: Attachment) -> Unit) {
        itemClickClosure = callback
    }
}
