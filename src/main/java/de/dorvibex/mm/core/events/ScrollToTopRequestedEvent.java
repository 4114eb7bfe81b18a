/*
 * Event carrying the id of the element that should scroll back to its top.
 */
package de.dorvibex.mm.core.events;

public class ScrollToTopRequestedEvent {

    public final int elementId;

    public ScrollToTopRequestedEvent(int elementId) {
        this.elementId = elementId;
    }
}
