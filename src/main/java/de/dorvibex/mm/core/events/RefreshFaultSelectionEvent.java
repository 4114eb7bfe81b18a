package de.dorvibex.mm.core.events;

/**
 * Fired when the fault selection should be refreshed.
 */
public class RefreshFaultSelectionEvent {
}
