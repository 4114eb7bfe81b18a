/*
 * Fetches a checkbox preference by key with an explicit type argument; null when no preference
 * matches.
 */
package de.dorvibex.mm.ui

import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceFragmentCompat

private fun PreferenceFragmentCompat.findPreferenceSetup(preferenceKey: String): CheckBoxPreference? {
    return findPreference<CheckBoxPreference>(preferenceKey)
}
