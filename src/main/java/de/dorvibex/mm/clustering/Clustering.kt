/*
 * Groups points into clusters for a given zoom. A grid over the area from the origin to size is
 * laid out, with cells that double in size each time zoom halves. Every non-empty cell becomes a
 * Cluster, and each cluster then absorbs neighbouring clusters whose pin-sized boxes overlap its
 * own. Clusters turn into plain points or ClusteredPoi objects. Results are cached per zoom value,
 * so later changes to pois or size do not show for a zoom that is already cached.
 */
package de.dorvibex.mm.clustering

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

class Clustering(pois: List<IPointOfInterest>, var size: Size, var debug: Boolean = true) {
    var pois: List<IPointOfInterest>

    /**
     * Holds the points of one grid cell plus any merged neighbours. box is set only in debug mode
     * and grows to cover the merged cells.
     */
    private class Cluster(
        var pointOfInterests: MutableList<IPointOfInterest>, var box: Rect? = null
    ) {
        fun toPointOfInterest(pinSize: Size): IPointOfInterest? {
            when (pointOfInterests.size) {
                0 -> return null
                1 -> return pointOfInterests.first()
                else -> return ClusteredPoi(pointOfInterests, pinSize)
            }
        }

        // Compares pin-sized boxes placed at each cluster's representative position. On overlap,
        // the other cluster's points move into this one, and true tells the caller to drop the
        // other cluster.
        fun addIntersectingPointOfInterests(pinSize: Size, cluster: Cluster): Boolean {
            if (this == cluster) return true

            val box = this.boundingBox(pinSize)
            val otherBox = cluster.boundingBox(pinSize)

            if (box != null && otherBox != null && box.intersects(otherBox)) {
                merge(cluster)
                return true
            }

            return false
        }

        private fun boundingBox(pinSize: Size): Rect? {
            val poi = toPointOfInterest(pinSize) ?: return null
            val pos = poi.position()
            return Rect(ClusterPoint(pos.x, pos.y), pinSize)
        }

        private fun merge(cluster: Cluster) {
            pointOfInterests.addAll(cluster.pointOfInterests)
            if (box == null) return
            box = Rect(min(box!!.minX, cluster.box!!.minX),
                max(box!!.maxX, cluster.box!!.maxX),
                min(box!!.minY, cluster.box!!.minY),
                max(box!!.maxY, cluster.box!!.maxY))
        }

    }

    init {
        // sortedBy is stable, so after the second sort the points are ordered by y, then by x
        // within equal y.
        this.pois = pois.sortedBy { it.position().x }.sortedBy { it.position().y }
    }

    private val cachedPois = HashMap<Double, List<IPointOfInterest>>()

    private fun factorAtZoom(zoom: Double): Double {
        val base = 2.0
        // Takes log2 of 1/zoom, rounds it down and raises 2 to it. Zoom 0.3 gives log2(3.33)≈1.74,
        // floor 1, factor 2; zoom 2 gives factor 0.5.
        return base.pow(floor(ln(1 / zoom) / ln(base)))
    }

    private fun sizeAtZoom(clusterSize: Size, zoom: Double): Size {
        val factor = factorAtZoom(zoom)
        return clusterSize * factor
    }

    fun clusteredPointOfInterests(cSize: Size, pSize: Size, zoom: Double): List<IPointOfInterest> {

        // The cache key is the exact zoom only; cSize and pSize are ignored on a hit.
        if (cachedPois.containsKey(zoom)) {
            val cachedPois : List<IPointOfInterest> = cachedPois[zoom]!!
            return cachedPois.toList()
        }

        val clusterSize = sizeAtZoom(cSize, zoom)
        val pinSize = sizeAtZoom(pSize, zoom)

        val boundingBox = Rect(ClusterPoint(0.0, 0.0), size)

        // The area starts at the origin, so minX and minY are 0. For example, a width of 1000 with
        // cell width 300 gives maxX = ceil(3.33) = 4, so cells 0 through 4 are used.
        val positiveX = boundingBox.minX / clusterSize.width
        val minX = floor(positiveX).toInt()

        val positiveMaxX = boundingBox.maxX / clusterSize.width
        val maxX = ceil(positiveMaxX).toInt()

        val positiveY = boundingBox.minY / clusterSize.height
        val minY = floor(positiveY).toInt()

        val positiveMaxY = boundingBox.maxY / clusterSize.height
        val maxY = ceil(positiveMaxY).toInt()

        val result = clusters(minX, maxX, minY, maxY, clusterSize, pinSize)

        val pois =
            result.map { it.toPointOfInterest(pinSize) }.filterNotNull().toList()
        cachedPois[zoom] = pois

        return pois
    }

    // Cluster Algorithm


    private fun clusters(
        minX: Int, maxX: Int, minY: Int, maxY: Int, clusterSize: Size, pinSize: Size
    ): List<Cluster> {

        var clusters = HashMap<Pair<Int, Int>, Cluster>()

        for (y in minY..maxY) {
            for (x in minX..maxX) {

                // Cells tile the area from the origin, so a point outside every cell, such as one
                // with a negative coordinate, ends up in no cluster.
                val clusterPoint = ClusterPoint(clusterSize.width * x, clusterSize.height * y)
                val clusterBox = Rect(clusterPoint, clusterSize)

                val cluster =
                    this.pois.filter { clusterBox.contains(it.position()) }.toMutableList()

                // Empty cells are not stored as clusters; a single point forms its own cluster.
                if (cluster.size > 0) {
                    val newCluster = Cluster(
                        cluster,
                        if (this.debug) clusterBox else null
                    )
                    clusters[Pair(x, y)] = newCluster
                }
            }
        }

        // Loops over a snapshot of the keys, so cells already merged away are missing from the map
        // and skipped. Only the right, lower-left, lower and lower-right cells are checked. After
        // a merge, the cluster's representative position moves to the new average before the next
        // neighbour is tested.
        clusters.keys.toList().forEach { key ->
            if (clusters.containsKey(key)) {

                val cellCluster = clusters[key]

                val neighbours = listOf<Pair<Int, Int>>(
                    Pair(key.first + 1, key.second),
                    Pair(key.first - 1, key.second + 1),
                    Pair(key.first, key.second + 1),
                    Pair(key.first + 1, key.second + 1)
                )

                neighbours.forEach { possibleIntersect ->
                    if (clusters.containsKey(possibleIntersect)) {
                        val possibleIntersectedCluster = clusters[possibleIntersect]

                        val hasIntersected =
                            cellCluster?.addIntersectingPointOfInterests(
                                pinSize, possibleIntersectedCluster!!
                            )

                        if (hasIntersected!!) {
                            clusters.remove(possibleIntersect)
                        }
                    }
                }
            }
        }
        val values = clusters.values.distinct()
        return values
    }
}
