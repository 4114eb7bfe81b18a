package de.dorvibex.mm.core.events;

/**
 * Fired after the user confirmed to download and replace the local project list
 */
public class ProjectDownloadStartedEvent {
}
