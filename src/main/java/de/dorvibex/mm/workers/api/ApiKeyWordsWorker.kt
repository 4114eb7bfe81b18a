/*
 * Fetches the keyword list for one project from the keyword API and passes the response body to
 * DataKeyWordController for storage, but only when the request is not in legacy mode. doWork reads
 * the project id and legacy flag from the input data, loads the project, runs the API call on the
 * IO dispatcher and maps the outcome to a WorkManager result or an ApiException. The companion's
 * create builds the request with those inputs and a connected-network constraint, and attaches a
 * progress observer that reports to the caller's callback.
 */
package de.dorvibex.mm.workers.api

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.lifecycle.Observer
import de.dorvibex.mm.api.IKeyWords
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.core.extensions.HasProject
import de.dorvibex.mm.core.extensions.getProjectAsync
import de.dorvibex.mm.data.controllers.DataKeyWordController
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.workers.ProjectDownloadWorker.SyncProgress
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ApiKeyWordsWorker(appContext: Context, parameters: WorkerParameters) :
    CoroutineWorker(appContext, parameters), HasProject {

    /**
     * Resolved from AppState only on first use, which happens inside doWork once the early checks
     * pass.
     */
    private val api: IKeyWords by lazy {
        AppState.getInstance().getService(
            IKeyWords::class.java
        )
    }

    override suspend fun doWork(): Result {

        // 0 is the sentinel for a missing id, but the legacy check runs first, so a missing id
        // with legacy mode still succeeds.
        val projectId = this.inputData.getLong(PROJECT_ID, 0)
        // A missing flag counts as legacy, so the worker then finishes successfully without any
        // network work.
        val isLegacyMode = this.inputData.getBoolean(IS_LEGACY_MODE, true)
        if (isLegacyMode)
            return Result.success()
        else if (projectId == 0L) {
            return Result.failure()
        }

        // A project that cannot be loaded ends the work as a failure, with no retry.
        val project = getProjectAsync(projectId).await() ?: return Result.failure()

        try {
            // The API is addressed by the project's mmId, while the local id is what goes to
            // processData.
            val call = api.projectList(project.mmId)

            val response = withContext(Dispatchers.IO) {
                call.execute()
            }
            // Non-success HTTP codes raise an exception out of doWork instead of returning a
            // Result.
            if (!response.isSuccessful) {
                Logging.warn(LOG, "Api call failed with ${response.code()}")
                throw ApiException.requestException(response)
            }

            // The body may be null and is handed on unchecked.
            val body = response.body()

            if (!DataKeyWordController.processData(
                    AppState.getInstance(),
                    project.id,
                    body
                )
            )
                return Result.failure()

        } catch (e: IOException) {
            // Network errors from execute are logged and rethrown as ApiException, so they are not
            // turned into Result.failure.
            Logging.error(LOG, "Loading Pools failed ${e.message}")
            throw ApiException.networkException(e)
        }
        return Result.success()
    }

    companion object {
        private const val PROJECT_ID = "projectId"
        private const val IS_LEGACY_MODE = "isLegacyMode"

        private val LOG: Logger = LoggerFactory.getLogger(ApiKeyWordsWorker::class.java)
        private val TAG: String = ApiKeyWordsWorker::class.simpleName ?: ""

        /**
         * Only builds the request; the caller must enqueue it, though the progress observer is
         * registered at once either way.
         */
        fun create(
            projectId: Long, isLegacyMode: Boolean = true,
            callback: (SyncProgress) -> Unit = {}
        ): OneTimeWorkRequest {

            val request =
                OneTimeWorkRequestBuilder<ApiKeyWordsWorker>()
                    .setInputData(
                        Data.Builder().put(PROJECT_ID, projectId).put(IS_LEGACY_MODE, isLegacyMode)
                            .build()
                    )
                    .setConstraints(
                        Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                    )
                    .build()


            GlobalScope.launch {
                // LiveData.observeForever must be called on the main thread, so the observer is
                // registered from Dispatchers.Main; it is removed once the request reaches a
                // finished state.
                withContext(Dispatchers.Main) {
                    val liveData = WorkManager.getInstance(AppState.getInstance().applicationContext)
                        .getWorkInfoByIdLiveData(request.id)
                    liveData.observeForever(object : Observer<WorkInfo> {
                        override fun onChanged(it: WorkInfo) {
                            // The observer removes itself on any finished state, before the
                            // callback runs. RUNNING reports Keywords and FAILED or CANCELLED
                            // report Failed, while SUCCEEDED and the waiting states report
                            // nothing.
                            if (it.state.isFinished) liveData.removeObserver(this)
                            when (it.state) {
                                WorkInfo.State.RUNNING -> callback(SyncProgress.Keywords(projectId))
                                WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> callback(
                                    SyncProgress.Failed(projectId)
                                )
                                else -> {
                                    //do nothing
                                }
                            }
                        }
                    })
                }
            }

            return request
        }
    }
}
