/*
 * Event carrying the new selection filter string, fixed at construction.
 */
package de.dorvibex.mm.core.events;

public class SelectionFilterChangedEvent {

    public final String filter;

    public SelectionFilterChangedEvent(String filter) {
        this.filter = filter;
    }
}
