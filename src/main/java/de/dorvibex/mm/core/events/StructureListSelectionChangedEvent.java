/*
 * Event carrying the selected structure level and its parent Structure, both fixed after
 * construction.
 */
package de.dorvibex.mm.core.events;

import de.dorvibex.mm.data.models.Structure;

public class StructureListSelectionChangedEvent {

    public final int level;
    public final Structure parent;

    public StructureListSelectionChangedEvent(int level, Structure parent) {
        this.level = level;
        this.parent = parent;
    }
}
