/*
 * Downloads the plan and structure coordinates of one project inside a WorkManager job and
 * reconciles them with the locally stored PlanStructureCoordinate rows. doWork picks one of two
 * APIs by project.isBp. For the paged list it fetches one or two pages, then deletes stale rows,
 * updates changed positions and processes the list further, all on the IO dispatcher. The Bp list
 * is handed to processBpData instead. The companion's create builds the request and starts a
 * LiveData observer that turns its state into SyncProgress callbacks, while the caller enqueues
 * it. processData and processBpData launch saveCoordinates or runProcessBpData on GlobalScope and
 * return at once; both delete replaced or stale rows and insert fresh ones on the Main dispatcher,
 * logging errors instead of rethrowing them.
 */
package de.dorvibex.mm.workers.api

import android.content.Context
import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.common.collect.Iterables
import de.dorvibex.mm.api.ICoordinates
import de.dorvibex.mm.api.models.ApiBpCoordinates
import de.dorvibex.mm.api.models.ApiCoordinates
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.Api
import de.dorvibex.mm.core.constants.HttpStatus
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.core.extensions.HasDao
import de.dorvibex.mm.core.extensions.HasProject
import de.dorvibex.mm.core.extensions.getProjectAsync
import de.dorvibex.mm.data.models.AttachmentAssignmentDao
import de.dorvibex.mm.data.models.AttachmentDao
import de.dorvibex.mm.data.models.DaoSession
import de.dorvibex.mm.data.models.FaultDao
import de.dorvibex.mm.data.models.PlanStructureCoordinate
import de.dorvibex.mm.data.models.PlanStructureCoordinateDao
import de.dorvibex.mm.data.models.StructureDao
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.workers.ProjectDownloadWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

/**
 * The daoSession used by the instance methods is not declared here, so it comes from the
 * implemented HasProject or HasDao types.
 */
class ApiCoordinatesWorker(appContext: Context, parameters: WorkerParameters) :
    CoroutineWorker(appContext, parameters), HasProject, HasDao {

    /**
     * A getter rather than a stored field, so each access inside doWork asks AppState for the
     * service again.
     */
    private val api: ICoordinates
        get() = AppState.getInstance().getService(ICoordinates::class.java)

    @Throws(ApiException::class)
    override suspend fun doWork(): Result {
        // 0 is the default for a missing key and is treated as no project; create always writes
        // the id under this same key.
        val projectId = inputData.getLong(PROJECT_ID, 0)
        val isProjectSync = inputData.getBoolean(IS_PROJECT_SYNC, true)

        if (projectId == 0L) return Result.failure()

        // An id that resolves to no stored project also ends the work as failed, before any
        // network request.
        val project = getProjectAsync(projectId).await() ?: return Result.failure()
        // Only the Bp branch sends this header value.
        val accessToken = "Bearer ${AppState.getInstance().getProjectAccessToken(projectId)}"

        try {
            if (!project.isBp) {
                val call = api.projectList(project.mmId)
                try {
                    // execute() blocks the calling thread, so it is moved onto the IO dispatcher.
                    val response = withContext(Dispatchers.IO) { call.execute() }
                    if (!response.isSuccessful) {
                        Logging.warn(LOG, "Api call failed with ${response.code()}")
                        // Thrown as an ApiException, so the inner catch passes it through
                        // unchanged and the outer catch can inspect its status code.
                        throw ApiException.requestException(response)
                    }
                    val result = response.body()
                    val apiCoordinates = result.data
                    // When the server reports more entries than one page holds, a second request
                    // fetches more entries and appends them to the first page's list.
                    if (result.count > Api.DEFAULT_REQUEST_SIZE) {
                        Logging.debug(LOG, "Secondary request required. Result count ${result.count}")
                        val call2 = api.projectList(project.mmId, result.count, Api.DEFAULT_REQUEST_SIZE)
                        val response2 = withContext(Dispatchers.IO) { call2.execute() }
                        if (!response2.isSuccessful) {
                            Logging.warn(LOG, "Api call failed with ${response2.code()}")
                            throw ApiException.requestException(response2)
                        }
                        // addAll mutates the first page's list in place, so apiCoordinates holds
                        // both pages for the steps that follow.
                        Iterables.addAll(apiCoordinates, response2.body().data)
                    }
                    // deleteUnusedCoordinates and updateCoordinates each catch and log their own
                    // errors, so a failure in one does not stop the next step.
                    withContext(Dispatchers.IO) {
                        deleteUnusedCoordinates(project.id, apiCoordinates)
                        updateCoordinates(project.id, apiCoordinates)
                        // New positions (of structures and of faults new here) are stored too.
                        processCoordinates(project, apiCoordinates)
                    }
                } catch (e: ApiException) {
                    // Request errors built above pass through as they are, so they are not
                    // rewrapped as network errors.
                    throw e
                } catch (e: Exception) {
                    Logging.error(LOG, "Loading Coordinates failed ${e.message}")
                    // Any other failure inside this block leaves as a network ApiException, which
                    // the outer catch rethrows because it is not a 404.
                    throw ApiException.networkException(e)
                }

            } else {
                // The Bp API is addressed by the project's mydocma_uid and authorised with the
                // bearer token built above.
                val call = api.projectBpCoordinates(accessToken, project.mydocma_uid)
                try {
                    val response = withContext(Dispatchers.IO) { call.execute() }
                    if (response.isSuccessful) {
                        val apiCoordinates = response.body()
                        // processBpData only launches its write on GlobalScope and returns, so
                        // doWork can report success before the rows are stored.
                        withContext(Dispatchers.IO) { processBpData(project.id, apiCoordinates, daoSession) }
                    } else {
                        Logging.warn(LOG, "Api call failed with ${response.code()}")
                        throw ApiException.requestException(response)
                    }
                } catch (e: ApiException) {
                    throw e
                } catch (e: Exception) {
                    Logging.error(LOG, "Loading Coordinates failed ${e.message}")
                    throw ApiException.networkException(e)
                }
            }
        } catch (e: ApiException) {
            // project structure coordinates are available in API 2.4+
            if (e.statusCode == HttpStatus.NOT_FOUND) {
                // A 404 from either branch is logged and the work still ends in success. Any other
                // status leaves doWork as an exception.
                Logging.warn(LOG, "Can't access Plan Structure Coordinates. Maybe the API doesn't support it? API version 2.4+ is required.")
            } else {
                throw e
            }
        }

        return Result.success()
    }

    /**
     * This wrapper and updateCoordinates only move the DAO work onto IO; the logic is in the
     * matching ...In methods below.
     */
    private suspend fun deleteUnusedCoordinates(projectId: Long, apiCoordinates: List<ApiCoordinates>) {
        withContext(Dispatchers.IO) {
            deleteUnusedCoordinatesIn(projectId, apiCoordinates)
        }
    }

    private suspend fun updateCoordinates(projectId: Long, apiCoordinates: List<ApiCoordinates>) {
        withContext(Dispatchers.IO) {
            updateCoordinatesIn(projectId, apiCoordinates)
        }
    }

    /**
     * Public entry to the lookup that updateCoordinatesIn uses per entry; it gives null when no
     * row matches both the fault MM id and the project.
     */
    suspend fun getPlanStructureCoordinate(faultMMId: Long, projectId: Long): PlanStructureCoordinate? {
        return withContext(Dispatchers.IO) {
            queryPlanStructureCoordinate(faultMMId, projectId)
        }
    }

    /**
     * Deletes stored coordinates whose faultMmId is absent from the API list, but only when that fault
     * has syncStatus 1. Errors are logged, not rethrown.
     */
    private fun deleteUnusedCoordinatesIn(
        projectId: Long,
        apiCoordinates: List<ApiCoordinates>,
    ) {
        try {
            Logging.info(ApiCoordinatesWorker.LOG, "deleteUnusedCoordinates(projectId = $projectId, apiCoordinates = $apiCoordinates)")

            // Only the faultMmId of each stored row is kept, so the set difference below compares
            // MM ids with the API's faultId values.
            val dbList = daoSession.planStructureCoordinateDao.queryBuilder()
                .where(
                    PlanStructureCoordinateDao.Properties.ProjectId.eq(projectId),
                )
                .list().map { it.faultMmId }
            Logging.info(ApiCoordinatesWorker.LOG, "dbList = $dbList")

            val apiList = apiCoordinates.map { it.faultId }
            Logging.info(ApiCoordinatesWorker.LOG, "apiList = $apiList")
            // A null faultMmId survives the set difference if no API entry has a null faultId. The
            // lookup below then throws and ends the whole pass.
            val deltaList = dbList.toSet() - apiList.toSet()
            Logging.info(ApiCoordinatesWorker.LOG, "deltaList = $deltaList")

            val coordinatesToDelete = mutableListOf<PlanStructureCoordinate>()
            // The lookup filters on faultMmId only, not on projectId, and limit(1) removes just one
            // coordinate per fault in each run.
            deltaList.forEach { deleteId ->
                val coordinateToDelete = daoSession.planStructureCoordinateDao.queryBuilder()
                    .where(
                        PlanStructureCoordinateDao.Properties.FaultMmId.eq(deleteId),
                    )
                    .limit(1)
                    .unique()
                // Faults with any other sync status, or not stored here, keep their coordinate.
                if (daoSession.faultDao.load(coordinateToDelete.faultId)?.syncStatus == 1) {
                    coordinateToDelete
                } else {
                    null
                }?.also {
                    coordinatesToDelete += it
                }
            }
            Logging.info(ApiCoordinatesWorker.LOG, "coordinatesToDelete = $coordinatesToDelete")

            // Deletion runs only after all lookups, so the loop above reads the table unchanged.
            coordinatesToDelete.forEach { deleteItem ->
                deleteItem.delete()
            }
        } catch (e: Exception) {
            // Logged only, so doWork continues with the update step even when this pass stops
            // early.
            Logging.error(ApiCoordinatesWorker.LOG, "Error thrown {}", e)
        }
    }

    /**
     * Writes the received position onto each stored coordinate of the same fault whose position
     * differs; coordinates without a stored match are skipped.
     */
    private suspend fun updateCoordinatesIn(projectId: Long, apiCoordinates: List<ApiCoordinates>) {
        Logging.info(ApiCoordinatesWorker.LOG, "updateCoordinates(projectId = $projectId, apiCoordinates = $apiCoordinates)")
        try {
            // The flow is cold, so the collect is what runs the lookups; pairs pass on only when a
            // coordinate is stored and its x or y differs from the received one.
            ChangedCoordinateFlow(NonNullCoordinateFlow(apiCoordinates.asFlow()
                .map {
                    // Each API entry is matched by its faultId against a stored faultMmId in this
                    // project.
                    val coordinate = getPlanStructureCoordinate(it.faultId, projectId)
                    Pair(coordinate, it)
                }))
                .collect(UpdateCoordinatesCollector)
        } catch (e: Exception) {
            // Errors end the pass and are logged, not rethrown, so doWork continues with the next
            // step.
            Logging.error(ApiCoordinatesWorker.LOG, "Error thrown {}", e)
        }
    }

    private suspend fun queryPlanStructureCoordinate(
        faultMMId: Long,
        projectId: Long,
    ): PlanStructureCoordinate? {
        Logging.info(ApiCoordinatesWorker.LOG, "getPlanStructureCoordinate(faultId: $faultMMId, projectId: $projectId)")

        // Because limit(1) comes before unique(), several stored rows for one fault yield one row
        // rather than an error.
        return daoSession.planStructureCoordinateDao.queryBuilder()
            .where(
                PlanStructureCoordinateDao.Properties.FaultMmId.eq(faultMMId),
                PlanStructureCoordinateDao.Properties.ProjectId.eq(projectId)
            )
            .limit(1)
            .unique()
    }

    companion object {
        private val TAG: String = ApiCoordinatesWorker::class.simpleName ?: ""
        internal val LOG = LoggerFactory.getLogger(ApiCoordinatesWorker::class.java)
        /**
         * These keys are shared by create and doWork; if one is renamed without the other, doWork
         * reads the 0 default and fails.
         */
        private const val PROJECT_ID = "projectId"
        private const val IS_PROJECT_SYNC = "isProjectSync"

        @JvmStatic
        @JvmOverloads
        fun create(projectId: Long, isProjectSync: Boolean = true, callback: (ProjectDownloadWorker.SyncProgress) -> Unit = {}): OneTimeWorkRequest {
            val data = Data.Builder()
                .put(PROJECT_ID, projectId)
                .put(IS_PROJECT_SYNC, isProjectSync)
                .build()
            // WorkManager holds the request back until the device has a connected network.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val workRequest = OneTimeWorkRequest.Builder(ApiCoordinatesWorker::class.java)
                .setInputData(data)
                .setConstraints(constraints)
                .build()

            // The observer is registered by request id on a background launch. The request itself
            // is only built here, and enqueueing it is left to the caller.
            GlobalScope.launch {
                observeWorkInfo(workRequest, callback, projectId)
            }

            return workRequest
        }

        @JvmStatic
        fun processData(projectId: Long, apiCoordinates: List<ApiCoordinates>, daoSession: DaoSession): Boolean {
            GlobalScope.launch {
                saveCoordinates(daoSession, projectId, apiCoordinates)
            }
            return true
        }

        @JvmStatic
        fun processBpData(projectId: Long, apiCoordinates: List<ApiBpCoordinates>, daoSession: DaoSession): Boolean {
            GlobalScope.launch {
                runProcessBpData(daoSession, projectId, apiCoordinates)
            }
            return true
        }
    

        /**
         * Observe work info of a worker
         */
        private suspend fun observeWorkInfo(worker: OneTimeWorkRequest,
                                            callback: ((ProjectDownloadWorker.SyncProgress) -> Unit),
                                            projectId: Long) {
            // observeForever must be registered on the main thread; the observer is removed once
            // the work reaches a finished state.
            return withContext(Dispatchers.Main) {
                // The WorkManager is taken from the application context, so the observer is not
                // tied to any screen.
                val liveData = WorkManager.getInstance(AppState.getInstance().applicationContext)
                        .getWorkInfoByIdLiveData(worker.id)
                liveData.observeForever(object : Observer<WorkInfo> {
                    override fun onChanged(workInfo: WorkInfo) {
                            // Only RUNNING, CANCELLED and FAILED trigger the callback; SUCCEEDED,
                            // ENQUEUED and BLOCKED fall to the else branch.
                            when (workInfo.state) {
                                WorkInfo.State.RUNNING -> {
                                    // A running job is reported as the Attachments progress step
                                    // for this project.
                                    callback(ProjectDownloadWorker.SyncProgress.Attachments(projectId))
                                }
                                WorkInfo.State.CANCELLED, WorkInfo.State.FAILED -> {
                                    callback(ProjectDownloadWorker.SyncProgress.Failed(projectId))
                                }
                                else -> {
                                    // do nothing
                                }
                            }
                            // isFinished is true for SUCCEEDED, FAILED and CANCELLED, so the
                            // observer stays registered through ENQUEUED and RUNNING updates.
                            if (workInfo.state.isFinished) liveData.removeObserver(this)
                        }
                })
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
            // All queries, deletes and inserts below run on the Main dispatcher.
            return withContext(Dispatchers.Main) {
                try {
                    // Load known data in db
                    val structureCoordinates = daoSession.planStructureCoordinateDao.queryBuilder()
                            .where(PlanStructureCoordinateDao.Properties.ProjectId.eq(projectId))
                            .list()
                    // Only API entries whose externalType is "deficiency" become coordinates; all
                    // others are ignored.
                    val existingCoordinates =
                            apiCoordinates.filter { it.externalType == "deficiency" }
                                    .mapNotNull {
                                        // The fault is matched by UniqueId against the entry's
                                        // externalId. When none matches, the coordinate is still
                                        // built, with a null faultId.
                                        val fault = daoSession.faultDao.queryBuilder()
                                                .where(FaultDao.Properties.UniqueId.eq(it.externalId),
                                                        FaultDao.Properties.ProjectId.eq(projectId))
                                                .unique()

                                        // The first location of type "plan" supplies the plan
                                        // model id and the position; an entry without one is
                                        // skipped.
                                        val planUid = it.locations.firstOrNull { l -> l.type == "plan" }
                                        val coordinates =
                                                if (planUid == null) null
                                                else {
                                                    // hasObject is true when any location has the type
                                                    // "bim".
                                                    val hasObject = it.locations.firstOrNull { l -> l.type == "bim" } != null
                                                    // When no stored attachment has this plan's model id
                                                    // in this project, the entry is skipped.
                                                    val attachment = daoSession.attachmentDao.queryBuilder()
                                                            .where(AttachmentDao.Properties.ModelId.eq(planUid.modelId), AttachmentDao.Properties.ProjectId.eq(projectId))
                                                            .unique()
                                                    if (attachment == null) null
                                                    else {
                                                        // The structure comes from the attachment's
                                                        // assignment, not from the API entry.
                                                        val assignment = daoSession.attachmentAssignmentDao.queryBuilder()
                                                                .where(AttachmentAssignmentDao.Properties.AttachmentId.eq(attachment.id))
                                                                .unique()
                                                        PlanStructureCoordinate().also { coordinates ->
                                                            coordinates.projectId = projectId
                                                            coordinates.planId = attachment.id
                                                            coordinates.faultId = fault?.id
                                                            // Bp coordinates store the externalId as faultMmUid;
                                                            // faultMmId is not set here.
                                                            coordinates.faultMmUid = it.externalId
                                                            // The assignment query may return nothing; the
                                                            // coordinate is then skipped.
                                                            coordinates.structureId = assignment?.structureId ?: return@mapNotNull null
                                                            // Positions are scaled by 100, so an x of 2 is
                                                            // stored as 200.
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
                        // Rows without a local fault are left as they are; those carrying a
                        // faultMmId fall under the first deletion filter below.
                        if (existing.faultId == null) {
                            continue
                        }
                        // A fault that still exists refreshes the row's faultMmId, while a
                        // vanished one clears its faultId. Both changes are made on the loaded
                        // objects and steer the deletion below.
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
                    val newFaultMmIds = existingCoordinates.filter { it.faultMmId != null }.map { it.faultMmId }
                    // Rows that know only an MM id, including those just detached above, are
                    // always deleted. So are rows whose fault receives a fresh coordinate: a
                    // stored row with faultId 7 is replaced when a new coordinate for fault 7
                    // arrives.
                    var deletionQuery =
                            (structureCoordinates.filter { it.faultMmId != null && it.faultId == null } +
                                    structureCoordinates.filter { it.faultId != null && newFaultIds.contains(it.faultId) })
                                    .toList()
                    (deletionQuery + structureCoordinates.filter { it.faultMmId != null && !newFaultMmIds.contains(it.faultMmId) })
                            .toList()
                            .forEach {
                                // A candidate is also removed when its fault exists but has no
                                // planMmId. Since the lists are concatenated, the same row can be
                                // added more than once.
                                val f = daoSession.faultDao.load(it.faultId)
                                if (f != null && f.planMmId == null) {
                                    deletionQuery = deletionQuery + it
                                }
                            }

                    // Execute queries
                    daoSession.planStructureCoordinateDao.deleteInTx(deletionQuery)
                    // The insert comes after the deletion, so a fault whose row was replaced keeps
                    // only the new one.
                    daoSession.planStructureCoordinateDao.insertInTx(existingCoordinates)
                } catch (e: Exception) {
                    // Any failure, even part way through, is only logged; the launching method has
                    // already returned true.
                    Logging.error(LOG, "Error thrown {}", e)
                }
            }
        }
    

        /**
         * Reconciles the project's stored rows with the full list from the paged API: it builds
         * new rows, deletes replaced or stale ones, then inserts.
         */
        private suspend fun saveCoordinates(
            daoSession: DaoSession,
            projectId: Long,
            apiCoordinates: List<ApiCoordinates>,
        ) = withContext(Dispatchers.Main) {
            try {
                // Loaded before the new rows are built, so it holds only what was stored before
                // this run.
                val dbCoordinatesToSave = daoSession.planStructureCoordinateDao.queryBuilder()
                    .where(
                        PlanStructureCoordinateDao.Properties.ProjectId.eq(projectId),
                    )
                    .list()

                // An API entry is dropped when its plan attachment or its structure is not stored locally. A
                // missing fault is kept as faultMmId with a null faultId.
                val coordinatesToSave = apiCoordinates.mapNotNull { apiCoordinates ->
                    val structure = daoSession.structureDao.queryBuilder().where(
                        StructureDao.Properties.MmId.eq(apiCoordinates.structureId),
                        StructureDao.Properties.ProjectId.eq(projectId),
                    ).unique()

                    // The plan is matched by the attachment's MmId against the entry's planId.
                    val attachment = daoSession.attachmentDao.queryBuilder().where(
                        AttachmentDao.Properties.MmId.eq(apiCoordinates.planId),
                        AttachmentDao.Properties.ProjectId.eq(projectId),
                    ).unique()

                    // A structure's position names no fault (a null query argument would fail the save).
                    val fault = apiCoordinates.faultId?.let { faultId ->
                        daoSession.faultDao.queryBuilder().where(
                            FaultDao.Properties.MmId.eq(faultId),
                            FaultDao.Properties.ProjectId.eq(projectId),
                        ).unique()
                    }

                    // An entry whose structure is not stored locally is skipped.
                    val builtCoordinate = attachment?.let {
                        PlanStructureCoordinate().apply r@{
                            this.projectId = projectId
                            planId = it.id
                            structureId = structure?.id ?: return@mapNotNull null
                            faultId = fault?.id
                            faultMmId = apiCoordinates.faultId

                            // Unlike in the Bp path, positions are stored as received, without
                            // scaling.
                            pos_x = apiCoordinates.posX
                            pos_y = apiCoordinates.posY
                        }
                    }

                    builtCoordinate
                }.distinct()

                // clearup orphaned/deleted coordinates
                dbCoordinatesToSave.forEach {
                    // Same detach-or-refresh step as in the Bp path: a vanished fault clears
                    // faultId, so the row counts as MM-only below.
                    if (it.faultId != null) {
                        val deletedFault = daoSession.faultDao.load(it.faultId)
                        if (deletedFault == null) {
                            it.faultId = null
                        } else {
                            it.faultMmId = deletedFault.mmId
                        }
                    }
                }

                // If the new rows name faults 3 and 9, this list holds 3 and 9, so stored rows
                // with faultId 3 or 9 are deleted and replaced.
                val coordinateIdsWithNewFaults = coordinatesToSave.filter { it.faultId != null }.map { it.faultId}
                val coordinateMmIdsWithNewFaults = coordinatesToSave.filter { it.faultMmId != null }.map { it.faultMmId}

                // Rows with no local fault (those that know only the MM id, and the structures' positions)
                // are always deleted, because the fresh API data re-inserts them.
                val coordinatesWithOnlyMmData = dbCoordinatesToSave.filter { it.faultId == null }
                val coordinatesToDeleteWithKnownFault = dbCoordinatesToSave.filter { it.faultId != null && coordinateIdsWithNewFaults.contains(it.faultId) }

                val toDelete = (coordinatesWithOnlyMmData + coordinatesToDeleteWithKnownFault).toList()

                // Rows whose MM id is absent from the fresh data are only candidates; they are
                // deleted just when the check below holds.
                val coordinateWithUnmatchedMmData = dbCoordinatesToSave.filter { it.faultMmId != null && !coordinateMmIdsWithNewFaults.contains(it.faultMmId) }

                val newOrphanedCoordinates = (toDelete + coordinateWithUnmatchedMmData).toList()

                // additionally delete coordinates whose fault still exists but is not placed on a plan
                val missingFaultCoordinates = newOrphanedCoordinates.filter {
                    // A stored row with faultId 5 whose MM id no longer arrives is deleted if
                    // fault 5 exists without a planMmId, and kept otherwise.
                    val fault = daoSession.faultDao.load(it.faultId)
                    fault != null && fault.planMmId == null
                }
                val coordinatesToDelete = toDelete + missingFaultCoordinates

                // Deletion comes first, so a replaced fault ends with only its row from
                // coordinatesToSave.
                daoSession.planStructureCoordinateDao.deleteInTx(coordinatesToDelete)

                daoSession.planStructureCoordinateDao.insertInTx(coordinatesToSave)
            } catch (e: Exception) {
                Logging.error(ApiCoordinatesWorker.LOG, "Error thrown {}", e)
            }
        }
    }
}
