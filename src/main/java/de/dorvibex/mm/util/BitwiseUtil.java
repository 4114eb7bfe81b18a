/*
 * Sets, clears and tests int flags. contains needs every flag bit, so contains(0b0110, 0b0011) is
 * false.
 */
package de.dorvibex.mm.util;

public class BitwiseUtil {

    public static int add(int currentState, int flag) {
        return currentState | flag;
    }

    public static int remove(int currentState, int flag) {
        return currentState & ~flag;
    }

    public static boolean contains(int currentState, int flag) {
        return (currentState & flag) == flag;
    }
}
