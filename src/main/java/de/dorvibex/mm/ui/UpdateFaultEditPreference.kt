/*
 * Gives the fault-editing checkbox its title and summary from string resources, then shows it only
 * while the settings repository allows fault editing.
 */
package de.dorvibex.mm.ui

import androidx.preference.CheckBoxPreference

import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.dagger.Injector
import de.dorvibex.mm.util.Logging

private fun CheckBoxPreference.updateFaultEditPreference(fragment: SettingsMainFragment) {
        Logging.info(
            SettingsMainFragment.LOG,
            "Checking for Fault Edit Enabled"
        )
        title = AppState.getString(R.string.pref_general_enable_fault_editing_title)
        summary = AppState.getString(R.string.pref_general_enable_fault_editing_summary)
        // Visibility follows the repository flag directly, unlike the inverted copy-CT check.
        isVisible = Injector.get()
            .settingsRepository()
            .isFaultEditAllowed()
}
