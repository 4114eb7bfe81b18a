/*
 * Builds a single plan pin for a fault from the first stored plan coordinate linked to it, looking
 * up that plan's attachment to get the model id. Stored positions are divided by 100, so a pos_x
 * of 2500 becomes an x of 25.0.
 */
package de.dorvibex.mm.api.controllers

import de.dorvibex.mm.api.models.ApiBpCoordinates
import de.dorvibex.mm.api.models.ApiBpCoordinatesLocation
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.data.models.PlanStructureCoordinateDao
import kotlin.jvm.JvmStatic

object ApiPinController {
    @JvmStatic
    fun getBpPinForFault(appState: AppState, fault: Fault): ApiBpCoordinates? {
        val resultPin = ApiBpCoordinates()
        val daoSession = appState.daoSession
        val planCoos = daoSession.planStructureCoordinateDao.queryBuilder().where(PlanStructureCoordinateDao.Properties.FaultId.eq(fault.id)).list()
        // Returns null when the fault has no coordinate, or when the attachment for its planId is
        // missing or has no modelId, so callers must handle a missing pin.
        if(planCoos.size == 0) return null
        val c = planCoos[0]
        val att = daoSession.attachmentDao.load(c.planId)
        if(att == null || att.modelId == null) return null
        val absItem = ApiBpCoordinatesLocation()
        absItem.type = "plan"
        absItem.modelId = att.modelId
        absItem.x = c.pos_x / 100f
        absItem.y = c.pos_y / 100f
        resultPin.locations = arrayListOf(absItem)
        return resultPin
    }
}
