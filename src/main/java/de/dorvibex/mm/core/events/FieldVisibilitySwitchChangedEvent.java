package de.dorvibex.mm.core.events;

/**
 * Fired when the discipline visibility switch is changed.
 *
 */
public class FieldVisibilitySwitchChangedEvent {
    public final long id;
    public final boolean checked;

    /**
     * id names the discipline and checked holds the new visibility switch state.
     */
    public FieldVisibilitySwitchChangedEvent(long id, boolean checked) {
        this.id = id;
        this.checked = checked;
    }
}
