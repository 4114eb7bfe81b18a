/*
 * A list row that names its own layout and binding variable id.
 */
package de.dorvibex.mm.ui.adapters.dialog

interface IListItem {
    val layoutResource: Int
    val bindingResourceId: Int
}
