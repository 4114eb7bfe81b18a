/*
 * Validates all faults of one project and then asks fault lists to refresh. create builds a
 * request that carries the project id and runs only while a network is connected. It also watches
 * that request's WorkInfo on the main thread, so the caller's callback hears ValidateFaults
 * progress while the work runs. doWork loads the project through the HasProject extension and runs
 * DataFaultController.validateAll on the shared session. It then posts
 * FaultListRefreshRequestedEvent on the app event bus.
 */
package de.dorvibex.mm.workers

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
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.events.FaultListRefreshRequestedEvent
import de.dorvibex.mm.core.extensions.HasProject
import de.dorvibex.mm.core.extensions.getProjectAsync
import de.dorvibex.mm.data.controllers.DataFaultController
import de.dorvibex.mm.data.models.DaoSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

class ValidateFaultWorker(appContext: Context, parameters: WorkerParameters) : CoroutineWorker(appContext, parameters), HasProject {
    companion object {
        private val LOG = LoggerFactory.getLogger(ValidateFaultWorker::class.java)
        private const val PROJECT_ID = "projectId"
        private const val IS_LEGACY_MODE = "isLegacyMode"

        /**
         * The callback defaults to a no-op. The request is only returned here, so the caller still
         * enqueues it.
         */
        fun create(projectId: Long, callback: (ProjectDownloadWorker.SyncProgress) -> Unit = {}): OneTimeWorkRequest {
            val projectSyncWorkRequest = OneTimeWorkRequestBuilder<ValidateFaultWorker>()
                    .setInputData(workDataOf(PROJECT_ID to projectId))
                    .setConstraints(
                            Constraints.Builder()
                                    .setRequiredNetworkType(NetworkType.CONNECTED)
                                    .build()
                    )
                    .build()

            // LiveData requires observeForever to be called on the main thread, hence the switch
            // to Dispatchers.Main.
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    // The callback may fire again on every RUNNING update for this id; the observer is
                    // removed once the work reaches a finished state.
                    val liveData = WorkManager.getInstance(AppState.getInstance().applicationContext)
                            .getWorkInfoByIdLiveData(projectSyncWorkRequest.id)
                    // An object expression is used so that this inside onChanged refers to the
                    // observer itself, which removeObserver needs.
                    liveData.observeForever(object : Observer<WorkInfo> {
                        override fun onChanged(wi: WorkInfo) {
                                if (wi.state == WorkInfo.State.RUNNING) {
                                    callback(ProjectDownloadWorker.SyncProgress.ValidateFaults(projectId))
                                }
                                if (wi.state.isFinished) liveData.removeObserver(this)
                            }
                    })
                }
            }

            return projectSyncWorkRequest
        }
    }

    private val daoSession: DaoSession
        get() = AppState.getInstance().daoSession

    override suspend fun doWork(): Result {
        // As in the request built by create, a missing id reads as 0 and fails at once.
        val projectId = inputData.getLong(PROJECT_ID, 0L)

        // the input parameter projectId is required
        if (projectId == 0L) {
            return Result.failure()
        }

        // await suspends the worker until the project lookup finishes. A null project ends the
        // work as failure, before any validation.
        val project = this@ValidateFaultWorker.getProjectAsync(projectId).await()
        if (project == null) {
            return Result.failure()
        }

        DataFaultController.validateAll(daoSession, project)

        // The event is posted only after validateAll returns, so listeners refresh against the
        // validated data.
        AppState.getInstance()
                .eventBus
                .post(FaultListRefreshRequestedEvent())

        return Result.success()
    }
}
