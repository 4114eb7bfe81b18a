/*
 * Declares one method that takes a row position to change that row's selection.
 */
package de.dorvibex.mm.ui.adapters;

/**
 * An adapter whose rows can be selected by position.
 */
public interface ISelectableItemAdapter {

    void changeSelection(int position);
}
