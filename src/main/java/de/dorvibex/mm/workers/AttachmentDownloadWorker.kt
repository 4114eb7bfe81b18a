/*
 * Downloads the thumbnail for one stored attachment as a WorkManager job that waits for a network
 * connection. create builds the request that carries the attachment id. doWork reads that id back
 * and loads the Attachment row on the IO dispatcher. It then picks a download path based on
 * whether the row has a thumbnailUrl and writes into the thumbnails folder under the app files
 * directory. API errors become user warnings on the main thread rather than failing the job, so
 * the job reports success once the row was found.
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
import de.dorvibex.mm.R
import de.dorvibex.mm.api.IAttachments
import de.dorvibex.mm.api.controllers.ApiAttachmentController
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.events.GeneralNotificationReceivedEvent
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.data.models.Attachment
import de.dorvibex.mm.data.models.AttachmentDao
import de.dorvibex.mm.data.models.DaoSession
import de.dorvibex.mm.util.Logging
import java.io.File
import java.net.HttpURLConnection
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class AttachmentDownloadWorker(appContext: Context, parameters: WorkerParameters) : CoroutineWorker(appContext, parameters) {
    /**
     * Looked up in AppState on every access rather than cached, so each read gets the service
     * registered there at that moment.
     */
    private val api: IAttachments get() = AppState.getInstance().getService(IAttachments::class.java)
    private val attachmentsFolder get() = File(AppState.getInstance().appFilesDirectory, "attachments")
    private val thumbnailFolder get() = File(AppState.getInstance().appFilesDirectory, "thumbnails")

    override suspend fun doWork(): Result {
        // A missing key reads as the default 0, so a request not built by create ends here with
        // failure.
        val attachmentId = inputData.getLong(ATTACHMENT_ID, 0)
        if (attachmentId == 0L) {
            return Result.failure()
        }
        val attachmentAsync = getAttachmentAsync(attachmentId)
        val attachment = attachmentAsync.await() ?: return Result.failure()
        try {
            Logging.info(LOG, "Downloading thumbnail for attachment ${attachment.id} with mmid ${attachment.mmId}")
            // Rows that have a thumbnailUrl use the controller's URL-based download; all others
            // ask the API for a thumbnail sized 100 by 100.
            if (attachment.thumbnailUrl != null) {
                ApiAttachmentController.downloadBpAttachmentThumbnail(thumbnailFolder, attachment)
            } else {
                ApiAttachmentController.downloadAttachmentThumbnail(api, thumbnailFolder, attachment, 100, 100)
            }
        } catch (e: ApiException) {
            // Switches to the main dispatcher to build the message and post the warning event.
            withContext(Dispatchers.Main) {
                // The status code picks the message: 401, 410 and 500 get their own strings, and
                // 406 posts nothing; any other code, e.g. 404, yields "404: " followed by the
                // general attachment error text.
                val script = when (e.statusCode) {
                    HttpURLConnection.HTTP_UNAUTHORIZED -> applicationContext.getString(R.string.api_error_401)
                    HttpURLConnection.HTTP_GONE -> applicationContext.getString(R.string.api_error_410)
                    HttpURLConnection.HTTP_INTERNAL_ERROR -> applicationContext.getString(R.string.api_error_500)
                    HttpURLConnection.HTTP_NOT_ACCEPTABLE -> null // no warning is posted for 406
                    else -> "${e.statusCode}: ${applicationContext.getString(R.string.api_error_attachment_general)}"
                }
                if (script != null) {
                    AppState.getInstance().eventBus.postDelayed(GeneralNotificationReceivedEvent.warn(script))
                }
            }
        }
        // Reached after a successful download and after a handled ApiException alike; any other
        // exception leaves doWork uncaught.
        return Result.success()
    }

    /**
     * withContext returns only after its async child has finished, so the Deferred is already
     * complete when doWork awaits it; an unknown id yields null.
     */
    private suspend fun getAttachmentAsync(attachmentId: Long): Deferred<Attachment?> {
        return withContext(Dispatchers.IO) {
            async {
                attachmentDao.load(attachmentId)
            }
        }
    }

    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(AttachmentDownloadWorker::class.java)
        private const val ATTACHMENT_ID = "attachmentId"

        /**
         * Builds the request doWork expects, with the id stored under ATTACHMENT_ID and a
         * CONNECTED network constraint, so WorkManager holds the job until a network is available.
         */
        fun create(attachmentId: Long): OneTimeWorkRequest {
            return OneTimeWorkRequestBuilder<AttachmentDownloadWorker>()
                .setInputData(workDataOf(ATTACHMENT_ID to attachmentId))
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()
        }
    }

    /**
     * Both DAO properties go through AppState each time they are read.
     */
    private val daoSession: DaoSession get() = AppState.getInstance().daoSession
    private val attachmentDao: AttachmentDao get() = daoSession.attachmentDao
}
