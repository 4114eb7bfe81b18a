/*
 * Lower-case names of the three build types, held as plain strings.
 */
package de.dorvibex.mm.core.constants;

public class BuildTypes {

    public static final String DEBUG = "debug";
    public static final String RELEASE = "release";
    public static final String QA = "qa";
}
