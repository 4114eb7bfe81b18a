/*
 * Holds a tile's grid position, its level and the bitmap once loaded. The bitmap and wanted flag
 * are volatile because a loader thread reads wanted while the UI thread changes it.
 */
package de.dorvibex.mm.pinview.tileview.tiles;

import android.graphics.Bitmap;

/**
 * One tile of a detail level, at the given column and row of that level's grid.
 */
public class Tile {
    private final int column;
    private final int row;
    private final DetailLevel detailLevel;
    /**
     * Null until the loaded result is applied on the UI thread; drawTile skips the tile until
     * then.
     */
    private volatile Bitmap bitmap;
    /**
     * Starts true; set false only, never back, by the tile layer when it drops the tile.
     */
    private volatile boolean wanted = true;

    Tile(int column, int row, DetailLevel detailLevel) {
        this.column = column;
        this.row = row;
        this.detailLevel = detailLevel;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    /**
     * The data of the tile's detail level (e.g. a path pattern to fill with column and row).
     */
    public Object getData() {
        return detailLevel.getData();
    }

    DetailLevel getDetailLevel() {
        return detailLevel;
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * False once the tile left the view or its level was replaced: it is then not loaded.
     */
    boolean isWanted() {
        return wanted;
    }

    void setWanted(boolean wanted) {
        this.wanted = wanted;
    }
}
