package de.dorvibex.mm.services

import de.dorvibex.mm.core.AppState

/**
 * Resolves a string resource id to its text via [AppState].
 */
internal object StringResourceLookup : (Int) -> String {
    /**
     * Each call reads the text through AppState at that moment.
     */
    override fun invoke(id: Int): String = AppState.getString(id)
}
