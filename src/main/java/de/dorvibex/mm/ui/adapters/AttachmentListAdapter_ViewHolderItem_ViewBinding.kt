/*
 * Connects an item holder to its row view by looking up each child view, storing it in the
 * holder's fields, and wiring the download and metadata buttons to the holder's click methods. The
 * two buttons are also kept in fields of this class so that unbind can remove their listeners.
 * unbind clears the holder's fields and those listeners, and it may be called only once.
 */
package de.dorvibex.mm.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils

import de.dorvibex.mm.R

class `AttachmentListAdapter$ViewHolderItem_ViewBinding`(target: AttachmentListAdapter.ViewHolderItem, view: View) :
    Unbinder {
        
        private var target: AttachmentListAdapter.ViewHolderItem?
        private var downloadView: View? = null
        private var metadataView: View? = null
        
        init {
            this.target = target
            
            // Optional lookups leave a field null when the layout has no view with that id.
            target.thumbnail = Utils.findOptionalViewAsType(view, R.id.thumbnail, "field 'thumbnail'", ImageView::class.java)
            target.scribbleSymbol = Utils.findOptionalViewAsType(view, R.id.imageViewPen, "field 'scribbleSymbol'", ImageView::class.java)
            
            // Unlike the optional fields, the download button is required, and the lookup fails if
            // the layout lacks it, since its click handler would otherwise be lost.
            val view1 = Utils.findRequiredView(view, R.id.download, "method 'onDownloadClicked'")
            target.download =
                Utils.castView(view1, R.id.download, "field 'download'", ImageView::class.java)
            downloadView = view1
            // The debouncing listener drops a click that arrives right after another, so a quick
            // double tap posts a single download request.
            view1.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(view: View) {
                    target.onDownloadClicked()
                }
            })
            
            val view2 = Utils.findRequiredView(view, R.id.metadata, "method 'onMetadataClicked'")
            target.metadata = Utils.castView(
                view2,
                R.id.metadata,
                "field 'metadata'",
                ImageView::class.java
            )
            metadataView = view2
            view2.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(view: View) {
                    target.onMetadataClicked()
                }
            })
            
            target.debugId =
                Utils.findOptionalViewAsType(view, R.id.debug_id, "field 'debugId'", TextView::class.java)
            target.title = Utils.findOptionalViewAsType(view, R.id.title, "field 'title'", TextView::class.java)
            target.date = Utils.findOptionalViewAsType(view, R.id.date, "field 'date'", TextView::class.java)
            target.comment =
                Utils.findOptionalViewAsType(view, R.id.comment, "field 'comment'", TextView::class.java)
            target.documentType =
                Utils.findOptionalViewAsType(
                    view,
                    R.id.documentType,
                    "field 'documentType'",
                    TextView::class.java
                )
            target.warning = Utils.findOptionalViewAsType(view, R.id.warning, "field 'warning'", TextView::class.java)
            // Looked up with plain findViewById and no type check. Because the field is declared
            // as View, any view type fits.
            target.selectionIndicator = view.findViewById(R.id.selection_indicator)
            target.downloadProgress =
                Utils.findOptionalViewAsType(
                    view,
                    R.id.downloadProgress,
                    "field 'downloadProgress'",
                    ProgressBar::class.java
                )
            target.selectionSwitch =
                Utils.findOptionalViewAsType(view, R.id.switchSelect, "field 'selectionSwitch'", Switch::class.java)
        }
        
        /**
         * target is cleared first, so a second call throws before touching anything.
         */
        override fun unbind() {
            val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
            
            this.target = null
            
            // Every field set in init is reset to null, so the holder keeps no views after
            // unbinding.
            target.thumbnail = null
            target.scribbleSymbol = null
            target.download = null
            target.metadata = null
            target.debugId = null
            target.title = null
            target.date = null
            target.comment = null
            target.documentType = null
            target.warning = null
            target.selectionIndicator = null
            target.downloadProgress = null
            target.selectionSwitch = null
            
            // Non-null here because init always assigns both buttons. Removing the listeners drops
            // their references to the holder.
            downloadView!!.setOnClickListener(null)
            downloadView = null
            metadataView!!.setOnClickListener(null)
            metadataView = null
        }
    }
