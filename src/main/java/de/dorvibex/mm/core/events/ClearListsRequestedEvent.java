package de.dorvibex.mm.core.events;

import com.google.common.collect.Sets;

import java.util.HashSet;

/**
 * Fired after a clear of one or more lists was requested.
 */
public class ClearListsRequestedEvent {
    public final HashSet<Integer> targetLoaderIds;

    public ClearListsRequestedEvent(Integer... loaderIds) {
        // Duplicate loader IDs collapse into one entry; with no arguments the set is empty.
        targetLoaderIds = Sets.newHashSet(loaderIds);
    }
}
