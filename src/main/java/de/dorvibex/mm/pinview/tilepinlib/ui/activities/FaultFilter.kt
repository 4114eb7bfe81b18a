package de.dorvibex.mm.pinview.tilepinlib.ui.activities

import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.data.models.PlanStructureCoordinate

/**
 * Extracted from [TilePinViewActivity] `setupPins`. When the filter service is active, returns
 * the (coordinate, fault) pair only if the fault id is in [filteredFaultIds]; otherwise
 * (coordinate, null). Pass-through (coordinate, fault) when no filter is active.
 */
internal class FaultFilter(
    private val activity: TilePinViewActivity,
    private val filteredFaultIds: List<Long>,
) : (Pair<PlanStructureCoordinate, Fault?>) -> Pair<PlanStructureCoordinate, Fault?> {
    /**
     * Filter state is read on every call, so a change while mapping affects later pairs.
     */
    override fun invoke(it: Pair<PlanStructureCoordinate, Fault?>): Pair<PlanStructureCoordinate, Fault?> =
        if (activity._filterService.isFilterActive()) {
            // A null fault gives a null id, which the Long id list is not expected to contain, so
            // the pair drops to (coordinate, null).
            if (filteredFaultIds.contains(it.second?.getId())) {
                Pair(it.first, it.second)
            } else Pair(it.first, null)
        } else
            Pair(it.first, it.second)
}
