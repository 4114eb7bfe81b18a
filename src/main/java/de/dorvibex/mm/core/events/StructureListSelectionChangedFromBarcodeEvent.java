/*
 * Same payload as StructureListSelectionChangedEvent, but a separate type, so selection changes
 * made from a barcode can be told apart.
 */
package de.dorvibex.mm.core.events;

import de.dorvibex.mm.data.models.Structure;

public class StructureListSelectionChangedFromBarcodeEvent {
    public final int level;
    public final Structure parent;

    public StructureListSelectionChangedFromBarcodeEvent(int level, Structure parent) {
        this.level = level;
        this.parent = parent;
    }
}
