/*
 * Draws a source bitmap scaled into a target rectangle on a bitmap or canvas. The drawing can be
 * shifted by fractions of the source size and tinted with one color. Every overload ends in the
 * canvas version, where both ratios are optional.
 */
package de.dorvibex.mm.pinview.tilepinlib.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;

public class DrawingHelper {

    public static void drawBitmap(Bitmap targetBitmap, Bitmap source, Rect position, Integer color) {

        drawBitmap(targetBitmap, source, position, color, null, null);
    }

    public static void drawBitmap(Bitmap targetBitmap, Bitmap source, Rect position, Integer color, Float centerXRatio, Float centerYRatio) {

        Canvas targetCanvas = new Canvas(targetBitmap);

        drawBitmap(targetCanvas, source, position, color, centerXRatio, centerYRatio);
    }

    public static void drawBitmap(Canvas targetCanvas, Bitmap source, Rect position, Integer color) {

        drawBitmap(targetCanvas, source, position, color, null, null);
    }

    public static void drawBitmap(Canvas targetCanvas, Bitmap source, Rect position, Integer color, Float centerXRatio, Float centerYRatio) {

        // apply offset if ratios are set
        Rect target = new Rect(position);

        // The shift is the ratio times the source size, truncated toward zero. A width of 41 with
        // ratio -0.5 gives -20, which moves both edges left so the target keeps its size.
        if (centerXRatio != null) {

            int xOffset = Float.valueOf(source.getWidth() * centerXRatio).intValue();
            target.left += xOffset;
            target.right += xOffset;
        }

        if (centerYRatio != null) {

            int yOffset = Float.valueOf(source.getHeight() * centerYRatio).intValue();
            target.top += yOffset;
            target.bottom += yOffset;
        }

        Paint paint = null;

        if (color != null) {

            paint = new Paint();
            // SRC_IN keeps the source's alpha but replaces its colors, which draws a single-color
            // silhouette.
            paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }

        // A null source rect draws the whole source scaled into target, and a null paint draws
        // without a filter.
        targetCanvas.drawBitmap(source, null, target, paint);
    }
}
