package de.dorvibex.mm.pinview.tileview.geom;

/**
 * Scale helpers that round the scaled value to the nearest integer.
 */
public class FloatMathHelper {
    public static int scale(int value, float scaleFactor) {
        // Adding 0.5 before truncating rounds half up. For example, 3 × 1.5 = 4.5 becomes 5.
        return (int) (((float) value * scaleFactor) + 0.5);
    }

    public static int unscale(int value, float scaleFactor) {
        return (int) (((float) value / scaleFactor) + 0.5);
    }
}
