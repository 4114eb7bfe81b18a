package de.dorvibex.mm.core.events;

/**
 * Should tell the system to reset the local-database
 */
public class FaultDeleteStartEvent {
}
