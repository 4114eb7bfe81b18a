/*
 * Makes a list preference show the given values as its entry labels.
 */
package de.dorvibex.mm.ui

import androidx.preference.ListPreference

private fun ListPreference.applyListEntries(
    entryValues: Array<CharSequence>
) {
    entries = entryValues
}
