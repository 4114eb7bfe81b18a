/*
 * A holder that binds any item to a given binding variable id.
 */
package de.dorvibex.mm.ui.adapters.dialog

interface IViewHolder {
    fun bind(item: Any, resourceId: Int)
}
