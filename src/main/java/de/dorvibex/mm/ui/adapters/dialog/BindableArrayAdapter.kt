/*
 * Exposes an adapter's data of type T as a read-write property.
 */
package de.dorvibex.mm.ui.adapters.dialog

interface BindableArrayAdapter<T> {
    var data: T
}
