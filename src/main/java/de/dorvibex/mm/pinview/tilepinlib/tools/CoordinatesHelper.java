/*
 * Converts between relative positions and pixel rectangles for a TileView. It unions rectangles,
 * maps the visible view area to full-image pixels, and shifts rectangles into a viewport's local
 * coordinates. calculateViewPortRect relies on convertRelativeToAbsolute, which treats relative
 * values as percentages.
 */
package de.dorvibex.mm.pinview.tilepinlib.tools;

import android.graphics.Rect;
import android.graphics.RectF;

import de.dorvibex.mm.pinview.tileview.TileView;
import de.dorvibex.mm.pinview.tileview.geom.CoordinateTranslater;

public class CoordinatesHelper {

    public static Rect calculateBounds(Iterable<Rect> rectangles) {

        // The edges start at the opposite extremes so that the first rectangle sets them; with no
        // rectangles the result stays Rect(MAX_VALUE, MAX_VALUE, MIN_VALUE, MIN_VALUE).
        int left = Integer.MAX_VALUE;
        int top = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;
        int bottom = Integer.MIN_VALUE;

        for (Rect rectangle : rectangles) {

            if (rectangle.left < left) {

                left = rectangle.left;
            }

            if (rectangle.right > right) {

                right = rectangle.right;
            }

            if (rectangle.top < top) {

                top = rectangle.top;
            }

            if (rectangle.bottom > bottom) {

                bottom = rectangle.bottom;
            }
        }

        return new Rect(left, top, right, bottom);
    }

    // Convert relative position to absolute pixel position in current detail level in absolute pixel space
    // and translate it so absolute position to full image
    public static Rect calculateViewPortRect(TileView tileView, RectF viewBounds, int fullWidth, int fullHeight) {

        // We take the original(!) ViewPort and convert it from relative position to absolute position of original image in pixels.

        final CoordinateTranslater coordinateTranslater = tileView.getCoordinateTranslater();
        float scale = tileView.getScale();
        float currentDetailLevel = tileView.getDetailLevelManager().getCurrentDetailLevel().getScale();
        // The scroll position minus the view's offset gives the content origin, which is added to
        // each view edge before conversion.
        float x = tileView.getScrollX() - tileView.getOffsetX();
        float y = tileView.getScrollY() - tileView.getOffsetY();

        // Each edge is converted at the current scale to a relative value, which
        // convertRelativeToAbsolute below reads as a percentage of the full size.
        double viewPortLeftRel = coordinateTranslater.translateAndScaleAbsoluteToRelativeX(viewBounds.left + x, scale);
        double viewPortTopRel = coordinateTranslater.translateAndScaleAbsoluteToRelativeY(viewBounds.top + y, scale);
        double viewPortRightRel = coordinateTranslater.translateAndScaleAbsoluteToRelativeX(x + viewBounds.right, scale);
        double viewPortBottomRel = coordinateTranslater.translateAndScaleAbsoluteToRelativeY(y + viewBounds.bottom, scale);

        double computedLeft = CoordinatesHelper.convertRelativeToAbsolute(viewPortLeftRel, fullWidth, currentDetailLevel);
        double computedTop = CoordinatesHelper.convertRelativeToAbsolute(viewPortTopRel, fullHeight, currentDetailLevel);
        double computedRight = CoordinatesHelper.convertRelativeToAbsolute(viewPortRightRel, fullWidth, currentDetailLevel);
        double computedBottom = CoordinatesHelper.convertRelativeToAbsolute(viewPortBottomRel, fullHeight, currentDetailLevel);

        // Each edge is rounded to the nearest pixel, so 199.6 becomes 200.
        int viewPortLeft = (int) Math.round(computedLeft);
        int viewPortTop = (int) Math.round(computedTop);
        int viewPortRight = (int) Math.round(computedRight);
        int viewPortBottom = (int) Math.round(computedBottom);

        return new Rect(viewPortLeft, viewPortTop, viewPortRight, viewPortBottom);
    }

    /**
     * This uses a scale factor of 1, which gives value percent of the size.
     */
    public static double convertRelativeToAbsolute(double value, int sizeOfTotalElementInPixels) {

        return convertRelativeToAbsolute(value, sizeOfTotalElementInPixels, 1f);
    }

    // Translates input so that its coordinates are relative to the top left corner of viewPort
    public static Rect convertToZero(Rect viewPort, Rect input) {

        // Example: a viewPort with left 100 and top 50 turns the input (150,80,250,180) into
        // (50,30,150,130).
        return new Rect(input.left - viewPort.left, input.top - viewPort.top, input.right - viewPort.left, input.bottom - viewPort.top);
    }

    public static double convertRelativeToAbsolute(double value, int sizeOfTotalElementInPixels, float scaleFactorOfTheOriginalPosValue) {

        // Mathematically the scale factor cancels, so the result is value percent of the size:
        // value 25, size 800 and factor 0.5 give 0.25 * 0.5 * 1600 = 200. A factor of zero yields
        // NaN.
        return value / 100 * scaleFactorOfTheOriginalPosValue * (sizeOfTotalElementInPixels / scaleFactorOfTheOriginalPosValue);
    }
}
