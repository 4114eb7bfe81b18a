/*
 * Downloads a project's orders from the orders API as background work and passes them to
 * DataOrderController for storage. doWork reads the project id from the input data, loads the
 * project and requests the first page. If the reported count exceeds the default page size, it
 * makes one extra request and appends that data. I/O errors are turned into ApiException, a
 * forbidden status removes the project's order items, and any other ApiException is rethrown.
 * create builds the request and relays its progress to a callback.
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
import de.dorvibex.mm.api.IOrders
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.Api
import de.dorvibex.mm.core.constants.HttpStatus
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.core.extensions.HasProject
import de.dorvibex.mm.core.extensions.getProjectAsync
import de.dorvibex.mm.data.controllers.DataOrderController
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.workers.ProjectDownloadWorker
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

class ApiOrderWorker(appContext: Context, parameters: WorkerParameters) : CoroutineWorker(appContext, parameters), HasProject {

    /**
     * The service is looked up from AppState on every access instead of being held by the worker.
     */
    private val api: IOrders
        get() {
            return AppState.getInstance().getService(IOrders::class.java)
        }

    override suspend fun doWork(): Result {
        val projectId = inputData.getLong(PROJECT_ID, 0)
        // getLong returns the default 0 when the key is absent, so a request built without an id
        // fails at once.
        if (projectId == 0L) return Result.failure()

        // A project that cannot be loaded ends the work as failed.
        val project = getProjectAsync(projectId).await() ?: return Result.failure()

        try {
            try {
                val res = withContext(Dispatchers.IO) {
                    api.projectList(project.mmId).execute()
                }
                if (res.isSuccessful) {
                    val pageSize = Api.DEFAULT_REQUEST_SIZE

                    val result = res.body()
                    val data = result.data

                    // At most one extra request is made. For example, with a page size of 100 and
                    // a count of 250, the second call is made once with 250 and 100.
                    if (result.count > pageSize) {
                        Logging.debug(LOG, "Secondary request required. Result count ${result.count}")
                        val res2 = withContext(Dispatchers.IO) {
                            api.projectList(project.mmId, result.count, pageSize).execute()
                        }
                        if (res2.isSuccessful) {
                            // The second response is appended to the first page's collection, so
                            // processData receives both pages together.
                            Iterables.addAll(data, res2.body().data)
                        } else {
                            val msg = "Api call failed with " + res2.code()
                            Logging.warn(LOG, msg)
                            throw ApiException.requestException(res2)
                        }
                    }

                    // A false result from processData marks the work as failed even though the
                    // download succeeded.
                    return if (DataOrderController.processData(AppState.getInstance(), project.id, data)) {
                        Result.success()
                    } else {
                        Result.failure()
                    }
                } else {
                    val msg = "Api call failed with " + res.code()
                    Logging.warn(LOG, msg)
                    throw ApiException.requestException(res)
                }
            } catch (e: IOException) {
                val msg = "Loading Orders failed " + e.message
                Logging.error(LOG, msg)
                // Wrapping the error lets the outer handler apply the same status check to network
                // errors as to HTTP errors.
                throw ApiException.networkException(e)
            }
        } catch (e: ApiException) {
            // 403 error code means the user doesnt have permission to access orders
            if (e.statusCode == HttpStatus.FORBIDDEN) {
                Logging.info(LOG, "403: User doesn't have permission to access Orders")
                // The work then continues to the final success result, so a missing permission
                // does not fail the sync.
                DataOrderController.deleteItems(AppState.getInstance(), project)
            } else {
                // Rethrowing from a CoroutineWorker makes WorkManager record the work as failed.
                throw e
            }
        }

        return Result.success()
    }

    companion object {
        private const val PROJECT_ID = "projectId"
        private val LOG = LoggerFactory.getLogger(ApiOrderWorker::class.java)
        private val TAG = ApiOrderWorker::class.simpleName ?: ""

        /**
         * Only builds the request; the caller must enqueue it. The observer keys on request.id, so
         * it reports progress only for this request.
         */
        fun create(projectId: Long, callback: (ProjectDownloadWorker.SyncProgress) -> Unit = {}): OneTimeWorkRequest {
            val request = OneTimeWorkRequest.Builder(ApiOrderWorker::class.java)
                .setInputData(Data.Builder().put(PROJECT_ID, projectId).build())
                .setConstraints(Constraints
                    .Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build())
                .build()

            // The observer must be attached on the main thread, which observeForever requires. It
            // is removed once the work reaches a finished state.
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    WorkManager.getInstance(AppState.getInstance().applicationContext).getWorkInfoByIdLiveData(request.id).apply {
                        observeForever(object : Observer<WorkInfo> {
                            override fun onChanged(info: WorkInfo) {
                            when (info.state) {
                                // A successful run passes through RUNNING and then finishes
                                // without a further callback.
                                WorkInfo.State.RUNNING -> callback(ProjectDownloadWorker.SyncProgress.Orders(projectId))
                                WorkInfo.State.CANCELLED,
                                WorkInfo.State.FAILED -> callback(ProjectDownloadWorker.SyncProgress.Failed(projectId))
                                else -> {
                                }
                            }
                            // isFinished covers succeeded, failed and cancelled, so the observer
                            // is removed in each of these cases.
                            if (info.state.isFinished) removeObserver(this)
                        }
                        })
                    }
                }
            }

            return request
        }
    }
}
