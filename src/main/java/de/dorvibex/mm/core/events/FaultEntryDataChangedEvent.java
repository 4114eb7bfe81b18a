package de.dorvibex.mm.core.events;

/**
 * Fired when the fault was changed in a way that the fields should be disabled/enabled.
 *
 */
public class FaultEntryDataChangedEvent {
    /**
     * Name of the changed field, with its new value as an untyped Object that receivers must cast.
     */
    public final String fieldName;
    public final Object newValue;

    public FaultEntryDataChangedEvent(String fieldName, Object newValue) {
        this.fieldName = fieldName;
        this.newValue = newValue;
    }
}
