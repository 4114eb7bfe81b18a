package de.dorvibex.mm.workers.api

import de.dorvibex.mm.api.models.ApiCoordinates
import de.dorvibex.mm.data.models.PlanStructureCoordinate
import kotlin.Pair
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Passes on only the pairs whose stored position differs from the received one. */
class ChangedCoordinateFlow(private val upstream: Flow<Pair<PlanStructureCoordinate, ApiCoordinates>>) : Flow<Pair<PlanStructureCoordinate, ApiCoordinates>> by upstream {
    /**
     * Filtering happens in the wrapped collector, so unchanged pairs never reach the update step.
     */
    override suspend fun collect(collector: FlowCollector<Pair<PlanStructureCoordinate, ApiCoordinates>>) {
        upstream.collect(ChangedCoordinateCollector(collector))
    }
}
