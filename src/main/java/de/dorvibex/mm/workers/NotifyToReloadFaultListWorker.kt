/*
 * Signals that a project's fault list should be reloaded: when run, it reads a project id from its
 * input data, posts a list-updated event and then a download-finished event on the app event bus,
 * and succeeds. create packs the id into the request.
 */
package de.dorvibex.mm.workers

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.events.FaultDownloadFinishedEvent
import de.dorvibex.mm.core.events.FaultListUpdatedEvent
import de.dorvibex.mm.core.extensions.HasProject

class NotifyToReloadFaultListWorker(appContext: Context, parameters: WorkerParameters) :
    Worker(appContext, parameters), HasProject {

    override fun doWork(): Result {
        // A missing key yields 0L, which is still posted.
        val projectId = inputData.getLong(PROJECT_ID, 0L)
        val eventBus = AppState.getInstance().eventBus
        // The list update is posted before the download-finished event.
        eventBus.post(FaultListUpdatedEvent(projectId))
        eventBus.post(FaultDownloadFinishedEvent())
        return Result.success()
    }

    companion object {
        private const val PROJECT_ID = "projectId"

        /**
         * No constraints are set, so the request can run without a network.
         */
        fun create(projectId: Long): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(NotifyToReloadFaultListWorker::class.java)
                .setInputData(
                    Data.Builder().put(
                        PROJECT_ID,
                        projectId
                    ).build()
                )
                .build()
        }
    }
}
