/*
 * Shows the wrapped popup menu on click; the cast throws unless the clicked view is a non-null
 * AppCompatImageButton.
 */
package de.dorvibex.mm.ui.adapters

import android.view.View
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.AppCompatImageButton

internal class PopupMenuClickListener(private val popupHelper: MenuPopupHelper) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        (view as AppCompatImageButton)
        popupHelper.tryShow()
    }
}
