package de.dorvibex.mm.core.events;

/**
 * Fired when the project list was updated/downloaded.
 */
public class ProjectListDownloadedEvent {
}
