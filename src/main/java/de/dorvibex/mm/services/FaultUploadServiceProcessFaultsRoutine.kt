package de.dorvibex.mm.services

import de.dorvibex.mm.R
import de.dorvibex.mm.api.models.ApiError
import de.dorvibex.mm.api.models.ApiFault
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.SyncResult
import de.dorvibex.mm.core.events.ApiErrorEvent
import de.dorvibex.mm.core.events.FaultChangedEvent
import de.dorvibex.mm.core.events.FaultListRefreshRequestedEvent
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.core.extensions.postDelayedRoutine
import de.dorvibex.mm.core.extensions.uploadRoutine
import de.dorvibex.mm.data.controllers.DataActivityController
import de.dorvibex.mm.data.controllers.DataFaultController
import de.dorvibex.mm.data.controllers.DataFieldController
import de.dorvibex.mm.data.controllers.SyncConflictController
import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.util.NotificationUtil

/**
 * Uploads the given faults one by one, shows the sync progress and handles upload errors.
 */
internal suspend fun FaultUploadService.processFaultsRoutine(syncList: List<Fault>) {

    // Throws on an empty list, so callers must pass at least one fault; the project of the first
    // fault is used for the whole batch, so all faults are assumed to share it.
    val project = syncList[0].project
    // Loaded once before the loop, so every fault is validated against the same write-field set.
    val fieldSet = DataFieldController.getWriteFieldsSet(daoSession, project)

    var count = 0

    for (fault in syncList) {
        // Show overall sync progress in the notification
        NotificationUtil.showNotificationRoutine(
            context,
            118947,
            getString(R.string.sync_service_sync_notification_title),
            AppState.getString(R.string.sync_faults_notification_title, syncList.size),
            count++,
            syncList.size)

        val deleted = DataFaultController.validateDeleted(fieldSet, fault)
        // If fields were deleted, update the validation status
        if (deleted.isNotEmpty()) {
            fault.validationStatus = 1
            fault.update()
        }

        try {
            // In this mode the fault is removed after a successful upload, which is why only the
            // upload result decides the follow-up steps below.
            val result: SyncResult? = if (this.deleteNewFaultsAfterUpload) {
                deleteFaultAfterUpload(fault)
            } else {
                fault.uploadRoutine()
            }

            // Process the result
            if (result != null) {
                // Codes other than 1, 2 and 3 leave the fault untouched; a null result skips this
                // block but still updates the last activity.
                when(result.code) {
                    1 -> {
                        SyncConflictController.clearSyncConflicts(AppState.instance, fault)
                        // Clearing the local modification timestamp marks the fault as in sync, so
                        // it is not picked up again by the next upload.
                        fault.locallyModifiedOn = null
                        fault.update()
                    }
                    2 -> {
                        // Conflict handling
                        SyncConflictController.processConflictInput(
                            AppState.instance,
                            project,
                            result.resultData as ApiFault)
                    }
                    3 -> {
                        // We need to change the syncStatus, so that the next download will update the fault
                        fault.syncStatus = 3
                        fault.lastError = getString(R.string.fault_sync_error_retry_download)
                        fault.update()
                    }
                }
            }

            // Runs only when the upload did not throw; failed faults keep their previous last
            // activity.
            DataActivityController.determineAndUpdateLastActivity(this.daoSession, fault.id, -2)
        } catch (e: ApiException) {
            // Each fault is handled on its own, so a network error does not stop the loop; every
            // remaining fault is still tried and raises the same notification again.
            if (e.isNetworkError) {
                // Inform UI about network error
                eventBus.postDelayedRoutine(ApiErrorEvent(true))

                NotificationUtil.showNotificationRoutine(
                    context,
                    118948,
                    buildNotification(
                        getString(R.string.fault_sync_error),
                        getString(R.string.error_network_failure)))
            } else {
                // A 401 only raises a notification and leaves the fault's sync status and last
                // error unchanged, so it is uploaded again on the next sync.
                if (e.statusCode == 401) {
                    // Unauthorized
                    Logging.warn(FaultUploadService.LOG, "Unauthorized.")
                    NotificationUtil.showNotificationRoutine(
                        context,
                        118948,
                        buildNotification(
                            getString(R.string.fault_sync_error),
                            getString(R.string.sync_error_authentication),
                            this.unauthorizedAction))
                } else if (e.error != null) {
                    Logging.error(FaultUploadService.LOG, "Sync Error " + e.message)
                    // Update the sync status to SyncError and write the error to lastError
                    fault.syncStatus = 3
                    fault.lastError = if (ApiError.READABLE_ERROR_CODES.containsKey(e.error.code))
                        // The key was checked just before, so the fallback 0 is only there to
                        // satisfy the nullable map lookup.
                        getString(ApiError.READABLE_ERROR_CODES[e.error.code] ?: 0)
                    else
                        getString(R.string.api_error_unknown)
                    fault.update()

                    eventBus.postDelayedRoutine(FaultChangedEvent(2010437498, fault.id))
                } else {
                    Logging.error(FaultUploadService.LOG, "Unknown Sync Error", e)
                    // Marked separately from the mapped API errors so this path can be told apart
                    // in the stored error text.
                    fault.lastError = getString(R.string.api_error_unknown) + ": SyncService code 499"
                    fault.syncStatus = 3
                    fault.update()

                    eventBus.postDelayedRoutine(FaultChangedEvent(2010437498, fault.id))
                }
            }
        }
    }

    // Request a refresh of the fault list after the sync has finished
    eventBus.postDelayedRoutine(FaultListRefreshRequestedEvent())
}
