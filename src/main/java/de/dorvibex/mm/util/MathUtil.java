/*
 * Rounds a double down or up to the nearest multiple of a step, e.g. 17 with step 5 gives 15 or
 * 20.
 */
package de.dorvibex.mm.util;

public class MathUtil {

    public static int roundDownToNextInt(double value, int mulitplyer) {
        return (int) (Math.floor(value / mulitplyer) * mulitplyer);
    }

    public static int roundUpToNextInt(double value, int multiplyer) {
        return (int) (Math.ceil(value / multiplyer) * multiplyer);
    }
}
