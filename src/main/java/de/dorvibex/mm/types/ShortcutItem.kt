/*
 * Immutable shortcut entry; as a data class, its equality and copy cover all five fields.
 */
package de.dorvibex.mm.types

data class ShortcutItem(
    val id: Int,
    val icon: Int,
    val description: String,
    val statusId: Long,
    val viewPoint: Int,
)
