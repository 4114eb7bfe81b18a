/*
 * Event carrying the id of the newly selected fault; the id field stays mutable.
 */
package de.dorvibex.mm.core.events;

public class SelectedFaultChangedEvent {

    public long id;

    public SelectedFaultChangedEvent(long id) {
        this.id = id;
    }
}
