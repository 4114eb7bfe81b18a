package de.dorvibex.mm.core.events;

/**
 * Fired when the schema filter is changed.
 *
 */
public class SchemaFilterChangedEvent {
    public final String filter;

    /**
     * Text of the schema filter.
     */
    public SchemaFilterChangedEvent(String filter) {
        this.filter = filter;
    }
}
