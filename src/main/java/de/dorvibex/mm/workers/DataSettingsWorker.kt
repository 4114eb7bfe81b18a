/*
 * Writes a fixed set of default Setting rows for one project as a WorkManager coroutine job.
 * create builds a one-time request that carries a project id and a view point and needs a
 * connected network. It does not enqueue the request, but it attaches a main-thread observer to
 * the request's work info that detaches itself once the work finishes. When the job runs, doWork
 * reads the inputs, loads the project on the IO dispatcher, builds ten settings whose description
 * depends on the view point, and stores them in one transaction.
 */
package de.dorvibex.mm.workers

import android.content.Context
import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.data.models.Project
import de.dorvibex.mm.data.models.Setting
import de.dorvibex.mm.data.models.SettingDao
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DataSettingsWorker(
    appContext: Context,
    parameters: WorkerParameters
) : CoroutineWorker(appContext, parameters)
{
    companion object
    {
        // create stores the input data under these keys and doWork reads it back, so both sides
        // depend on the same strings.
        private const val PROJECT_ID = "projectId"
        private const val VIEW_POINT = "viewPoint"

        fun create(projectId: Long, viewPoint: Int, callback: (ProjectDownloadWorker.SyncProgress) -> Unit = {}): OneTimeWorkRequest
        {
            val request: OneTimeWorkRequest = OneTimeWorkRequest.Builder(DataSettingsWorker::class.java)
                    .setInputData(workDataOf(
                            PROJECT_ID to projectId,
                            VIEW_POINT to viewPoint
                    ))
                    .setConstraints(Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .build()

            // observeForever has to be called on the main thread, hence the switch to
            // Dispatchers.Main inside a launched coroutine, so create returns before the observer
            // is attached.
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    val liveData = WorkManager.getInstance(AppState.getInstance().applicationContext).getWorkInfoByIdLiveData(request.id)
                    liveData.observeForever(object : Observer<WorkInfo> {
                        override fun onChanged(work: WorkInfo) {
                        if (work.state == WorkInfo.State.RUNNING)
                        {
                        }
                        // The observer is removed on any finished state (succeeded, failed or
                        // cancelled), because observeForever has no lifecycle to end it.
                        if (work.state.isFinished) liveData.removeObserver(this)
                    }
                    })
                }
            }

            return request
        }
    }

    /**
     * The getter fetches the DAO from the app state on every access instead of caching it.
     */
    private val settingDao: SettingDao get() = AppState.getInstance().daoSession.settingDao

    override suspend fun doWork(): Result
    {
        // A missing project id falls back to 0, which the check below turns into failure. A
        // missing view point becomes Int.MIN_VALUE, which yields a null description.
        val projectId = inputData.getLong(PROJECT_ID, 0)
        val viewPoint = inputData.getInt(VIEW_POINT, Int.MIN_VALUE)

        if (projectId == 0L)
        {
            return Result.failure()
        }

        // An id with no stored project also ends the work as a failure, not a retry.
        val project = getProjectAsync(projectId).await()
                ?: return Result.failure()

        return try
        {
            // All ten settings go through one insert-or-replace transaction. Any exception from it
            // is reported as a failure.
            settingDao.insertOrReplaceInTx(createDefaults(project, viewPoint))
            Result.success()
        }
        catch (e: Exception)
        {
            Result.failure()
        }
    }

    /**
     * withContext waits for its child coroutines, so the returned Deferred is already complete and
     * the await in doWork returns at once.
     */
    private suspend fun getProjectAsync(projectId: Long): Deferred<Project?> = withContext(Dispatchers.IO) {
        async {
            AppState.getInstance().daoSession.projectDao.load(projectId)
        }
    }

    private suspend fun createDefaults(project: Project, viewPoint: Int): ArrayList<Setting> = withContext(Dispatchers.IO) {
        // For example, view point 2 gives "Description4", view points 1 and 4 both give
        // "Description1", and any other value such as 3 gives null. That result becomes the data
        // of the three settings whose identifiers end in 01.
        val description = when (viewPoint)
        {
            1 -> "Description1"
            2 -> "Description4"
            4 -> "Description1"
            else -> null
        }

        // The identifiers form three groups, 101xx, 102xx and 103xx. Each group starts with the
        // description setting, and the other entries get fixed strings that do not depend on the
        // view point.
        arrayListOf(
                Setting().apply {
                    this.project = project
                    this.identifier = 10101
                    this.data = description
                },
                Setting().apply {
                    this.project = project
                    this.identifier = 10102
                    this.data = "Company_Name1"
                },
                Setting().apply {
                    this.project = project
                    this.identifier = 10201
                    this.data = description
                },
                Setting().apply {
                    this.project = project
                    this.identifier = 10202
                    this.data = "Company_Name1"
                },
                Setting().apply {
                    this.project = project
                    this.identifier = 10203
                    this.data = "Craft_Name1"
                },
                Setting().apply {
                    this.project = project
                    this.identifier = 10204
                    this.data = "Classification1_Name1"
                },
                Setting().apply {
                    this.project = project
                    this.identifier = 10301
                    this.data = description
                },
                Setting().apply {
                    this.project = project
                    this.identifier = 10302
                    this.data = "Company_Name1"
                },
                Setting().apply {
                    this.project = project
                    this.identifier = 10303
                    this.data = "Craft_Name1"
                },
                Setting().apply {
                    this.project = project
                    this.identifier = 10304
                    this.data = "Classification1_Name1"
                }
        )
    }
}
