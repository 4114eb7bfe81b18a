package de.dorvibex.mm.core.events;

/**
 * Fired when all dependencies of the fault entry loaders should be reset.
 */
public class DependencyClearRequestedEvent {
}
