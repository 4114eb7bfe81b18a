package de.dorvibex.mm.core.events;

/**
 * Fired after editing multiple activities was requested.
 *
 * The provided tempItemUid identifies the group of activities and is the same
 * for all siblings.
 */
public class MultiActivityEditRequestedEvent {
    /**
     * Shared by all sibling activities in one group.
     */
    public final String tempItemUid;

    public MultiActivityEditRequestedEvent(String tempItemUid) {
        this.tempItemUid = tempItemUid;
    }
}
