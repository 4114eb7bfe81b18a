/*
 * Queues a thumbnail download job for each of a project's structure attachments that is still
 * marked NOT_DOWNLOADED. create builds the request that carries the project id. doWork runs on a
 * WorkManager background thread: it loads the project, makes sure the attachments folder exists,
 * and enqueues one AttachmentDownloadWorker request per matching row. The worker reports success
 * as soon as those jobs are enqueued and does not wait for the downloads.
 */
package de.dorvibex.mm.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.FileDownloadStatus
import de.dorvibex.mm.core.extensions.HasProject
import de.dorvibex.mm.data.controllers.DataAttachmentController
import de.dorvibex.mm.data.models.AttachmentDao
import de.dorvibex.mm.data.models.DaoSession
import de.dorvibex.mm.data.models.Project
import de.dorvibex.mm.data.models.ProjectDao
import java.io.File
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class AttachmentThumbnailDownloadWorker(appContext: Context, parameters: WorkerParameters) : Worker(appContext, parameters), HasProject {
    private val attachmentsFolder get() = File(AppState.getInstance().appFilesDirectory, "attachments")

    override fun doWork(): Result {
        val projectId = inputData.getLong(PROJECT_ID, 0)
        // A missing key reads as 0, so requests not built by create fail here, and an id with no
        // project row fails on the next line.
        if (projectId == 0L) return Result.failure()
        val project = projectDao.load(projectId) ?: return Result.failure()
        // Creates the folder before any download job is queued.
        if (!attachmentsFolder.exists()) attachmentsFolder.mkdir()
        val missingAttachments = getMissingAttachmentsAsync(project)
        // When the query finds nothing, nothing is enqueued and the worker still succeeds.
        if (missingAttachments.isNotEmpty()) {
            // beginWith with a list puts all requests in the first step of one chain, so
            // WorkManager may run them side by side.
            WorkManager.getInstance(applicationContext).beginWith(missingAttachments).enqueue()
        }

        return Result.success()
    }

    private fun getMissingAttachmentsAsync(project: Project): List<OneTimeWorkRequest> {
        // The query runs synchronously on this worker's thread and keeps only rows whose
        // DownloadStatus equals NOT_DOWNLOADED. For example, three such rows produce three
        // requests, each keyed by its row id.
        val missingAttachments = DataAttachmentController.queryStructureAttachments(AppState.getInstance(), project).where(AttachmentDao.Properties.DownloadStatus.eq(FileDownloadStatus.NOT_DOWNLOADED)).list()
        return missingAttachments.map { AttachmentDownloadWorker.create(it.id) }
    }

    private val daoSession: DaoSession get() = AppState.getInstance().daoSession
    private val projectDao: ProjectDao get() = daoSession.projectDao

    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(AttachmentThumbnailDownloadWorker::class.java)
        private const val PROJECT_ID = "projectId"

        /**
         * Same shape as AttachmentDownloadWorker.create: the project id is stored under
         * PROJECT_ID, and a CONNECTED network constraint is set.
         */
        fun create(projectId: Long): OneTimeWorkRequest {
            return OneTimeWorkRequestBuilder<AttachmentThumbnailDownloadWorker>()
                .setInputData(workDataOf(PROJECT_ID to projectId))
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()
        }
    }

}
