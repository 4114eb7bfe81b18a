package de.dorvibex.mm.workers.api

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import de.dorvibex.mm.api.models.ApiBpCoordinates
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.data.models.AttachmentAssignmentDao
import de.dorvibex.mm.data.models.AttachmentDao
import de.dorvibex.mm.data.models.DaoSession
import de.dorvibex.mm.data.models.FaultDao
import de.dorvibex.mm.data.models.PlanStructureCoordinate
import de.dorvibex.mm.data.models.PlanStructureCoordinateDao
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.workers.ProjectDownloadWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApiCoordinatesWorker {

    companion object {
        /**
         * Observe work info of a worker
         */
        private suspend fun observeWorkInfo(worker: OneTimeWorkRequest,
                                            callback: ((ProjectDownloadWorker.SyncProgress) -> Unit),
                                            projectId: Long) {
            // observeForever must be registered on the main thread; the observer is never removed,
            // so it keeps reporting for the life of the process.
            return withContext(Dispatchers.Main) {
                WorkManager.getInstance(AppState.getInstance().applicationContext)
                        .getWorkInfoByIdLiveData(worker.id)
                        .observeForever { workInfo ->
                            when (workInfo.state) {
                                WorkInfo.State.RUNNING -> {
                                    callback(ProjectDownloadWorker.SyncProgress.Attachments(projectId))
                                }
                                // Success and the waiting states are not reported, so callers only
                                // see running or failed.
                                WorkInfo.State.CANCELLED, WorkInfo.State.FAILED -> {
                                    callback(ProjectDownloadWorker.SyncProgress.Failed(projectId))
                                }
                                else -> {
                                    // do nothing
                                }
                            }
                        }
            }
        }

        /**
         * Process the plan and structure coordinates connected to FaultMarkers.
         * Checks for existing Coordinates and delete them.
         * Connect faultId to existing faults
         *
         * @param daoSession the data access object
         * @param projectId the id of the project
         * @param apiCoordinates the coordinates from api
         */
        private suspend fun runProcessBpData(
                daoSession: DaoSession, projectId: Long, apiCoordinates: List<ApiBpCoordinates>) {
            return withContext(Dispatchers.Main) {
                try {
                    // Load known data in db
                    val structureCoordinates = daoSession.planStructureCoordinateDao.queryBuilder()
                            .where(PlanStructureCoordinateDao.Properties.ProjectId.eq(projectId))
                            .list()
                    val existingCoordinates =
                            apiCoordinates.filter { it.externalType == "deficiency" }
                                    .mapNotNull {
                                        // The fault may be missing locally; the coordinate is
                                        // still built, with a null faultId and the api externalId
                                        // kept in faultMmUid.
                                        val fault = daoSession.faultDao.queryBuilder()
                                                .where(FaultDao.Properties.UniqueId.eq(it.externalId),
                                                        FaultDao.Properties.ProjectId.eq(projectId))
                                                .unique()

                                        // Only the first location of type "plan" is used, and a
                                        // deficiency without one gives no coordinate.
                                        val planUid = it.locations.firstOrNull { l -> l.type == "plan" }
                                        val coordinates =
                                                if (planUid == null) null
                                                else {
                                                    val hasObject = it.locations.firstOrNull { l -> l.type == "bim" } != null
                                                    // unique() expects at most one attachment per
                                                    // modelId in the project; no match means the plan is
                                                    // unknown here and the coordinate is skipped.
                                                    val attachment = daoSession.attachmentDao.queryBuilder()
                                                            .where(AttachmentDao.Properties.ModelId.eq(planUid.modelId), AttachmentDao.Properties.ProjectId.eq(projectId))
                                                            .unique()
                                                    if (attachment == null) null
                                                    else {
                                                        val assignment = daoSession.attachmentAssignmentDao.queryBuilder()
                                                                .where(AttachmentAssignmentDao.Properties.AttachmentId.eq(attachment.id))
                                                                .unique()
                                                        PlanStructureCoordinate().also { coordinates ->
                                                            coordinates.projectId = projectId
                                                            coordinates.planId = attachment.id
                                                            coordinates.faultId = fault?.id
                                                            coordinates.faultMmUid = it.externalId
                                                            // The assignment query may return nothing, and
                                                            // reading structureId from it fails; the catch below
                                                            // then ends the whole run, so nothing is deleted or
                                                            // inserted.
                                                            coordinates.structureId = assignment.structureId
                                                            // Locations from the api are multiplied by 100
                                                            // before storage, so an api value of 0.25 is stored
                                                            // as 25.0.
                                                            coordinates.pos_x = planUid.x * 100
                                                            coordinates.pos_y = planUid.y * 100
                                                            coordinates.hasObject = hasObject
                                                        }
                                                    }
                                                }
                                        if (coordinates == null) null
                                        else coordinates
                                    }
                                    .distinct()
                                    .toList()

                    // Update faultMmId by fault data
                    for (existing in structureCoordinates) {
                        if (existing.faultId == null) {
                            continue
                        }
                        // A stored coordinate whose fault no longer exists loses its faultId,
                        // which puts it in the first deletion set below.
                        daoSession.faultDao.load(existing.faultId)
                                ?.also {
                                    existing.faultMmId = it.mmId
                                }
                                ?: run {
                                    existing.faultId = null
                                }
                    }

                    // Collect the coordinates to delete
                    val newFaultIds = existingCoordinates.filter { it.faultId != null }.map { it.faultId }
                    // faultMmId is never set on the newly built coordinates, so for them this list
                    // is expected to be empty and every stored row with a faultMmId is then
                    // checked in the next step.
                    val newFaultMmIds = existingCoordinates.filter { it.faultMmId != null }.map { it.faultMmId }
                    // Rows whose fault no longer exists (faultId reset to null above but faultMmId
                    // still set), and rows whose fault is about to be written again from the api,
                    // are always removed, so a fault's coordinate is replaced and not duplicated.
                    var deletionQuery =
                            (structureCoordinates.filter { it.faultMmId != null && it.faultId == null } +
                                    structureCoordinates.filter { it.faultId != null && newFaultIds.contains(it.faultId) })
                                    .toList()
                    (deletionQuery + structureCoordinates.filter { it.faultMmId != null && !newFaultMmIds.contains(it.faultMmId) })
                            .toList()
                            .forEach {
                                // For rows outside the first deletion set, the fault must still
                                // load and have no planMmId; a row with no faultId, or whose fault
                                // has a planMmId, is kept.
                                val f = daoSession.faultDao.load(it.faultId)
                                if (f != null && f.planMmId == null) {
                                    // The same row can be appended twice here; deleteInTx then
                                    // deletes it twice by key.
                                    deletionQuery = deletionQuery + it
                                }
                            }

                    // Execute queries
                    daoSession.planStructureCoordinateDao.deleteInTx(deletionQuery)
                    // Deletion runs first so that replaced rows are gone before the new ones go
                    // in; each call is a transaction of its own.
                    daoSession.planStructureCoordinateDao.insertInTx(existingCoordinates)
                } catch (e: Exception) {
                    // Every failure is only logged; the caller is not told and the local data
                    // stays as it was before the failing step.
                    Logging.error(LOG, "Error thrown {}", e)
                }
            }
        }
    }
}
