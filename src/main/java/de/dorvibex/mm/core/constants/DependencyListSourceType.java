/*
 * Integer codes 1 to 4 naming the source kind of a dependency list.
 */
package de.dorvibex.mm.core.constants;

public class DependencyListSourceType {
    public static final int CRAFT = 1;
    public static final int COMPANY = 2;
    public static final int ORDER = 3;
    public static final int CONTACT = 4;
}
