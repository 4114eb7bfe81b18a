/*
 * A payload-free event whose type alone tells subscribers that the phase list changed.
 */
package de.dorvibex.mm.core.events;

public class PhaseListChangedEvent {
}
