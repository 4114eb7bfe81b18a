/*
 * Looks up preferences by key on the IO dispatcher; findPrefAndSetup then sets the title and
 * summary on the main dispatcher.
 */
package de.dorvibex.mm.core.extensions

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend inline fun <reified T : Preference> PreferenceFragmentCompat.findPref(preferenceKey: String): T? = withContext(Dispatchers.IO) {
    findPreference<T>(preferenceKey)
}

suspend fun PreferenceFragmentCompat.findPrefAndSetup(preferenceKey: String, title: String, summary: String) {
    val pref = withContext(Dispatchers.IO) { findPreference<Preference>(preferenceKey) }
    pref?.let {
        // If the key is missing, the lookup returns null and nothing is set; the preference's
        // view-facing properties are written only on Main.
        withContext(Dispatchers.Main) {
            it.title = title
            it.summary = summary
        }
    }
}
