/*
 * Looks up a preference by key, naming the type argument explicitly; null when absent.
 */
package de.dorvibex.mm.ui

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

private fun PreferenceFragmentCompat.findPreferenceForChange(preferenceKey: String): Preference? {
    return findPreference<Preference>(preferenceKey)
}
