/*
 * Immutable value for one resolution: the manager orders levels by its scale, and the tile layer
 * uses its tile size to cut the scaled plan into a grid of columns and rows.
 */
package de.dorvibex.mm.pinview.tileview.tiles;

/**
 * One resolution of the plan's tiles: the plan drawn at {@link #getScale()} of its full size and
 * cut into tiles of the given size. The data tells the bitmap provider where the tiles are.
 */
public class DetailLevel {
    private final float scale;
    private final Object data;
    private final int tileWidth;
    private final int tileHeight;

    /**
     * Values are not checked here; TileLayer.render skips a level whose tile width or height is
     * zero or less.
     */
    public DetailLevel(float scale, Object data, int tileWidth, int tileHeight) {
        this.scale = scale;
        this.data = data;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
    }

    public float getScale() {
        return scale;
    }

    Object getData() {
        return data;
    }

    int getTileWidth() {
        return tileWidth;
    }

    int getTileHeight() {
        return tileHeight;
    }
}
