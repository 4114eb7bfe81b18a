package de.dorvibex.mm.core.events;

/**
 * Fired to request a refresh of the activity list.
 */
public class ActivityListRefreshRequestedEvent {
}
