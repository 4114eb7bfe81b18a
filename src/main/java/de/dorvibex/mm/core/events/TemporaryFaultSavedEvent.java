/*
 * Event carrying the id of the temporary fault that was just saved.
 */
package de.dorvibex.mm.core.events;

public class TemporaryFaultSavedEvent {

    public final long faultId;

    public TemporaryFaultSavedEvent(long faultId) {
        this.faultId = faultId;
    }
}
