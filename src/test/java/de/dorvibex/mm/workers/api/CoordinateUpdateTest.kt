/*
 * Runs four stored/received coordinate pairs through NonNullCoordinateFlow wrapped in
 * ChangedCoordinateFlow and collects what comes out. The pair with no stored coordinate and the
 * pair whose positions match must be dropped. Both moved pairs must pass in their input order,
 * even though the unchanged pair sits between them.
 */
package de.dorvibex.mm.workers.api

import de.dorvibex.mm.api.models.ApiCoordinates
import de.dorvibex.mm.data.models.PlanStructureCoordinate
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The coordinate download updates a stored pin only where the server's position differs. */
class CoordinateUpdateTest {

    private fun stored(x: Float, y: Float) = PlanStructureCoordinate().apply { pos_x = x; pos_y = y }

    private fun received(x: Float, y: Float) = ApiCoordinates().apply { posX = x; posY = y }

    @Test
    fun onlyStoredCoordinatesWithAnotherPositionReachTheUpdate() = runBlocking {
        val movedDown = stored(10f, 20f) to received(10f, 25f)
        // Only x differs here, by one, so a shift on either axis alone counts as a change.
        val movedRight = stored(5f, 5f) to received(6f, 5f)
        val unchanged = stored(30f, 40f) to received(30f, 40f)
        val notStored = null to received(1f, 1f)

        val updated = mutableListOf<Pair<PlanStructureCoordinate, ApiCoordinates>>()
        ChangedCoordinateFlow(NonNullCoordinateFlow(listOf(movedDown, unchanged, notStored, movedRight).asFlow()))
            .collect { updated += it }

        assertEquals(listOf(movedDown, movedRight), updated)
    }
}
