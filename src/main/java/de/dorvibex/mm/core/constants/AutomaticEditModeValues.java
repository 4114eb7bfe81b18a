/*
 * String codes "0", "1" and "2" for the automatic edit mode; because they are strings, compare
 * them with equals.
 */
package de.dorvibex.mm.core.constants;

public class AutomaticEditModeValues {

    public static final String OPEN_NOTHING = "0";
    public static final String OPEN_SCRIBBLES = "1";
    public static final String OPEN_DESCRIPTION = "2";

}
