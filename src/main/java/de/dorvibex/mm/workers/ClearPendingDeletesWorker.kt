/*
 * Cleans up after an upload run: for faults that belong to one temp-item batch and are marked for
 * deletion, it deletes their local attachments where allowed, then deletes any fault left with no
 * attachments. The companion's create builds a one-time request that carries the batch id as input
 * data and needs a connected network, and it logs each state change of that request. doWork reads
 * the id back, selects the matching faults and walks their attachments. It then posts refresh and
 * finish events, cancels the notification and resets the STARTED_FAULT_UPLOAD preference flag.
 */
package de.dorvibex.mm.workers

import android.app.NotificationManager
import android.content.Context

import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.events.FaultListRefreshRequestedEvent
import de.dorvibex.mm.core.events.FaultUploadFinishedEvent
import de.dorvibex.mm.core.extensions.deleteRoutine
import de.dorvibex.mm.core.extensions.postRoutine
import de.dorvibex.mm.core.extensions.HasDao
import de.dorvibex.mm.data.controllers.DataAttachmentController
import de.dorvibex.mm.data.controllers.DataScribbleController
import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.data.models.FaultDao
import de.dorvibex.mm.data.models.TempItem
import de.dorvibex.mm.data.models.TempItemDao
import de.dorvibex.mm.util.AndroidBus
import de.dorvibex.mm.util.Logging

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.greendao.query.QueryBuilder
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Searches for local Attachments of faults that are pending deletion and deletes them, if allowed.<br></br>
 * A deletion is allowed when the attachment is synced (`syncStatus == 1`), has no unsynced scribbles and its fault `isDeletePending`<br></br>
 * If the linked Fault is not longer linked to any Attachment, the Fault will be deleted too.
 */
class ClearPendingDeletesWorker(appContext: Context, parameters: WorkerParameters) : CoroutineWorker(appContext, parameters), HasDao {
    companion object {
        val LOG: Logger = LoggerFactory.getLogger(javaClass)
        val TAG: String = javaClass.kotlin.simpleName ?: ""
        /**
         * Input-data key shared by create and doWork, so the batch id written into the request is
         * the one read back when the work runs.
         */
        private const val DOWNLOAD_TEMP_ID = "downloadTempUid"
        fun create(downloadTempId: String): OneTimeWorkRequest {
            val uploadWorkRequest = OneTimeWorkRequestBuilder<ClearPendingDeletesWorker>()
                .setInputData(workDataOf(Pair(DOWNLOAD_TEMP_ID, downloadTempId)))
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()

            // observeForever must be called on the main thread, so the observer is attached
            // through Dispatchers.Main; the request id exists as soon as build returns, so
            // observation can start before the caller enqueues it.
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    WorkManager.getInstance(AppState.getInstance().applicationContext)
                        .getWorkInfoByIdLiveData(uploadWorkRequest.id)
                        .observeForever { workInfo ->
                            workInfo?.let {
                                LOG.info("$TAG: change StateInto to: ${workInfo.state}")
                            }
                        }
                }
            }
            return uploadWorkRequest
        }
    }

    /**
     * Lazy, so the bus is only fetched from AppState the first time doWork posts to it.
     */
    private val eventBus: AndroidBus by lazy { AppState.getInstance().eventBus }

    override suspend fun doWork(): Result {
        // The batch id written by create; it selects which temp items, and so which faults, this
        // run may touch.
        val dowloadTempId = inputData.getString(DOWNLOAD_TEMP_ID)
        Logging.debug(LOG, "clearPendingDeletesByFaultJoinRoutine($dowloadTempId)")

        // select faults that are pending deletion

        val qb: QueryBuilder<Fault> = daoSession.faultDao.queryBuilder()
        qb.where(FaultDao.Properties.IsDeletePending.eq(true))
        // Joins Fault.Id to TempItem.ItemId and keeps only temp items whose Uid equals the batch
        // id, so faults pending deletion from other batches are left alone.
        qb.join(FaultDao.Properties.Id, TempItem::class.java, TempItemDao.Properties.ItemId)
            .where(TempItemDao.Properties.Uid.eq(dowloadTempId))

        val faults = qb.list()

        for (fault in faults) {
            // delete the attachments that are synced and have no unsynced scribbles

            val attachments = DataAttachmentController.queryFaultAttachments(AppState.getInstance(), fault).list()

            for (attachment in attachments) {
                // Both conditions must hold, so an attachment with syncStatus 0, or one with
                // unsynced scribbles, stays on the device and keeps its fault from being deleted
                // in the check below.
                if (attachment.syncStatus == 1 && !DataScribbleController.doesAttachmentHaveUnsyncedScribbles(AppState.getInstance(), attachment.id)) {
                    Logging.info(
                        LOG, "Deleting attachment {} for Fault {} because Fault.IsDeletePending",
                        attachment.id, fault.id)

                    DataAttachmentController.deleteAttachment(AppState.getInstance(), attachment)
                }
            }

            // check if there is no attachment left, then we can delete the fault

            if (DataAttachmentController.queryFaultAttachments(AppState.getInstance(), fault).count() == 0L) {
                // Attachments are counted again after the deletions above, so a fault is removed
                // only at a count of 0, and a fault that had no attachments to begin with is
                // removed too.
                fault.deleteRoutine()
            }
        }

        // finish

        eventBus.postRoutine(FaultListRefreshRequestedEvent())

        // Posted even when no fault matched, so listeners are told the run has ended either way.
        eventBus.post(FaultUploadFinishedEvent(false))

        clearNotification()

        // Reset to false once the cleanup has run, whether or not any fault was deleted.
        AppState.getInstance().session.getUserPreferences(AppState.getInstance().applicationContext)
            .edit()
            .putBoolean("STARTED_FAULT_UPLOAD", false)
            .apply()

        // Every path that reaches this point returns success, and no path asks for a retry.
        return Result.success()
    }

    /**
     * Removes the visible notification regardless of its progress.
     */
    private fun clearNotification() {
        val context: Context = applicationContext
        val notificationManager = ContextCompat.getSystemService(context, NotificationManager::class.java)

        // getSystemService may return null, and then nothing is cancelled; the id must match the
        // one the notification was posted with.
        notificationManager?.cancel(118947)
    }
}
