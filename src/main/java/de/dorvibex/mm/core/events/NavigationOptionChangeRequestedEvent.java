/*
 * Immutable request carrying one integer navigation option for subscribers to interpret.
 */
package de.dorvibex.mm.core.events;

public class NavigationOptionChangeRequestedEvent {
    public final int option;

    public NavigationOptionChangeRequestedEvent(int option) {
        this.option = option;
    }
}
