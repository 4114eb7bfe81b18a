/*
 * Immutable result of a barcode selection in the project list: the parent Structure and its level.
 * The constructor takes the level first.
 */
package de.dorvibex.mm.core.events;

import de.dorvibex.mm.data.models.Structure;

public class ProjectListSelectionChangedFromBarcodeEvent {
    public final Structure parent;
    public final int level;

    public ProjectListSelectionChangedFromBarcodeEvent(int level, Structure parent) {
        this.level = level;
        this.parent = parent;
    }
}
