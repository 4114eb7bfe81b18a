/*
 * Fetches document types from the remote API inside a WorkManager job and passes them to
 * DataDocumentTypeController. create builds a one-time request that runs only while a network
 * connection exists. Before returning it, create attaches a main-thread observer that turns the
 * work's RUNNING, FAILED and CANCELLED states into SyncProgress callbacks for the given project.
 * doWork runs the HTTP calls on the IO dispatcher and issues a second call when the reported count
 * exceeds Api.DEFAULT_REQUEST_SIZE. It maps the controller's boolean to success or failure and
 * rethrows unsuccessful responses and IOExceptions as ApiException.
 */
package de.dorvibex.mm.workers.api

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.lifecycle.Observer
import com.google.common.collect.Iterables
import de.dorvibex.mm.api.IDocumentTypes
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.Api
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.data.controllers.DataDocumentTypeController
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.workers.ProjectDownloadWorker
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

class ApiDocumentTypeWorker(appContext: Context, parameters: WorkerParameters):
    CoroutineWorker(appContext, parameters)
{
    /**
     * The service is looked up from AppState on every read, so each use of api in doWork resolves
     * it again.
     */
    private val api: IDocumentTypes
        get() = AppState.getInstance().getService(IDocumentTypes::class.java)

    companion object {
        private val LOG = LoggerFactory.getLogger(ApiDocumentTypeWorker::class.java)
        private val TAG = ApiDocumentTypeWorker::class.simpleName ?: ""

        // Returns the request without enqueuing it; the observer watches this request's id, so
        // callers must enqueue this same object for the callback to fire.
        fun create(
            projectId: Long,
            callback: (p: ProjectDownloadWorker.SyncProgress) -> Unit = {}
        ): OneTimeWorkRequest {
            val workRequest = OneTimeWorkRequestBuilder<ApiDocumentTypeWorker>()
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()

            // observeForever must be registered on the main thread, hence the switch to
            // Dispatchers.Main; the observer is removed once the work finishes.
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    val liveData = WorkManager.getInstance(AppState.getInstance().applicationContext)
                        .getWorkInfoByIdLiveData(workRequest.id)
                    liveData.observeForever(object : Observer<WorkInfo> {
                        override fun onChanged(w: WorkInfo) {
                            // Removing the observer before the when still lets this final FAILED
                            // or CANCELLED change reach the callback, while SUCCEEDED falls
                            // through to the empty else branch.
                            if (w.state.isFinished) liveData.removeObserver(this)
                            when(w.state) {
                                WorkInfo.State.RUNNING -> {
                                    callback(ProjectDownloadWorker.SyncProgress.DocumentTypes(projectId))
                                }
                                WorkInfo.State.FAILED,
                                WorkInfo.State.CANCELLED -> {
                                    callback(ProjectDownloadWorker.SyncProgress.Failed(projectId))
                                }
                                else -> {}
                            }
                        }
                    })
                }
            }

            return workRequest
        }
    }

    override suspend fun doWork(): Result {
        val call = api.getDocumentTypes()
        try {
            // execute() blocks the calling thread, so it runs on Dispatchers.IO.
            val response = withContext(Dispatchers.IO) { call.execute() }
            if (!response.isSuccessful) {
                Logging.warn(LOG, "Api call failed with ${response.code()}")
                throw ApiException.requestException(response)
            }
            val body = response.body()
            // result holds the first page's list, and the second page is appended to it in place,
            // so data must be a mutable collection.
            val result = body.data
            // The first page is limited to 10000 entries; load the rest in a second request
            if (body.count > Api.DEFAULT_REQUEST_SIZE) {
                Logging.debug(LOG, "Secondary request required. Result count ${body.count}")
                // The arguments are the total count and the page size, and the returned data is
                // merged into result below.
                val call = api.getDocumentTypes(body.count, Api.DEFAULT_REQUEST_SIZE)
                val response = withContext(Dispatchers.IO) { call.execute() }
                if (!response.isSuccessful) {
                    Logging.warn(LOG, "Api call failed with ${response.code()}")
                    throw ApiException.requestException(response)
                }
                val body2 = response.body()
                Iterables.addAll(result, body2.data)
            }
            // Result.failure is returned only when the controller reports false.
            return if (DataDocumentTypeController.processData(AppState.getInstance(), result)) {
                Result.success()
            } else {
                Result.failure()
            }
        } catch (e: IOException) {
            Logging.error(LOG, "Loading Pools failed ${e.message}")
            // The network error leaves doWork as a thrown ApiException rather than a returned
            // Result.
            throw ApiException.networkException(e)
        }
    }
}
