/*
 * Downloads a project's user-defined items from the API, stores them, and builds the WorkManager
 * request that runs this download. doWork reads the project id from the input data, loads the
 * project and runs the blocking call on the IO dispatcher. It then hands the two typed lists to
 * DataUserDefinedController as types 1 and 2. Network errors and non-success responses are turned
 * into ApiException. A 403 clears the project's stored items and still counts as success. create
 * builds the request and attaches a main-thread observer that reports progress through a callback.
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

import de.dorvibex.mm.api.IUserDefineds
import de.dorvibex.mm.api.models.ApiUserDefineds
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.HttpStatus
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.core.extensions.HasProject
import de.dorvibex.mm.core.extensions.getProjectAsync
import de.dorvibex.mm.data.controllers.DataUserDefinedController
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.workers.ProjectDownloadWorker

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.slf4j.LoggerFactory

class ApiUserDefinedWorker(
    appContext: Context,
    parameters: WorkerParameters
) : CoroutineWorker(appContext, parameters), HasProject {

    /**
     * Looked up from AppState each time it is read; nothing is cached in the worker.
     */
    private val api: IUserDefineds
        get() = AppState.getInstance().getService(IUserDefineds::class.java)

    override suspend fun doWork(): Result {
        val projectId = inputData.getLong(PROJECT_ID, 0)
        // getLong returns the default 0 when the key is missing, so a request built without create
        // ends as a failure instead of a retry.
        if (projectId == 0L) return Result.failure()

        val project = getProjectAsync(projectId).await() ?: return Result.failure()

        val call = api.projectList(project.mmId)
        try {
            try {
                val response = withContext(Dispatchers.IO) {
                    // execute blocks the thread until the response arrives, so it runs on the IO
                    // dispatcher.
                    call.execute()
                }

                if (response.isSuccessful) {
                    val data = response.body() as ApiUserDefineds
                    // Type 1 is stored first; if it reports false, type 2 is never processed and
                    // the worker fails.
                    if (!DataUserDefinedController.processData(
                            AppState.getInstance(),
                            project.id,
                            1,
                            data.type1
                        )
                    )
                        return Result.failure()
                    if (!DataUserDefinedController.processData(
                            AppState.getInstance(),
                            project.id,
                            2,
                            data.type2
                        )
                    )
                        return Result.failure()
                } else {
                    Logging.warn(LOG, "Api call failed with ${response.code()}")
                    // Thrown inside the inner try, so it reaches the outer ApiException handler
                    // below, not the IOException handler.
                    throw ApiException.requestException(response)
                }
            } catch (exception: IOException) {
                Logging.error(LOG, "Loading UserDefineds failed ${exception.message}")
                // Wrapping the IOException sends network errors through the same outer handler as
                // HTTP errors.
                throw ApiException.networkException(exception)
            }
        } catch (exception: ApiException) {
            // Only a 403 is absorbed: stored items are deleted and control falls through to
            // success. For example, a 500 response is rethrown and ends the work.
            if (exception.statusCode == HttpStatus.FORBIDDEN) {
                Logging.info(LOG, "403: User doesn't have permission to access UserDefineds")
                // User doesn't have access to this endpoint.
                DataUserDefinedController.deleteItems(
                    AppState.getInstance(),
                    project
                )
            } else {
                // Something else happened, rethrow this.
                throw exception
            }
        }
        return Result.success()
    }

    companion object {
        private const val PROJECT_ID = "projectId"

        private val TAG = ApiUserDefinedWorker::class.simpleName.orEmpty()
        private val LOG = LoggerFactory.getLogger(ApiUserDefinedWorker::class.java)
        /**
         * The request only runs while a network connection is available; the default callback does
         * nothing.
         */
        fun create(
            projectId: Long,
            callback: (ProjectDownloadWorker.SyncProgress) -> Unit = {}
        ): OneTimeWorkRequest {
            val request = OneTimeWorkRequestBuilder<ApiUserDefinedWorker>()
                .setInputData(workDataOf(PROJECT_ID to projectId))
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()

            // The observer is registered on the main thread, as observeForever requires. It is
            // removed once the request reaches a finished state.
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    val liveData = WorkManager.getInstance(AppState.getInstance().applicationContext).getWorkInfoByIdLiveData(request.id)
                    liveData.observeForever(object : Observer<WorkInfo> {
                        override fun onChanged(it: WorkInfo) {
                        // ENQUEUED, BLOCKED and SUCCEEDED produce no callback here.
                        when (it.state) {
                            WorkInfo.State.RUNNING -> callback(ProjectDownloadWorker.SyncProgress.UserDefined(projectId))
                            WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> callback(ProjectDownloadWorker.SyncProgress.Failed(projectId))
                            else -> {

                            }
                        }
                        // Runs after the callback, so the final FAILED or CANCELLED report is
                        // still delivered before the observer is removed.
                        if (it.state.isFinished) liveData.removeObserver(this)
                    }
                    })
                }
            }
            // create does not enqueue the request; the observer is attached asynchronously and may
            // be registered after this returns.
            return request
        }
    }
}
