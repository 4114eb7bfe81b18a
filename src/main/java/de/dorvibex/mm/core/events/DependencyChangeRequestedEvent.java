/*
 * Tells the loaders named in targetLoaderIds that the selection of a source loader changed, and
 * carries the company, craft and order IDs involved. Two factories fix the flag pair:
 * clearLoaderEvent sets clearSource with auto-selection off, and dependencySelectedEvent does the
 * reverse. The public constructor lets callers combine the two flags freely.
 */
package de.dorvibex.mm.core.events;

import java.util.HashSet;

public class DependencyChangeRequestedEvent {

    /**
     * Holds the caller's own set, not a copy, so later changes to that set show through here.
     */
    public final HashSet<Integer> targetLoaderIds;
    public final boolean clearSource;
    public final int sourceLoaderId;
    public final long companyId;
    public final long craftId;
    public final long orderId;
    public final boolean useAutoSelection;

    public static DependencyChangeRequestedEvent clearLoaderEvent(int sourceLoaderId, HashSet<Integer> targetLoaderIds, long companyId,
                                                                  long craftId, long orderId) {
        return new DependencyChangeRequestedEvent(sourceLoaderId, true, targetLoaderIds, companyId, craftId, orderId,
                false);
    }

    public static DependencyChangeRequestedEvent dependencySelectedEvent(int sourceLoaderId, HashSet<Integer> targetLoaderIds, long companyId,
                                                                         long craftId, long orderId) {
        return new DependencyChangeRequestedEvent(sourceLoaderId, false, targetLoaderIds, companyId, craftId, orderId, true);
    }

    /**
     * Yields a clear event with null targets and all three IDs zero.
     */
    private DependencyChangeRequestedEvent(int sourceLoaderId) {
        this.sourceLoaderId = sourceLoaderId;
        targetLoaderIds = null;
        clearSource = true;
        companyId = 0;
        craftId = 0;
        orderId = 0;
        useAutoSelection = false;
    }

    public DependencyChangeRequestedEvent(int sourceLoaderId, boolean clearSource, HashSet<Integer> targetLoaderIds, long companyId, long craftId,
                                          long orderId, boolean useAutoSelection) {
        this.sourceLoaderId = sourceLoaderId;
        this.targetLoaderIds = targetLoaderIds;
        this.clearSource = clearSource;
        this.companyId = companyId;
        this.craftId = craftId;
        this.orderId = orderId;
        this.useAutoSelection = useAutoSelection;
    }
}
