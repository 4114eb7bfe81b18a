/*
 * Returns true for a null or zero-length string.
 */
package de.dorvibex.mm.pinview.tilepinlib.tools;

public class StringHelper {

    public static boolean isEmpty(String string) {

        return string == null || string.length() == 0;
    }
}
