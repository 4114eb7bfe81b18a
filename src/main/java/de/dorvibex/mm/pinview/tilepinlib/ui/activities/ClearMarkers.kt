/*
 * Removes all markers from the tile view but leaves the activity's pins list as it is.
 */
package de.dorvibex.mm.pinview.tilepinlib.ui.activities

import de.dorvibex.mm.R
import de.dorvibex.mm.pinview.tilepinlib.ui.TileViewExtended

suspend fun TilePinViewActivity.clearMarkers() {
    val tileView = findViewById<TileViewExtended>(R.id.tileView)
    tileView?.removeAllMarkers()
}
