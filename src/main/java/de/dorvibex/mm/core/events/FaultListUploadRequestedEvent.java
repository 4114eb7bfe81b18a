package de.dorvibex.mm.core.events;

/**
 * Fired when upload of pending fault entries should start.
 */
public class FaultListUploadRequestedEvent {
}
