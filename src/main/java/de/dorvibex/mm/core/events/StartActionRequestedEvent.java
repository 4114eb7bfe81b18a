/*
 * Marker event with no payload; its type alone requests that an action start.
 */
package de.dorvibex.mm.core.events;

public class StartActionRequestedEvent {
}
