/*
 * Applies a chosen status to the edit form: it loads the Status by id on the IO dispatcher, shows
 * its name, stores it as the current status, disables the status and viewpoint controls and sets
 * the CO/CT flags.
 */
package de.dorvibex.mm.ui.views.fragments

import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.RadioButton
import com.google.android.material.textfield.TextInputLayout
import de.dorvibex.mm.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ActivityEditFragment.applyStatus(statusId: Long, view: AutoCompleteTextView?) {
    val newStatus = withContext(Dispatchers.IO) { daoSession.statusDao.load(statusId) }

    view?.apply {
        setText(newStatus.displayName)
        (adapter as? ArrayAdapter<*>)?.filter?.filter(null)
    }

    currentStatus = newStatus
    this@applyStatus.view!!.findViewById<TextInputLayout>(R.id.statusParent).isEnabled = false
    this@applyStatus.view!!.findViewById<RadioButton>(R.id.viewpoint_ct).isEnabled = false
    this@applyStatus.view!!.findViewById<RadioButton>(R.id.viewpoint_co).isEnabled = false
    // A viewPoint of 1 checks CO, 2 checks CT, and any other value clears both.
    viewModel.isCOChecked().set(newStatus.viewPoint == 1)
    viewModel.isCTChecked().set(newStatus.viewPoint == 2)
}
