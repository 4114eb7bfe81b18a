/*
 * Stitches tile image files into one bitmap that covers a viewport, scaled to a requested output
 * width when one is given. Tiles are registered with addTile. assemble then scales the viewport
 * and each tile rectangle, skips tiles outside the viewport, and draws the rest in path order onto
 * an optionally filled bitmap. It also records the scale and the scaled viewport it used.
 * getOutputScale and getOutputViewPort return 0 and null until assemble has run.
 */
package de.dorvibex.mm.pinview.tilepinlib.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class TileBitmapAssembler {

    private static final String TAG = "TileBitmapAssembler";
    private final HashMap<String, Rect> tiles;
    private final Rect originalViewPort; // original viewport, not ajusted to outputScale
    private final int expectedOutputWidth;
    private final float inputTileScale;
    private int fillColor;
    private float outputScale; // this is ajusted to outputSize while the inputTileScale is the relation between the input tiles and the input viewport
    private Rect outputViewPort;

    public TileBitmapAssembler(Rect viewPort) {

        // A scale of 1 and a width of 0 mean no resizing, so the viewport and the tiles stay in
        // the same pixel units.
        this(viewPort, 1, 0);
    }

    public TileBitmapAssembler(Rect viewPort, float inputTileScale, int expectedOutputWidth) {

        tiles = new HashMap<>();
        this.originalViewPort = viewPort;
        this.inputTileScale = inputTileScale;
        this.expectedOutputWidth = expectedOutputWidth;
    }

    public void addTile(Rect position, String path) {

        // Tiles are keyed by path, so adding the same path again replaces its position.
        tiles.put(path, position);
    }

    public Bitmap assemble() {

        float outputTileScale;

        Rect viewPort = originalViewPort;
        outputTileScale = inputTileScale;
        float outputScale = inputTileScale;

        if (expectedOutputWidth > 0) {

            // Example: a viewport 2000 wide, an expected width of 500 and an inputTileScale of 0.5
            // give an outputScale of 0.25 and an outputTileScale of 0.5.
            outputScale = ((float) expectedOutputWidth / (float) viewPort.width());

            outputTileScale = outputScale / inputTileScale;
        }

        // Ajust the viewport to already fit the correct scale by the zoom level (so scaled viewport and detail level tiles fit together)
        viewPort = new Rect(
                Math.round(viewPort.left * outputScale),
                Math.round(viewPort.top * outputScale),
                Math.round(viewPort.right * outputScale),
                Math.round(viewPort.bottom * outputScale)
        );

        this.outputScale = outputScale;
        this.outputViewPort = viewPort;

        final int width = viewPort.width();
        final int height = viewPort.height();

        // Sorting by path fixes the draw order, so where tiles overlap, the later path is drawn on
        // top.
        TreeMap<String, Rect> tiles = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {

                return o1.compareTo(o2);
            }
        });

        tiles.putAll(this.tiles);

        Log.d(TAG, String.format("Assembled size: W=%s H=%s", width, height));
        final Bitmap newBmp = BitmapHelper.createBitmap(width, height);
        Canvas canvas = new Canvas(newBmp);

        // A fill color of 0 skips the fill and leaves the new bitmap's transparent pixels.
        if (fillColor != 0) {

            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
            canvas.drawRect(new Rect(0, 0, width, height), paint);
        }

        for (Map.Entry<String, Rect> pair : tiles.entrySet()) {

            String path = pair.getKey();
            Rect position = pair.getValue();
            Rect targetPosition = new Rect(
                    Math.round(position.left * outputTileScale),
                    Math.round(position.top * outputTileScale),
                    Math.round(position.right * outputTileScale),
                    Math.round(position.bottom * outputTileScale));

            // This check runs before loading, so tiles outside the viewport are never decoded.
            if (!Rect.intersects(targetPosition, viewPort)) {
                continue;
            }

            Bitmap bitmap = BitmapHelper.loadBitmap(path);

            // shrink the target if the scaled bitmap is smaller than the tile's position

            if (bitmap.getWidth() * outputTileScale < targetPosition.width() || bitmap.getHeight() * outputTileScale < targetPosition.height()) {

                // This keeps edge tiles from being stretched: a 128-wide slot at outputTileScale
                // 0.5 with a 200-pixel bitmap shrinks to 100 wide, anchored at the slot's top
                // left.
                targetPosition = new Rect(targetPosition.left, targetPosition.top, targetPosition.left + Math.round(bitmap.getWidth() * outputTileScale), targetPosition.top + Math.round(bitmap.getHeight() * outputTileScale));
            }

            // This shifts the rect from scaled full-image coordinates into the output bitmap,
            // whose origin is the scaled viewport's top left.
            targetPosition = CoordinatesHelper.convertToZero(viewPort, targetPosition); // now translate the zero position

            Log.d(TAG, String.format("Drawing Tile from %s to %s (%s)", position.toShortString(), targetPosition.toShortString(), path));
            DrawingHelper.drawBitmap(canvas, bitmap, targetPosition, null);
        }

        return newBmp;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public float getOutputScale() {
        return outputScale;
    }

    public Rect getOutputViewPort() {
        return outputViewPort;
    }
}
