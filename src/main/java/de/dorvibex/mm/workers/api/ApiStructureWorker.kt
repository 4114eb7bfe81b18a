/*
 * Fetches a project's structures from the remote API in a background WorkManager job and passes
 * them to DataStructureController for storage. create packs the project id into the input data and
 * requires a network connection, and doWork reads the id back and loads the project. doWork then
 * makes one list call, plus a second call when the reported count is larger than the default page
 * size, and merges both results before processing them. The factory also watches the request's
 * state on the main thread and turns RUNNING, FAILED and CANCELLED into sync progress callbacks
 * until the work finishes.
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
import de.dorvibex.mm.api.IStructures
import de.dorvibex.mm.api.models.ApiStructure
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.Api
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.core.extensions.HasProject
import de.dorvibex.mm.core.extensions.getProjectAsync
import de.dorvibex.mm.data.controllers.DataStructureController
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.workers.ProjectDownloadWorker
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

class ApiStructureWorker(
    appContext: Context,
    parameters: WorkerParameters
) : CoroutineWorker(appContext, parameters), HasProject {

    override suspend fun doWork(): Result {
        // The value is 0 when the key is missing, so a request that was not built through create
        // fails at once.
        val projectId = inputData.getLong(PROJECT_ID, 0)
        if(projectId == 0L) return Result.failure()

        val project = getProjectAsync(projectId).await()
            ?: return Result.failure()

        Logging.debug(LOG, "Processing structures for project $projectId")

        val apiStructureService = AppState.getInstance().getService(IStructures::class.java)

        val call = apiStructureService.projectList(project.mmId)
        return try {
            val response = withContext(Dispatchers.IO) { call.execute() }
            if (!response.isSuccessful) {
                Logging.warn(LOG, "Api call failed with ${response.code()}")
                throw ApiException.requestException(response)
            }
            // The body is assumed to be non-null for any successful response.
            val structures = response.body()!!
            // process first return
            val data: MutableList<ApiStructure> = structures.data
            // At most one more request is made, with the total count and the default size as
            // arguments. Its items are added to the first page's list.
            if (structures.count > Api.DEFAULT_REQUEST_SIZE) {
                Logging.debug(LOG, "Secondary request required. Result count ${structures.count}")
                val call2nd = apiStructureService.projectList(project.mmId, structures.count, Api.DEFAULT_REQUEST_SIZE)
                val response2nd = withContext(Dispatchers.IO) { call2nd.execute() }
                if (!response2nd.isSuccessful) {
                    Logging.warn(LOG, "Api call failed with ${response2nd.code()}")
                    throw ApiException.requestException(response2nd)
                }
                val structures2nd = response2nd.body()!!
                // The items are appended in place to the list from the first response, so data
                // then holds both pages in order.
                Iterables.addAll(data, structures2nd.data)
            }
            // A false result from processData ends the work as failed, not retried.
            if (!DataStructureController.processData(AppState.getInstance(), projectId, data)) {
                Result.failure()
            } else {
                Result.success()
            }
        } catch (e: IOException){
            Logging.error(LOG, "Loading Structures failed ${e.message}")
            Result.success()
        }
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(ApiStructureWorker::class.java)
        private val TAG = ApiStructureWorker::class.simpleName ?: ""
        /**
         * Input data key shared by create and doWork.
         */
        private const val PROJECT_ID = "projectId"

        /**
         * The callback defaults to a no-op. The caller must enqueue the returned request, because
         * create does not.
         */
        fun create(
            projectId: Long,
            callback: (ProjectDownloadWorker.SyncProgress) -> Unit = {}
        ): OneTimeWorkRequest {
            val data = workDataOf(PROJECT_ID to projectId)
            // The work waits to run until a network connection is available.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val work = OneTimeWorkRequestBuilder<ApiStructureWorker>()
                .setInputData(data)
                .setConstraints(constraints)
                .build()

            // observeForever must be registered on the main thread; the observer is removed once
            // the work reaches a finished state.
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    val liveData = WorkManager.getInstance(AppState.getInstance().applicationContext)
                        .getWorkInfoByIdLiveData(work.id)
                    // observeForever has no lifecycle owner, so the observer has to remove itself
                    // once the work finishes.
                    liveData.observeForever(object : Observer<WorkInfo> {
                        override fun onChanged(info: WorkInfo) {
                            when (info.state) {
                                // A success sends no callback, and all other non-terminal states
                                // are ignored.
                                WorkInfo.State.RUNNING -> callback.invoke(ProjectDownloadWorker.SyncProgress.Structure(projectId))
                                WorkInfo.State.FAILED,
                                WorkInfo.State.CANCELLED -> callback.invoke(ProjectDownloadWorker.SyncProgress.Failed(projectId))
                                else -> {}
                            }
                            // isFinished is true for SUCCEEDED, FAILED and CANCELLED.
                            if (info.state.isFinished) liveData.removeObserver(this)
                        }
                    })
                }
            }

            // The request is returned before the observer may be registered, because the launch
            // runs asynchronously. On registration LiveData delivers the latest state, so states
            // passed through before then are not reported.
            return work
        }
    }
}
