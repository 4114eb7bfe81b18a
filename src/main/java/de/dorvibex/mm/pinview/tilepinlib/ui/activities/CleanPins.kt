/*
 * Empties the activity's pins list, logs the call, then removes all markers from the tile view if
 * it is found.
 */
package de.dorvibex.mm.pinview.tilepinlib.ui.activities

import de.dorvibex.mm.R
import de.dorvibex.mm.pinview.tilepinlib.ui.TileViewExtended
import de.dorvibex.mm.util.Logging

suspend fun TilePinViewActivity.cleanPins() {
    pins.clear()
    Logging.info(TilePinViewActivity.Companion.LOG, "cleanPins")
    val tileView = findViewById<TileViewExtended>(R.id.tileView)
    tileView?.removeAllMarkers()
}
