/*
 * Defines nine distinct integer request codes, 1 through 9; keeping them distinct lets the code
 * that handles a returned result or a permission answer tell which request it belongs to.
 */
package de.dorvibex.mm.core.constants;

public class ActivityRequests {

    public static final int REQUEST_STRUCTURE_SELECTION = 1;
    public static final int REQUEST_GALLERY = 2;
    public static final int REQUEST_TAKE_PICTURE = 3;
    public static final int REQUEST_MARK_PLAN = 4;
    public static final int REQUEST_FIELD_SETTINGS_CHANGE = 5;
    public static final int REQUEST_CONFLICT_RESOLUTION = 6;
    public static final int REQUEST_RECORD_AUDIO = 7;
    public static final int REQUEST_SELECTION_DIALOG = 8;
    public static final int REQUEST_STRUCTURE_SUGGESTION = 9;

}
