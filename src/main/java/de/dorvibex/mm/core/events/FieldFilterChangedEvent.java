package de.dorvibex.mm.core.events;

/**
 * Fired when the discipline filter is changed.
 *
 */
public class FieldFilterChangedEvent {
    public final String filter;

    /**
     * Text of the discipline filter.
     */
    public FieldFilterChangedEvent(String filter) {
        this.filter = filter;
    }
}
