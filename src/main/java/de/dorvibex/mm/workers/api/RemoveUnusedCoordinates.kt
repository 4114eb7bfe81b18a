package de.dorvibex.mm.workers.api

import de.dorvibex.mm.api.models.ApiCoordinates
import de.dorvibex.mm.data.models.PlanStructureCoordinate
import de.dorvibex.mm.data.models.PlanStructureCoordinateDao
import de.dorvibex.mm.util.Logging

/**
 * Deletes stored coordinates whose faultId is absent from the API list, but only when that fault
 * has syncStatus 1. Errors are logged, not rethrown.
 */
internal fun ApiCoordinatesWorker.deleteUnusedCoordinates(
    projectId: Long,
    apiCoordinates: List<ApiCoordinates>,
) {
    try {
        Logging.info(ApiCoordinatesWorker.LOG, "deleteUnusedCoordinates(projectId = $projectId, apiCoordinates = $apiCoordinates)")

        val dbList = daoSession.planStructureCoordinateDao.queryBuilder()
            .where(
                PlanStructureCoordinateDao.Properties.ProjectId.eq(projectId),
            )
            .list().map { it.faultId }
        Logging.info(ApiCoordinatesWorker.LOG, "dbList = $dbList")

        val apiList = apiCoordinates.map { it.faultId }
        Logging.info(ApiCoordinatesWorker.LOG, "apiList = $apiList")
        // A null faultId survives the set difference if no API entry has a null faultId. The fault
        // load below then throws and ends the whole pass.
        val deltaList = dbList.toSet() - apiList.toSet()
        Logging.info(ApiCoordinatesWorker.LOG, "deltaList = $deltaList")

        val coordinatesToDelete = mutableListOf<PlanStructureCoordinate>()
        // The lookup filters on faultId only, not on projectId, and limit(1) removes just one
        // coordinate per fault in each run.
        deltaList.forEach { deleteId ->
            val coordinateToDelete = daoSession.planStructureCoordinateDao.queryBuilder()
                .where(
                    PlanStructureCoordinateDao.Properties.FaultId.eq(deleteId),
                )
                .limit(1)
                .unique()
            // Faults with any other sync status keep their coordinate.
            if (daoSession.faultDao.load(coordinateToDelete.faultId).syncStatus == 1) {
                coordinateToDelete
            } else {
                null
            }?.also {
                coordinatesToDelete += it
            }
        }
        Logging.info(ApiCoordinatesWorker.LOG, "coordinatesToDelete = $coordinatesToDelete")

        coordinatesToDelete.forEach { deleteItem ->
            deleteItem.delete()
        }
    } catch (e: Exception) {
        Logging.error(ApiCoordinatesWorker.LOG, "Error thrown {}", e)
    }
}
