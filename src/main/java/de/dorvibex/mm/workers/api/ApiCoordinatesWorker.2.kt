package de.dorvibex.mm.workers.api

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.google.common.collect.Iterables
import de.dorvibex.mm.api.ICoordinates
import de.dorvibex.mm.api.models.ApiBpCoordinates
import de.dorvibex.mm.api.models.ApiCoordinates
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.core.extensions.HasDao
import de.dorvibex.mm.core.extensions.HasProject
import de.dorvibex.mm.core.extensions.getProjectAsync
import de.dorvibex.mm.data.models.DaoSession
import de.dorvibex.mm.data.models.PlanStructureCoordinate
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.workers.ProjectDownloadWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

class ApiCoordinatesWorker(appContext: Context, parameters: WorkerParameters) :
    CoroutineWorker(appContext, parameters), HasProject, HasDao {

    private val api: ICoordinates
        get() = AppState.getInstance().getService(ICoordinates::class.java)

    @Throws(ApiException::class)
    override suspend fun doWork(): Result {
        val projectId = inputData.getLong(PROJECT_ID, 0)
        // This flag is read but not otherwise used in this method.
        val isProjectSync = inputData.getBoolean(IS_PROJECT_SYNC, true)

        // A zero id means the input data carried no project id, so the work fails without
        // retrying.
        if (projectId == 0L) return Result.failure()

        val project = getProjectAsync(projectId).await() ?: return Result.failure()
        // The bearer token is only sent on the Bp request; the regular list call takes only the
        // project id.
        val accessToken = "Bearer ${AppState.getInstance().getProjectAccessToken(projectId)}"

        try {
            if (!project.isBp) {
                val call = api.projectList(project.mmId)
                try {
                    val response = withContext(Dispatchers.IO) { call.execute() }
                    if (!response.isSuccessful) {
                        Logging.warn(LOG, "Api call failed with ${response.code()}")
                        throw ApiException.requestException(response)
                    }
                    val result = response.body()
                    val apiCoordinates = result.data
                    // When the first page reports more than 10000 entries, a second request
                    // fetches the rest starting at offset 10000; for a count of 12500 this adds
                    // the remaining 2500 to the first page.
                    if (result.count > 10000) {
                        Logging.debug(LOG, "Secondary request required. Result count ${result.count}")
                        val call2 = api.projectList(project.mmId, result.count, 10000)
                        val response2 = withContext(Dispatchers.IO) { call2.execute() }
                        if (!response2.isSuccessful) {
                            Logging.warn(LOG, "Api call failed with ${response2.code()}")
                            throw ApiException.requestException(response2)
                        }
                        Iterables.addAll(apiCoordinates, response2.body().data)
                    }
                    // Stale local coordinates are deleted before the fresh list is written, so the
                    // update step only sees entries the server still returns.
                    withContext(Dispatchers.IO) {
                        deleteUnusedCoordinates(project.id, apiCoordinates)
                        updateCoordinates(project.id, apiCoordinates)
                    }
                } catch (e: Exception) {
                    Logging.error(LOG, "Loading Coordinates failed ${e.message}")
                    throw ApiException.networkException(e)
                }

            } else {
                val call = api.projectBpCoordinates(accessToken, project.mydocma_uid)
                try {
                    val response = withContext(Dispatchers.IO) { call.execute() }
                    if (response.isSuccessful) {
                        val apiCoordinates = response.body()
                        withContext(Dispatchers.IO) { processBpData(project.id, apiCoordinates, daoSession) }
                    } else {
                        Logging.warn(LOG, "Api call failed with ${response.code()}")
                        throw ApiException.requestException(response)
                    }
                } catch (e: Exception) {
                    Logging.error(LOG, "Loading Coordinates failed ${e.message}")
                    throw ApiException.networkException(e)
                }
            }
        } catch (e: ApiException) {
            // project structure coordinates are available in API 2.4+
            if (e.statusCode == 404) {
                Logging.warn(LOG, "Can't access Plan Structure Coordinates. Maybe the API doesn't support it? API version 2.4+ is required.")
            } else {
                throw e
            }
        }

        return Result.success()
    }

    private suspend fun deleteUnusedCoordinates(projectId: Long, apiCoordinates: List<ApiCoordinates>) {
        withContext(Dispatchers.IO) {
            deleteUnusedCoordinatesIn(projectId, apiCoordinates)
        }
    }

    private suspend fun updateCoordinates(projectId: Long, apiCoordinates: List<ApiCoordinates>) {
        withContext(Dispatchers.IO) {
            updateCoordinatesIn(projectId, apiCoordinates)
        }
    }

    suspend fun getPlanStructureCoordinate(faultMMId: Long, projectId: Long): PlanStructureCoordinate? {
        return withContext(Dispatchers.IO) {
            getPlanStructureCoordinateIn(faultMMId, projectId)
        }
    }

    companion object {
        private val TAG: String = ApiCoordinatesWorker::class.simpleName ?: ""
        private val LOG = LoggerFactory.getLogger(ApiCoordinatesWorker::class.java)
        private const val PROJECT_ID = "projectId"
        private const val IS_PROJECT_SYNC = "isProjectSync"

        @JvmStatic
        @JvmOverloads
        fun create(projectId: Long, isProjectSync: Boolean = true, callback: (ProjectDownloadWorker.SyncProgress) -> Unit = {}): OneTimeWorkRequest {
            val data = Data.Builder()
                .put(PROJECT_ID, projectId)
                .put(IS_PROJECT_SYNC, isProjectSync)
                .build()
            // The request waits for a connected network before WorkManager starts it.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val workRequest = OneTimeWorkRequest.Builder(ApiCoordinatesWorker::class.java)
                .setInputData(data)
                .setConstraints(constraints)
                .build()

            // Progress observation runs on its own coroutine outside the work request, so the
            // callback can fire after the caller has enqueued the request returned here.
            GlobalScope.launch {
                observeSync(workRequest, callback, projectId)
            }

            return workRequest
        }

        @JvmStatic
        fun processData(projectId: Long, apiCoordinates: List<ApiCoordinates>, daoSession: DaoSession): Boolean {
            // Storing runs in a separate coroutine, so the returned true only means the store was
            // started, not that it finished.
            GlobalScope.launch {
                storeCoordinates(daoSession, projectId, apiCoordinates)
            }
            return true
        }

        @JvmStatic
        fun processBpData(projectId: Long, apiCoordinates: List<ApiBpCoordinates>, daoSession: DaoSession): Boolean {
            // As with the regular list, true is returned before the coordinates have been stored,
            // so the worker may report success while storage is still running.
            GlobalScope.launch {
                storeBpCoordinates(daoSession, projectId, apiCoordinates)
            }
            return true
        }
    }
}
