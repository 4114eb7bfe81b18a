package de.dorvibex.mm.pinview.tilepinlib.ui.activities

import de.dorvibex.mm.core.extensions.HasDao
import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.data.models.FaultDao
import de.dorvibex.mm.data.models.PlanStructureCoordinate

/**
 * Extracted from [TilePinViewActivity] `setupPins`. Resolves a [PlanStructureCoordinate] to the
 * matching [Fault] (by `id`, `mmId`, or `uniqueId`); returns `null` for the fault slot when the
 * query throws or no row matches.
 */
internal class FaultLookup(private val activity: TilePinViewActivity) :
    (PlanStructureCoordinate) -> Pair<PlanStructureCoordinate, Fault?> {
    override fun invoke(it: PlanStructureCoordinate): Pair<PlanStructureCoordinate, Fault?> {
        var fault: Fault? = null
        try {
            val daoSession = (activity as HasDao).daoSession
            val faultDao = daoSession.faultDao
            // Matches any of the three identifiers; unique() throws when several rows match, and
            // the catch then yields null.
            fault = faultDao.queryBuilder()
                .whereOr(
                    FaultDao.Properties.Id.eq(it.faultId ?: -1),
                    FaultDao.Properties.MmId.eq(it.faultMmId ?: -1),
                    FaultDao.Properties.UniqueId.eq(it.faultMmUid ?: "")
                )
                .unique()
        } catch (ex: Exception) {
            // don't do anything, fault is already null.
        }
        // The coordinate is always returned, even when no fault was found.
        return Pair(it, fault)
    }
}
