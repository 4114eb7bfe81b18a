/*
 * Turns the tile view's read-only flag off, and does nothing when no view with that id is found.
 */
package de.dorvibex.mm.pinview.tilepinlib.ui.activities

import de.dorvibex.mm.R
import de.dorvibex.mm.pinview.tilepinlib.ui.TileViewExtended

suspend fun TilePinViewActivity.disableReadOnly() {
    val tileView = this.findViewById<TileViewExtended>(R.id.tileView)
    tileView?.setReadOnly(false)
}
