package de.dorvibex.mm.services

import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.data.controllers.DataActivityController
import de.dorvibex.mm.data.controllers.DataAttachmentController
import de.dorvibex.mm.data.controllers.DataFaultController
import de.dorvibex.mm.data.controllers.DataScribbleController

/**
 * Uploads all remaining items that are marked by temp item [tempUid].
 */
internal suspend fun FaultUploadService.uploadRemainingItems(tempUid: String) {
    // Faults go first so that activities, attachments and scribbles marked by the same temp item
    // are uploaded after the faults they belong to.
    val faults = DataFaultController.loadSyncListByTempItem(AppState.getInstance(), tempUid)
    processFaultsRoutine(faults)

    val activities = DataActivityController.loadSyncListByTempItem(AppState.getInstance(), tempUid)
    processActivitiesRoutine(activities)

    val attachments =
        DataAttachmentController.loadSyncListByTempItem(AppState.getInstance(), tempUid)
    processAttachmentsRoutine(attachments)

    val scribbles = DataScribbleController.loadSyncListByTempItem(AppState.getInstance(), tempUid)
    processScribblesRoutine(scribbles)

    // Runs after all four uploads, so pending deletes are cleared only once the marked items have
    // been processed.
    clearPendingDeletesByFaultJoinRoutine(tempUid)
}
