package de.dorvibex.mm.services

import de.dorvibex.mm.R
import de.dorvibex.mm.api.controllers.ApiAttachmentController
import de.dorvibex.mm.api.models.ApiError
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.events.FaultChangedEvent
import de.dorvibex.mm.core.events.GeneralNotificationReceivedEvent
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.core.extensions.postDelayedRoutine
import de.dorvibex.mm.data.models.AttachmentAssignment
import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.util.NotificationUtil

private suspend fun FaultUploadService.processAttachmentsRoutine(syncList: ArrayList<AttachmentAssignment>) {
    Logging.debug(FaultUploadService.LOG, "processAttachmentsRoutine added attachments($syncList)")
    var linesDone = 0
    for (attachment in syncList) {
        // Progress is posted before each upload and the counter is post-incremented, so the bar
        // shows 0 of n for the first item and never reaches n inside the loop; with three items it
        // shows 0, 1, 2 of 3.
        NotificationUtil.showNotificationRoutine(
            context,
            118947,
            getString(R.string.sync_service_sync_notification_title),
            AppState.getString(
                R.string.sync_attachments_notification_title,
                syncList.size
            ),
            linesDone++,
            syncList.size
        )
        try {
            val res = ApiAttachmentController.uploadAttachment(attachment.attachmentId)
            // Only code 1 counts as success; any other code shows the generic attachment warning
            // and the loop moves on to the next item.
            if (res.code != 1) {
                Logging.warn(FaultUploadService.LOG, "Something went wrong while uploading the attachment")
                eventBus
                    .postDelayedRoutine(
                        GeneralNotificationReceivedEvent.warn(
                            getString(R.string.sync_attachment_upload_error_message)
                        )
                    )
            } else {
                deleteNewFaultsAfterUpload
            }
        } catch (e: Exception) {
            // Only API errors with an error body are tied back to a fault; every other exception
            // gets the generic warning.
            if (e is ApiException && e.error != null) {
                Logging.error(FaultUploadService.LOG, "Attachment Sync error", e)
                // The fault comes from the attachment's own fault id, else from the fault of its
                // activity; if neither resolves, the message is shown as a general warning
                // instead.
                var fault: Fault? = null
                if (attachment.faultId != null) {
                    fault = daoSession.faultDao.load(attachment.faultId)
                } else if (attachment.activityId != null) {
                    val activity = daoSession.activityDao.load(attachment.activityId)
                    if (activity != null) {
                        fault = activity.fault
                    }
                }
                // Match known errors and use them as message, otherwise display a general attachment error
                var text = getString(R.string.sync_attachment_upload_error_message)
                // A known error code swaps the generic text for its readable string.
                if (e.error.code != null && ApiError.READABLE_ERROR_CODES.containsKey(e.error.code)) {
                    text = getString(ApiError.READABLE_ERROR_CODES[e.error.code] ?: 0)
                }
                if (fault != null) {
                    // The failed fault is marked with sync status 3, any pending delete is cleared
                    // and the error text is stored, so the fault keeps the message after this run.
                    fault.syncStatus = 3
                    fault.isDeletePending = false
                    fault.lastError = text
                    fault.update()
                    eventBus
                        .postDelayedRoutine(
                            FaultChangedEvent(2010437498, fault.id)
                        )
                } else {
                    eventBus
                        .postDelayedRoutine(
                            GeneralNotificationReceivedEvent.warn(text)
                        )
                }
            } else {
                Logging.error(FaultUploadService.LOG, "Attachment Sync error: $e", e)
                eventBus
                    .postDelayedRoutine(
                        GeneralNotificationReceivedEvent.warn(
                            getString(R.string.sync_attachment_upload_error_message)
                        )
                    )
            }
        }
    }
}
