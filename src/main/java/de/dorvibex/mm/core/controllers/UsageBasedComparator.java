/*
 * Sorts entities by how often their id appears in a usage count map, most used first unless
 * reversed.
 */
package de.dorvibex.mm.core.controllers;

import de.dorvibex.mm.data.IIdEntity;

import java.util.Comparator;
import java.util.Map;

public class UsageBasedComparator<T extends IIdEntity> implements Comparator<T> {

    final Map<Long, Integer> usageMap;
    final boolean highUsageFirst;

    public UsageBasedComparator(Map<Long, Integer> usageMap) {
        this(usageMap, true);
    }

    public UsageBasedComparator(Map<Long, Integer> usageMap, boolean highUsageFirst) {
        this.usageMap = usageMap;
        this.highUsageFirst = highUsageFirst;
    }

    @Override
    public int compare(T s1, T s2) {
        int result;
        // Entities without a count, including null ones, go after counted ones; two uncounted ones
        // tie.
        if (s1 == null || s2 == null || !usageMap.containsKey(s1.getId()) || !usageMap.containsKey(s2.getId())) {
            // We don't have both values => the one with a known usage comes first
            if (s1 != null && usageMap.containsKey(s1.getId()))
                result = -1;
            else if (s2 != null && usageMap.containsKey(s2.getId()))
                result = 1;
            else
                result = 0;
        } else {
            // Example: counts 5 for s1 and 2 for s2 give 2 - 5 = -3, so s1 comes first.
            result = usageMap.get(s2.getId()) - usageMap.get(s1.getId()); // Higher usage first
        }
        // Reversing negates every result, so uncounted entities then come first too.
        return highUsageFirst ? result : result * -1;
    }
}
