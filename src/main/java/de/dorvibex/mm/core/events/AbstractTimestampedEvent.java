/*
 * Stamps each event with wall-clock milliseconds when the subclass instance is constructed.
 */
package de.dorvibex.mm.core.events;

/**
 * Base of events that carry the time they were created at.
 */
public abstract class AbstractTimestampedEvent {

    public final long timestamp = System.currentTimeMillis();

}
