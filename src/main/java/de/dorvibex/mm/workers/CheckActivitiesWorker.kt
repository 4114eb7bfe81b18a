/*
 * Schedules and runs a background job that needs a connected network and passes one project's id
 * to DataFaultController.checkMissingActivities, logging how long that call took. create builds
 * the OneTimeWorkRequest with the id in its input data, but does not enqueue it; the caller must
 * do that. On the main thread, create also watches the request's WorkInfo and reports a
 * CheckActivities progress event through the caller's callback while the job runs. doWork later
 * reads the id back and fails without it.
 */
package de.dorvibex.mm.workers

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
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.extensions.HasProject
import de.dorvibex.mm.data.controllers.DataFaultController
import de.dorvibex.mm.data.models.DaoSession
import de.dorvibex.mm.util.Logging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

class CheckActivitiesWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params), HasProject {
    companion object {
        private val LOG = LoggerFactory.getLogger(CheckActivitiesWorker::class.java)

        private const val PROJECT_ID = "projectId"
        private const val IS_LEGACY_MODE = "isLegacyMode"

        /**
         * The callback defaults to a no-op, so callers that don't need progress can omit it.
         */
        fun create(
            projectId: Long,
            callback: (ProjectDownloadWorker.SyncProgress) -> Unit = { }
        ): OneTimeWorkRequest {
            val request = OneTimeWorkRequest.Builder(CheckActivitiesWorker::class.java)
                .setInputData(
                    Data.Builder()
                        .putLong(PROJECT_ID, projectId)
                        .build()
                )
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()
            // LiveData.observeForever must be called on the main thread, hence the switch to
            // Dispatchers.Main.
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    val liveData = WorkManager.getInstance(AppState.getInstance().applicationContext).getWorkInfoByIdLiveData(request.id)
                    liveData.observeForever(object : Observer<WorkInfo?> {
                        override fun onChanged(it: WorkInfo?) {
                            // The callback runs on every update whose state is RUNNING, so it may
                            // fire more than once; all other states are skipped.
                            when (it?.state) {
                                WorkInfo.State.RUNNING -> {
                                    callback(ProjectDownloadWorker.SyncProgress.CheckActivities(projectId))
                                }
                                else -> {
                                    // ignore
                                }
                            }
                            // Detaches once the state is SUCCEEDED, FAILED or CANCELLED; a request
                            // that never finishes keeps its observer registered.
                            if (it?.state?.isFinished == true) liveData.removeObserver(this)
                        }
                    })
                }
            }
            return request
        }
    }

    /**
     * Reads the session from the AppState singleton on each access instead of caching it in the
     * worker.
     */
    private val daoSession: DaoSession
        get() = AppState.getInstance().daoSession

    override suspend fun doWork(): Result {
        // A missing id yields the 0L default, so both a missing id and a real id of 0 end in
        // failure.
        val projectId = inputData.getLong(PROJECT_ID, 0L)
        if (projectId == 0L) {
            return Result.failure()
        }

        val time = System.currentTimeMillis()
        DataFaultController.checkMissingActivities(daoSession, projectId, true)
        // Elapsed wall-clock time in milliseconds, measured from just before the check to its
        // return.
        Logging.info(LOG, "Checked for missing Activities in ${System.currentTimeMillis() - time} ms")

        return Result.success()
    }
}
