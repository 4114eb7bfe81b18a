package de.dorvibex.mm.workers.api

import de.dorvibex.mm.api.models.ApiCoordinates
import de.dorvibex.mm.data.models.PlanStructureCoordinate
import kotlin.Pair
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Passes on only the pairs that have a stored plan structure coordinate. */
class NonNullCoordinateFlow(private val upstream: Flow<Pair<PlanStructureCoordinate?, ApiCoordinates>>) : Flow<Pair<PlanStructureCoordinate, ApiCoordinates>> {
    /**
     * Each collect starts a new upstream collection, wrapping the given collector so pairs without
     * a stored coordinate are dropped.
     */
    override suspend fun collect(collector: FlowCollector<Pair<PlanStructureCoordinate, ApiCoordinates>>) {
        upstream.collect(NonNullCoordinateCollector(collector))
    }
}
