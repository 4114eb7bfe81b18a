package de.dorvibex.mm.repositories

import de.dorvibex.mm.api.models.ApiShortcut
import de.dorvibex.mm.types.ShortcutItem

interface IProjectRepository {
    /**
     * The shortcut list may be null, and the Boolean reports the result of processing it.
     */
    suspend fun processShortcutData(apiShortcuts: List<ApiShortcut>?, projectId: Long): Boolean
    suspend fun getShortcuts(projectId: Long?): List<ShortcutItem>
}
