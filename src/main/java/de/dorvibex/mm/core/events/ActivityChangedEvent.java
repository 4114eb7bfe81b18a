package de.dorvibex.mm.core.events;

/**
 * Fired after a activity entry is modified.
 */
public class ActivityChangedEvent {
    /**
     * ID of the modified activity entry; the event carries no changed values.
     */
    public final long id;

    public ActivityChangedEvent(long id) {
        this.id = id;
    }
}
