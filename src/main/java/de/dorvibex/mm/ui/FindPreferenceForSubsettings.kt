/*
 * Finds the preference stored under the given key, or null if the hierarchy has none.
 */
package de.dorvibex.mm.ui

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

private fun PreferenceFragmentCompat.findPreferenceForSubsettings(preferenceKey: String): Preference? {
    return findPreference(preferenceKey)
}
