/*
 * Downloads a project's action list from the server in a WorkManager job and passes it to
 * DataPermissionController for processing. create builds a one-time request that carries the
 * project id as input data and only runs when a network is connected. It also attaches a
 * main-thread observer that reports the running, failed and cancelled states through the callback.
 * doWork reads the id back, loads the project, runs the blocking API call on the IO dispatcher,
 * and returns success only when processing accepts the data. create does not enqueue the request;
 * the caller does that.
 */
package de.dorvibex.mm.workers.api

import android.content.Context
import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import de.dorvibex.mm.api.IActions
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.core.extensions.HasProject
import de.dorvibex.mm.core.extensions.getProjectAsync
import de.dorvibex.mm.data.controllers.DataPermissionController
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.workers.ProjectDownloadWorker
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ApiActionWorker(appContext: Context, parameters: WorkerParameters) : CoroutineWorker(appContext, parameters), HasProject {

    /**
     * The service is looked up in AppState on every access, and the !! throws if no IActions
     * service is registered.
     */
    private val api: IActions
        get()= AppState.getInstance().getService(IActions::class.java)!!

    override suspend fun doWork(): Result {

        // A missing key also yields 0, so a request not built by create fails here without
        // retrying.
        val projectId = inputData.getLong(PROJECT_ID, 0)

        if (projectId == 0L) {
            return Result.failure()
        }

        // An unknown project id ends the work as a failure rather than an exception.
        val projectAsync = this.getProjectAsync(projectId).await()
            ?: return Result.failure()

        // The server is queried by the project's mmId, while processing later uses the local id.
        val call = api.getList(projectAsync.mmId)

        try{
            // The call blocks, so it runs on the IO dispatcher instead of the worker's own
            // context.
            val response = withContext(Dispatchers.IO) { call.execute() }

            if (response.isSuccessful) {
                val data = response.body()

                // The body may be null; the processing result alone decides between success and
                // failure.
                return if(DataPermissionController.processSpecialActionData(AppState.getInstance(), projectAsync.id, data) ) Result.success() else Result.failure()
            } else {
                // A non-successful HTTP response raises an ApiException instead of returning
                // Result.failure.
                throw ApiException.requestException(response)
            }
        } catch (ioe: IOException){
            Logging.error(LOG, "Download of Project Actions failed ${ioe.message}")
            // Network errors are logged and rethrown wrapped, so they leave doWork as exceptions.
            throw ApiException.networkException(ioe)
        }
    }

    companion object{
        /**
         * The same key is written in create and read in doWork, so both must keep using this
         * constant.
         */
        private const val PROJECT_ID = "projectId"

        private val TAG = ApiActionWorker::class.simpleName ?: ""
        internal val LOG: Logger = LoggerFactory.getLogger(ApiActionWorker::class.java)

        /**
         * Creates the required [OneTimeWorkRequest] to download the project actions
         * from the server. Also sets the network condition using a [Constraints] object
         * which ensures that this [ListenableWorker] will only run if the device has a
         * network connection.
         *
         */
        fun create(projectId : Long, callback: (ProjectDownloadWorker.SyncProgress) -> Unit = { }): OneTimeWorkRequest {

            val actionWorker = OneTimeWorkRequestBuilder<ApiActionWorker>()

            // Input data
            val data = Data.Builder()
                .putLong(PROJECT_ID, projectId)
                .build()
            actionWorker.setInputData(data)

            // Set Constraints
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            actionWorker.setConstraints(constraints)

            val workRequest = actionWorker.build()

            // The observer is added on the main thread because LiveData.observeForever must be
            // called there; it is removed once the request reaches a finished state.
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    // Listen for status
                    val workInfoByIdLiveData = WorkManager.getInstance(AppState.getInstance().applicationContext).getWorkInfoByIdLiveData(workRequest.id)
                    // An anonymous object is used so that this inside onChanged refers to the
                    // observer and can be removed later.
                    workInfoByIdLiveData.observeForever(object : Observer<WorkInfo> {
                        override fun onChanged(workInfo: WorkInfo) {
                        Logging.info(LOG, "WorkInfoState = $workInfo")
                        when(workInfo.state){
                            // Only RUNNING, FAILED and CANCELLED reach the callback; ENQUEUED,
                            // BLOCKED and SUCCEEDED trigger no callback.
                            WorkInfo.State.RUNNING -> callback(ProjectDownloadWorker.SyncProgress.Actions(projectId))
                            WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> callback(ProjectDownloadWorker.SyncProgress.Failed(projectId))
                            else -> {}
                        }
                        if (workInfo.state.isFinished) workInfoByIdLiveData.removeObserver(this)
                    }
                    })
                }

            }

            // The request is returned before the launched coroutine has necessarily attached the
            // observer.
            return workRequest
        }
    }
}
