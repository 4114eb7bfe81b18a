package de.dorvibex.mm.pinview.tileview.graphics;

import android.content.Context;
import android.graphics.Bitmap;

import de.dorvibex.mm.pinview.tileview.tiles.Tile;

/**
 * Defines a custom method for obtaining Bitmap resources for tiles.
 */
public interface BitmapProvider {
    /**
     * Return a Bitmap for the given Tile.
     *
     * @param tile                the Tile to create a Bitmap for.
     * @param destinationActivity Activity context.
     * @return a Bitmap to be displayed
     */
    Bitmap getBitmap(Tile tile, Context destinationActivity);
}
