package de.dorvibex.mm.core.constants;

public class EntityScope {

    /**
     * Powers of two, so scopes can be combined as bit flags.
     */
    public static final int GLOBAL = 1;
    public static final int PROJECT = 2;
    public static final int USER = 4;
}
