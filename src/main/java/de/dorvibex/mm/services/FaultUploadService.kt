/*
 * Uploads locally stored faults and their activities, attachments and scribbles to the server, and
 * uses temporary item rows to group which faults belong to one upload run. upload(faultIds) writes
 * TempItem rows under a fresh uid and launches uploadTempItem. That function copies the rows under
 * a second uid, runs the phases in order (faults, activities, attachments, scribbles, then removal
 * of delete-pending faults), deletes its copy and reports on the main thread. upload(tempUid) runs
 * the same phases on an existing uid with no copying, events or cleanup. Progress shares
 * notification id 118947 and errors use 118948. The fault and activity phases catch only
 * ApiException per item, while the attachment and scribble phases catch any Exception.
 */
package de.dorvibex.mm.services

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import de.dorvibex.mm.R
import de.dorvibex.mm.api.controllers.ApiActivityController
import de.dorvibex.mm.api.controllers.ApiAttachmentController
import de.dorvibex.mm.api.controllers.ApiScribbleController
import de.dorvibex.mm.api.models.ApiError
import de.dorvibex.mm.api.models.ApiFault
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.HttpStatus
import de.dorvibex.mm.core.constants.SyncResult
import de.dorvibex.mm.core.events.ApiErrorEvent
import de.dorvibex.mm.core.events.FaultChangedEvent
import de.dorvibex.mm.core.events.FaultListRefreshRequestedEvent
import de.dorvibex.mm.core.events.FaultUploadFinishedEvent
import de.dorvibex.mm.core.events.GeneralNotificationReceivedEvent
import de.dorvibex.mm.core.events.PoolListRefreshRequestedEvent
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.core.extensions.HasSession
import de.dorvibex.mm.core.extensions.deleteRoutine
import de.dorvibex.mm.core.extensions.postDelayedRoutine
import de.dorvibex.mm.core.extensions.postRoutine
import de.dorvibex.mm.core.extensions.runInThread
import de.dorvibex.mm.core.extensions.uploadRoutine
import de.dorvibex.mm.dagger.Injector
import de.dorvibex.mm.data.controllers.DataActivityController
import de.dorvibex.mm.data.controllers.DataAttachmentController
import de.dorvibex.mm.data.controllers.DataFaultController
import de.dorvibex.mm.data.controllers.DataFieldController
import de.dorvibex.mm.data.controllers.DataScribbleController
import de.dorvibex.mm.data.controllers.DataTempItemController
import de.dorvibex.mm.data.controllers.SyncConflictController
import de.dorvibex.mm.data.models.Activity
import de.dorvibex.mm.data.models.ActivityDao
import de.dorvibex.mm.data.models.Attachment
import de.dorvibex.mm.data.models.AttachmentAssignment
import de.dorvibex.mm.data.models.AttachmentAssignmentDao
import de.dorvibex.mm.data.models.AttachmentDao
import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.data.models.FaultDao
import de.dorvibex.mm.data.models.Pool
import de.dorvibex.mm.data.models.PoolDao
import de.dorvibex.mm.data.models.PoolFault
import de.dorvibex.mm.data.models.PoolFaultDao
import de.dorvibex.mm.data.models.Scribble
import de.dorvibex.mm.data.models.TempItem
import de.dorvibex.mm.data.models.TempItemDao
import de.dorvibex.mm.repositories.HasSettingsRepository
import de.dorvibex.mm.repositories.settingsRepository
import de.dorvibex.mm.ui.LogoutActivity
import de.dorvibex.mm.util.AndroidBus
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.util.NotificationUtil
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The getter asks the Injector graph on every access and caches nothing, so each read may return
 * whatever instance the graph hands out.
 */
val <T : HasFaultUploadService> T.faultUploadService: IFaultUploadService
    get() = Injector.get().faultUploadService()

class FaultUploadService @Inject constructor(val context: Context) :
    IFaultUploadService,
    HasSettingsRepository,
    HasSession {

    // Created on first access. It is set to true only at the end of uploadTempItem and is never
    // reset here, and upload(tempUid) does not touch it.
    override val uploadStatusLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    // The returned Completable completes once the rows are inserted and the coroutine is launched;
    // it does not wait for the upload itself to finish.
    override fun upload(faultIds: LongArray): Completable {
        Logging.debug(LOG, "upload($faultIds)")
        return Completable.create { emitter ->

            try {
                // Every TempItem of this call shares this uid, so faultIds [5, 9] yields two rows,
                // itemId 5 and itemId 9, both tagged with tempUid.
                val tempUid = UUID.randomUUID().toString()
                // insertInTx writes all rows in one transaction. An empty array inserts nothing,
                // and the later phases then load empty lists.
                daoSession.tempItemDao.insertInTx(faultIds.map { fid ->

                    return@map TempItem().apply {
                        itemId = fid
                        uid = tempUid
                    }
                })
                // Shown under NOTIFICATION_ID, so the progress updates posted later with 118947
                // replace this notification rather than stacking.
                NotificationUtil.showNotification(context, NOTIFICATION_ID, getString(R.string.sync_service_sync_notification_title))
                // The coroutine runs on GlobalScope's default dispatcher and is detached from the
                // emitter, so its exceptions never reach the subscriber.
                GlobalScope.launch {
                    uploadTempItem(tempUid)
                    // Runs only after uploadTempItem returns. It removes the original rows, while
                    // uploadTempItem removes only its own copy.
                    daoSession.tempItemDao.queryBuilder()
                        .where(TempItemDao.Properties.Uid.eq(tempUid))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities()
                }

                // These events and the cancel below run on the Completable's thread right after
                // the launch, before the coroutine has uploaded anything.
                eventBus.post(FaultListRefreshRequestedEvent())
                eventBus.post(FaultUploadFinishedEvent(false))

                // Cancels the notification shown above; the coroutine shows it again when it
                // starts working.
                clearNotification()
                emitter.onComplete()
            } catch (ex: Exception) {

                // Only failures of the insert, the notification call or the event posts land here.
                emitter.onError(ex)
            }

        }.runInThread(Schedulers.io())
    }

    // Fire-and-forget on Dispatchers.IO. Unlike the other overload, it shows no notification,
    // posts no events, leaves the TempItem rows in place and does not set uploadStatusLiveData.
    override fun upload(tempUid: String) {
        Logging.debug(LOG, "upload with tempUid: $tempUid")
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                uploadRemainingItems(tempUid)
            }
        }
    }

    // Read from settings on every access, so a change while a run is in progress affects the
    // faults processed after the change.
    private val deleteNewFaultsAfterUpload: Boolean
        get() {

            return settingsRepository.deleteNewFaultsAfterUpload
        }

    // Filled lazily by clearNotification and reused afterwards.
    private var notificationManager: NotificationManager? = null

    // Created on first use and then shared by every phase for posting results.
    private val eventBus: AndroidBus by lazy { EventBusProvider() }

    /**
     * Helper to streamline getString routines
     */
    private val getString: (Int) -> String = StringResourceLookup

    // Cancels only NOTIFICATION_ID, so error notifications posted under 118948 remain visible
    // after the run.
    private fun clearNotification() {
        if (notificationManager == null) notificationManager =
            ContextCompat.getSystemService(context, NotificationManager::class.java)
        notificationManager?.cancel(NOTIFICATION_ID)
    }

    companion object {

        /**
         * The literal 118947 used in the progress calls must stay equal to this value, or
         * clearNotification will not cancel those notifications.
         */
        private const val NOTIFICATION_ID = 118947

        private val LOG: Logger = LoggerFactory.getLogger(FaultUploadService::class.java)
    }

    // Builds the error notifications. The optional action receives the builder before build(),
    // which is how the logout button gets added.
    private fun buildNotification(
        title: String,
        message: String,
        action: ((NotificationCompat.Builder) -> Unit)? = null
    ): Notification {
        // Uses NOTIFICATION_ID as the channel id string, which gives "118947".
        return NotificationCompat.Builder(context, NOTIFICATION_ID.toString()).apply {
            setSmallIcon(R.drawable.ic_warning_white_24dp)
            setContentTitle(title)
            // BigTextStyle lets a long message expand, while setContentText supplies the collapsed
            // single-line text.
            setStyle(NotificationCompat.BigTextStyle().bigText(message))
            setContentText(message)
            if (action != null) {
                action.invoke(this)
            }
        }.build()
    }

    // Handles faults flagged IsDeletePending that are tied to this run's uid through an inner join
    // on TempItem.ItemId. It deletes their synced attachments, then deletes each fault that has no
    // attachments left.
    private suspend fun clearPendingDeletesByFaultJoinRoutine(uid: String) {
        Logging.debug(LOG, "clearPendingDeletesByFaultJoinRoutine($uid)")
        withContext(Dispatchers.IO) {

            val faults = daoSession.faultDao.queryBuilder().where(
                FaultDao.Properties.IsDeletePending.eq(true)
            ).apply {
                join(FaultDao.Properties.Id, TempItem::class.java, TempItemDao.Properties.ItemId).where(
                    TempItemDao.Properties.Uid.eq(uid)
                )
            }.list()

            faults.forEach { f ->

                val attachments = DataAttachmentController.queryFaultAttachments(AppState.instance, f).list()
                // An attachment is removed only when syncStatus is 1 and it has no unsynced
                // scribbles; any other attachment keeps the fault alive.
                attachments.forEach { a ->

                    if (a.syncStatus == 1 &&
                        !DataScribbleController.doesAttachmentHaveUnsyncedScribbles(AppState.instance, a.id)
                    ) {

                        Logging.info(LOG, "Deleting attachment {} for Fault {} because Fault.IsDeletePending", a.id, f.id)
                        DataAttachmentController.deleteAttachment(AppState.instance, a)
                    }
                }

                // Counted again after the deletions above, so the number reflects what is left in
                // the database.
                val attachmentCount = DataAttachmentController.queryFaultAttachments(AppState.instance, f)
                    .count()
                // With even one attachment left, the fault stays pending and is reconsidered the
                // next time a run includes it.
                if (attachmentCount == 0L) {

                    f.deleteRoutine()
                }
            }
        }
    }

    // The early return matters: processFaultsInBackground reads syncList[0] and would throw on an
    // empty list.
    private suspend fun processFaultsRoutine(syncList: List<Fault>) {
        Logging.debug(LOG, "processFaultsRoutine($syncList)")
        if (syncList.isEmpty()) return
        withContext(Dispatchers.IO) {
            processFaultsInBackground(syncList)
        }
    }

    // Not a suspend function and shows no progress. Each pair's first value is the Scribble and
    // its second is the Long passed to uploadNewScribble.
    private fun processScribblesRoutine(scribbles: List<android.util.Pair<Scribble, Long>>) {
        val mutableList = scribbles.toMutableList()
        Logging.debug(LOG, "processAttachmentsRoutine($mutableList)")
        mutableList.forEach { scribble ->
            try {
                val result = ApiScribbleController.uploadNewScribble(scribble.first, scribble.second, false)
                // Any code other than 1 is only logged; the scribble's state is not changed here.
                if (result.code != 1) {

                    Logging.warn(LOG, "Something went wrong while uploading the Scribble")
                }
            } catch (ex: Exception) {
                // Every exception is swallowed per scribble so the loop continues, and nothing is
                // reported for it.
                if (ex is ApiException) {
                    val error = ex.error
                }
            }
        }
    }

    // The list is copied and then handed to the background loop on Dispatchers.IO.
    private suspend fun processAttachmentsRoutine(attachmentAssignments: List<AttachmentAssignment>) {
        val mutableList = attachmentAssignments.toMutableList()
        Logging.debug(LOG, "processAttachmentsRoutine($mutableList)")
        withContext(Dispatchers.IO) {
            processAttachmentsInBackground(mutableList)
        }
    }

    // There is no empty check here; an empty list simply makes the loop run zero times.
    private suspend fun processActivitiesRoutine(syncList: List<Activity>) {
        Logging.debug(LOG, "processActivitiesRoutine($syncList)")
        withContext(Dispatchers.IO) {
            processActivitiesInBackground(syncList)
        }
    }

    /**
     * Delete a local Fault after successful upload.
     *
     * Note: This also looks for any previously related [Pool]s that could also be deleted.
     *
     *
     * @param fault [Fault]
     */
    @Throws(ApiException::class)
    private suspend fun deleteFaultAfterUpload(fault: Fault): SyncResult<ApiFault> {
        // Order: query related pools, upload, stop on a non-success code, count attachments not
        // yet on the server, then either delete the fault and orphaned pools or flag the fault as
        // delete pending.
        Logging.debug(LOG, "deleteFaultAfterUpload(${fault.id})")

        //  prefetch related data

        //  start retrieving pools async before uploading the fault
        val pools = withContext(Dispatchers.IO) {
            LOG.debug("Fetching Pools async")
            // The pool query runs inside the IO context, and its result is read through await()
            // only on the delete path below.
            async {
                poolsForFault(fault)
            }
        }

        //  upload fault
        val remoteFault = fault.uploadRoutine()
        // Any code other than 1 is returned unchanged, so the fault is neither deleted nor
        // flagged. The caller handles codes 2 and 3.
        if (remoteFault.code != 1) {

            return remoteFault
        }

        //  do pre checks before initiating flagged delete or delete routines

        //  make sure that all attachments of the fault are uploaded
        //  before deleting it, otherwise mark it as delete pending

        //  retrieve attachments WHERE
        //  attachmentAssignment.faultId = this
        //  attachment.mmId = 0
        val qbAssignToRemap = daoSession.attachmentAssignmentDao.queryBuilder()
        // Direct assignments of this fault whose joined attachment still has MmId 0.
        qbAssignToRemap.where(AttachmentAssignmentDao.Properties.FaultId.eq(fault.id))

        qbAssignToRemap.join(
            AttachmentAssignmentDao.Properties.AttachmentId,
            Attachment::class.java,
            AttachmentDao.Properties.Id
        ).where(
            AttachmentDao.Properties.MmId.eq(0)
        )

        // list().size loads the matching rows only to count them; any non-zero count keeps the
        // fault.
        val faultAssignToRemapCount = qbAssignToRemap.list().size
        //  ^ attachments assigned to a fault that are not cloudside yet

        //  retrieve attachments WHERE
        //  activity.faultId = this.id
        //  AND attachment.mmId = 0
        val qbAssignThroughActivity = daoSession.attachmentAssignmentDao.queryBuilder()
        // Second path: assignments that belong to one of the fault's activities. They are joined
        // to Activity by ActivityId and filtered on FaultId.
        qbAssignThroughActivity.join(
            AttachmentAssignmentDao.Properties.ActivityId,
            Activity::class.java,
            ActivityDao.Properties.Id
        ).where(
            ActivityDao.Properties.FaultId.eq(fault.id)
        )
        qbAssignThroughActivity.join(
            AttachmentAssignmentDao.Properties.AttachmentId,
            Attachment::class.java,
            AttachmentDao.Properties.Id
        ).where(
            AttachmentDao.Properties.MmId.eq(0)
        )

        // The fault is deleted only when both counts are zero, for example 0 direct and 0 through
        // activities. A result such as 0 and 1 leads to the pending branch.
        val activityAssignToRemapCount = qbAssignThroughActivity.list().size
        //  ^ attachments assigned to activity related to a fault that are not cloudside yet

        if (faultAssignToRemapCount == 0 && activityAssignToRemapCount == 0) {

            //  start proceeding after all pre checks
            Logging.info(LOG, "Deleting uploaded fault {} because the user activated this setting", fault.id)
            // Deletes by id after the upload succeeded. The pool list was fetched beforehand, so
            // it is still available here.
            DataFaultController.deleteFault(AppState.instance, fault.id)

            //  resolve pools
            Logging.debug(LOG, "checking pools is not empty? ${!pools.await().isEmpty()}")
            if (pools.await().isEmpty()) return remoteFault
            // A pool is deleted only when no PoolFault row references it any more, so a pool
            // shared with another fault survives.
            pools.await().forEach { p ->

                if (daoSession.poolFaultDao.queryBuilder().where(
                        PoolFaultDao.Properties.PoolId.eq(p.id)
                    ).count() == 0L
                ) {

                    //  set active pool to null if it is the one thats going to get deleted
                    if (session.pool != null && session.pool!!.id == p.id) {
                        // Cleared first so the session never points at a pool row that is about to
                        // be removed.
                        session.pool = null
                    }

                    daoSession.delete(p)

                    //  post delayed update routine
                    val evt = PoolListRefreshRequestedEvent()
                    // One delayed refresh event is posted for each deleted pool.
                    eventBus.postDelayedRoutine(evt)
                }
            }
        } else {
            Logging.info(LOG, "Can't delete fault {} yet because it still has attachments assigned", fault.id)
            // clearPendingDeletesByFaultJoinRoutine at the end of the run picks this flag up once
            // the remaining attachments are synced and removed.
            fault.setIsDeletePending(true)
            fault.update()

        }
        return remoteFault
    }

    // Works on a private copy of the rows under faultsUid, and the caller deletes the originals
    // after this returns.
    private suspend fun uploadTempItem(tempUid: String) {
        // copy prepared faults and stuff
        val faultsUid = UUID.randomUUID().toString()
        DataTempItemController.copyByUid(daoSession.tempItemDao, tempUid, faultsUid)

        // Notifications are posted on the main dispatcher here, and the later progress updates
        // reuse the same id.
        withContext(Dispatchers.Main) {
            NotificationUtil.showNotification(
                context,
                118947,
                getString(R.string.sync_service_sync_notification_title),
            )
        }

        // now upload the copied faults
        val faults = DataFaultController.loadSyncListByTempItem(AppState.getInstance(), faultsUid)
        // The phases run strictly one after another because each routine suspends until its IO
        // work completes. The pending-delete cleanup comes last, after attachments have been
        // uploaded.
        processFaultsRoutine(faults)

        val activities = DataActivityController.loadSyncListByTempItem(AppState.getInstance(), faultsUid)
        processActivitiesRoutine(activities)

        val attachments =
            DataAttachmentController.loadSyncListByTempItem(AppState.getInstance(), faultsUid)
        processAttachmentsRoutine(attachments)

        val scribbles = DataScribbleController.loadSyncListByTempItem(AppState.getInstance(), faultsUid)
        processScribblesRoutine(scribbles)

        clearPendingDeletesByFaultJoinRoutine(faultsUid)

        // These are posted from the coroutine after all phases, in addition to the events that
        // upload(faultIds) posted earlier.
        eventBus.postRoutine(FaultListRefreshRequestedEvent())
        eventBus.post(FaultUploadFinishedEvent(false))

        // Removes only the copied rows; the rows under the original uid are deleted by
        // upload(faultIds).
        daoSession.tempItemDao
            .queryBuilder()
            .where(
                TempItemDao.Properties.Uid.eq(
                    faultsUid
                )
            )
            .buildDelete()
            .executeDeleteWithoutDetachingEntities()

        // LiveData.value must be set on the main thread, so the final report switches to
        // Dispatchers.Main.
        withContext(Dispatchers.Main) {
            clearNotification()
            uploadStatusLiveData.value = true
        }
    }

    /**
     * Uploads all remaining items that are marked by temp item [tempUid].
     */
    private suspend fun uploadRemainingItems(tempUid: String) {
        // The same phase order as uploadTempItem, applied directly to the given uid with no copy,
        // events or notification clearing.
        val faults = DataFaultController.loadSyncListByTempItem(AppState.getInstance(), tempUid)
        processFaultsRoutine(faults)

        val activities = DataActivityController.loadSyncListByTempItem(AppState.getInstance(), tempUid)
        processActivitiesRoutine(activities)

        val attachments =
            DataAttachmentController.loadSyncListByTempItem(AppState.getInstance(), tempUid)
        processAttachmentsRoutine(attachments)

        val scribbles = DataScribbleController.loadSyncListByTempItem(AppState.getInstance(), tempUid)
        processScribblesRoutine(scribbles)

        clearPendingDeletesByFaultJoinRoutine(tempUid)
    }

    /**
     * Uploads the given faults one by one, shows the sync progress and handles upload errors.
     */
    private suspend fun processFaultsInBackground(syncList: List<Fault>) {

        // The project of the first fault supplies the write field set and the conflict context for
        // every fault in the list.
        val project = syncList[0].project
        val fieldSet = DataFieldController.getWriteFieldsSet(daoSession, project)

        // count++ passes the value before the increment, so 3 faults show progress 0, 1 and 2 of
        // 3.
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

            // A non-empty result from validateDeleted changes validationStatus to 1 before the
            // upload.
            val deleted = DataFaultController.validateDeleted(fieldSet, fault)
            // If fields were deleted, update the validation status
            if (deleted.isNotEmpty()) {
                fault.validationStatus = 1
                fault.update()
            }

            // Only ApiException is caught. Any other exception ends the loop and propagates, so
            // the remaining faults and the final refresh event are skipped.
            try {
                // The setting is checked for each fault individually, so deleting locally is
                // decided per fault.
                val result: SyncResult<ApiFault>? = if (this.deleteNewFaultsAfterUpload) {
                    deleteFaultAfterUpload(fault)
                } else {
                    fault.uploadRoutine()
                }

                // Process the result
                if (result != null) {
                    // Code 1 clears conflicts and locallyModifiedOn. Code 2 passes resultData as
                    // an ApiFault to conflict handling. Code 3 marks the fault for a download
                    // retry. Any other code changes nothing.
                    when(result.code) {
                        1 -> {
                            SyncConflictController.clearSyncConflicts(AppState.instance, fault)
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

                // Reached only when no ApiException was thrown, whatever the result code was.
                DataActivityController.determineAndUpdateLastActivity(this.daoSession, fault.id, -2)
            } catch (e: ApiException) {
                // A network failure leaves the fault unchanged and posts a separate 118948
                // notification, which clearNotification does not cancel.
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
                    // An authorization failure leaves the fault unchanged and adds a logout action
                    // to the error notification.
                    if (e.statusCode == HttpStatus.NOT_AUTHORIZED) {
                        // Unauthorized
                        Logging.warn(FaultUploadService.LOG, "Unauthorized.")
                        NotificationUtil.showNotificationRoutine(
                            context,
                            118948,
                            buildNotification(
                                getString(R.string.fault_sync_error),
                                getString(R.string.sync_error_authentication),
                                FaultsRoutineLogoutAction(this)))
                    } else if (e.error != null) {
                        Logging.error(FaultUploadService.LOG, "Sync Error " + e.message)
                        // Update the sync status to SyncError and write the error to lastError
                        fault.syncStatus = 3
                        // Known error codes map to readable resources; any other code falls back
                        // to the generic unknown-error text.
                        fault.lastError = if (ApiError.READABLE_ERROR_CODES.containsKey(e.error.code))
                            getString(ApiError.READABLE_ERROR_CODES[e.error.code] ?: 0)
                        else
                            getString(R.string.api_error_unknown)
                        fault.update()

                        eventBus.postDelayedRoutine(FaultChangedEvent(2010437498, fault.id))
                    } else {
                        Logging.error(FaultUploadService.LOG, "Unknown Sync Error", e)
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

    // Each assignment is uploaded by its attachmentId. Failures are reported per item, and the
    // loop always continues because any Exception is caught.
    private suspend fun processAttachmentsInBackground(syncList: List<AttachmentAssignment>) {
        Logging.debug(FaultUploadService.LOG, "processAttachmentsRoutine added attachments($syncList)")
        var linesDone = 0
        for (attachment in syncList) {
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
                val res = ApiAttachmentController.uploadAttachment(attachment.attachmentId, false)
                // A non-success code raises a general warning only; no fault is marked.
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
                if (e is ApiException && e.error != null) {
                    Logging.error(FaultUploadService.LOG, "Attachment Sync error", e)
                    // The owning fault is found directly through faultId, or else through the
                    // assignment's activity. It stays null when neither is set or the activity is
                    // missing.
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
                    if (e.error.code != null && ApiError.READABLE_ERROR_CODES.containsKey(e.error.code)) {
                        text = getString(ApiError.READABLE_ERROR_CODES[e.error.code] ?: 0)
                    }
                    if (fault != null) {
                        fault.syncStatus = 3
                        // Clearing the flag keeps clearPendingDeletesByFaultJoinRoutine, which
                        // selects only IsDeletePending faults, from deleting this fault later in
                        // the run.
                        fault.isDeletePending = false
                        fault.lastError = text
                        fault.update()
                        eventBus
                            .postDelayedRoutine(
                                FaultChangedEvent(2010437498, fault.id)
                            )
                    } else {
                        // Without an owning fault, the error can only be shown as a general
                        // warning.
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

    // Each activity is uploaded in order with progress shown. Only ApiException is caught, so any
    // other exception ends the loop.
    private suspend fun processActivitiesInBackground(syncList: List<Activity>) {
        var counter = 0
        for (activity in syncList) {

            NotificationUtil.showNotificationRoutine(
                context,
                118947,
                getString(R.string.sync_service_sync_notification_title),
                AppState.getString(R.string.sync_activities_notification_title, syncList.size),
                counter++,
                syncList.size
            )

            try {
                // A non-success code gives a warning that names the activity id, and the fault is
                // left unchanged.
                if (ApiActivityController.uploadNewActivity(activity).code != 1) {
                    eventBus.postRoutine(
                        GeneralNotificationReceivedEvent.warn("Couldn't sync Activity ${activity.id}")
                    )
                }
            } catch (e: ApiException) {
                // Network errors only notify the UI; neither the activity nor its fault is
                // changed.
                if (e.isNetworkError) {
                    eventBus.postRoutine(
                        ApiErrorEvent(true)
                    )
                } else if (e.error != null) {
                    Logging.error(FaultUploadService.LOG, "Activity Sync error", e)

                    // When the activity has no fault, the message is posted as a general warning
                    // instead.
                    val fault = activity.fault

                    // Generate error message
                    var errorMsg = getString(R.string.sync_attachment_upload_error_message)
                    // The message starts as the attachment upload error text and is replaced when
                    // the code has a readable mapping.
                    if (ApiError.READABLE_ERROR_CODES.containsKey(e.error.code)) {
                        val resource = ApiError.READABLE_ERROR_CODES[e.error.code]
                        errorMsg = getString(resource ?: 0)
                    }

                    if (fault != null) {
                        fault.syncStatus = 3
                        fault.lastError = errorMsg
                        fault.update()

                        eventBus.postDelayedRoutine(
                            FaultChangedEvent(2010437498, fault.id)
                        )
                    } else {
                        eventBus.postDelayedRoutine(
                            GeneralNotificationReceivedEvent.warn(errorMsg)
                        )
                    }
                } else {
                    // Without a parsed error, status code, message and body are logged and a
                    // general error names the activity id.
                    Logging.error(
                        FaultUploadService.LOG,
                        "Activity sync failed: {} {} {}",
                        e.statusCode,
                        e.message,
                        e.errorBody
                    )
                    eventBus.postRoutine(
                        GeneralNotificationReceivedEvent.error(
                            AppState.getString(R.string.sync_activities_error_message, activity.id)
                        )
                    )
                }
            }
        }
    }

    /**
     * Get all Pools not yet uploaded that have a relation to the Fault specified
     *
     * @param fault Fault that relates to the Pools
     * @return List with all Pool
     */
    private fun poolsForFault(fault: Fault): List<Pool> {
        // Selects pools that are still local (MmId 0) and linked to the fault through PoolFault
        // rows.
        val poolDao = daoSession.poolDao
        val builder = poolDao.queryBuilder()
        builder.where(PoolDao.Properties.MmId.eq(0))
            .join(PoolDao.Properties.Id, PoolFault::class.java, PoolFaultDao.Properties.PoolId)
            .where(PoolFaultDao.Properties.FaultId.eq(fault.id))
        return builder.list()
    }

    /**
     * Builder expression for adding the logout action.
     */
    private class FaultsRoutineLogoutAction(private val service: FaultUploadService) :
        (NotificationCompat.Builder) -> Unit {
        /**
         * On API 23 and later the intent is created with FLAG_IMMUTABLE, and on older versions
         * with FLAG_ONE_SHOT. Both open LogoutActivity with request code 0.
         */
        override fun invoke(it: NotificationCompat.Builder) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                it.addAction(
                    R.drawable.ic_exit_to_app_white_24dp,
                    service.getString(R.string.action_logout),
                    PendingIntent.getActivity(
                        service.context, 0,
                        Intent(service.context, LogoutActivity::class.java),
                        PendingIntent.FLAG_IMMUTABLE
                    )
                )
            } else {
                it.addAction(
                    R.drawable.ic_exit_to_app_white_24dp,
                    service.getString(R.string.action_logout),
                    PendingIntent.getActivity(
                        service.context, 0,
                        Intent(service.context, LogoutActivity::class.java),
                        PendingIntent.FLAG_ONE_SHOT
                    )
                )
            }
        }
    }
}
