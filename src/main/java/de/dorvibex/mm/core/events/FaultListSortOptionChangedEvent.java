package de.dorvibex.mm.core.events;

/**
 * Fired after the sort-option of the list was changed.
 */
public class FaultListSortOptionChangedEvent {
    /**
     * isReversed flips the order of the chosen sortOption.
     */
    public final int sortOption;
    public final boolean isReversed;

    public FaultListSortOptionChangedEvent(int sortOption, boolean isReversed) {
        this.sortOption = sortOption;
        this.isReversed = isReversed;
    }
}
