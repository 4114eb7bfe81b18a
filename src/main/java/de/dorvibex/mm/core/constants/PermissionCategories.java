/*
 * Holds the string key for the special action permission category.
 */
package de.dorvibex.mm.core.constants;

public class PermissionCategories {

    public static final String SPECIAL_ACTION_PERMISSION = "SPEC_ACT";

}
