/*
 * Maps linearly between the plan's relative coordinates and pixels, with or without the current
 * scale, and back. TileView and MarkerLayout read the same instance, so both place things by the
 * size and bounds held here. Until setBounds is called, setSize keeps right and bottom equal to
 * the size, so relative and absolute values coincide.
 */
package de.dorvibex.mm.pinview.tileview.geom;

/**
 * Translates between the plan's own coordinates (the bounds set with {@link #setBounds}, e.g.
 * 0..100 for percent) and absolute pixels of the plan at full size. Scaled pixels are absolute
 * pixels times the current scale. Until bounds are set, the relative coordinates are the
 * absolute pixels themselves.
 */
public class CoordinateTranslater {
    private int width;
    private int height;
    private double left;
    private double top;
    private double right;
    private double bottom;
    /**
     * Once true, setSize no longer overwrites right and bottom with the pixel size.
     */
    private boolean hasBounds;

    /**
     * Size of the plan at full size, in pixels.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        if (!hasBounds) {
            right = width;
            bottom = height;
        }
    }

    /**
     * The relative coordinates of the plan's left, top, right and bottom edges.
     */
    public void setBounds(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        hasBounds = true;
    }

    public int translateX(double x) {
        // Maps the bounds onto 0..width; e.g. bounds 0..100 and width 2000 put x = 25 at 500.
        return (int) Math.round((x - left) / (right - left) * width);
    }

    public int translateY(double y) {
        return (int) Math.round((y - top) / (bottom - top) * height);
    }

    public int translateAndScaleX(double x, float scale) {
        // The scale is applied before rounding, so this is not the same as scaling translateX's
        // rounded result; e.g. x = 25 of 0..100 on 2000 px at scale 0.3 gives 150.
        return (int) Math.round((x - left) / (right - left) * width * scale);
    }

    public int translateAndScaleY(double y, float scale) {
        return (int) Math.round((y - top) / (bottom - top) * height * scale);
    }

    /**
     * @param x pixels of the plan at full size
     */
    public double translateAbsoluteToRelativeX(float x) {
        // Inverse of translateX without rounding; e.g. 500 px of 2000 with bounds 0..100 gives 25.
        return left + x / width * (right - left);
    }

    public double translateAbsoluteToRelativeY(float y) {
        return top + y / height * (bottom - top);
    }

    /**
     * @param x pixels of the plan drawn at the given scale
     */
    public double translateAndScaleAbsoluteToRelativeX(float x, float scale) {
        // Removes the scale first; e.g. 150 px at scale 0.3 are 500 full size pixels.
        return translateAbsoluteToRelativeX(x / scale);
    }

    public double translateAndScaleAbsoluteToRelativeY(float y, float scale) {
        return translateAbsoluteToRelativeY(y / scale);
    }
}
