package de.dorvibex.mm.core.events;

/**
 * Requests a change of the visibility of a floating action button.
 */
public class ChangeFabVisibilityRequested {
    public final int fabId;
    public final boolean isVisible;

    /**
     * Valid fabId values; any other number matches neither constant.
     */
    public static final int FAB_FAULT_LIST = 1;
    public static final int FAB_FAULT_EDIT = 2;

    public ChangeFabVisibilityRequested(int fabId, boolean isVisible) {
        this.fabId = fabId;
        this.isVisible = isVisible;
    }
}
