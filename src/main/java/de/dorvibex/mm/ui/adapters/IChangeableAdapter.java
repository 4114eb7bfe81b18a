/*
 * Declares a single addItem operation that appends an item of type T to an adapter's list.
 */
package de.dorvibex.mm.ui.adapters;

/**
 * A spinner adapter whose list can grow after creation, so a value missing from the loaded list
 * can still be added and selected (see SpinnerUtil.addItemAndSelect).
 */
public interface IChangeableAdapter<T> {
    void addItem(T item);
}
