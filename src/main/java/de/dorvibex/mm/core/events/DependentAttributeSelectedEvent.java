/*
 * Tells one target loader that a group or an attribute was picked. sourceType holds
 * SOURCE_TYPE_GROUP or SOURCE_TYPE_ATTRIBUTE to say which.
 */
package de.dorvibex.mm.core.events;

public class DependentAttributeSelectedEvent {

    public static final int SOURCE_TYPE_GROUP = 2;
    public static final int SOURCE_TYPE_ATTRIBUTE = 1;

    /**
     * Boxed, so either ID may be null rather than a numeric placeholder.
     */
    public final Long selectedGroupId;
    public final Long selectedAttributeId;
    public final int targetLoaderId;
    public final int sourceType;
    /**
     * Passed through unchanged, so listeners decide what auto-selection means.
     */
    public final boolean useAutoSelection;

    public DependentAttributeSelectedEvent(int targetLoaderId, int sourceType, Long selectedGroupId, Long selectedAttributeId, boolean useAutoSelection) {
        this.targetLoaderId = targetLoaderId;
        this.sourceType = sourceType;
        this.selectedGroupId = selectedGroupId;
        this.selectedAttributeId = selectedAttributeId;
        this.useAutoSelection = useAutoSelection;
    }
}
