package de.dorvibex.mm.ui.views.fragments

import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import de.dorvibex.mm.R
import de.dorvibex.mm.data.models.Status
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Observer for a list of statuses. Sorts and filters statuses and sets up the UI for status selection.
 *
 * @param isFirstTime a [Ref.BooleanRef] indicating whether this is the first time the observer is being called.
 * @param fragment the [ActivityEditFragment] the observer is associated with.
 */
class ActivityStatusObserver<T>(private val isFirstTime: Ref.BooleanRef,
                                private val fragment: ActivityEditFragment) : Observer<T> {
    override fun onChanged(t: T) {
        // The cast is unchecked because T is erased, so a non-Status element only fails later when
        // a field is read.
        val statusList = (t as List<Status>).sortedWith(ActivityStatusComparator())

        // The first call only stores the unfiltered list and applies a filter; the dropdown is
        // built on later calls, which the filtering is expected to trigger.
        if (isFirstTime.element) {
            fragment.statusListUnfiltered = statusList
            isFirstTime.element = false

            val preferences = fragment.session.getUserPreferences(fragment.context)

            // This blocks the main thread until the settings are read, since onChanged runs there.
            val (statusForCO, statusForCT) = runBlocking {
                fragment.settingsRepository.getStatusForCOAndCT()
            }

            // The saved filter is only used when both flags are set
            val activeFilter = if (statusForCO && statusForCT) {
                // With both flags set the saved filter wins, defaulting to 1; CT alone forces 2,
                // every other case falls back to 1.
                preferences.getInt("SELECTED_STATUS_VIEWPOINT_FILTER", 1)
            } else if (statusForCT && !statusForCO) {
                2
            } else {
                1
            }

            fragment.filterStatusList(activeFilter)
        } else {
            // Only runs after the first call, when the view must exist; a detached fragment would
            // throw here.
            val statusDropdown = fragment.view!!.findViewById<AutoCompleteTextView>(R.id.status)
            val adapter = ArrayAdapter(fragment.requireContext(), android.R.layout.simple_spinner_dropdown_item, statusList.map { it.displayName })

            statusDropdown.adapter = adapter
            statusDropdown.onItemClickListener = StatusItemClickListener(fragment, statusList)

            // -1 marks "no status passed", both when the key is absent and when there are no
            // arguments.
            val selectedStatusId =
                fragment.arguments?.getLong("ARG_STATUS_ID", -1L) ?: -1L

            if (selectedStatusId != -1L) {
                // A status ID passed via the arguments is selected instead of the default
                fragment.lifecycleScope.launch(Dispatchers.Main, block = StatusSelectionRoutine(fragment, selectedStatusId, statusDropdown))
            } else {
                if (statusList.isNotEmpty()) {
                    // Select the first status of the sorted list by default
                    val firstStatus = statusList.first()
                    val firstStatusName = firstStatus.displayName

                    with(statusDropdown) {
                        this?.setText(firstStatusName)
                        (this?.adapter as? ArrayAdapter<*>)?.filter?.filter(null)
                    }

                    // An empty list leaves currentStatus unchanged.
                    fragment.currentStatus = firstStatus
                }
            }
        }
    }
}
