/*
 * Fetches a project's settings from the API inside a WorkManager job and passes the response to
 * DataSettingController to store. doWork reads the project id from the input data, loads the
 * project, runs the call on the IO dispatcher and maps each outcome to a Result or an
 * ApiException. The companion builds the request and, from a coroutine, attaches an observer that
 * turns the work's state changes into SyncProgress callbacks. The caller is left to enqueue the
 * returned request.
 */
package de.dorvibex.mm.workers.api

import android.content.Context
import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import de.dorvibex.mm.api.ISettings
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.core.extensions.HasProject
import de.dorvibex.mm.core.extensions.getProjectAsync
import de.dorvibex.mm.data.controllers.DataSettingController
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.workers.ProjectDownloadWorker
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

class ApiSettingWorker(appContext: Context, parameters: WorkerParameters) : CoroutineWorker(appContext, parameters),
    HasProject {
    /**
     * The service is looked up lazily, on first use in doWork, rather than when the worker is
     * constructed.
     */
    private val api: ISettings by lazy {
        AppState.getInstance().getService(ISettings::class.java)
    }

    override suspend fun doWork(): Result {
        // The default 0 also stands for "no id given", so a stored id of 0 is treated the same as
        // a missing one.
        val projectId = inputData.getLong(PROJECT_ID, 0)
        if (projectId == 0L) {
            return Result.failure()
        }

        val project = getProjectAsync(projectId = projectId)
            .await() ?: return Result.failure()

        // Building the call sits outside the try, so only execute and processing are covered by
        // the IOException handler.
        val call = api.projectList(project.mmId)
        try {
            val response = withContext(Dispatchers.IO) {
                call.execute()
            }

            // A non-2xx response is thrown as an ApiException instead of returning
            // Result.failure().
            if (!response.isSuccessful) {
                Logging.warn(LOG, "Api call failed with ${response.code()}")
                throw ApiException.requestException(response)
            }

            val data = response.body()
            // The body may be null and is passed on as is; a false result from processData ends
            // the work as failure.
            if (!DataSettingController.processData(
                    AppState.getInstance(),
                    project.id,
                    data
                )
            ) {
                return Result.failure()
            }
        } catch (e: IOException) {
            Logging.error(LOG, "Loading Settings failed ${e.message}")
            throw ApiException.networkException(e)
        }

        return Result.success()
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(ApiSettingWorker::class.java)
        private const val PROJECT_ID = "projectId"
        private val TAG = ApiSettingWorker::class.simpleName ?: ""
        fun create(
            projectId: Long,
            callback: (ProjectDownloadWorker.SyncProgress) -> Unit = {}
        ): OneTimeWorkRequest {
            // With the CONNECTED constraint, WorkManager holds the work until a network is
            // available.
            val request = OneTimeWorkRequest.Builder(ApiSettingWorker::class.java)
                .setInputData(
                    workDataOf(
                        PROJECT_ID to projectId
                    )
                ).setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(
                            NetworkType.CONNECTED
                        )
                        .build()
                )
                .build()

            // Report progress of the enqueued request to the callback
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    // The request is not enqueued here, so its LiveData emits nothing until the
                    // caller enqueues it; observeForever must run on the main thread and is
                    // removed once the work reaches a finished state.
                    val liveData = WorkManager.getInstance(AppState.getInstance().applicationContext).getWorkInfoByIdLiveData(request.id)
                    liveData.observeForever(object : Observer<WorkInfo> {
                        override fun onChanged(workInfo: WorkInfo) {
                            when (workInfo.state) {
                                WorkInfo.State.RUNNING -> callback(ProjectDownloadWorker.SyncProgress.Settings(projectId))
                                // FAILED and CANCELLED both report Failed, while SUCCEEDED sends
                                // no callback and only removes the observer.
                                WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> callback(
                                    ProjectDownloadWorker.SyncProgress.Failed(
                                        projectId
                                    )
                                )
                                else -> {}
                            }
                            // isFinished is true for SUCCEEDED, FAILED and CANCELLED, so the
                            // observer outlives RUNNING and ENQUEUED updates.
                            if (workInfo.state.isFinished) {
                                liveData.removeObserver(this)
                            }
                        }
                    })
                }
            }

            // The request may be returned before the launched coroutine has attached its observer.
            return request
        }
    }
}
