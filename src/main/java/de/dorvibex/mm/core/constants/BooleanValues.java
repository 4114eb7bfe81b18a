/*
 * Converts between boolean and the integer form 1/0 in both directions, with matching string
 * forms.
 */
package de.dorvibex.mm.core.constants;

public class BooleanValues {

    public static final int TRUE_VALUE = 1;
    public static final int FALSE_VALUE = 0;

    public static final String TRUE_VALUE_STRING = "1";
    public static final String FALSE_VALUE_STRING = "0";


    public static int getValue(boolean value) {
        return value ? TRUE_VALUE : FALSE_VALUE;
    }

    /**
     * Only exactly 1 gives true; 0, 2 and negative values all give false.
     */
    public static boolean getValue(int value) {
        return value == TRUE_VALUE;
    }

}
