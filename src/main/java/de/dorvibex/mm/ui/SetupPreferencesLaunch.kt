/*
 * Runs setupPreferences in a coroutine bound to the fragment's lifecycle, cancelled once it is
 * destroyed.
 */
package de.dorvibex.mm.ui

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

fun SettingsMainFragment.setupPreferencesLaunch() {
    lifecycleScope.launch {
        setupPreferences()
    }
}
