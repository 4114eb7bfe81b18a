package de.dorvibex.mm.ui.views.fragments

import de.dorvibex.mm.data.models.Status

/**
 * Sort Status objects lexicographically by the display name
 */
private class StatusDisplayNameComparator : Comparator<Status> {
    /**
     * compareValues puts a null display name before any non-null one.
     */
    override fun compare(a: Status, b: Status): Int {
        return compareValues(a.displayName, b.displayName)
    }
}
