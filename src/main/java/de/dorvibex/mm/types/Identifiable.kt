/*
 * Pairs a view type with a list of Int-keyed bindings to Modelable items.
 */
package de.dorvibex.mm.types

interface Identifiable<T : Modelable> {
    val viewType: Int
    val bindings: ArrayList<Pair<Int, T>>
}
