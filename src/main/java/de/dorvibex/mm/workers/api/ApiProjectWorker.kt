/*
 * Defines a WorkManager job that refreshes one locally stored project from the remote projects
 * API. The create method builds a one-time request carrying the project id, and it attaches a
 * main-thread observer that turns the request's state changes into SyncProgress callbacks. The
 * create method does not enqueue the request. The doWork method loads the local project and
 * fetches its remote counterpart. It then inserts or updates the remote phase and copies names,
 * dates and the phase link onto the project before saving it.
 */
package de.dorvibex.mm.workers.api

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
import de.dorvibex.mm.api.IProjects
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.core.extensions.HasDao
import de.dorvibex.mm.core.extensions.HasProject
import de.dorvibex.mm.core.extensions.getProjectAsync
import de.dorvibex.mm.data.models.Phase
import de.dorvibex.mm.data.models.PhaseDao
import de.dorvibex.mm.util.DateUtil
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.workers.ProjectDownloadWorker.SyncProgress
import java.io.IOException
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

class ApiProjectWorker(appContext: Context, parameters: WorkerParameters) :
    CoroutineWorker(appContext, parameters), HasDao, HasProject {

    companion object {
        private val LOG = LoggerFactory.getLogger(ApiProjectWorker::class.java)
        private val TAG = ApiProjectWorker::class.simpleName ?: ""
        /**
         * The create method writes the local project id under this key, and doWork reads it back
         * from the same key.
         */
        private const val PROJECT_ID = "projectId"

        fun create(
                projectId: Long,
                callback: (SyncProgress) -> Unit = {}
        ): OneTimeWorkRequest {
            val inputData = with(Data.Builder()) {
                put(PROJECT_ID, projectId)
                build()
            }

            // The work stays pending until a connected network is available.
            val constraints = with(Constraints.Builder()) {
                setRequiredNetworkType(NetworkType.CONNECTED)
                build()
            }

            val request = with(OneTimeWorkRequest.Builder(ApiProjectWorker::class.java)) {
                setInputData(inputData)
                setConstraints(constraints)
                build()
            }

            // Report the worker's state changes to the callback
            GlobalScope.launch {
                // getWorkInfoByIdLiveData and observeForever must be called on the main thread.
                // The observer is removed once the work reaches a finished state.
                withContext(Main) {
                    val liveData = WorkManager.getInstance(AppState.getInstance().applicationContext)
                        .getWorkInfoByIdLiveData(request.id)
                    liveData.observeForever(object : Observer<WorkInfo> {
                        override fun onChanged(it: WorkInfo) {
                            // SUCCEEDED, ENQUEUED and BLOCKED send no callback, so a successful
                            // run only reports the Project progress sent while it was running.
                            when (it.state) {
                                WorkInfo.State.RUNNING -> {
                                    callback(SyncProgress.Project(projectId))
                                }

                                WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> {
                                    callback(SyncProgress.Failed(projectId))
                                }
                                else -> {
                                }
                            }
                            if (it.state.isFinished) liveData.removeObserver(this)
                        }
                    })
                }
            }

            return request
        }
    }

    /**
     * This is resolved from AppState on first use inside doWork.
     */
    private val api: IProjects by lazy<IProjects> {
        AppState.getInstance().getService(IProjects::class.java)
    }

    override suspend fun doWork(): Result {
        // A missing key also reads as 0, so a missing id and an id of 0 are both rejected below.
        val inputProjectId = inputData.getLong(PROJECT_ID, 0L)

        if (inputProjectId == 0L) {
            return Result.failure()
        }

        // If the project is not stored locally, the work fails before any API request is made.
        val project = getProjectAsync(inputProjectId).await() ?: run {
            return Result.failure()
        }

        // The remote lookup uses the project's mmId, not its local id.
        val call = api.get(project.mmId)

        try {
            // The execute call blocks, so it runs on the IO dispatcher.
            val response = withContext(IO) {
                call.execute()
            }
            // Any non-successful response becomes an ApiException, while a successful response
            // with an empty body gives a null apiProject.
            val apiProject = response.run {
                if (isSuccessful) {
                    body()
                } else {
                    throw ApiException.requestException(this)
                }
            }
            // The local phase is matched by both its remote id and the project's user, and unique
            // returns either that single row or null. A match has its names updated, and otherwise
            // a new Phase is inserted with the same fields.
            val phase = apiProject?.phase?.let { myPhase ->
                val dbPhase= withContext(IO){
                    daoSession.phaseDao.queryBuilder()
                        .where(PhaseDao.Properties.MmId.eq(myPhase.id))
                        .where(PhaseDao.Properties.UserId.eq(project.userId))
                        .unique()
                }
                dbPhase?.apply {
                    name1 = myPhase.name
                    name2 = myPhase.description
                    daoSession.update(this)
                } ?: Phase().apply {
                    userId = project.userId
                    mmId = myPhase.id
                    name1 = myPhase.name
                    name2 = myPhase.description
                    daoSession.insert(this)
                }
            }

            // Both dates are converted from UTC to local time before they are stored.
            val startDate = DateUtil.convertUTCTimeToLocalTime(apiProject?.projectStart)
            val endDate = DateUtil.convertUTCTimeToLocalTime(apiProject?.projectEnd)
            project.name1 = apiProject!!.name1
            project.name2 = apiProject.name2
            // For example, name1 "Alpha" and name2 "Beta" give the display name "Alpha - Beta".
            project.displayName = "${project.name1} - ${project.name2}"
            project.startDate = startDate
            project.endDate = endDate
            project.mydocma_uid = apiProject.myDocmaUid
            // If the remote project has no phase, any existing local phase link is cleared.
            if (phase != null) {
                project.phaseId = phase.id
                project.phase = phase
            } else {
                project.phaseId = null
                project.phase = null
            }
            project.update()

            return Result.success()

        } catch (ex: IOException) {
            // Only IOException is caught here, and it is rethrown as a network ApiException that
            // escapes doWork.
            Logging.error(LOG, "Getting Project failed ${ex.message}")

            throw ApiException.networkException(ex)
        }
    }
}
