/*
 * Sets plan clipping on the tile view to true, and is skipped when findViewById returns null.
 */
package de.dorvibex.mm.pinview.tilepinlib.ui.activities

import de.dorvibex.mm.R
import de.dorvibex.mm.pinview.tilepinlib.ui.TileViewExtended

suspend fun TilePinViewActivity.enablePlanClipping() {
    val tileView = findViewById<TileViewExtended>(R.id.tileView)
    tileView?.setNewPlanClipping(true)
}
