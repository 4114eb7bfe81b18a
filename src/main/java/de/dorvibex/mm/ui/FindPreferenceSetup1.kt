/*
 * Returns the preference registered under the key, with the type inferred as Preference, else
 * null.
 */
package de.dorvibex.mm.ui

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

private fun PreferenceFragmentCompat.findPreferenceSetup(preferenceKey: String): Preference? {
    return findPreference(preferenceKey)
}
