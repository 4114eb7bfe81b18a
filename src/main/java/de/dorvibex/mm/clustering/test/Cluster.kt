package de.dorvibex.mm.clustering.test

import android.content.Context
import android.graphics.Point
import android.widget.ImageView

import androidx.core.content.ContextCompat

import de.dorvibex.mm.R

class Cluster @JvmOverloads constructor(var context: Context, // The position of this Cluster.
                                        var position: Point) {

    // The marker image representing this cluster.
    var clusterMarker: ImageView = ImageView(context).apply { setImageDrawable(ContextCompat.getDrawable(context, R.drawable.circle))}
    // The markers represented by this cluster.
    protected val markerItems = ArrayList<ImageView>()

    /**
     * Throws IndexOutOfBoundsException when index is outside 0 until size.
     */
    fun getItem(index: Int) = markerItems[index]

    // Returns the number of markers in this cluster.
    val size: Int
        get() = markerItems.size
    /**
     * Duplicates are kept; the same ImageView can be added more than once and counts twice in
     * size.
     */
    fun add(t: ImageView): Boolean {
        return markerItems.add(t)
    }
}
