/*
 * A mutable holder with public fields for a fault's id and lock flag, and no logic.
 */
package de.dorvibex.mm.ui.adapters;

/**
 * Plain row data of a fault list; id doubles as the stable item id.
 */
public class FaultViewModel {
    public long id;
    public boolean isLocked;
}
