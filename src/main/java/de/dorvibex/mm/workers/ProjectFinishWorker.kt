/*
 * Marks a project's sync as finished in a background WorkManager job. create builds a one-time
 * request carrying the project id, and doWork reads that id, loads the project, stamps the current
 * date with sync status 1, saves it, then posts two events on the app's event bus.
 */
package de.dorvibex.mm.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.events.ProjectSyncProgressUpdatedEvent
import de.dorvibex.mm.core.events.ProjectSyncStatusChanged
import de.dorvibex.mm.core.extensions.HasProject
import de.dorvibex.mm.core.extensions.getProjectAsync
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

class ProjectFinishWorker(appContext: Context, parameters: WorkerParameters) : CoroutineWorker(appContext, parameters), HasProject {
    companion object {
        private val LOG = LoggerFactory.getLogger(ProjectFinishWorker::class.java)

        /**
         * The id is stored under PROJECT_ID, the key doWork reads back, and the job waits until a
         * network connection exists.
         */
        fun create(projectId: Long): OneTimeWorkRequest {
            return OneTimeWorkRequestBuilder<ProjectFinishWorker>()
                    .setInputData(workDataOf(PROJECT_ID to projectId))
                    .setConstraints(Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build())
                    .build()
        }

        private const val PROJECT_ID = "projectId"
    }

    override suspend fun doWork(): Result {
        val projectId = inputData.getLong(PROJECT_ID, 0)

        // 0 means no project id was passed in the input data
        if (projectId == 0L) {
            return Result.failure()
        }

        // getProjectAsync is started on the IO dispatcher and its result is awaited afterwards; a
        // missing project fails the work.
        val project = withContext(Dispatchers.IO) {
            getProjectAsync(projectId)
        }.await()

        if (project == null)
            return Result.failure()

        project.lastSyncDate = Date()
        project.syncStatus = 1

        // Saving comes before the events are posted, so listeners are notified only after update
        // has returned.
        project.update()

        AppState.getInstance().eventBus.post(ProjectSyncProgressUpdatedEvent.FINISHED(projectId))
        AppState.getInstance().eventBus.post(ProjectSyncStatusChanged(projectId, 1))

        return Result.success()
    }
}
