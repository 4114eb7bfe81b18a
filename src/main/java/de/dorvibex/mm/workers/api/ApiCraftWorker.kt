/*
 * Fetches a project's craft list from the remote API in a background WorkManager job and hands it
 * to DataCraftController. create builds the one-time request, which needs a connected network, and
 * watches its WorkInfo so a callback hears when the work runs or fails. doWork loads the project,
 * requests the list, makes one further request when the reported count exceeds
 * Api.DEFAULT_REQUEST_SIZE, and merges both before processing. A 403 clears the project's local
 * crafts and still ends in success.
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

import com.google.common.collect.Iterables

import de.dorvibex.mm.api.ICrafts
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.Api
import de.dorvibex.mm.core.constants.HttpStatus
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.core.extensions.HasProject
import de.dorvibex.mm.core.extensions.getProjectAsync
import de.dorvibex.mm.data.controllers.DataCraftController
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.workers.ProjectDownloadWorker.SyncProgress

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.slf4j.LoggerFactory

class ApiCraftWorker(appContext: Context, parameters: WorkerParameters) : CoroutineWorker(appContext, parameters),
    HasProject {
    companion object {
        private val TAG = ApiCraftWorker::class.simpleName.orEmpty()
        private val LOG = LoggerFactory.getLogger(ApiCraftWorker::class.java)

        private const val PROJECT_ID = "projectId"

        /**
         * The callback runs on the main thread: SyncProgress.Crafts when the work runs,
         * SyncProgress.Failed on failure or cancellation; the caller must still enqueue the
         * returned request.
         */
        fun create(projectId: Long, callback: (SyncProgress) -> Unit = {}): OneTimeWorkRequest {
            val workRequest = OneTimeWorkRequestBuilder<ApiCraftWorker>()
                .setInputData(
                    workDataOf(
                        PROJECT_ID to projectId
                    )
                )
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()

            // Report the state of the work request to the callback
            GlobalScope.launch {
                // observeForever must be registered on the main thread, which is why this switches
                // to Dispatchers.Main. The observer is removed once the request reaches a finished
                // state.
                withContext(Dispatchers.Main) {
                    val liveData = WorkManager.getInstance(AppState.getInstance().applicationContext)
                        .getWorkInfoByIdLiveData(workRequest.id)
                    liveData.observeForever(object : Observer<WorkInfo> {
                        override fun onChanged(it: WorkInfo) {
                            when (it.state) {
                                WorkInfo.State.RUNNING -> callback(SyncProgress.Crafts(projectId))
                                WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> callback(SyncProgress.Failed(projectId))
                                else -> {}
                            }
                            // Removing the observer on a finished state stops the forever-observer
                            // from outliving the request; SUCCEEDED is finished but triggers no
                            // callback.
                            if (it.state.isFinished) liveData.removeObserver(this)
                        }
                    })
                }
            }

            return workRequest
        }
    }

    /**
     * Resolved through AppState.getService on every access rather than stored in a field.
     */
    private val api: ICrafts
        get() {
            val state = AppState.getInstance()
            return state.getService(ICrafts::class.java)
        }

    override suspend fun doWork(): Result {
        // A missing id reads as the default 0, which is rejected and fails the work.
        val projectId = inputData.getLong(PROJECT_ID, 0);
        if (projectId == 0L) {
            return Result.failure()
        }

        val project = getProjectAsync(projectId).await()

        if (project == null) {
            return Result.failure()
        }

        try {
            try {
                var call = api.projectList(project.mmId)
                // execute() blocks, so it runs on Dispatchers.IO; a non-2xx response becomes an
                // ApiException for the outer catch.
                var result = withContext(Dispatchers.IO) { call.execute() }
                if (!result.isSuccessful) {
                    Logging.warn(LOG, "Api call failed with ${result.code()}")
                    throw ApiException.requestException(result)
                }
                val listResult = result.body()
                val data = listResult.data
                // More results than the first request returned: load the rest
                if (listResult.count > Api.DEFAULT_REQUEST_SIZE) {
                    Logging.debug(LOG, "Secondary request required. Result count ${listResult.count}")
                    // Only one follow-up request is made, passing the total count and
                    // DEFAULT_REQUEST_SIZE; with a size of 100 and a count of 250, this branch
                    // runs once and no third request follows.
                    call = api.projectList(project.mmId, listResult.count, Api.DEFAULT_REQUEST_SIZE)
                    result = withContext(Dispatchers.IO) { call.execute() }
                    if (!result.isSuccessful) {
                        Logging.warn(LOG, "Api call failed with ${result.code()}")
                        throw ApiException.requestException(result)
                    }
                    val secondResult = result.body()
                    // Appends the second page into the first page's collection in place, so data
                    // must be mutable.
                    Iterables.addAll(data, secondResult.data)
                }

                if (!DataCraftController.processData(AppState.getInstance(), project.id, data)) {
                    return Result.failure()
                }
            } catch (ex: IOException) {
                Logging.error(LOG, "Loading Crafts failed ${ex.message}")
                // Wrapping the IOException routes network errors through the same status-code
                // switch below; unless its status is FORBIDDEN it is rethrown and the work fails.
                throw ApiException.networkException(ex)
            }
        } catch (ex: ApiException) {
            when (ex.statusCode) {
                // Permission missing
                HttpStatus.FORBIDDEN -> {
                    Logging.info(LOG, "403: User doesn't have permission to access Crafts")
                    // Without permission, the project's locally stored crafts are deleted and
                    // control falls through to Result.success.
                    DataCraftController.deleteItems(AppState.getInstance(), project)
                }
                else -> throw ex
            }
        }

        return Result.success()
    }
}
