package de.dorvibex.mm.repositories

import de.dorvibex.mm.api.models.ApiShortcut
import de.dorvibex.mm.types.ShortcutItem

interface IProjectRepository {
    /**
     * The Boolean reports the result of processing the shortcut list.
     */
    suspend fun processShortcutData(apiShortcuts: List<ApiShortcut>, projectId: Long): Boolean
    suspend fun getShortcuts(projectId: Long?): List<ShortcutItem>
}
