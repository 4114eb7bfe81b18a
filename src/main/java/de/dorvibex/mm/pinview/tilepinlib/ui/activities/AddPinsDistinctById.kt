/*
 * Hands the activity's pins to the tile view, one call per distinct pin id.
 */
package de.dorvibex.mm.pinview.tilepinlib.ui.activities

import de.dorvibex.mm.R
import de.dorvibex.mm.pinview.tilepinlib.ui.TileViewExtended

suspend fun TilePinViewActivity.addPinsDistinctById() {
    // distinctBy keeps only the first pin for each id, and all null ids count as one key.
    pins.asSequence().distinctBy(PlanPinIdSelector).forEach { pin ->
        val tileView = findViewById<TileViewExtended>(R.id.tileView)
        tileView?.addPinWithRelativeCoordinates(
            pin.id,
            pin.relPosX,
            pin.relPosY,
            pin.attributeId,
            pin.desc,
            pin.hasObject
        )
    }
}
