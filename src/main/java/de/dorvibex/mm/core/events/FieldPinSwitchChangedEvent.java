package de.dorvibex.mm.core.events;

/**
 * Fired when the discipline pin/hidden switch is changed.
 *
 */
public class FieldPinSwitchChangedEvent {
    public final long id;
    public final boolean checked;

    /**
     * id names the discipline and checked holds the new pin switch state.
     */
    public FieldPinSwitchChangedEvent(long id, boolean checked) {
        this.id = id;
        this.checked = checked;
    }
}
