/*
 * Downloads all attributes of one project from the remote API, page by page, and passes the full
 * list to DataAttributeController for storage. doWork reads a project id and a skip flag from the
 * input data and loads the local Project on the IO dispatcher. It then requests pages with the
 * project's mmId until the offset reaches the count the server reports. A 403 is logged and
 * treated as success, while other API or network errors leave doWork. create builds the request
 * and watches its WorkInfo on the main thread, passing running, failed and cancelled states to a
 * callback.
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
import de.dorvibex.mm.api.IAttributes
import de.dorvibex.mm.api.models.ApiAttribute
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.Api
import de.dorvibex.mm.core.constants.HttpStatus
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.data.controllers.DataAttributeController
import de.dorvibex.mm.data.models.Project
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.workers.ProjectDownloadWorker
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory
import java.io.IOException

@Suppress("PrivatePropertyName")
class ApiAttributeWorker(appContext: Context, parameters: WorkerParameters) :
    CoroutineWorker(appContext, parameters) {

    /**
     * A custom getter, so the service is fetched from AppState again on every access.
     */
    private val api: IAttributes get() = AppState.getInstance().getService(IAttributes::class.java)

    override suspend fun doWork(): Result {
        val projectId = inputData.getLong(PROJECT_ID, 0)
        val skip = inputData.getBoolean(SKIP, false)

        // Skip is checked before the id, so a skipped request succeeds even without a project id.
        if (skip) return Result.success()
        // 0 is the default when the key is absent, so it stands for a missing id.
        if (projectId == 0L) return Result.failure()

        // If no local Project has this id, the work fails without any request.
        val project = getProjectAsync(projectId).await() ?: return Result.failure()
        try {
            val attributes: MutableList<ApiAttribute> = mutableListOf()
            val limit = Api.DEFAULT_REQUEST_SIZE

            try {
                var offset = 0

                // The body runs at least once, so a count of 0 still costs one request. If
                // DEFAULT_REQUEST_SIZE were 100 and count were 250, the offsets would be 0, 100
                // and 200, and the loop would stop at 300.
                do {
                    val groupResultCall = api.getProjectAttributes(project.mmId, limit, offset, 10)
                    // This runs the request synchronously on the worker's coroutine thread.
                    val groupResultResponse = groupResultCall.execute()
                    if (!groupResultResponse.isSuccessful) {
                        Logging.warn(LOG, "Api call failed with {}", groupResultResponse.code())
                        // Turning a non-2xx response into ApiException lets the outer catch check
                        // its status for FORBIDDEN.
                        throw ApiException.requestException(groupResultResponse)
                    }

                    // A missing body throws a NPE
                    val result = groupResultResponse.body()!!
                    Iterables.addAll(attributes, result.data)

                    // The offset grows by the fixed page size, not by the number of items
                    // returned. The stop condition reads count from the most recent page.
                    offset += Api.DEFAULT_REQUEST_SIZE
                } while (offset < result.count)

                // This runs only after every page has arrived, so a failure partway through stores
                // nothing.
                DataAttributeController.processData(AppState.getInstance(), attributes, projectId)
            } catch (e: IOException) {
                Logging.error(LOG, "Loading Attribute Groups failed", e)
                // Wrapping the error sends it to the outer catch, which rethrows it unless its
                // status is FORBIDDEN.
                throw ApiException.networkException(e)
            }
        } catch (ex: ApiException) {
            // If we have insufficient permissions we just ignore
            // the Attribute part.
            if (ex.statusCode == HttpStatus.FORBIDDEN)
                Logging.warn(LOG, "Can't access Attribute Groups.")
            else
                throw ex
        }

        return Result.success()
    }

    /**
     * withContext waits for its child coroutines, so the returned Deferred has already completed
     * and await returns at once.
     */
    private suspend fun getProjectAsync(projectId: Long): Deferred<Project?> {
        return withContext(Dispatchers.IO) {
            async {
                AppState.getInstance().daoSession.projectDao.load(projectId)
            }
        }
    }

    companion object {
        private val TAG = ApiAttributeWorker::class.simpleName ?: ""
        private val LOG = LoggerFactory.getLogger(ApiAttributeWorker::class.java)
        private const val PROJECT_ID = "projectId"
        private const val SKIP = "skip"

        fun create(
            projectId: Long,
            skipAttribute: Boolean,
            callback : (progress: ProjectDownloadWorker.SyncProgress) -> Unit = {}
        ): OneTimeWorkRequest {
            val downloadWorker = OneTimeWorkRequestBuilder<ApiAttributeWorker>()

            val input = workDataOf(
                PROJECT_ID to projectId,
                SKIP to skipAttribute
            )

            // WorkManager holds the request until a network connection exists.
            val constraint = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val downloadTask =
                downloadWorker
                    .setInputData(input)
                    .setConstraints(constraint)
                    .build()

            // Report the work state to the callback
            GlobalScope.launch {
                // observeForever must be called on the main thread, so registration switches to
                // Dispatchers.Main.
                withContext(Dispatchers.Main) {
                    val liveData = WorkManager.getInstance(AppState.getInstance().applicationContext)
                        .getWorkInfoByIdLiveData(downloadTask.id)
                    liveData.observeForever(object : Observer<WorkInfo> {
                        override fun onChanged(workInfo: WorkInfo) {
                            when (workInfo.state) {
                                WorkInfo.State.RUNNING -> {
                                    callback(
                                        ProjectDownloadWorker.SyncProgress.Attachments(projectId)
                                    )
                                }
                                WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> {
                                    callback(
                                        ProjectDownloadWorker.SyncProgress.Failed(projectId)
                                    )
                                }
                                else -> {}
                            }
                            // Finished covers succeeded, failed and cancelled. A successful run
                            // sends no callback but still removes the observer, so it is not
                            // leaked.
                            if (workInfo.state.isFinished) liveData.removeObserver(this)
                        }
                    })
                }
            }

            // The request is returned without being enqueued, so the caller must enqueue it before
            // the observer sees any state.
            return downloadTask
        }
    }
}
