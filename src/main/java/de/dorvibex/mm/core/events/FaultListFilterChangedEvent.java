package de.dorvibex.mm.core.events;

import de.dorvibex.mm.ui.controllers.FaultFilterSelection;

/**
 * Fired after a filter was applied to the list.
 *
 */
public class FaultListFilterChangedEvent {
    /**
     * Selection as passed by the sender; it may be null.
     */
    public final FaultFilterSelection filter;

    public FaultListFilterChangedEvent(FaultFilterSelection filter) {
        this.filter = filter;
    }
}
