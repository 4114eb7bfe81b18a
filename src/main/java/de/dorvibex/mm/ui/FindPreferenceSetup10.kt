/*
 * Looks up a preference by key, typed as CheckBoxPreference through the declared return type.
 */
package de.dorvibex.mm.ui

import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceFragmentCompat

private fun PreferenceFragmentCompat.findPreferenceSetup(preferenceKey: String): CheckBoxPreference? {
    return findPreference(preferenceKey)
}
