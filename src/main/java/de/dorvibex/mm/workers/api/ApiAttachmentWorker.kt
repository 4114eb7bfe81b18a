/*
 * Schedules and runs a background job that fetches attachments for one project structure through
 * the API controller once a network connection is available. create builds a one-time request
 * carrying the project and structure ids and observes its WorkInfo on the main thread to report
 * progress to the caller's callback; the caller still has to enqueue the returned request. doWork
 * reads those ids back, loads the project, processes the structure attachments and, for projects
 * flagged isBp, the plan data too. A forbidden response counts as lost permission: local structure
 * attachments are deleted, a list refresh event is posted and the work still succeeds.
 */
package de.dorvibex.mm.workers.api

import android.content.Context

import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import de.dorvibex.mm.api.controllers.ApiAttachmentController
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.HttpStatus
import de.dorvibex.mm.core.events.AttachmentListRefreshRequestedEvent
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.core.extensions.HasProject
import de.dorvibex.mm.core.extensions.getProjectAsync
import de.dorvibex.mm.data.controllers.DataAttachmentController
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.workers.ProjectDownloadWorker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ApiAttachmentWorker(appContext: Context, parameters: WorkerParameters) : CoroutineWorker(appContext, parameters), HasProject {

    companion object {
        private const val PROJECT_ID = "projectId"
        private const val PROJECT_STRUCTURE_ID = "projectStructureId"

        private val LOG: Logger = LoggerFactory.getLogger(ApiAttachmentWorker::class.java)
        private val TAG = ApiAttachmentWorker::class.simpleName ?: ""

        /**
         * Returns the request without enqueuing it. The callback receives Attachments when the
         * work starts running and Failed on failure or cancellation, and it is not called on
         * success.
         */
        fun create(projectId: Long, projectStructureId: Long, callback: (ProjectDownloadWorker.SyncProgress) -> Unit = {}): OneTimeWorkRequest {
            val request = OneTimeWorkRequestBuilder<ApiAttachmentWorker>()
                .setInputData(workDataOf(PROJECT_ID to projectId, PROJECT_STRUCTURE_ID to projectStructureId))
                .setConstraints(
                    with(Constraints.Builder()) {
                        setRequiredNetworkType(NetworkType.CONNECTED)
                        build()
                    }
                )
                .build()

            // Observer registration happens inside a launched coroutine, so create may return
            // before the observer exists; LiveData delivers the current state once observing
            // begins.
            GlobalScope.launch {
                // LiveData must be observed on the main thread
                withContext(Dispatchers.Main) {
                    val liveData =
                        WorkManager.getInstance(AppState.getInstance().applicationContext).getWorkInfoByIdLiveData(request.id)

                    // The observer is removed once the request reaches a finished state.
                    liveData.observeForever(object : Observer<WorkInfo> {
                        override fun onChanged(workInfo: WorkInfo) {
                        when (workInfo.state) {
                            WorkInfo.State.FAILED,
                            WorkInfo.State.CANCELLED -> callback(ProjectDownloadWorker.SyncProgress.Failed(projectId))
                            WorkInfo.State.RUNNING    -> callback(ProjectDownloadWorker.SyncProgress.Attachments(projectId))
                            else                     -> {
                                // Nothing
                            }
                        }
                        if (workInfo.state.isFinished) liveData.removeObserver(this)
                    }
                    })
                }
            }

            return request
        }
    }

    override suspend fun doWork(): Result {
        // A missing key yields 0, which the id check below turns into a failure.
        val projectId = inputData.getLong(PROJECT_ID, 0)
        val projectStructureId = inputData.getLong(PROJECT_STRUCTURE_ID, 0)
        // await suspends until the project lookup finishes; a null project ends the work as
        // failed.
        val project = getProjectAsync(projectId).await()
        if (project === null) return Result.failure()

        if (projectId == 0L || projectStructureId == 0L) return Result.failure()
        try {
            ApiAttachmentController.processDataForStructure(AppState.getInstance(), projectId, projectStructureId)
            // Plan data is processed only for projects with isBp set, keyed by the project's
            // mydocma_uid.
            if (project.isBp) {
                ApiAttachmentController.processBpPlanData(AppState.getInstance(), projectId, project.mydocma_uid)
            }
        }
        catch (e: ApiException) {
            // Only FORBIDDEN is handled here. Deleting the project's local structure attachments
            // and posting the refresh event keep the shown list in line with the lost access, and
            // the method then falls through to success.
            when (e.statusCode) {
                HttpStatus.FORBIDDEN -> {
                    Logging.warn(LOG, "Can't access Structure Attachments. User doesn't have permission to access Project-Structure Configuration")
                    DataAttachmentController.deleteStructureAttachments(AppState.getInstance(), projectId)
                    AppState.getInstance().eventBus.post(AttachmentListRefreshRequestedEvent())
                }
                else -> {
                    // Any other status rethrows, so doWork ends with the exception instead of
                    // returning a Result.
                    throw e
                }
            }

        }

        // Reached after a normal run or after a handled FORBIDDEN response.
        return Result.success()
    }
}
