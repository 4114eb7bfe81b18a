/*
 * Sets the fragment's current status from a dropdown click. It reads the list through a shared
 * reference, so a later replacement of the list is seen at click time.
 */
package de.dorvibex.mm.ui.views.fragments

import android.view.View
import android.widget.AdapterView
import de.dorvibex.mm.data.models.Status
import kotlin.jvm.internal.Ref

private class StatusItemClickListener(private val fragment: ActivityEditFragment,
                                      private val sortedList: Ref.ObjectRef<List<Status>>) : AdapterView.OnItemClickListener {
    override fun onItemClick(AdapterView: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
        fragment.currentStatus = sortedList.element[position]
    }


}
