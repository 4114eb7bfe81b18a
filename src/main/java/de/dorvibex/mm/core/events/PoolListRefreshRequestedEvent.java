package de.dorvibex.mm.core.events;

/**
 * Fired to request a refresh of the pool list.
 *
 */
public class PoolListRefreshRequestedEvent extends AbstractTimestampedEvent {
}
