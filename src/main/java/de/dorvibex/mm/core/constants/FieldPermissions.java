/*
 * Field permission levels from -1 to 2, with NONE below READ, which is 0.
 */
package de.dorvibex.mm.core.constants;

public final class FieldPermissions {
    public static final int NONE = -1;
    public static final int READ = 0;
    public static final int WRITE = 1;
    public static final int MANDATORY = 2;
}
