/*
 * Size codes 1 to 3; the default refers to MEDIUM, 2, so both always stay equal.
 */
package de.dorvibex.mm.core.constants;

public class FaultListLayoutSize {

    public static final int SMALL = 1;
    public static final int MEDIUM = 2;
    public static final int LARGE = 3;

    public static final int _DEFAULT = MEDIUM;
}
