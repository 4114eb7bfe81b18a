/*
 * Payload-free event whose type alone requests the structure suggestion list.
 */
package de.dorvibex.mm.core.events;

public class StructureSuggestionListRequestedEvent {
}
