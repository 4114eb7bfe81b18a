/*
 * Looks up a preference by key in this fragment as a plain preference, or null.
 */
package de.dorvibex.mm.ui

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

private fun PreferenceFragmentCompat.findPreferenceOne(preferenceKey: String): Preference? = findPreference(preferenceKey)
