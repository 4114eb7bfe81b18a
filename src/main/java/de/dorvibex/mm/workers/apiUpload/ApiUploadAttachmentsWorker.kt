/*
 * Uploads the attachments queued under one temporary id as a WorkManager job. doWork reads that id
 * from the input data and hands it to processAttachmentsRoutine. That routine loads the attachment
 * and scribble sync lists, then uploads the attachments one at a time while updating a progress
 * notification. A failed upload goes to handleSyncError, which uses loadFault to find the owning
 * fault and records the error on it. The companion's create builds the request with a network
 * constraint and logs its state changes, but does not enqueue it.
 */
package de.dorvibex.mm.workers.apiUpload

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import de.dorvibex.mm.R
import de.dorvibex.mm.api.controllers.ApiAttachmentController
import de.dorvibex.mm.api.models.ApiError
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.HttpStatus
import de.dorvibex.mm.core.events.FaultChangedEvent
import de.dorvibex.mm.core.events.GeneralNotificationReceivedEvent
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.core.extensions.HasDao
import de.dorvibex.mm.core.extensions.postDelayedRoutine
import de.dorvibex.mm.data.controllers.DataAttachmentController
import de.dorvibex.mm.data.controllers.DataScribbleController
import de.dorvibex.mm.data.models.AttachmentAssignment
import de.dorvibex.mm.data.models.AttachmentDao
import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.util.AndroidBus
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.util.NotificationUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

class ApiUploadAttachmentsWorker(
    appContext: Context,
    parameters: WorkerParameters
) : CoroutineWorker(appContext, parameters), HasDao {

    /**
     * Resolved on first use, which happens only on the warning and error paths.
     */
    private val eventBus: AndroidBus by lazy {
        AppState.getInstance().eventBus
    }
    /**
     * Returns success whenever processAttachmentsRoutine returns, even if single uploads failed,
     * because those failures are caught and handled per item.
     */
    override suspend fun doWork(): Result {
        // The id comes from the Data built in create; a request without it reaches the !! below
        // and throws before any upload starts.
        processAttachmentsRoutine(inputData.getString(DOWNLOAD_TEMP_ID))
        return Result.success()
    }

    /**
     * Per-item exceptions are caught inside the loop, so one failing attachment does not stop the
     * rest. The list loads happen before the loop and outside that catch.
     */
    private suspend fun processAttachmentsRoutine(
        tempItem: String?
    ) {
        val attachments = DataAttachmentController
            .loadSyncListByTempItem(AppState.getInstance(), tempItem!!)

        // The scribble list is used only for lookups against each attachment's mmId, never
        // iterated on its own.
        val scribbles = DataScribbleController
            .loadSyncListByTempItem(AppState.getInstance(), tempItem);

        // The loop below runs over this copy.
        val attachmentsList = ArrayList(attachments)

        Logging.debug(
            LOG,
            "processAttachmentsRoutine(" + attachmentsList + ")"
        )

        Logging.debug(
            LOG,
            "processAttachmentsRoutine added attachments(" + attachmentsList + ")"
        )

        // Passed to the notification with a post-increment, so the value shown is the count before
        // the current item. With three attachments the notification shows 0, 1 and 2 of 3.
        var progress = 0

        val total = attachmentsList.size;

        for (attachment in attachmentsList) {

            // The same fixed id and title are passed for every item; only the progress value
            // changes between calls.
            NotificationUtil.showNotificationRoutine(
                applicationContext, 118947,
                AppState.getString(R.string.sync_service_sync_notification_title),
                AppState.getString(
                    R.string.sync_attachments_notification_title,
                    attachmentsList.size
                ),
                progress++,
                total
            )

            try {
                // Looks the full attachment row up by the assignment's attachmentId so that its
                // mmId can be matched against the scribble list.
                val mmAttachment = AppState
                    .getInstance()
                    .daoSession
                    .attachmentDao
                    .queryBuilder()
                    .where(AttachmentDao.Properties.Id.eq(attachment.attachmentId))
                    .unique()

                // An attachment with a matching scribble entry is uploaded together with its scribble
                val containsScribble = scribbles.any { it?.second == mmAttachment.mmId }

                val apiAttachment = ApiAttachmentController
                    .uploadAttachment(
                        attachment.attachmentId,
                        containsScribble
                    )

                // A result code other than 1 only logs and posts a general warning. The fault is
                // not marked and the loop moves on.
                if (apiAttachment.code != 1) {
                    Logging.warn(
                        LOG,
                        "Something went wrong while uploading the attachment"
                    )

                    eventBus.postDelayedRoutine(
                        GeneralNotificationReceivedEvent.warn(
                            AppState.getString(R.string.sync_attachment_upload_error_message)
                        )
                    )
                }
            } catch (e: java.lang.Exception) {
                // Runs before the log call, so the fault and the events are updated even if
                // logging fails.
                handleSyncError(e, attachment)
                Logging.error(
                    LOG,
                    "Error thrown {}",
                    e
                )
            }
        }
    }

    /**
     * Handles three cases. An ApiException with an error body and one without it each update the
     * fault and post events. Any other exception gets no handling here and is only logged by the
     * caller.
     */
    private suspend fun handleSyncError(e: Exception, assignment: AttachmentAssignment) {
        var errorMessage: String?

        if (e is ApiException && null != e.error) {
            Logging.error(
                LOG,
                "Attachment Sync error",
                e
            )

            val fault = loadFault(assignment)

            // Starts from the generic upload message and replaces it only when the API error code
            // has an entry in READABLE_ERROR_CODES.
            errorMessage =
                AppState.getString(R.string.sync_attachment_upload_error_message)
            if (null != e.error?.code) {
                if (ApiError.READABLE_ERROR_CODES.containsKey(e.error?.code)) {
                    errorMessage =
                        AppState.getString(
                            ApiError.READABLE_ERROR_CODES.get(e.error?.code) ?: 0
                        )
                }
            }

            if (null != fault) {

                // Besides the status and error text, this branch also clears the delete-pending
                // flag. The branch without an error body leaves that flag unchanged.
                fault.syncStatus = 3
                fault.isDeletePending = false
                fault.lastError = errorMessage
                fault.update()

                eventBus
                    .postDelayedRoutine(
                        FaultChangedEvent(
                            2010437498,
                            fault.id
                        )
                    )

            } else {
                // The general warning is posted only when no fault could be found; otherwise the
                // FaultChangedEvent above is posted instead.
                eventBus.postDelayedRoutine(
                    GeneralNotificationReceivedEvent
                        .warn(errorMessage)
                )
            }
        } else if (e is ApiException) {
            Logging.error(
                LOG,
                "Attachment Sync error: $e", e
            )

            val fault = loadFault(assignment)

            if (null != fault) {
                // A 404 status gets a fixed text; any other status gets the unknown-error string
                // with a fixed suffix.
                errorMessage = if (HttpStatus.NOT_FOUND == e.statusCode) {
                    "Fault not available"
                } else {
                    AppState.getString(R.string.api_error_unknown) + ": SyncService code 499"
                }
                fault.lastError = errorMessage
                fault.syncStatus = 3
                fault.update()

                eventBus
                    .postDelayedRoutine(
                        FaultChangedEvent(
                            2010437498,
                            fault.id
                        )
                    )
            }

            // Unlike the branch above, this warning is posted whether or not a fault was found.
            eventBus.postDelayedRoutine(
                GeneralNotificationReceivedEvent.warn(
                    AppState.getString(
                        R.string.sync_attachment_upload_error_message
                    )
                )
            )
        }
    }

    /**
     * faultId takes priority. The activity's fault is used only when faultId is null, and null is
     * returned when neither id is set or the activity row is missing.
     */
    fun loadFault(assignment: AttachmentAssignment): Fault? {
        return if (null != assignment.faultId) {
            daoSession
                .faultDao
                .load(assignment.faultId)
        } else if (null != assignment.activityId) {
            val activity = daoSession
                .activityDao
                .load(assignment.activityId)
            if (null != activity) {
                activity.fault
            } else {
                null
            }
        } else {
            null
        }
    }

    companion object {

        val LOG = LoggerFactory.getLogger(this.javaClass);
        val TAG = this::class.simpleName ?: ""

        private const val DELETE_NEW_FAULTS_AFTER_UPLOAD = "deleteNewFaultsAfterUpload"

        private const val DOWNLOAD_TEMP_ID = "downloadTempUid"

        // Builds the WorkRequest and logs its state changes
        fun create(
            downloadTempId: String,
            deleteNewFaultsAfterUpload: Boolean
        ): OneTimeWorkRequest {
            // Only the temp id and the delete flag go into the input data; the worker reads back
            // only the temp id.
            val mediaWorkerRequestBuilder =
                OneTimeWorkRequestBuilder<ApiUploadAttachmentsWorker>()

            val data: Data = Data.Builder().run {
                putString(DOWNLOAD_TEMP_ID, downloadTempId)
                putBoolean(DELETE_NEW_FAULTS_AFTER_UPLOAD, deleteNewFaultsAfterUpload)
                build()
            }

            // With the CONNECTED constraint, WorkManager holds the job until a network is
            // available.
            val mediaWorkRequest = mediaWorkerRequestBuilder
                .setInputData(data)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()

            // observeForever must be called on the main thread, hence the switch to
            // Dispatchers.Main. The observer is keyed by the request id, so it logs states only
            // once the request is enqueued.
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    WorkManager.getInstance(AppState.getInstance().applicationContext)
                        .getWorkInfoByIdLiveData(mediaWorkRequest.id)
                        .observeForever { workInfo ->
                            if (null != workInfo) {
                                LOG.info("$TAG: change StateInto to: ${workInfo.state}")
                            }
                        }
                }
            }

            // The request is returned unenqueued; the caller has to pass it to WorkManager for the
            // job to run.
            return mediaWorkRequest
        }
    }
}
