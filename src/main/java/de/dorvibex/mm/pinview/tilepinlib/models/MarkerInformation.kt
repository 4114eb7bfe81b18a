/*
 * Holds one marker's views, relative coordinates and attributes, and exposes them to the
 * clustering library as an IPointOfInterest.
 */
package de.dorvibex.mm.pinview.tilepinlib.models

import android.view.View
import de.dorvibex.mm.clustering.ClusterPoint
import de.dorvibex.mm.clustering.IPointOfInterest

class MarkerInformation(
    val id: Long,
    val markerView: View,
    val markerParent: View,
    val relativePosX: Double,
    val relativePosY: Double,
    var color: Int,
    val attributeId: Long,
    val hasObject: Boolean,
    val isText: Boolean
) : IPointOfInterest {
    /**
     * Clustering gets the parent view here, not markerView.
     */
    override fun getView(): View = markerParent

        override fun position(): ClusterPoint {
            return ClusterPoint(relativePosX,relativePosY)
        }

    /**
     * Always false, so clustering never treats this marker as selected.
     */
    override fun isSelected(): Boolean {
        return false
    }
}
