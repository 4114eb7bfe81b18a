/*
 * Payload-free event whose type alone asks for a structure list refresh.
 */
package de.dorvibex.mm.core.events;

public class StructureListRefreshRequestedEvent {
}
