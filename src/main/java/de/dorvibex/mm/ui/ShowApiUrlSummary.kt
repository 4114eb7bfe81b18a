/*
 * Shows the stored API URL, or the configured default, as a summary the user cannot edit.
 */
package de.dorvibex.mm.ui

import android.content.Context

import androidx.preference.EditTextPreference

import de.dorvibex.mm.core.constants.AndroidEnterpriseConfig

internal fun EditTextPreference.showApiUrlSummary(
    fragment: SettingsMainFragment
) {
    // Null while the fragment has no context, which leaves the summary null.
    val sp = fragment.context?.getSharedPreferences(
        "de.dorvibex.mm.shared_preferences",
        Context.MODE_PRIVATE
    )
    val currentUrl = sp?.getString(
        "API_URL",
        AndroidEnterpriseConfig.defaultURL
    )
    summary = currentUrl
    isEnabled = false
}
