package de.dorvibex.mm.core.events;

/**
 * Fired after a activity entry is created.
 * It contains the activities id.
 */
public class ActivityAddedEvent {
    /**
     * ID of the created activity entry; receivers look the entry up themselves.
     */
    public final long id;

    public ActivityAddedEvent(long id) {
        this.id = id;
    }
}
