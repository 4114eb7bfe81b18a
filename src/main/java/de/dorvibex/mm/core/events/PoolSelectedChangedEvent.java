package de.dorvibex.mm.core.events;

import de.dorvibex.mm.data.models.Pool;

/**
 * Fired when Pool selection filter is changed.
 */
public class PoolSelectedChangedEvent extends AbstractTimestampedEvent {
    /**
     * Newly selected pool; it may be null.
     */
    public final Pool selectedItem;

    public PoolSelectedChangedEvent(Pool selectedItem) {
        this.selectedItem = selectedItem;
    }
}
