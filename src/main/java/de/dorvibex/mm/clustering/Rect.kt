/*
 * Axis-aligned rectangle built from an origin corner and a size, or from min and max bounds. Its
 * edges are computed on each read.
 */
package de.dorvibex.mm.clustering

class Rect(private val origin: ClusterPoint, private val size: Size) {

    constructor(minX: Double, maxX: Double, minY: Double, maxY: Double) : this(
        ClusterPoint(minX, minY), Size(maxX - minX, maxY - minY)
    )

    fun getCenter() : ClusterPoint {
        return ClusterPoint(origin.x + size.width / 2, origin.y + size.height / 2)
    }

    val minX: Double
        get() {
            return origin.x
        }

    val maxX: Double
        get() {
            return origin.x + size.width
        }

    val minY: Double
        get() {
            return origin.y
        }

    val maxY: Double
        get() {
            return origin.y + size.height
        }

    fun contains(point: ClusterPoint): Boolean {
        // This is a half-open test: min edges are included and max edges are excluded. A point on
        // an edge shared by two grid cells therefore falls only in the right or lower cell.
        return ((this.minX <= point.x) && (point.x < this.maxX) && (this.minY <= point.y) && (point.y < this.maxY))
    }

    fun intersects(rect: Rect): Boolean {
        // Tests for overlap using inclusive comparisons against the other rectangle's max edges
        // and strict comparisons against its min edges.
        return ((this.minX <= rect.maxX) && (this.maxX > rect.minX) && (this.minY <= rect.maxY) && (this.maxY > rect.minY))
    }
}
