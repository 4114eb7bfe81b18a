/*
 * Lets callers replace an adapter's whole data set of type T.
 */
package de.dorvibex.mm.ui.adapters.dialog

interface BindableAdapter<T> {
    fun setData(data: T)
}
