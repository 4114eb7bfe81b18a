/*
 * Keeps the current level's visible tiles keyed by column and row, the set of those still loading,
 * and the loaded tiles of the previous level as a backdrop. render, draw, clear and the posted
 * load results all run on the host's UI thread; only the provider call runs on the pool. When the
 * level changes, the old loaded tiles move to previousTiles and are drawn under the new ones until
 * loading is empty.
 */
package de.dorvibex.mm.pinview.tileview.tiles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import de.dorvibex.mm.pinview.tileview.graphics.BitmapProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads and draws the tiles of the current detail level that lie in view. The bitmaps are
 * fetched from the bitmap provider on worker threads (providers may block); until the tiles of a
 * new level are all there, the loaded tiles of the level before are drawn below them.
 */
public class TileLayer {
    /**
     * At most three provider calls run at once.
     */
    private static final int LOADER_THREADS = 3;

    private final View host;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF destination = new RectF();
    // the current level's tiles in view, by column and row
    private final Map<Long, Tile> tiles = new HashMap<>();
    /**
     * Tiles whose load is queued or running; when it empties, the previous level's backdrop is
     * dropped.
     */
    private final Set<Tile> loading = new HashSet<>();
    /**
     * Only tiles that had a bitmap, drawn below the new level until it has fully loaded.
     */
    private final List<Tile> previousTiles = new ArrayList<>();

    private DetailLevel level;
    private BitmapProvider bitmapProvider;
    private ExecutorService executor;
    /**
     * Full plan size, used to count the level's columns and rows.
     */
    private int baseWidth;
    private int baseHeight;

    /**
     * @param host the view that draws this layer; it is invalidated when tiles arrive
     */
    public TileLayer(View host) {
        this.host = host;
    }

    public void setBitmapProvider(BitmapProvider bitmapProvider) {
        this.bitmapProvider = bitmapProvider;
    }

    /**
     * Size of the plan at full size, in pixels.
     */
    public void setSize(int width, int height) {
        baseWidth = width;
        baseHeight = height;
    }

    /**
     * Makes the layer hold the tiles of the level that lie in the viewport and loads those that
     * are missing.
     *
     * @param viewport the visible part of the plan, in pixels of the plan at full size
     */
    public void render(DetailLevel level, Rect viewport) {
        if (level == null || level.getTileWidth() <= 0 || level.getTileHeight() <= 0) {
            return;
        }
        if (level != this.level) {
            // Only one level of backdrop is kept: a second level change before loading finished
            // replaces it.
            previousTiles.clear();
            for (Tile tile : tiles.values()) {
                // Unwanted tiles are skipped by queued loads and their posted results are dropped.
                tile.setWanted(false);
                if (tile.getBitmap() != null) {
                    previousTiles.add(tile);
                }
            }
            tiles.clear();
            loading.clear();
            this.level = level;
        }

        float levelScale = level.getScale();
        int tileWidth = level.getTileWidth();
        int tileHeight = level.getTileHeight();
        // E.g. a 2000 px plan at level 0.5 is 1000 px; with 256 px tiles that is 4 columns, the
        // last one partly filled.
        int columns = (int) Math.ceil(Math.ceil(baseWidth * levelScale) / tileWidth);
        int rows = (int) Math.ceil(Math.ceil(baseHeight * levelScale) / tileHeight);
        // Viewport pixels times the level scale are the level's pixels; e.g. viewport 600..2760 at
        // 0.5 is 300..1380, columns 1 to 5, clamped to 1 to 3.
        int firstColumn = Math.max(0, (int) Math.floor(viewport.left * levelScale / tileWidth));
        int lastColumn = Math.min(columns - 1, (int) Math.ceil(viewport.right * levelScale / tileWidth) - 1);
        int firstRow = Math.max(0, (int) Math.floor(viewport.top * levelScale / tileHeight));
        int lastRow = Math.min(rows - 1, (int) Math.ceil(viewport.bottom * levelScale / tileHeight) - 1);

        // Tiles outside the range are dropped even when loaded, so scrolling back loads them
        // again.
        Iterator<Tile> iterator = tiles.values().iterator();
        while (iterator.hasNext()) {
            Tile tile = iterator.next();
            if (tile.getColumn() < firstColumn || tile.getColumn() > lastColumn
                    || tile.getRow() < firstRow || tile.getRow() > lastRow) {
                tile.setWanted(false);
                loading.remove(tile);
                iterator.remove();
            }
        }
        for (int column = firstColumn; column <= lastColumn; column++) {
            for (int row = firstRow; row <= lastRow; row++) {
                // Column goes in the high 32 bits and row in the low; row is at least 0 here, so
                // its sign extension cannot spill into the column.
                long key = ((long) column << 32) | row;
                if (!tiles.containsKey(key)) {
                    Tile tile = new Tile(column, row, level);
                    tiles.put(key, tile);
                    load(tile);
                }
            }
        }
        // When every needed tile was already loaded, or none started because no provider is set,
        // the backdrop goes now.
        if (loading.isEmpty()) {
            previousTiles.clear();
        }
        // Redraws at once so dropped tiles vanish even before any new tile arrives.
        host.invalidate();
    }

    /**
     * Draws the tiles for the given scale, the plan's top left corner at the offset.
     */
    public void draw(Canvas canvas, float scale, int offsetX, int offsetY) {
        // The previous level is drawn first so current tiles cover it where they are loaded.
        for (Tile tile : previousTiles) {
            drawTile(canvas, tile, scale, offsetX, offsetY);
        }
        for (Tile tile : tiles.values()) {
            drawTile(canvas, tile, scale, offsetX, offsetY);
        }
    }

    /**
     * Drops all tiles and stops loading; a later {@link #render} starts again.
     */
    public void clear() {
        for (Tile tile : tiles.values()) {
            tile.setWanted(false);
        }
        tiles.clear();
        loading.clear();
        previousTiles.clear();
        level = null;
        if (executor != null) {
            // shutdownNow interrupts running loads; the next load builds a new pool.
            executor.shutdownNow();
            executor = null;
        }
    }

    private void drawTile(Canvas canvas, Tile tile, float scale, int offsetX, int offsetY) {
        Bitmap bitmap = tile.getBitmap();
        // Skips tiles still loading and bitmaps recycled elsewhere.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        DetailLevel tileLevel = tile.getDetailLevel();
        // Ratio of view scale to level scale; e.g. a 0.5 level drawn at 0.75 is stretched 1.5
        // times, so column 2 of 256 px starts 768 px right of the offset.
        float factor = scale / tileLevel.getScale();
        float left = offsetX + tile.getColumn() * tileLevel.getTileWidth() * factor;
        float top = offsetY + tile.getRow() * tileLevel.getTileHeight() * factor;
        // Uses the bitmap's own size, so a smaller edge tile is not stretched to a full tile.
        destination.set(left, top, left + bitmap.getWidth() * factor, top + bitmap.getHeight() * factor);
        canvas.drawBitmap(bitmap, null, destination, paint);
    }

    private void load(final Tile tile) {
        // Read once, so a later setBitmapProvider does not change a load already queued.
        final BitmapProvider provider = bitmapProvider;
        if (provider == null) {
            return;
        }
        if (executor == null) {
            // Daemon threads do not keep the process alive.
            executor = Executors.newFixedThreadPool(LOADER_THREADS, runnable -> {
                Thread thread = new Thread(runnable, "tile-loader");
                thread.setDaemon(true);
                return thread;
            });
        }
        loading.add(tile);
        executor.execute(() -> {
            // Tiles that left the view while queued are never fetched.
            if (!tile.isWanted()) {
                return;
            }
            final Bitmap bitmap = provider.getBitmap(tile, host.getContext());
            // The result is applied on the UI thread, where the map and sets are read and changed.
            host.post(() -> {
                // A tile dropped during the fetch gets no bitmap; render or clear already took it
                // out of loading.
                if (!tile.isWanted()) {
                    return;
                }
                tile.setBitmap(bitmap);
                loading.remove(tile);
                if (loading.isEmpty()) {
                    previousTiles.clear();
                }
                host.invalidate();
            });
        });
    }
}
