/*
 * Downloads a user's project list as a WorkManager job, stores it and announces the result on the
 * Otto bus. The create function builds a one-time request that carries the user id and waits for a
 * connected network. In doWork the worker reads that id, loads the API version, then runs one list
 * request on the IO dispatcher. It hands the returned data to DataProjectController and posts bus
 * events. Request and network errors become ApiException and end as a failure result with status
 * code and message.
 */
package de.dorvibex.mm.workers.api

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.squareup.otto.Bus
import de.dorvibex.mm.api.IProjects
import de.dorvibex.mm.api.controllers.ApiVersionController
import de.dorvibex.mm.api.models.ApiProject
import de.dorvibex.mm.api.models.PagedResult
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.Api
import de.dorvibex.mm.core.events.PhaseListChangedEvent
import de.dorvibex.mm.core.events.ProjectListDownloadedEvent
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.data.controllers.DataProjectController
import de.dorvibex.mm.util.Logging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import retrofit2.Response
import java.io.IOException

class ApiProjectsListDownloadWorker(context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context, parameters) {
    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(ApiProjectsListDownloadWorker::class.java)
        const val USER_ID = "user_id"
        /**
         * Set only on the failure path, together with ERROR_MESSAGE.
         */
        const val ERROR_STATUS_CODE = "error_status_code"
        const val ERROR_MESSAGE = "error_message"

        @JvmStatic
        fun create(userId: Long): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(ApiProjectsListDownloadWorker::class.java)
                .setInputData(workDataOf(USER_ID to userId))
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()
        }
    }


    /**
     * Resolved on first use, so the service is looked up at most once per worker instance.
     */
    private val api: IProjects by lazy {
        AppState.getInstance().getService(IProjects::class.java)
    }

    private val eventBus: Bus
        get() = AppState
            .getInstance()
            .eventBus


    override suspend fun doWork(): Result {
        return try {
            // A missing key also yields 0, so an absent id and an id of 0 both fail before any
            // network call.
            val userId = inputData.getLong(USER_ID, 0L)
            if (userId == 0L) {
                return Result.failure(workDataOf(ERROR_MESSAGE to "NO USER ID"))
            }
            ApiVersionController.load()

            val call = api.list(Api.DEFAULT_REQUEST_SIZE, 0)
            var response: Response<PagedResult<ApiProject>>?
            try {
                // execute() blocks, so it runs on the IO dispatcher instead of the worker's
                // coroutine context.
                response = withContext(Dispatchers.IO) {
                    call.execute()
                }
                // A null response and a non-2xx code both land here, and the outer catch turns the
                // thrown ApiException into Result.failure.
                if (response?.isSuccessful != true) {
                    val message = "Project list download was not successful " + response?.code()
                    Logging.warn(LOG, message)
                    throw ApiException.requestException(response)
                } else {
                    val body = response.body()!!
                    // The change flag returned here decides whether PhaseListChangedEvent is also
                    // posted.
                    val hasChanged = DataProjectController.processData(
                        AppState.getInstance(),
                        userId,
                        body.data
                    )
                    eventBus.post(ProjectListDownloadedEvent())
                    if (hasChanged) {
                        AppState
                            .getInstance()
                            .eventBus
                            .post(PhaseListChangedEvent())
                    }
                }
            } catch (e: IOException) {
                val message = "Network access problem while loading project list " + e.message
                Logging.error(LOG, message)
                throw ApiException.networkException(e)
            }

            Result.success()
        } catch (e: ApiException) {
            // The message joins e.message and e.errorBody with two spaces, so a null part shows as
            // the text "null".
            Result.failure(workDataOf(ERROR_STATUS_CODE to e.statusCode, ERROR_MESSAGE to (e.message + "  " + e.errorBody)))
        }
    }
}
