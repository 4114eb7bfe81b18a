/*
 * Builds and runs a WorkManager job that downloads one project's classifications and stores them
 * locally as four numbered levels. The companion's create builds a one-time request that waits for
 * a network connection. It also attaches a main-thread observer that reports progress or failure
 * through the callback and detaches once the work ends. doWork reads the project id from the input
 * data, loads the project and runs the call off the main thread. It then hands each classification
 * level to DataClassificationController in turn. A 403 response clears the project's local
 * classifications and still counts as success.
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
import de.dorvibex.mm.api.IClassifications
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.HttpStatus
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.core.extensions.HasProject
import de.dorvibex.mm.core.extensions.getProjectAsync
import de.dorvibex.mm.data.controllers.DataClassificationController
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.workers.ProjectDownloadWorker
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ApiClassificationWorker(
    appContext: Context, parameters: WorkerParameters
) : CoroutineWorker(appContext, parameters), HasProject {
    companion object {
        /**
         * Input-data key: create writes the project id under it and doWork reads it back.
         */
        private const val PROJECT_ID = "projectId"

        private val LOG: Logger = LoggerFactory.getLogger(ApiClassificationWorker::class.java)

        private val TAG = ApiClassificationWorker::class.simpleName ?: ""
        fun create(
            projectId: Long, callback: (ProjectDownloadWorker.SyncProgress) -> Unit = {}
        ): OneTimeWorkRequest {
            // The CONNECTED constraint makes WorkManager hold the request until the device has a
            // network.
            val request = OneTimeWorkRequestBuilder<ApiClassificationWorker>().setInputData(
                    workDataOf(
                        PROJECT_ID to projectId
                    )
                ).setConstraints(
                    Constraints.Builder().setRequiredNetworkType(
                            NetworkType.CONNECTED
                        ).build()
                ).build()
            // The observer is attached on the main thread because observeForever must be called
            // there. It is removed once the request reaches a finished state.
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    // The application context comes from AppState because create runs in the
                    // companion, without a worker context.
                    val liveData = WorkManager.getInstance(AppState.getInstance().applicationContext)
                        .getWorkInfoByIdLiveData(request.id)
                    liveData.observeForever(object : Observer<WorkInfo> {
                        override fun onChanged(workInfo: WorkInfo) {
                            // No callback fires for SUCCEEDED, so callers see only RUNNING and the
                            // failure states.
                            when (workInfo.state) {
                                WorkInfo.State.RUNNING -> {
                                    callback(ProjectDownloadWorker.SyncProgress.Classifications(projectId))
                                }

                                WorkInfo.State.CANCELLED, WorkInfo.State.FAILED -> {
                                    callback(ProjectDownloadWorker.SyncProgress.Failed(projectId))
                                }

                                else -> { // We don't care about the other states for now
                                }
                            }
                            if (workInfo.state.isFinished) liveData.removeObserver(this)
                        }
                    })
                }
            }
            // The request is returned without being enqueued, so the caller must enqueue it; the
            // observer is attached asynchronously.
            return request
        }
    }

    private val api: IClassifications
        get() {
            // The service is looked up from AppState on every access rather than cached.
            return AppState.getInstance().getService(IClassifications::class.java)
        }

    override suspend fun doWork(): Result {
        // A default of 0 marks a missing id, so project id 0 is treated as invalid and fails at
        // once.
        val projectId = inputData.getLong(PROJECT_ID, 0)
        if (projectId == 0L) {
            return Result.failure()
        }
        val project = getProjectAsync(projectId).await() ?: return Result.failure()
        // The call is built from mmId, while the stored rows below are keyed by project.id.
        val request = api.projectList(project.mmId)

        try {
            try {
                // execute blocks, so it is moved onto the IO dispatcher to keep the worker's
                // thread free.
                val response = withContext(Dispatchers.IO) {
                    request.execute()
                }
                if (!response.isSuccessful) {
                    Logging.warn(LOG, "Api call failed with {}", response.code())
                    // Non-success codes become an ApiException so that the outer catch can handle
                    // 403 the same way for every path.
                    throw ApiException.requestException(response)
                }

                val apiClassifications = response.body()!!

                // Levels 1 to 4 are processed in order, and the first false returns failure;
                // levels already processed stay stored.
                if (!DataClassificationController.processData(
                        AppState.getInstance(), project.id, 1, apiClassifications.class1
                    )
                ) {
                    return Result.failure()
                }
                if (!DataClassificationController.processData(
                        AppState.getInstance(), project.id, 2, apiClassifications.class2
                    )
                ) {
                    return Result.failure()
                }
                if (!DataClassificationController.processData(
                        AppState.getInstance(), project.id, 3, apiClassifications.class3
                    )
                ) {
                    return Result.failure()
                }
                if (!DataClassificationController.processData(
                        AppState.getInstance(), project.id, 4, apiClassifications.class4
                    )
                ) {
                    return Result.failure()
                }

                return Result.success()

            } catch (e: IOException) {
                Logging.error(LOG, "Loading Classifications failed " + e.message)
                // Network errors are wrapped as ApiException so they reach the same outer handler
                // as HTTP errors.
                throw ApiException.networkException(e)
            }
        } catch (e: ApiException) {
            // Only FORBIDDEN is absorbed. Any other ApiException is rethrown and escapes doWork,
            // and WorkManager then treats the work as failed.
            if (e.statusCode == HttpStatus.FORBIDDEN) {
                Logging.info(LOG, "403: User doesn't have permission to access Classifications")
                DataClassificationController.deleteItems(AppState.getInstance(), project)
                return Result.success() // It is successful, we got what we could get
            }
            throw e
        }
    }
}
