/*
 * Downloads the pool list for one project from the API and passes it to DataPoolController for
 * storage, as a WorkManager job that needs a network connection. create builds the request and, on
 * the main thread, watches its WorkInfo so the caller's callback hears when the job starts running
 * or fails. doWork reads the project id from the input data, loads the project, and fetches the
 * list with one or two blocking calls on the IO dispatcher. Rejected responses and IOExceptions
 * become ApiException and are thrown out of doWork. Only the callback is shared between the two
 * paths.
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
import de.dorvibex.mm.api.IPools
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.Api
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.core.extensions.HasProject
import de.dorvibex.mm.core.extensions.getProjectAsync
import de.dorvibex.mm.data.controllers.DataPoolController
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.workers.ProjectDownloadWorker
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ApiPoolWorker(appContext: Context, parameters: WorkerParameters) : CoroutineWorker(appContext, parameters), HasProject {
    companion object {
        private const val PROJECT_ID = "projectId"
        private val LOG: Logger = LoggerFactory.getLogger(ApiPoolWorker::class.java)
        private val TAG = ApiPoolWorker::class.simpleName ?: ""
        /**
         * The caller must enqueue the returned request, since the observer watches only this
         * request id. RUNNING reports Pools and FAILED or CANCELLED report Failed. SUCCEEDED and
         * the waiting states send nothing. The default callback does nothing.
         */
        fun create(projectId: Long, callback: (ProjectDownloadWorker.SyncProgress) -> Unit = {}): OneTimeWorkRequest {
            val data = Data.Builder()
                .put(PROJECT_ID, projectId)
                .build()
            val request = OneTimeWorkRequest.Builder(ApiPoolWorker::class.java)
                .setInputData(data)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            // The observer is registered on the main thread because LiveData.observeForever must
            // be called there. It is removed once the request reaches a finished state.
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    val liveData = WorkManager.getInstance(AppState.getInstance().applicationContext)
                        .getWorkInfoByIdLiveData(request.id)
                    liveData.observeForever(object : Observer<WorkInfo> {
                        override fun onChanged(workInfo: WorkInfo) {
                            when (workInfo.state) {
                                WorkInfo.State.RUNNING -> callback(ProjectDownloadWorker.SyncProgress.Pools(projectId))
                                WorkInfo.State.FAILED,
                                WorkInfo.State.CANCELLED -> callback(ProjectDownloadWorker.SyncProgress.Failed(projectId))
                                else -> {
                                }
                            }
                            // FAILED, CANCELLED and SUCCEEDED all count as finished, so every job
                            // that ends also removes its observer.
                            if (workInfo.state.isFinished) liveData.removeObserver(this)
                        }
                    })
                }
            }
            return request
        }
    }

    /**
     * The getter asks AppState for the service on each access instead of keeping one instance.
     */
    private val api: IPools
        get() = AppState.getInstance().getService(IPools::class.java)

    override suspend fun doWork(): Result {
        // The default of 0 stands for a missing id, which the check below turns into a failure.
        val projectId = inputData.getLong(PROJECT_ID, 0)
        if (projectId == 0L) {
            return Result.failure()
        }
        // A project that cannot be found ends the job as a failure without any network call.
        val project = getProjectAsync(projectId).await() ?: return Result.failure()

        val call = api.projectList(project.mmId)
        try {
            // execute blocks the thread, so it runs on the IO dispatcher rather than the worker's
            // own context.
            val pageResponse = withContext(Dispatchers.IO) {
                call.execute()
            }
            if (!pageResponse.isSuccessful) {
                val errorMessage = "Api call failed with ${pageResponse.code()}"
                Logging.warn(LOG, errorMessage)
                // ApiException is not an IOException, so the catch below does not handle it and it
                // leaves doWork.
                throw ApiException.requestException(pageResponse)
            }
            val page = pageResponse.body()
            val list = page.data
            // For example, a page count of one more than DEFAULT_REQUEST_SIZE triggers the second
            // call, while a count equal to it does not.
            if (page.count > Api.DEFAULT_REQUEST_SIZE) {
                val message = "Secondary request required. Result count ${page.count}"
                Logging.debug(LOG, message);
                // Results beyond the first 10000 are fetched with a second request
                val call2 = api.projectList(project.mmId, page.count, Api.DEFAULT_REQUEST_SIZE)
                val secondaryRequestResponse = withContext(Dispatchers.IO) {
                    call2.execute()
                }
                if (!secondaryRequestResponse.isSuccessful) {
                    val errorMessage = "Api call failed with ${secondaryRequestResponse.code()}"
                    Logging.warn(LOG, errorMessage)
                    throw ApiException.requestException(secondaryRequestResponse)
                }
                val additionalPage = secondaryRequestResponse.body()
                // The extra items are added to the first page's list in place, so that list must
                // be mutable.
                Iterables.addAll(list, additionalPage.data)
            }
            // A false result from storing the data marks the job as failed even though both
            // requests succeeded.
            if (!DataPoolController.processData(AppState.getInstance(), project.id, list)) {
                return Result.failure()
            }
        } catch (e: IOException) {
            val errorMessage = "Loading Pools failed ${e.message}"
            Logging.error(LOG, errorMessage)
            // Network errors are not mapped to a Result. They are wrapped and thrown, which ends
            // doWork with an exception.
            throw ApiException.networkException(e)
        }
        return Result.success()
    }
}
