package de.dorvibex.mm.core.events;

/**
 * Fired when disciplines should be refreshed.
 *
 */
public class FieldReloadRequestedEvent {
}
