package de.dorvibex.mm.core.events;

/**
 * Fired when the project filter is changed.
 *
 */
public class ProjectFilterChangedEvent {
    public final String filter;

    /**
     * Text of the project filter.
     */
    public ProjectFilterChangedEvent(String filter) {
        this.filter = filter;
    }
}
