package de.dorvibex.mm.workers.api

import de.dorvibex.mm.api.models.ApiCoordinates
import de.dorvibex.mm.data.models.AttachmentDao
import de.dorvibex.mm.data.models.DaoSession
import de.dorvibex.mm.data.models.FaultDao
import de.dorvibex.mm.data.models.PlanStructureCoordinate
import de.dorvibex.mm.data.models.PlanStructureCoordinateDao
import de.dorvibex.mm.data.models.StructureDao
import de.dorvibex.mm.util.Logging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Replaces the project's stored plan coordinates with those from the API. Runs on the main
 * dispatcher, and any exception is logged and swallowed, so a failure leaves the tables partly
 * updated or unchanged.
 */
internal suspend fun saveCoordinates(
    daoSession: DaoSession,
    projectId: Long,
    apiCoordinates: List<ApiCoordinates>,
) = withContext(Dispatchers.Main) {
    try {
        // Snapshot of the project's stored coordinates, read before anything is inserted so new
        // rows never appear in the delete candidates.
        val dbCoordinatesToSave = daoSession.planStructureCoordinateDao.queryBuilder()
            .where(
                PlanStructureCoordinateDao.Properties.ProjectId.eq(projectId),
            )
            .list()

        // An API entry is dropped only when its plan attachment is not stored locally. A missing
        // fault is kept as faultMmId with a null faultId.
        val coordinatesToSave = apiCoordinates.mapNotNull { apiCoordinates ->
            val structure = daoSession.structureDao.queryBuilder().where(
                StructureDao.Properties.MmId.eq(apiCoordinates.structureId),
                StructureDao.Properties.ProjectId.eq(projectId),
            ).unique()

            val attachment = daoSession.attachmentDao.queryBuilder().where(
                AttachmentDao.Properties.MmId.eq(apiCoordinates.planId),
                AttachmentDao.Properties.ProjectId.eq(projectId),
            ).unique()

            val fault = daoSession.faultDao.queryBuilder().where(
                FaultDao.Properties.MmId.eq(apiCoordinates.faultId),
                FaultDao.Properties.ProjectId.eq(projectId),
            ).unique()

            // structure.id is read without a null check, so a missing structure throws and aborts
            // the whole save.
            val builtCoordinate = attachment?.let {
                PlanStructureCoordinate().apply r@{
                    this.projectId = projectId
                    planId = it.id
                    structureId = structure.id
                    faultId = fault?.id
                    faultMmId = apiCoordinates.faultId

                    pos_x = apiCoordinates.posX
                    pos_y = apiCoordinates.posY
                }
            }

            builtCoordinate
        }.distinct()

        // clearup orphaned/deleted coordinates
        dbCoordinatesToSave.forEach {
            // Stored rows whose local fault is gone lose faultId but keep faultMmId, so the next
            // step treats them as MM-only rows.
            if (it.faultId != null) {
                val deletedFault = daoSession.faultDao.load(it.faultId)
                if (deletedFault == null) {
                    it.faultId = null
                } else {
                    it.faultMmId = deletedFault.mmId
                }
            }
        }

        val coordinateIdsWithNewFaults = coordinatesToSave.filter { it.faultId != null }.map { it.faultId}
        val coordinateMmIdsWithNewFaults = coordinatesToSave.filter { it.faultMmId != null }.map { it.faultMmId}

        // Rows that know only the MM id are always deleted, because the fresh API data re-inserts
        // them.
        val coordinatesWithOnlyMmData = dbCoordinatesToSave.filter { it.faultMmId != null && it.faultId == null }
        // A stored row is replaced when the API brings a coordinate for the same local fault.
        val coordinatesToDeleteWithKnownFault = dbCoordinatesToSave.filter { it.faultId != null && coordinateIdsWithNewFaults.contains(it.faultId) }

        val toDelete = (coordinatesWithOnlyMmData + coordinatesToDeleteWithKnownFault).toList()

        val coordinateWithUnmatchedMmData = dbCoordinatesToSave.filter { it.faultMmId != null && !coordinateMmIdsWithNewFaults.contains(it.faultMmId) }

        val newOrphanedCoordinates = (toDelete + coordinateWithUnmatchedMmData).toList()

        // additionally delete coordinates whose fault still exists but is not placed on a plan
        val missingFaultCoordinates = newOrphanedCoordinates.filter {
            // With a null faultId this load finds no fault, so MM-only rows never count here. They
            // are already in toDelete.
            val fault = daoSession.faultDao.load(it.faultId)
            fault != null && fault.planMmId == null
        }
        // toDelete and missingFaultCoordinates can share rows, so the same entity may be passed to
        // deleteInTx twice.
        val coordinatesToDelete = toDelete + missingFaultCoordinates

        // Deletes run before inserts so replaced faults never hold two coordinates at once.
        daoSession.planStructureCoordinateDao.deleteInTx(coordinatesToDelete)

        daoSession.planStructureCoordinateDao.insertInTx(coordinatesToSave)
    } catch (e: Exception) {
        Logging.error(ApiCoordinatesWorker.LOG, "Error thrown {}", e)
    }
}
