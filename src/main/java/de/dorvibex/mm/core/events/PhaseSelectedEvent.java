package de.dorvibex.mm.core.events;

/**
 * Fired after a phase was selected.
 */
public class PhaseSelectedEvent {
    /**
     * ID of the selected phase.
     */
    public final long id;

    public PhaseSelectedEvent(long id) {
        this.id = id;
    }
}
