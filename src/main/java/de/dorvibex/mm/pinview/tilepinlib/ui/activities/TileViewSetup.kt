package de.dorvibex.mm.pinview.tilepinlib.ui.activities

import de.dorvibex.mm.R
import de.dorvibex.mm.pinview.tilepinlib.ui.TileViewExtended

/**
 * Extracted from [TilePinViewActivity] `setupPins`. Sets the [TileViewExtended] widget's max-zoom
 * from the `ARGS_MAX_SCALE` extra (default 12) and its max-marker count from the pin list size
 * (at least 1).
 */
internal class TileViewSetup(private val activity: TilePinViewActivity) {
    fun apply() {
        activity.findViewById<TileViewExtended>(R.id.tileView)?.apply {
            // Reads the float extra, which falls back to 12 when absent; a missing view silently
            // skips both settings.
            setMaxZoomLevel(
                (activity.intent.getFloatExtra(
                    "ARGS_MAX_SCALE",
                    12f
                ))
            )
        }
        // An empty pin list still reserves one marker slot, so the count is never zero.
        activity.findViewById<TileViewExtended>(R.id.tileView)
            ?.setMaxMarkerCount(if (activity.pins.size > 0) activity.pins.size else 1)
    }
}
