/*
 * Refreshes clustering on the tile view with the activity's attachmentSize, and does nothing
 * without the view.
 */
package de.dorvibex.mm.pinview.tilepinlib.ui.activities

import de.dorvibex.mm.R
import de.dorvibex.mm.pinview.tilepinlib.ui.TileViewExtended

suspend fun TilePinViewActivity.refreshClustering() {
    val tileView = findViewById<TileViewExtended>(R.id.tileView)
    tileView?.refreshClustering(attachmentSize)
}
