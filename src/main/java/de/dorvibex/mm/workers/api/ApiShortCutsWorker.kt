/*
 * Fetches a project's shortcut data from the remote projects service and passes it to the project
 * repository. create builds the one-time request carrying the project id, and WorkManager later
 * calls doWork. doWork resolves the project, runs the call on the IO dispatcher and maps the
 * outcome to success, retry or failure, treating a 403 as success.
 */
package de.dorvibex.mm.workers.api

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import de.dorvibex.mm.api.IProjects
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.HttpStatus
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.core.extensions.HasProject
import de.dorvibex.mm.core.extensions.getProjectAsync
import de.dorvibex.mm.repositories.HasProjectRepository
import de.dorvibex.mm.repositories.projectRepository
import de.dorvibex.mm.util.Logging

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.slf4j.LoggerFactory

class ApiShortCutsWorker(appContext: Context, parameters: WorkerParameters) : CoroutineWorker(appContext, parameters), HasProject, HasProjectRepository {

    private fun getApi(): IProjects {
        return AppState.getInstance().getService(IProjects::class.java)
    }

    override suspend fun doWork(): Result {

        // 0 is both the default for a missing key and the rejected value, so a request without
        // this id fails at once with no retry.
        val projectId = inputData.getLong(PROJECT_ID, 0L)
        if (projectId == 0L) {
            return Result.failure()
        }

        val project = getProjectAsync(projectId).await() ?: return Result.failure()
        // The call uses the project's mmId, not the local id; a null call means nothing to fetch
        // and counts as success.
        val call = getApi().shortcuts(project.mmId) ?: return Result.success()
        try {
            val response = withContext(Dispatchers.IO) {
                call.execute()
            }
            if (!response.isSuccessful) {
                Logging.warn(LOG, "Api call failed with ${response.code()} - Retry $runAttemptCount")
                // runAttemptCount starts at 0, so attempts 0 to 2 retry and the fourth throws into
                // the catch below.
                if (runAttemptCount > 2) {
                    throw ApiException.requestException(response)
                }
                return Result.retry()
            }
            projectRepository
                .processShortcutData(response.body()!!, projectId)
        } catch (e: ApiException) {
            // Only a 403 is swallowed; any other ApiException escapes doWork.
            if (e.statusCode == HttpStatus.FORBIDDEN) {
                Logging.info(LOG, "403: User doesn't have permission to access Shortcuts")
            } else {
                throw e
            }
        }
        return Result.success()
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(ApiShortCutsWorker::class.java)
        private val TAG = ApiShortCutsWorker::class.simpleName ?: ""
        private const val PROJECT_ID = "projectId"
        /**
         * The constraints are empty, so the request has no network requirement; backoff grows
         * exponentially from a 10 ms base.
         */
        fun create(projectId: Long): OneTimeWorkRequest {
            return OneTimeWorkRequestBuilder<ApiShortCutsWorker>()
                .setInputData(workDataOf(PROJECT_ID to projectId))
                .setConstraints(
                    Constraints.Builder()
                        .build()
                )
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10, TimeUnit.MILLISECONDS)
                .build()
        }
    }
}
