/*
 * Defines a background WorkManager job that fetches attribute group data for one project through
 * ApiAttributeGroupController, plus a factory that builds its request. create packs the two
 * project ids and the skip flag into input data and requires a connected network. It then watches
 * the work's state on the main thread, so the caller's callback hears when the work runs, fails or
 * is cancelled. doWork reads the same keys back and either skips, calls the controller, or fails
 * when an id is missing.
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
import de.dorvibex.mm.api.controllers.ApiAttributeGroupController
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.HttpStatus
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.workers.ProjectDownloadWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Input data keys written by create and read by doWork, so both sides must use the same names.
 */
private const val PROJECT_ID = "projectId"
private const val PROJECT_MM_ID = "projectMMId"
private const val SKIP = "skip"

class ApiAttributeGroupWorker(
    appContext: Context,
    parameters: WorkerParameters
) :
    CoroutineWorker(appContext, parameters) {
    override suspend fun doWork(): Result {
        val projectId = inputData.getLong(PROJECT_ID, 0)
        val projectMMId = inputData.getLong(PROJECT_MM_ID, 0)
        val skip = inputData.getBoolean(SKIP, false)
        // The skip check comes before the id check, so a skipped request succeeds even when its
        // ids are zero.
        if (skip) {
            return Result.success()
        }

        // getLong returns the default 0 when a key is absent, so a missing or zero id of either
        // kind ends in Result.failure below.
        if (projectId != 0L && projectMMId != 0L) {
            try {
                ApiAttributeGroupController.processDataForProject(
                    AppState.getInstance(),
                    projectId,
                    projectMMId
                )
            } catch (e: ApiException) {
                // A forbidden response is logged and the work still succeeds; any other
                // ApiException is rethrown out of doWork.
                if (e.statusCode == HttpStatus.FORBIDDEN) {
                    Logging.warn(LOG, "Can't access Attribute Groups.")
                } else throw e
            }
            return Result.success()
        }
        return Result.failure()
    }

    companion object {
        private val LOG: Logger =
            LoggerFactory.getLogger(ApiAttributeGroupWorker::class.java)

        private val TAG: String = ApiAttributeGroupWorker::class.simpleName ?: ""

        fun create(
            projectId: Long,
            projectMMId: Long,
            skip: Boolean,
            callback: (ProjectDownloadWorker.SyncProgress) -> Unit = {}
        ): OneTimeWorkRequest {
            // The request id is fixed here, which lets the observer below track this exact
            // request.
            val request = OneTimeWorkRequestBuilder<ApiAttributeGroupWorker>()
                .setInputData(workDataOf(PROJECT_ID to projectId, PROJECT_MM_ID to projectMMId, SKIP to skip))
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED).build()
                )
                .build()
            GlobalScope.launch {
                // observeForever must be called on the main thread, so registration is moved there
                // from the background coroutine.
                withContext(
                    Dispatchers.Main
                ) {
                    // Report the work's state changes to the caller's progress callback
                    val liveData = WorkManager.getInstance(AppState.getInstance().applicationContext)
                        .getWorkInfoByIdLiveData(request.id)
                    liveData.observeForever(object : Observer<WorkInfo> {
                        override fun onChanged(workInfo: WorkInfo) {
                            when (workInfo.state) {
                                WorkInfo.State.RUNNING -> {
                                    callback(
                                        ProjectDownloadWorker.SyncProgress.AttributeGroups(
                                            projectId
                                        )
                                    )
                                }

                                // Only a failed or cancelled run reaches the callback as Failed;
                                // SUCCEEDED and the remaining states send nothing.
                                WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> {
                                    callback(ProjectDownloadWorker.SyncProgress.Failed(projectId))
                                }

                                else -> {}
                            }
                            // isFinished is true for SUCCEEDED, FAILED and CANCELLED, so the
                            // observer detaches after any final state instead of staying
                            // registered forever.
                            if (workInfo.state.isFinished) liveData.removeObserver(this)
                        }
                    })
                }
            }
            // The request is only built here, not enqueued; the caller must enqueue it for the
            // observer to ever see a change.
            return request
        }

    }
}
