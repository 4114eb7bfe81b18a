package de.dorvibex.mm.pinview.tileview.graphics;

import android.graphics.Bitmap;

/**
 * Defines a custom method for recycling Bitmap resources for tiles.
 */
public interface BitmapRecycler {
    /**
     * Recycle a Bitmap resource.
     *
     * @param tileBitmap Bitmap to be recycled
     */
    void recycleBitmap(Bitmap tileBitmap);
}
