/*
 * Connects a header holder to its row view. The constructor stores the holder and looks up its
 * title, and unbind reverses this so the holder no longer refers to the view.
 */
package de.dorvibex.mm.ui.adapters

import android.view.View
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import de.dorvibex.mm.R

/**
 * Binds the views of [AttachmentListAdapter.ViewHolderHeader].
 */
class `AttachmentListAdapter$ViewHolderHeader_ViewBinding`(target: AttachmentListAdapter.ViewHolderHeader, view: View) :
    Unbinder {
        
        private var target: AttachmentListAdapter.ViewHolderHeader?
        
        init {
            this.target = target
            
            target.title = Utils.findOptionalViewAsType(view, R.id.title, "field 'title'", TextView::class.java)
        }
        
        override fun unbind() {
            // A second unbind throws, because the first call cleared target.
            val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
            
            this.target = null
            
            target.title = null
        }
    }
