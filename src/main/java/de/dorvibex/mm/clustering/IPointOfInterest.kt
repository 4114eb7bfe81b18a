/*
 * A positioned item the clustering groups, with an optional view and a selection state.
 */
package de.dorvibex.mm.clustering

import android.view.View

interface IPointOfInterest : IHasPosition {
    fun getView(): View?
    fun isSelected(): Boolean
}
