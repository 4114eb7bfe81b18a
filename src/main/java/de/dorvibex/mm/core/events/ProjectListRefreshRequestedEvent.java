package de.dorvibex.mm.core.events;

/**
 * Fired when the project list should be refreshed.
 */
public class ProjectListRefreshRequestedEvent {
}
