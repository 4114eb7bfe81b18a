package de.dorvibex.mm.pinview.tilepinlib.ui.activities

import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.data.models.PlanStructureCoordinate

/**
 * Extracted from [TilePinViewActivity] `setupPins`. Keeps only pairs whose fault slot is
 * non-null.
 */
internal object FaultPresenceFilter : (Pair<PlanStructureCoordinate, Fault?>) -> Boolean {
    /**
     * Applied after the lookup and filter steps, this removes coordinates that had no fault or
     * were filtered out.
     */
    override fun invoke(it: Pair<PlanStructureCoordinate, Fault?>): Boolean = it.second != null
}
