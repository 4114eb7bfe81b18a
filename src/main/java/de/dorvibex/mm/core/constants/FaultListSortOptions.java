/*
 * Sort codes 1 to 6. _DEFAULT is the literal 2, which equals CREATION_DATE but is not defined from
 * it, so renumbering must update both.
 */
package de.dorvibex.mm.core.constants;

public class FaultListSortOptions {


    public static final int _DEFAULT = 2;

    public static final int NUMBER = 1;
    public static final int CREATION_DATE = 2;
    public static final int SYNC_STATUS = 3;
    public static final int STRUCTURE = 4;
    public static final int DESCRIPTION = 5;
    public static final int CT_NUMBER = 6;
}
