/*
 * Supplies the position the clustering uses to place a point into a grid cell.
 */
package de.dorvibex.mm.clustering

interface IHasPosition {
    fun position(): ClusterPoint
}
