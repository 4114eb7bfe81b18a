/*
 * Gives the copy-CT-number checkbox its title and summary from string resources, then shows it
 * only while automatic mobile CT is off in the settings repository.
 */
package de.dorvibex.mm.ui

import androidx.preference.CheckBoxPreference

import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.dagger.Injector
import de.dorvibex.mm.util.Logging

private fun CheckBoxPreference.updateCopyCtNumberPreference(fragment: SettingsMainFragment) {
        Logging.info(
            SettingsMainFragment.LOG,
            "Checking for Fault Edit Enabled"
        )
        title = AppState.getString(R.string.pref_general_copy_ct_number)
        summary = AppState.getString(R.string.pref_general_copy_ct_number_summary)
        // Inverted flag, so turning on automatic mobile CT hides this checkbox.
        isVisible = !Injector.get()
            .settingsRepository()
            .isAutoMobileCTEnabled()
}
