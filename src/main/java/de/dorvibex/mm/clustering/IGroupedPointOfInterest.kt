/*
 * Grouped points report how many members they hold through this.
 */
package de.dorvibex.mm.clustering

interface IGroupedPointOfInterest {
    fun pointsCount() : Int
}
