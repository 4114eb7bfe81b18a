/*
 * Downloads a project's layouts from the remote layout service in a background job and hands them
 * to DataLayoutController for storage. The create factory builds the network-bound work request
 * and watches its progress, and doWork receives the project id through the input data key both
 * share. doWork loads the project, fetches a first page and at most one more, then returns success
 * only when processing reports true. State changes are relayed to the caller as SyncProgress
 * values.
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
import de.dorvibex.mm.api.ILayouts
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.Api
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.core.extensions.HasProject
import de.dorvibex.mm.core.extensions.getProjectAsync
import de.dorvibex.mm.data.controllers.DataLayoutController
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.workers.ProjectDownloadWorker
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ApiLayoutWorker(
    appContext: Context,
    parameters: WorkerParameters
) : CoroutineWorker(appContext, parameters), HasProject {
    /**
     * The service is resolved lazily, so AppState must be initialised before doWork first reaches
     * the API.
     */
    private val api by lazy { AppState.getInstance().getService(ILayouts::class.java) }

    override suspend fun doWork(): Result {
        val projectId = inputData.getLong(PROJECT_ID, 0L)
        // getLong returns the 0L default when the key is absent, so a request built without an id
        // fails immediately.
        if (projectId == 0L) return Result.failure()

        // A project that cannot be found also ends as failure, with no API call made.
        val project = getProjectAsync(projectId).await() ?: return Result.failure()

        val dataCallOne = api.projectList(project.mmId)
        try {
            val response = withContext(Dispatchers.IO) {
                dataCallOne.execute()
            }

            if (!response.isSuccessful) {
                Logging.warn(LOG, "Api call failed with ${response.code()}")
                throw ApiException.requestException(response)
            }
            // The non-null assertion throws if a successful response carries no body.
            val responseBody = response.body()!!
            val res = responseBody.data

            var pageCount = responseBody.count
            // Only one extra request is made, whatever the size of count, and it is made only when
            // count exceeds the default page size.
            if (pageCount > Api.DEFAULT_REQUEST_SIZE) {
                Logging.warn(LOG, "Secondary request required. Result count $pageCount")

                val dataCallTwo = api.projectList(project.mmId, pageCount, Api.DEFAULT_REQUEST_SIZE)
                val response2 = withContext(Dispatchers.IO) {
                    dataCallTwo.execute()
                }
                if (!response2.isSuccessful) {
                    Logging.warn(LOG, "Api call failed with ${response2.code()}")
                    throw ApiException.requestException(response2)
                }
                val response2Body = response2.body()!!
                // The second page is appended in place, so res must be a mutable collection for
                // addAll to succeed.
                Iterables.addAll(res, response2Body.data)
            }

            // A false result from processing is the only path to failure after a successful
            // download.
            if (!DataLayoutController.processData(AppState.getInstance(), project.id, res)) {
                return Result.failure()
            }

            return Result.success()
        } catch (e: IOException) {
            Logging.error(LOG, "Loading Layouts failed ${e.message}")
            // The network error is wrapped and rethrown rather than returned as a Result, so it
            // propagates out of doWork.
            throw ApiException.networkException(e)
        }

    }

    companion object {
        private val TAG = ApiLayoutWorker::class.simpleName ?: ""
        private val LOG: Logger = LoggerFactory.getLogger(ApiLayoutWorker::class.java)

        /**
         * This input data key is written by create and read by doWork, so both must use the same
         * name.
         */
        private const val PROJECT_ID = "projectId"

        /**
         * Builds a request that runs only while a network connection is available, and returns it
         * without enqueuing it. The callback defaults to a no-op.
         */
        fun create(
            projectId: Long,
            callback: (ProjectDownloadWorker.SyncProgress) -> Unit = {}
        ) : OneTimeWorkRequest {
            val workData = workDataOf(PROJECT_ID to projectId)
            val request = OneTimeWorkRequestBuilder<ApiLayoutWorker>()
                .setInputData(workData)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()

            // getWorkInfoByIdLiveData and observeForever must be called on the main thread, so
            // this hops to Dispatchers.Main. The observer is removed once the work reaches a
            // finished state.
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    val workInfo = WorkManager.getInstance( 
                        AppState.getInstance().applicationContext
                    ).getWorkInfoByIdLiveData(request.id)

                    workInfo.observeForever(object : Observer<WorkInfo> {
                        override fun onChanged(it: WorkInfo) {
                        // RUNNING reports layout progress, and FAILED or CANCELLED reports
                        // failure. SUCCEEDED and the other states send nothing to the callback.
                        when (it.state) {
                            WorkInfo.State.RUNNING -> callback.invoke(ProjectDownloadWorker.SyncProgress.Layouts(projectId))
                            WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> callback.invoke(ProjectDownloadWorker.SyncProgress.Failed(projectId))
                            else -> {}
                        }
                        if (it.state.isFinished) workInfo.removeObserver(this)
                    }
                    })
                }
            }
            
            return request
        }
    }
}
