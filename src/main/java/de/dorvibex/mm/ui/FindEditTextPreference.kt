/*
 * Looks up a preference by key in this fragment, typed as an edit-text preference, or null.
 */
package de.dorvibex.mm.ui

import androidx.preference.EditTextPreference
import androidx.preference.PreferenceFragmentCompat

private fun PreferenceFragmentCompat.findEditTextPreference(preferenceKey: String): EditTextPreference? = findPreference(preferenceKey)
