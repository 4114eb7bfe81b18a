/*
 * Immutable notice that fault id changed, tagged with the sender's ID. It inherits from
 * AbstractTimestampedEvent.
 */
package de.dorvibex.mm.core.events;

public class FaultChangedEvent extends AbstractTimestampedEvent {

    public final int senderId;
    public final long id;

    public FaultChangedEvent(int senderId, long id) {
        this.senderId = senderId;
        this.id = id;
    }
}
