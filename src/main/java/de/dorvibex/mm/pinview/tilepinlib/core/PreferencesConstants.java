/*
 * Defines the preferences name and a selected-color key prefixed with it.
 */
package de.dorvibex.mm.pinview.tilepinlib.core;

public class PreferencesConstants {

    public static final String NAME = "de.dorvibex.tilepinlib.preferences";

    public static final String SELECTED_COLOR = NAME + ".selected_color";
}
