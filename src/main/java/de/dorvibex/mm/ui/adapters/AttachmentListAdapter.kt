/*
 * Shows a list of attachments in a RecyclerView. Rows whose attachment id equals Defaults.HEADER
 * become title-only headers, and every other row shows one attachment with its thumbnail, date,
 * comment, document type, warning and optional buttons. Three flags fixed at construction decide
 * whether the debug id, the download button and the selection switch appear. Switch taps go to the
 * callback set by onSwitchItemClick, while download and metadata taps post events on the app event
 * bus carrying the id stored on the holder at bind time. selectedElements, matched by attachment
 * id, decides which switches are checked, and selectedItemPositions, matched by position, decides
 * which rows show the selection indicator.
 */
package de.dorvibex.mm.ui.adapters

import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.bumptech.glide.Glide

import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.AttachmentType
import de.dorvibex.mm.core.constants.Defaults
import de.dorvibex.mm.core.events.AttachmentDownloadRequestedEvent
import de.dorvibex.mm.core.events.AttachmentMetadataEditRequestedEvent
import de.dorvibex.mm.data.models.AttachmentScribbleLayerDao
import de.dorvibex.mm.util.DateUtil
import de.dorvibex.mm.util.FileUtil

import java.io.File
import java.text.DateFormat
import java.util.HashSet
import java.util.Locale

/**
 * The primary constructor takes showDebugId, data, showDownloadButtons and showSwitch in that
 * order. A null data list makes the adapter empty.
 */
class AttachmentListAdapter
(private val showDebugId: Boolean, data: List<AttachmentViewModel>?, private val showDownloadButtons: Boolean, private val showSwitch: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        
        // #################################
        // SWITCH CLICK CALLBACK
        // #################################
        
        private var onSwitchItemClickClosure: ((item: AttachmentViewModel, isChecked: Boolean) -> Unit)? = null
        // Stores the callback run when a row's switch is tapped. Until this is called, taps do
        // nothing, and only the latest callback is kept.
        fun onSwitchItemClick(callback: ((item: AttachmentViewModel, isChecked: Boolean) -> Unit)) {
            onSwitchItemClickClosure = callback
        }
        
        // #################################
        // MEMBER VARIABLE
        // #################################
        
        private val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
        
        // Holds the items whose switch appears checked, matched by attachment id rather than by
        // position. Assigning a new list rebinds every row, but adding to or removing from the
        // current list does not.
        var selectedElements : MutableList<AttachmentViewModel> = mutableListOf()
            set(value) {
                field = value
                notifyDataSetChanged()
            }
        // Holds the positions whose selection indicator is shown. Nothing here notifies the
        // adapter when the set changes, so a change appears only when those rows are bound again.
        @JvmField
        val selectedItemPositions = HashSet<Int>()
        // The list is used as given and is never copied here, though binding writes warningMessage
        // onto its elements.
        val items = data
        
        // Directory of full attachment files under the app files directory, resolved once per
        // adapter from AppState.
        private val attachmentBasePath =
            File(AppState.getInstance().appFilesDirectory, "attachments")
        // Directory of cached thumbnails, checked before the full file when a row's image is
        // chosen.
        private val thumbnailBasePath =
            File(AppState.getInstance().appFilesDirectory, "thumbnails")
        
        // Returns 0 for a null or empty list. Otherwise position must lie within the list, or
        // indexing throws.
        override fun getItemId(position: Int): Long {
            return if (items != null && items.size != 0) items[position].attachment.id else 0
        }
        
        fun getItem(position: Int): AttachmentViewModel? {
            return if (items != null && items.size != 0) items[position] else null
        }
        
        // #################################
        // CONSTRUCTOR
        // #################################
        
        constructor(showDebugId: Boolean, data: List<AttachmentViewModel>?) : this(showDebugId, data, true, false)
        // Shorthand for no debug id, download buttons shown and no switch.
        constructor (data: List<AttachmentViewModel>?) : this(false, data)
        // Keeps the switch hidden and the debug id off.
        constructor(data: List<AttachmentViewModel>?, showDownloadButtons: Boolean) : this(
            false,
            data,
            showDownloadButtons,
            false
        )
        // Takes showSwitch before showDownloadButtons, the reverse of the primary constructor, so
        // the arguments are swapped when passed on. Because both are Booleans, a wrong order at a
        // call site still compiles.
        constructor(data: List<AttachmentViewModel>?, showSwitch: Boolean, showDownloadButtons: Boolean) : this(
            false,
            data,
            showDownloadButtons,
            showSwitch
        )
        
        // #################################
        // LIST ADAPTER OVERRIDES
        // #################################
        
        override fun getItemCount(): Int {
            return items?.size ?: 0
        }
        
        // The header check comes first, so a header row is a header whatever its source. Sources
        // 1, 2 and 3 map to structure, fault and activity, and any other source throws. items must
        // be non-null, which holds whenever getItemCount is above zero.
        override fun getItemViewType(position: Int): Int {
            return when {
                items!![position].attachment.id == Defaults.HEADER -> TYPE_HEADER
                items[position].source == 1 -> TYPE_ITEM_STRUCTURE
                items[position].source == 2 -> TYPE_ITEM_FAULT
                items[position].source == 3 -> TYPE_ITEM_ACTIVITY
                else -> throw RuntimeException("Invalid attachment type!")
            }
        }
        
        // Only headers get their own layout. The three item types all inflate the same row layout
        // into a ViewHolderItem.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val viewHolder: RecyclerView.ViewHolder
            if (viewType == TYPE_HEADER) {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.attachment_list_header, parent, false)
                viewHolder = ViewHolderHeader(v)
            } else {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.attachment_list_item, parent, false)
                viewHolder = ViewHolderItem(v)
            }
            return viewHolder
        }
        
        // Recomputes the view type to choose the cast, relying on onCreateViewHolder having built
        // the matching holder for that type. Each field is set in both directions because holders
        // are recycled and would otherwise keep state from the previous row.
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items!![position]
            
            if (TYPE_HEADER == getItemViewType(position)) {
                (holder as ViewHolderHeader).title!!.text = item.attachment.title
            } else {
                val holderItem = holder as ViewHolderItem
                // The holder keeps the id so that its download and metadata clicks, and the
                // scribble and thumbnail lookups below, refer to this attachment.
                holderItem.id = item.attachment.id
                
                if (showDebugId) {
                    holderItem.debugId!!.text = item.attachment.id.toString()
                    holderItem.debugId!!.visibility = View.VISIBLE
                } else {
                    holderItem.debugId!!.visibility = View.GONE
                }
                
                // determine what we should show
                val showDownloadButtonForUndownloadableAttachment =
                    showDownloadButtons && item.attachment.downloadStatus.toInt() != 9
                // The metadata button is shown only for attachments with an mmId of 0 or less and
                // an empty modelId, and never in switch mode. Example: mmId 0, an empty modelId
                // and showSwitch false show it; mmId 5 hides it.
                val showMetadataButtonForUndownloadableAttachment = item.attachment.mmId <= 0
                        && item.attachment.modelId == ""
                        && !showSwitch
                
                holderItem.download!!.visibility =
                    if (showDownloadButtonForUndownloadableAttachment) View.VISIBLE
                    else View.GONE
                
                holderItem.metadata!!.visibility =
                    if (showMetadataButtonForUndownloadableAttachment) View.VISIBLE
                    else View.GONE
                
                holderItem.title!!.text = item.attachment.title
                
                // Cleared first so a recycled row never shows the previous date when this
                // attachment has none.
                holderItem.date!!.text = ""
                item.attachment.date?.let {
                    holderItem.date!!.text = DateUtil.formatDateToEasilyReadable(it)
                }
                
                if (!TextUtils.isEmpty(item.attachment.comment)) {
                    holderItem.comment!!.text = item.attachment.comment
                    holderItem.comment!!.visibility = View.VISIBLE
                } else {
                    holderItem.comment!!.visibility = View.GONE
                }
                
                if (!TextUtils.isEmpty(item.documentType)) {
                    holderItem.documentType!!.text = item.documentType
                    holderItem.documentType!!.visibility = View.VISIBLE
                } else {
                    holderItem.documentType!!.visibility = View.GONE
                }
                
                // In switch mode, a status other than 9 writes a warning into the item itself.
                // Status 0 or 1 gives the not-downloaded text, and any other such status gives the
                // partial text. Because the message is stored on the item, the check below shows
                // it on later binds too.
                if (showSwitch && item.attachment.downloadStatus.toInt() != 9) {
                    holderItem.warning!!.setTextColor(-16777216) // black
                    holderItem.warning!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    holderItem.warning!!.setTypeface(null, Typeface.BOLD)
                    
                    // show warning that the attachment is not (fully) downloaded
                    item.warningMessage = if (item.attachment.downloadStatus.toInt() == 0 || item.attachment.downloadStatus.toInt() == 1) {
                        AppState.getInstance().applicationContext.getString(
                            R.string.copy_attachments_warning_not_downloaded
                        )
                    } else {
                        AppState.getInstance().applicationContext.getString(
                            R.string.copy_attachments_warning_only_partial
                        )
                    }
                }
                
                // Shows whatever warningMessage the item carries, whether it was set just above or
                // was already present on the item.
                if (!TextUtils.isEmpty(item.warningMessage)) {
                    holderItem.warning!!.text = item.warningMessage
                    holderItem.warning!!.visibility = View.VISIBLE
                } else {
                    holderItem.warning!!.visibility = View.GONE
                }
                
                // check if the atatchment has a scribble: if so, set visible
                val attachmentScribbleLayerList =
                    AppState.getInstance().daoSession.attachmentScribbleLayerDao.queryBuilder()
                        .where(AttachmentScribbleLayerDao.Properties.AttachmentId.eq(holderItem.id)).list()
                // The query above runs on every bind and loads all scribble layers for this id.
                // Any matching row shows the pen symbol.
                if (attachmentScribbleLayerList.size > 0) {
                    holderItem.scribbleSymbol!!.visibility = View.VISIBLE
                } else {
                    holderItem.scribbleSymbol!!.visibility = View.GONE
                }
                
                if (showSwitch) {
                    holderItem.selectionSwitch!!.visibility = View.VISIBLE
                    // The checked state comes from selectedElements by id, so it stays correct
                    // when rows are rebound or moved.
                    holderItem.selectionSwitch!!.isChecked = selectionContainsItem(item)
                } else {
                    holderItem.selectionSwitch!!.visibility = View.GONE
                }
                
                // The thumbnail is chosen by first match: a cached thumbnail file for this id;
                // else, for IMAGE or PLAN_SECTION with a path, the full file under attachments;
                // else a mic icon for AUDIO with a path; else a generic attachment icon. Example:
                // an image with a path but no thumbnail file is loaded in full from the
                // attachments directory.
                val thumbnailFile = File(thumbnailBasePath, FileUtil.getThumbnailFileName(holderItem.id))
                if (thumbnailFile.exists()) {
                    holderItem.thumbnail!!.let {
                        Glide.with(it.context)
                            .load(thumbnailFile)
                            .into(it)
                    }
                } else {
                    if ((item.attachment.type == AttachmentType.IMAGE ||
                                item.attachment.type == AttachmentType.PLAN_SECTION) &&
                        !TextUtils.isEmpty(item.attachment.path)
                    ) {
                        holderItem.thumbnail!!.let {
                            Glide.with(it.context)
                                .load(File(attachmentBasePath, item.attachment.path))
                                .into(it)
                        }
                    } else {
                        if (item.attachment.type == AttachmentType.AUDIO &&
                            !TextUtils.isEmpty(item.attachment.path)
                        ) {
                            holderItem.thumbnail!!.setImageResource(R.drawable.ic_mic_black_24dp)
                        } else {
                            holderItem.thumbnail!!.setImageResource(R.drawable.ic_attach_file_black_48dp)
                        }
                    }
                }
                
                // Uses the adapter position, so the set has to be kept in step with the list when
                // items are inserted or removed.
                holderItem.selectionIndicator!!.visibility =
                    if (selectedItemPositions.contains(position)) View.VISIBLE
                    else View.GONE
                
                // The listener is replaced on each bind so the callback receives this row's
                // current item. By the time the click listener runs, the switch has already
                // toggled, so isChecked gives the new state.
                holderItem.selectionSwitch!!.setOnClickListener {
                    val clickedSwitch = it as Switch
                    onSwitchItemClickClosure?.invoke(item, holderItem.selectionSwitch!!.isChecked)
                }
            }
        }
        
        fun setDownloadStatus(isVisible: Boolean) {
        }
        
        // Scans the selection linearly by attachment id and returns false for an empty selection.
        private fun selectionContainsItem(item: AttachmentViewModel): Boolean {
            var contains = false
            for (selectedItem in selectedElements) {
                if (item.attachment.id == selectedItem.attachment.id) {
                    contains = true
                    break
                }
            }
            return contains
        }
        
        // #################################
        // VIEW HOLDERS
        // #################################
        
        class ViewHolderHeader constructor(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
                
                @JvmField
                @BindView(R.id.title)
                var title: TextView? = null
                
                /**
                 * Runs after the title initializer above, because Kotlin runs property
                 * initializers and init blocks in declaration order. Binding earlier would have
                 * its result reset to null.
                 */
                init {
                    ButterKnife.bind(this, itemView)
                }
            }
        
        // The fields are nullable and start as null because ButterKnife fills them during init.
        class ViewHolderItem constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
            
            @JvmField
            @BindView(R.id.debug_id)
            var debugId: TextView? = null
            
            @JvmField
            @BindView(R.id.thumbnail)
            var thumbnail: ImageView? = null
            
            @JvmField
            @BindView(R.id.imageViewPen)
            var scribbleSymbol: ImageView? = null
            
            @JvmField
            @BindView(R.id.downloadProgress)
            var downloadProgress: ProgressBar? = null
            
            @JvmField
            @BindView(R.id.title)
            var title: TextView? = null
            
            @JvmField
            @BindView(R.id.date)
            var date: TextView? = null
            
            @JvmField
            @BindView(R.id.comment)
            var comment: TextView? = null
            
            @JvmField
            @BindView(R.id.documentType)
            var documentType: TextView? = null
            
            @JvmField
            @BindView(R.id.warning)
            var warning: TextView? = null
            
            @JvmField
            @BindView(R.id.download)
            var download: ImageView? = null
            
            @JvmField
            @BindView(R.id.metadata)
            var metadata: ImageView? = null
            
            @JvmField
            @BindView(R.id.selection_indicator)
            var selectionIndicator: View? = null
            
            @JvmField
            @BindView(R.id.switchSelect)
            var selectionSwitch: Switch? = null
            
            /**
             * Set in onBindViewHolder, it stays 0 until the holder is first bound.
             */
            var id: Long = 0
            
            /**
             * Posts a download request for the bound id, passing the two false flags as they are.
             * Any exception from reaching the event bus or posting is caught, and the click then
             * has no effect.
             */
            @OnClick(R.id.download)
            fun onDownloadClicked() {
                try {
                    AppState.getInstance().eventBus
                        .post(AttachmentDownloadRequestedEvent(id, false, false))
                } catch (e: Exception) {
                }
            }
            
            /**
             * Follows the same pattern to request the metadata editor for the bound attachment.
             */
            @OnClick(R.id.metadata)
            fun onMetadataClicked() {
                try {
                    AppState.getInstance().eventBus
                        .post(AttachmentMetadataEditRequestedEvent(id))
                } catch (e: Exception) {
                }
            }
            
            /**
             * Must stay after all the field initializers, for the same reason as in the header
             * holder.
             */
            init {
                ButterKnife.bind(this, itemView)
            }
        }
        
        // View type ids returned by getItemViewType. Only TYPE_HEADER is treated differently when
        // creating and binding holders.
        companion object {
            
            const val TYPE_HEADER = 1
            const val TYPE_ITEM_STRUCTURE = 2
            const val TYPE_ITEM_FAULT = 3
            const val TYPE_ITEM_ACTIVITY = 4
        }
    }
