/*
 * Marker event with no payload; its type alone signals a session update.
 */
package de.dorvibex.mm.core.events;

public class SessionUpdatedEvent {
}
