/*
 * Downloads a project's field data from the API in a WorkManager background job and stores it
 * through DataFieldController, optionally followed by the plan pin field GeoJSON. The companion's
 * create builds a one-time request that needs a connected network, packs the project id and two
 * flags as input data, and watches the request's state on the main thread to report progress.
 * doWork reads those inputs back, resolves the project, fetches the first page and, when the
 * reported count exceeds the default request size, a second page merged into the same list. Any
 * unsuccessful response becomes an ApiException, and IOExceptions are rethrown as network
 * ApiExceptions.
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
import de.dorvibex.mm.api.IFields
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.Api
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.core.extensions.HasProject
import de.dorvibex.mm.core.extensions.getProjectAsync
import de.dorvibex.mm.data.controllers.DataFieldController
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.workers.ProjectDownloadWorker
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

class ApiFieldWorker(appContext: Context, parameters: WorkerParameters) : CoroutineWorker(appContext, parameters), HasProject {
    companion object {
        private val LOG = LoggerFactory.getLogger(ApiFieldWorker::class.java)
        private const val PROJECT_ID: String = "projectId"
        private const val IS_LEGACY_MODE: String = "isLegacyMode"
        private const val SKIP_PLAN_PIN_FIELD: String = "skipPlanPinField"

        private val TAG = ApiFieldWorker::class.simpleName ?: ""

        /**
         * Only builds and observes the request; the caller must still enqueue it. The keys written
         * here are the ones doWork reads back, so both sides must change together.
         */
        fun create(projectId: Long, isLegacyMode: Boolean = true, skipPlanPinField: Boolean, callback: (ProjectDownloadWorker.SyncProgress) -> Unit = { } ): OneTimeWorkRequest {
            val workRequest = OneTimeWorkRequestBuilder<ApiFieldWorker>()
                .setInputData(workDataOf(PROJECT_ID to projectId, IS_LEGACY_MODE to isLegacyMode, SKIP_PLAN_PIN_FIELD to skipPlanPinField))
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()

            // Observation is registered on the main thread because LiveData.observeForever must be
            // called there; the observer removes itself once the request reaches a finished state.
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    val liveData = WorkManager.getInstance(AppState.getInstance().applicationContext)
                        .getWorkInfoByIdLiveData(workRequest.id)
                    liveData.observeForever(object : Observer<WorkInfo> {
                        override fun onChanged(it: WorkInfo) {
                         // SUCCEEDED and the waiting states fall into the else branch, so the
                         // callback only reports running, failed or cancelled work.
                         when (it.state) {
                             WorkInfo.State.RUNNING -> callback(ProjectDownloadWorker.SyncProgress.Fields(projectId))
                             WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> callback(ProjectDownloadWorker.SyncProgress.Failed(projectId))
                             else -> {
                                 // noop
                             }
                         }
                         // observeForever has no lifecycle to end it, so without this removal the
                         // observer would stay registered after the work is done.
                         if (it.state.isFinished) liveData.removeObserver(this)
                        }
                    })
                }
            }
            return workRequest
        }
    }

    /**
     * A getter rather than a stored value, so the service is looked up from AppState on each
     * access.
     */
    private val api: IFields
        get() = AppState.getInstance().getService(IFields::class.java)

    override suspend fun doWork(): Result  {
        // A missing id reads as 0, which the check below treats as invalid input.
        val projectId = inputData.getLong(PROJECT_ID, 0)
        val isLegacyMode = inputData.getBoolean(IS_LEGACY_MODE, true)
        val skipPlanPinField = inputData.getBoolean(SKIP_PLAN_PIN_FIELD, false)
        if(projectId == 0L) {
            return Result.failure()
        }

        // A project that cannot be found locally fails the work before any network call is made.
        val project = getProjectAsync(projectId).await() ?: return Result.failure()
        val call = api.projectList(project.mmId)

        try {
            // execute() blocks, so each call is moved to the IO dispatcher instead of running on
            // the worker's coroutine context.
            val result = withContext(Dispatchers.IO) {
                call.execute()
            }

            if (!result.isSuccessful) {
                Logging.warn(LOG, "Api call failed with ${result.code()}")
                throw ApiException.requestException(result)
            } else {
                val body = result.body()
                val fields = body.data

                if (body.count > Api.DEFAULT_REQUEST_SIZE) { // the first page holds at most 10000 entries, load the rest separately
                    Logging.debug(LOG, "Secondary request required. Result count ${body.count}")
                    val call2 = api.projectList(project.mmId, body.count, Api.DEFAULT_REQUEST_SIZE)
                    val result2 = withContext(Dispatchers.IO) {
                        call2.execute()
                    }

                    if (!result2.isSuccessful) {
                        Logging.warn(LOG, "Api call failed with ${result2.code()}")
                        throw ApiException.requestException(result2)
                    }

                    val body2 = result2.body()
                    // The second page is appended to the first page's list, so processData
                    // receives all entries in one collection.
                    Iterables.addAll(fields, body2.data)
                }

                // Field data must be stored before pin locations are requested; a false result
                // ends the work as a failure.
                if (!DataFieldController.processData(AppState.getInstance(), project.id, fields, isLegacyMode)) {
                    return Result.failure()
                }
                if (skipPlanPinField) return Result.Success()

                // Reached only when skipPlanPinField is false, so the pin field data is fetched
                // after the field data has been stored.
                val pinLocationsCall = api.getPlanPinField(project.mmId)
                val pinLocations = withContext(Dispatchers.IO) {
                    pinLocationsCall.execute()
                }
                if (pinLocations.isSuccessful) {
                    val geoJson = pinLocations.body()
                    // This processData call takes the GeoJSON body, and its boolean result decides
                    // success or failure.
                    return if (DataFieldController.processData(AppState.getInstance(), project.id, geoJson)) Result.success() else Result.failure()
                } else {
                    Logging.warn(LOG, "Api call failed with ${pinLocations.code()}")
                    throw ApiException.requestException(pinLocations)
                }
            }
        } catch (e: IOException) {
            Logging.error(LOG, "Loading Fields failed ${e.message}")
            // Network errors are not returned as a Result; they leave doWork as an ApiException.
            throw ApiException.networkException(e)
        }
    }
}
