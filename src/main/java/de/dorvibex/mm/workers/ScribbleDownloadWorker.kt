/*
 * Runs as a WorkManager job that downloads every scribble of one stored attachment, page by page,
 * and hands each page to DataScribbleController. The attachment id and schema name come in through
 * input data. The attachment is loaded from the DAO on the IO dispatcher, and the job stops if the
 * user's selected schema has changed since the request was queued. It then pages through the API
 * until the offset reaches the total count the server reports, passing append false for the first
 * page and true for later ones. An ApiException posts a warning event on the main thread and fails
 * the work.
 */
package de.dorvibex.mm.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import de.dorvibex.mm.R
import de.dorvibex.mm.api.IScribbles
import de.dorvibex.mm.api.controllers.ApiVersionController
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.HttpStatus
import de.dorvibex.mm.core.events.GeneralNotificationReceivedEvent
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.core.extensions.HasDao
import de.dorvibex.mm.data.controllers.DataScribbleController
import de.dorvibex.mm.repositories.HasSettingsRepository
import de.dorvibex.mm.util.Logging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

class ScribbleDownloadWorker(appContext: Context, parameters: WorkerParameters) :
        CoroutineWorker(appContext, parameters), HasDao, HasSettingsRepository {
    /**
     * Page size sent to the API; the offset also advances by this amount after each page.
     */
    private val SCRIBBLE_DOWNLOAD_BATCH = 20

    private fun getApi(): IScribbles {
        return AppState.getInstance().getService(IScribbles::class.java)
    }

    override suspend fun doWork(): Result {
        // A 0L default marks a missing id, so a request built without one fails at once.
        val attachmentId = this.inputData.getLong(ATTACHMENT_ID, 0L)
        val selectedSchemaName = this.inputData.getString(SCHEMA)

        if (attachmentId == 0L) {
            return Result.failure()
        }

        val attachment = getAttachmentAsync(attachmentId).await()

        if (attachment == null) {
            return Result.failure()
        }

        if (!AppState.getInstance()
                        .session
                        .getUserPreferences(AppState.getInstance().applicationContext)
                        .getString("SELECTED_SCHEMA_NAME", "")
                        .equals(selectedSchemaName)) {
            Logging.warn(LOG, "Scribble for Attachment ${attachment.id} cannot be downloaded since the Schema changed")
            return Result.failure()
        }

        Logging.info(LOG, "Worker inputData[attachmentId=$attachmentId")

        ApiVersionController.load()

        var offset = 0
        var append = false
        // Starting at 1 makes the loop run at least once; after that it holds the server's total
        // count. With a count of 45, offsets 0, 20 and 40 are fetched, offset becomes 60 and the
        // loop ends.
        var maxCount = 1

        while (offset < maxCount) {
            try {
                val call = getApi().getScribbles(attachment.mmId, SCRIBBLE_DOWNLOAD_BATCH, offset)
                // execute() blocks, so the call runs on the IO dispatcher instead of the worker's
                // context.
                val response = withContext(Dispatchers.IO) {
                    call.execute()
                }

                if (!response.isSuccessful) {
                    Logging.warn(LOG, "Api call failed with ${response.code()}")
                    throw ApiException.requestException(response)
                }

                val scribbles = response.body()

                DataScribbleController.processData(
                        AppState.getInstance(), scribbles!!.data, attachment, append
                )

                maxCount = scribbles.count

                // When the count is not above the offset, the offset stays put and the loop
                // condition fails, so a count of 0 stops the loop after the first page.
                if (maxCount > offset) {
                    offset += SCRIBBLE_DOWNLOAD_BATCH
                    append = true
                }
            } catch (ex: ApiException) {
                Logging.error(LOG, "Error thrown {}", ex)

                // Known status codes get their own text; any other code is prefixed to a general
                // attachment error.
                val message = when (ex.statusCode) {
                    HttpStatus.NOT_AUTHORIZED ->
                        applicationContext.getString(R.string.api_error_401)
                    410 ->
                        applicationContext.getString(R.string.api_error_410)
                    500 ->
                        applicationContext.getString(R.string.api_error_500)
                    else -> "${ex.statusCode}: " +
                            applicationContext.getString(R.string.api_error_attachment_general)
                }

                // The event is posted from the main thread.
                withContext(Dispatchers.Main) {
                    AppState
                            .getInstance()
                            .eventBus
                            .postDelayed(GeneralNotificationReceivedEvent.warn(message))
                }

                return Result.failure()
            }
        }
        return Result.success()
    }

    /**
     * withContext waits for its async child to finish, so the Deferred is already complete when
     * doWork awaits it.
     */
    private suspend fun getAttachmentAsync(forId: Long) = withContext(Dispatchers.IO) {
        async {
            val attachmentDao = daoSession.attachmentDao
            attachmentDao.load(forId)
        }
    }

    companion object {
        private const val ATTACHMENT_ID = "attachmentId"
        private const val SCHEMA = "schema"
        private val LOG = LoggerFactory.getLogger(ScribbleDownloadWorker::class.java)

        /**
         * Builds a one-time request that runs only while a network connection is available.
         */
        @JvmStatic
        fun create(params: Params): OneTimeWorkRequest {
            return OneTimeWorkRequest
                    .Builder(ScribbleDownloadWorker::class.java)
                    .setInputData(params.getOutPutData())
                    .setConstraints(
                            Constraints.Builder()
                                    .setRequiredNetworkType(NetworkType.CONNECTED)
                                    .build()
                    )
                    .build()
        }

        data class Params(val attachmentId: Long, val schema: String) {
            fun getOutPutData(): Data {
                // These keys must match ATTACHMENT_ID and SCHEMA, which doWork reads.
                return workDataOf("attachmentId" to attachmentId, "schema" to schema, )
            }
        }
    }
}
