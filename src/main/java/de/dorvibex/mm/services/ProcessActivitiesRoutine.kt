package de.dorvibex.mm.services

import de.dorvibex.mm.R
import de.dorvibex.mm.api.controllers.ApiActivityController
import de.dorvibex.mm.api.models.ApiError
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.events.ApiErrorEvent
import de.dorvibex.mm.core.events.FaultChangedEvent
import de.dorvibex.mm.core.events.GeneralNotificationReceivedEvent
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.core.extensions.postDelayedRoutine
import de.dorvibex.mm.core.extensions.postRoutine
import de.dorvibex.mm.data.models.Activity
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.util.NotificationUtil

internal suspend fun processActivitiesRoutine(
    syncList: List<Activity>,
    service: FaultUploadService
) {
    var counter = 0
    for (activity in syncList) {

        // The counter is taken before it is incremented, so progress runs from 0 to size minus 1
        // and the notification shows progress before each upload.
        NotificationUtil.showNotificationRoutine(
            service.context,
            118947,
            service.getString(R.string.sync_service_sync_notification_title),
            AppState.getString(R.string.sync_activities_notification_title, syncList.size),
            counter++,
            syncList.size
        )

        try {
            // Any result code other than 1 only posts a warning; the loop continues with the next
            // Activity.
            if (ApiActivityController.uploadNewActivity(activity).code != 1) {
                service.eventBus.postRoutine(
                    GeneralNotificationReceivedEvent.warn("Couldn't sync Activity ${activity.id}")
                )
            }
        } catch (e: ApiException) {
            // Network errors post only an ApiErrorEvent and leave the Fault untouched.
            if (e.isNetworkError) {
                service.eventBus.postRoutine(
                    ApiErrorEvent(true)
                )
            } else if (e.error != null) {
                Logging.error(FaultUploadService.LOG, "Activity Sync error", e)

                val fault = activity.fault

                // Generate error message
                var errorMsg = service.getString(R.string.sync_attachment_upload_error_message)
                // Codes without a readable mapping keep the generic upload error message.
                if (ApiError.READABLE_ERROR_CODES.containsKey(e.error.code)) {
                    val resource = ApiError.READABLE_ERROR_CODES[e.error.code]
                    errorMsg = service.getString(resource ?: 0)
                }

                if (fault != null) {
                    // Status 3 and the error text are stored on the Fault so the failure outlives
                    // this run.
                    fault.syncStatus = 3
                    fault.lastError = errorMsg
                    fault.update()

                    service.eventBus.postDelayedRoutine(
                        FaultChangedEvent(2010437498, fault.id)
                    )
                } else {
                    // Without a Fault there is nowhere to store the error, so it is shown as a
                    // warning.
                    service.eventBus.postDelayedRoutine(
                        GeneralNotificationReceivedEvent.warn(errorMsg)
                    )
                }
            } else {
                // Failures with no error body and no network flag are logged with status and body,
                // then reported to the user.
                Logging.error(
                    FaultUploadService.LOG,
                    "Activity sync failed: {} {} {}",
                    e.statusCode,
                    e.message,
                    e.errorBody
                )
                service.eventBus.postRoutine(
                    GeneralNotificationReceivedEvent.error(
                        AppState.getString(R.string.sync_activities_error_message, activity.id)
                    )
                )
            }
        }
    }
}
