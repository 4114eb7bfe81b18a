/*
 * Gives implementers a temporaryState property fetched from AppState on each access.
 */
package de.dorvibex.mm.core.extensions

import de.dorvibex.mm.core.AppState

interface HasTemporaryState {
    val temporaryState: AppState.TemporaryState
        get() = AppState.getInstance().getTemporaryState()
}
