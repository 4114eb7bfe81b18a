/*
 * Ids for the options in the nested Left group: projects 1, pools 2 and structure 3.
 */
package de.dorvibex.mm.core.constants;

public class NavigationOption {

    public static class Left {
        public static final int PROJECTS = 1;
        public static final int POOLS = 2;
        public static final int STRUCTURE = 3;
    }

}
