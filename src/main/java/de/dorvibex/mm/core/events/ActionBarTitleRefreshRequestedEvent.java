package de.dorvibex.mm.core.events;

/**
 * Fired when the action bar title needs to be refreshed.
 */
public class ActionBarTitleRefreshRequestedEvent {
}
