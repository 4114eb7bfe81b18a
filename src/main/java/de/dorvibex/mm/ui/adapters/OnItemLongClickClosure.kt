/*
 * Returns a new long-click handler that takes an adapter and an Int and does nothing.
 */
package de.dorvibex.mm.ui.adapters

internal val OnItemLongClickClosure: (FaultListAdapter, Int) -> Unit
    get() = { _, _ -> }
