package de.dorvibex.mm.services;

/**
 * This interface takes care of the events on fragments after changing the filter settings.
 */
public interface IFilterChangeListener {

    /**
     * Executes on fragments, when filter was changed.
     */
    void onFilterChange();
}
