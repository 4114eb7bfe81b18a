/*
 * Event carrying the new status filter as an int viewPoint value.
 */
package de.dorvibex.mm.core.events;

public class StatusFilterChangedEvent {

    public final int viewPoint;

    public StatusFilterChangedEvent(int viewPoint) {
        this.viewPoint = viewPoint;
    }
}
