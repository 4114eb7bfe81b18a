/*
 * Adds the single saved pin to the tile view with a null description and hasObject false.
 */
package de.dorvibex.mm.pinview.tilepinlib.ui.activities

import de.dorvibex.mm.R
import de.dorvibex.mm.pinview.tilepinlib.ui.TileViewExtended

suspend fun TilePinViewActivity.addSavedPin() {
    // A null attributeId is passed on as -1.
    val myFaultId = attributeId ?: -1L

    val tileView = findViewById<TileViewExtended>(R.id.tileView)
    // savedId, savedRelX and savedRelY must be set, or the !! calls throw.
    tileView?.addPinWithRelativeCoordinates(
        savedId!!,
        savedRelX!!.toFloat(),
        savedRelY!!.toFloat(),
        myFaultId,
        null,
        false
    )
}
