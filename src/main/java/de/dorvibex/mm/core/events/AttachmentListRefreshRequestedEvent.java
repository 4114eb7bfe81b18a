package de.dorvibex.mm.core.events;

/**
 * Fired when the grid view that shows the attachment list should be refreshed.
 */
public class AttachmentListRefreshRequestedEvent {
}
