package de.dorvibex.mm.core.events;

public class AttachmentChangedEvent {
    /**
     * ID of the attachment whose data changed.
     */
    public final long id;

    /**
     * Constructor
     *
     * @param id ID of the changed attachment
     */
    public AttachmentChangedEvent(long id) {
        this.id = id;
    }
}
