package de.dorvibex.mm.core.events;

/**
 * Fired after the contents of the quick-filter text field have changed.
 *
 */
public class FaultListQuickFilterChangedEvent {
    /**
     * Current text of the quick-filter field; it may be empty.
     */
    public final String criteria;

    public FaultListQuickFilterChangedEvent(String criteria) {
        this.criteria = criteria;
    }
}
