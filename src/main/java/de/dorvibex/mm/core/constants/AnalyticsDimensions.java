/*
 * Gives the custom dimension index 1 for the user type and the one-letter codes sent as that
 * dimension's value.
 */
package de.dorvibex.mm.core.constants;

public class AnalyticsDimensions {

    public static final int DIM_USER_TYPE = 1;

    public static class UserType {
        public static final String DEBUG = "D";
        public static final String TESTER = "T";
        public static final String PRODUCTIVE = "P";
    }
}
