package de.dorvibex.mm.core.events;

/**
 * Tells the system that the Local Database has been reset successfully
 */
public class FaultDeleteFinishedEvent {
}
