package de.dorvibex.mm.services

import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.events.FaultListRefreshRequestedEvent
import de.dorvibex.mm.core.events.FaultUploadFinishedEvent
import de.dorvibex.mm.core.extensions.postRoutine
import de.dorvibex.mm.data.controllers.DataActivityController
import de.dorvibex.mm.data.controllers.DataAttachmentController
import de.dorvibex.mm.data.controllers.DataFaultController
import de.dorvibex.mm.data.controllers.DataScribbleController
import de.dorvibex.mm.data.controllers.DataTempItemController
import de.dorvibex.mm.data.models.TempItemDao
import de.dorvibex.mm.util.NotificationUtil

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FaultUploadService.uploadTempItem(tempUid: String) {
    // copy prepared faults and stuff
    val faultsUid = UUID.randomUUID().toString()
    // The marked rows are copied under a fresh uid and the upload works on the copy, keeping the
    // rows marked by tempUid untouched.
    DataTempItemController.copyByUid(daoSession.tempItemDao, tempUid, faultsUid)

    // Notification and LiveData are touched on the main thread; the uploads run in the caller's
    // context.
    withContext(Dispatchers.Main) {
        NotificationUtil.showNotification(
            context,
            118947,
            getString(R.string.sync_service_sync_notification_title),
        )
    }

    // now upload the copied faults
    val faults = DataFaultController.loadSyncListByTempItem(AppState.getInstance(), faultsUid)
    // Same order as uploadRemainingItems: faults before activities, attachments and scribbles.
    processFaultsRoutine(faults)

    val activities = DataActivityController.loadSyncListByTempItem(AppState.getInstance(), faultsUid)
    processActivitiesRoutine(activities)

    val attachments =
        DataAttachmentController.loadSyncListByTempItem(AppState.getInstance(), faultsUid)
    processAttachmentsRoutine(attachments)

    val scribbles = DataScribbleController.loadSyncListByTempItem(AppState.getInstance(), faultsUid)
    processScribblesRoutine(scribbles)

    clearPendingDeletesByFaultJoinRoutine(faultsUid)

    // The refresh request and the finished event are posted before the copied temp rows are
    // deleted and before the status turns true.
    eventBus.postRoutine(FaultListRefreshRequestedEvent())
    eventBus.post(FaultUploadFinishedEvent())

    // Deletes only the copy made for this run; rows under tempUid stay.
    daoSession.tempItemDao
        .queryBuilder()
        .where(
            TempItemDao.Properties.Uid.eq(
                faultsUid
            )
        )
        .buildDelete()
        .executeDeleteWithoutDetachingEntities()

    // Reached only when every earlier step returns normally; a failure leaves the notification
    // shown and the status unchanged.
    withContext(Dispatchers.Main) {
        clearNotification()
        uploadStatusLiveData.value = true
    }
}
