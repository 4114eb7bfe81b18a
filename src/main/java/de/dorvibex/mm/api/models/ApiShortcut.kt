package de.dorvibex.mm.api.models

/**
 * A shortcut (see [IProjects]).
 */
data class ApiShortcut(
    val id: Long,
    val symbol: Int,
    val status: ApiStatus,
    val description: String? = null)
