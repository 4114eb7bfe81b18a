/*
 * Downloads a project's company list from the ICompanies service inside a WorkManager coroutine
 * worker and hands it to DataCompanyController for storage. The create factory builds a one-time
 * request that needs a connected network and carries the project id. It also watches that
 * request's WorkInfo and turns state changes into SyncProgress callbacks. doWork reads the id
 * back, loads the local project and fetches one page. When the reported count exceeds
 * Api.DEFAULT_REQUEST_SIZE, it fetches a second page and appends it to the first. A 403 response
 * deletes the project's stored companies instead of failing the work.
 */
package de.dorvibex.mm.workers.api

import android.content.Context
import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.common.collect.Iterables
import de.dorvibex.mm.api.ICompanies
import de.dorvibex.mm.api.models.ApiCompany
import de.dorvibex.mm.api.models.PagedResult
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.Api
import de.dorvibex.mm.core.constants.HttpStatus
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.core.extensions.HasProject
import de.dorvibex.mm.core.extensions.getProjectAsync
import de.dorvibex.mm.data.controllers.DataCompanyController
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.workers.ProjectDownloadWorker
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

class ApiCompanyWorker(appContext: Context, parameters: WorkerParameters) :
    CoroutineWorker(appContext, parameters), HasProject {

    override suspend fun doWork(): Result {
        val projectId = inputData.getLong(PROJECT_ID, 0)
        // getLong returns 0 when the key is absent, so 0 is treated as missing input and the work
        // fails without retry.
        if (projectId == 0L) return Result.failure()
        val dbProject = getProjectAsync(projectId).await()
        dbProject ?: return Result.failure()

        val call = api.projectList(dbProject.mmId, true)

        try {
            // IOExceptions from execute are rewrapped as ApiException here, so the outer catch
            // handles network and HTTP errors alike. Anything that is not a 403 is rethrown out of
            // doWork.
            try {
                // execute blocks until the response arrives, so it runs on the IO dispatcher
                // rather than the worker's default context.
                val response = withContext(Dispatchers.IO) { call.execute() }
                if (!response.isSuccessful) {
                    Logging.warn(LOG, "Api call failed with ${response.code()}")
                    throw ApiException.requestException(response)
                }
                val called = response.body() as PagedResult<ApiCompany>
                val companies = called.data
                // Fetch the entries beyond the first 10000 with a second request
                if (called.count > Api.DEFAULT_REQUEST_SIZE) {
                    Logging.debug(LOG, "Secondary request required. Result count " + called.count)
                    // For example, a count of 12000 against a request size of 10000 makes this
                    // second call with arguments 12000 and 10000.
                    val call2 = api.projectList(dbProject.mmId, called.count, Api.DEFAULT_REQUEST_SIZE, true)
                    val response2 = withContext(Dispatchers.IO) { call2.execute() }
                    if (!response2.isSuccessful) {
                        Logging.warn(LOG, "Api call failed with {}", response2.code())
                        throw ApiException.requestException(response2)
                    }
                    val called2 = response2.body() as PagedResult<ApiCompany>
                    // This appends in place, so companies must be a mutable collection.
                    // processData then receives both pages as one list.
                    Iterables.addAll(companies, called2.data)
                }
                // When processData returns false, the work fails without retry.
                if (!DataCompanyController.processData(AppState.getInstance(), dbProject.id, companies)) {
                    return Result.failure()
                }
            } catch (ex: IOException) {
                Logging.error(LOG, "Loading Companies failed ${ex.message}")
                throw ApiException.networkException(ex)
            }
        } catch (ex: ApiException) {
            // Losing permission is not an error here: stored companies are deleted and the method
            // falls through to Result.success.
            if (ex.statusCode == HttpStatus.FORBIDDEN) {
                Logging.info(LOG, "403: User doesn't have permission to access Companies")
                DataCompanyController.deleteItems(AppState.getInstance(), dbProject)
            } else {
                throw ex
            }
        }
        return Result.success()
    }

    companion object {

        /**
         * This input key is written by create and read back by doWork, so both must use the same
         * constant.
         */
        private const val PROJECT_ID = "projectId"
        private val LOG = LoggerFactory.getLogger(ApiCompanyWorker::class.java)
        private val TAG: String = ApiCompanyWorker::class.simpleName ?: ""

        /**
         * Builds the request but does not enqueue it; the caller must enqueue it for the work to
         * run and the callback to fire. The callback defaults to a no-op.
         */
        fun create(
            projectId: Long,
            callback: ((status: ProjectDownloadWorker.SyncProgress) -> Unit) = {}
        ): OneTimeWorkRequest {
            val myWorker = OneTimeWorkRequestBuilder<ApiCompanyWorker>()
            val data = Data.Builder()
            data.put(PROJECT_ID, projectId)
            val request = myWorker
                .setInputData(data.build())
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                ).build()
            // getWorkInfoByIdLiveData must be observed on the main thread; the observer is removed
            // once the work reaches a finished state.
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    val liveData = WorkManager.getInstance(AppState.getInstance().applicationContext)
                        .getWorkInfoByIdLiveData(request.id)
                    // observeForever has no lifecycle owner, so this observer lives until it
                    // removes itself on a finished state.
                    liveData.observeForever(object : Observer<WorkInfo> {
                        override fun onChanged(it: WorkInfo) {
                            // ENQUEUED, BLOCKED and SUCCEEDED produce no callback. CANCELLED is
                            // reported the same way as FAILED.
                            when (it.state) {
                                WorkInfo.State.RUNNING -> {
                                    callback(ProjectDownloadWorker.SyncProgress.Companies(projectId))
                                }
                                WorkInfo.State.FAILED -> {
                                    callback(ProjectDownloadWorker.SyncProgress.Failed(projectId))
                                }
                                WorkInfo.State.CANCELLED -> {
                                    callback(ProjectDownloadWorker.SyncProgress.Failed(projectId))
                                }
                                else -> {
                                }
                            }
                            if (it.state.isFinished) liveData.removeObserver(this)
                        }
                    })
                }
            }
            return request
        }
    }

    /**
     * The service is looked up from AppState on every access. doWork reads it only once, to build
     * the first call.
     */
    private val api: ICompanies
        get() = AppState.getInstance().getService(ICompanies::class.java) as ICompanies
}
