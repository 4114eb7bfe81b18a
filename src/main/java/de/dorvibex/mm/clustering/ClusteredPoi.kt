/*
 * Merges several points into one grouped point placed at their average position, shifted left by
 * half of cSize's width. It keeps the member count and the ids of members that are
 * MarkerInformation; other members, such as nested ClusteredPoi, add no id. isSelected always
 * returns false. The view is supplied from outside through clusterView.
 */
package de.dorvibex.mm.clustering

import android.view.View
import de.dorvibex.mm.pinview.tilepinlib.models.MarkerInformation

class ClusteredPoi(pointOfInterest: List<IPointOfInterest>, cSize: Size) :
    IPointOfInterest, IGroupedPointOfInterest {
    override fun pointsCount(): Int {
        return pointsCount
    }

    override fun getView(): View? {
        return clusterView
    }

    override fun position(): ClusterPoint {
        return position!!
    }

    override fun isSelected(): Boolean {
        return false
    }

    var clusterView: View? = null

    private val pointsCount: Int

    val pointIds: ArrayList<Long> = ArrayList()

    var position: ClusterPoint? = null

    init {
        pointsCount = pointOfInterest.size
        var sumX = 0.0
        for (poi in pointOfInterest) {
            sumX += poi.position().x
        }

        var sumY = 0.0
        for (poi in pointOfInterest) {
            sumY += poi.position().y
        }

        // For members at x 10 and 30 with width 8, x becomes 20 - 4 = 16, while y is the plain
        // average.
        val avgCenter = ClusterPoint(
            sumX / pointOfInterest.size - cSize.width / 2,
            sumY / pointOfInterest.size
        )

        pointOfInterest.forEach { poi ->
            if (poi is MarkerInformation)
            pointIds.add(poi.id)
        }

        this.position = avgCenter
    }

}
