package de.dorvibex.mm.core.events;

/**
 * Fired after a refresh of the fault entry list was requested.
 *
 */
public class FaultListRefreshRequestedEvent {
}
