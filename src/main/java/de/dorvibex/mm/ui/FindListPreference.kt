/*
 * Looks up a preference by key in this fragment, typed as a list preference, or null.
 */
package de.dorvibex.mm.ui

import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat

private fun PreferenceFragmentCompat.findListPreference(preferenceKey: String): ListPreference? = findPreference(preferenceKey)
