/*
 * Immutable notice that a target loader's list changed, with the source data ID and an integer
 * source type. The constructor takes the ID before the type.
 */
package de.dorvibex.mm.core.events;

/**
 * Fired after a dependent list was changed.
 */
public class DependencyListChangedEvent {
    public final int targetLoaderId;
    public final int sourceType;
    public final long sourceDataId;

    public DependencyListChangedEvent(int targetLoaderId, long sourceDataId, int sourceType) {
        this.targetLoaderId = targetLoaderId;
        this.sourceDataId = sourceDataId;
        this.sourceType = sourceType;
    }
}
