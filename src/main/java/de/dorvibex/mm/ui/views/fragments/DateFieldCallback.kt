/*
 * Handles a date chosen in a DatePickerFragment by showing it formatted in the EditText and
 * setting the matching date on the fragment's currently edited activity, chosen by the field's
 * view ID.
 */
package de.dorvibex.mm.ui.views.fragments

import android.widget.EditText
import de.dorvibex.mm.R
import de.dorvibex.mm.core.extensions.toFaultEntryFormat
import de.dorvibex.mm.ui.DatePickerFragment
import java.util.Date

internal class DateFieldCallback(private val dateField: EditText, private val fragment: ActivityEditFragment)
    : DatePickerFragment.IDateSetCallback {

    override fun onDateSet(date: Date) {
        dateField.setText(date.toFaultEntryFormat())

        val activity = fragment.temporaryState.currentlyEditedActivity

        // Without an edited activity, or for an EditText whose ID matches none of the three cases,
        // only the text changes.
        if (activity != null) {
            when (dateField.id) {
                R.id.date -> {
                    activity.activityDate = date
                }

                R.id.due -> {
                    activity.deadlineDate = date
                }

                R.id.replyUntil -> {
                    activity.replyDeadlineDate = date
                }
            }
        }
    }
}
