/*
 * Returns the squared Euclidean distance between two points, without a square root.
 */
package de.dorvibex.mm.clustering

import kotlin.math.abs
import kotlin.math.pow

fun ClusterPoint.distanceTo(point: ClusterPoint): Double {
    return abs((this.x - point.x).pow(2.0) + (this.y - point.y).pow(2.0))
}
