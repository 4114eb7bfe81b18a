/*
 * Gives implementers a session property fetched from AppState on each access.
 */
package de.dorvibex.mm.core.extensions

import de.dorvibex.mm.core.AppState

interface HasSession {
    val session: AppState.Session
        get() = AppState.getInstance().getSession()
}
