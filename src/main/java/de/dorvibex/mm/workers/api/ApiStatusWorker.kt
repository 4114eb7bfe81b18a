/*
 * Background job that fetches three status lists for one project and stores them with a single
 * DataStatusController call. create builds a one-time request that runs only with a network
 * connection and, from the main thread, watches that request's WorkInfo to report progress through
 * the callback until the work finishes; the request still has to be enqueued by the caller. doWork
 * reads the project id from the input data, loads the project, pages each list through loadAll and
 * execute, and turns network and HTTP failures into ApiException.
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
import de.dorvibex.mm.api.IStatus
import de.dorvibex.mm.api.models.ApiStatus
import de.dorvibex.mm.api.models.PagedResult
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.Api
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.core.extensions.HasProject
import de.dorvibex.mm.core.extensions.getProjectAsync
import de.dorvibex.mm.data.controllers.DataStatusController
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.workers.ProjectDownloadWorker
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import retrofit2.Call

/**
 * Downloads the status lists through IStatus (all statuses, the project's statuses and the
 * project's locking statuses) and hands them to DataStatusController for storage.
 */
class ApiStatusWorker(appContext: Context, parameters: WorkerParameters) : CoroutineWorker(appContext, parameters), HasProject {
    companion object {
        /**
         * Input data key written by create and read by doWork.
         */
        private const val PROJECT_ID = "projectId"
        private val LOG: Logger = LoggerFactory.getLogger(ApiStatusWorker::class.java)
        /**
         * callback defaults to a no-op; it receives Status on RUNNING, Failed on FAILED or
         * CANCELLED, and nothing for ENQUEUED, BLOCKED or SUCCEEDED.
         */
        fun create(projectId: Long, callback: (ProjectDownloadWorker.SyncProgress) -> Unit = {}): OneTimeWorkRequest {
            val data = Data.Builder()
                .put(PROJECT_ID, projectId)
                .build()
            val request = OneTimeWorkRequest.Builder(ApiStatusWorker::class.java)
                .setInputData(data)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            // observeForever must be called on the main thread.
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    val liveData = WorkManager.getInstance(AppState.getInstance().applicationContext)
                        .getWorkInfoByIdLiveData(request.id)
                    liveData.observeForever(object : Observer<WorkInfo> {
                        override fun onChanged(workInfo: WorkInfo) {
                            when (workInfo.state) {
                                WorkInfo.State.RUNNING -> callback(ProjectDownloadWorker.SyncProgress.Status(projectId))
                                WorkInfo.State.FAILED,
                                WorkInfo.State.CANCELLED -> callback(ProjectDownloadWorker.SyncProgress.Failed(projectId))
                                else -> {
                                }
                            }
                            // An observeForever observer has no lifecycle to end it, so it removes
                            // itself once the state is SUCCEEDED, FAILED or CANCELLED; without
                            // this it would stay registered.
                            if (workInfo.state.isFinished) liveData.removeObserver(this)
                        }
                    })
                }
            }
            return request
        }
    }

    /**
     * Looked up on each access, so every request uses whatever IStatus service AppState holds at
     * that moment.
     */
    private val api: IStatus
        get() = AppState.getInstance().getService(IStatus::class.java)

    override suspend fun doWork(): Result {
        // 0 is the default when the key is missing, so both a missing id and an id of 0 end the
        // work as failed without a retry.
        val projectId = inputData.getLong(PROJECT_ID, 0)
        if (projectId == 0L) {
            return Result.failure()
        }
        // A project that cannot be loaded fails the same way.
        val project = getProjectAsync(projectId).await() ?: return Result.failure()

        try {
            // The first call is the default listing; the lambda builds the follow-up request with
            // the first page's count as its first argument and the default page size as its
            // second.
            val full = loadAll(api.list()) { count -> api.list(count, Api.DEFAULT_REQUEST_SIZE) }
            val allowed = loadAll(api.projectList(project.mmId)) { count -> api.projectList(project.mmId, count, Api.DEFAULT_REQUEST_SIZE) }
            val locking = loadAll(api.projectLockedList(project.mmId)) { count -> api.projectLockedList(project.mmId, count, Api.DEFAULT_REQUEST_SIZE) }

            // The three lists are stored together, so none is stored unless every request succeeded.
            if (!DataStatusController.processData(AppState.getInstance(), project.id, full, allowed, locking)) {
                // processData returning false also ends the work as failed.
                return Result.failure()
            }
        } catch (e: IOException) {
            // Only IOException is caught: it is logged and rethrown as a network ApiException, so
            // the work ends by exception; an unsuccessful HTTP response throws a request
            // ApiException from execute, which passes through uncaught.
            Logging.error(LOG, "Loading Status failed ${e.message}")
            throw ApiException.networkException(e)
        }
        return Result.success()
    }

    /**
     * Executes the first page and, when it reports more than 10000 results, the second page
     * (built from the count), returning both pages' rows in one list.
     */
    private suspend fun loadAll(
        call: Call<PagedResult<ApiStatus>>,
        secondCall: (Int) -> Call<PagedResult<ApiStatus>>
    ): List<ApiStatus> {
        val page = execute(call)
        // The first page's own list is returned and extended in place, so page.data must accept
        // additions.
        val list = page.data
        if (page.count > Api.DEFAULT_REQUEST_SIZE) {
            Logging.debug(LOG, "Secondary request required. Result count ${page.count}")
            // secondCall receives the total count, e.g. 12000, and the rows it returns are
            // appended after the first page's.
            Iterables.addAll(list, execute(secondCall(page.count)).data)
        }
        return list
    }

    private suspend fun execute(call: Call<PagedResult<ApiStatus>>): PagedResult<ApiStatus> {
        // Call.execute blocks, so it runs on the IO dispatcher; the coroutine then continues on
        // its own context.
        val response = withContext(Dispatchers.IO) { call.execute() }
        if (!response.isSuccessful) {
            Logging.warn(LOG, "Api call failed with ${response.code()}")
            // A non-2xx code becomes ApiException.requestException carrying the response.
            throw ApiException.requestException(response)
        }
        // A successful response is expected to carry a body; a null body throws
        // NullPointerException here.
        return response.body()!!
    }
}
