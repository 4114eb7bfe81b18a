/*
 * Uploads the faults of one temporary download batch to the server and records each outcome on the
 * local fault. The companion's create() builds the work request. WorkManager then runs doWork(),
 * which loads the batch, shows a progress notification and uploads each fault in turn. It applies
 * the result code or the ApiException to that fault and publishes events on the app's event bus.
 * When the input flag is set, deleteFaultAfterUpload() uploads a fault and then removes it
 * locally. The fault is removed only if none of its attachments or activities still wait for
 * upload, and any local pools left without faults are removed with it.
 */
package de.dorvibex.mm.workers.apiUpload

import android.content.Context
import android.content.Intent
import android.app.PendingIntent
import android.os.Build

import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import de.dorvibex.mm.R
import de.dorvibex.mm.api.models.ApiError
import de.dorvibex.mm.api.models.ApiFault
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.AppState.getString
import de.dorvibex.mm.core.constants.HttpStatus
import de.dorvibex.mm.core.constants.SyncResult
import de.dorvibex.mm.core.events.ApiErrorEvent
import de.dorvibex.mm.core.events.FaultChangedEvent
import de.dorvibex.mm.core.events.FaultListRefreshRequestedEvent
import de.dorvibex.mm.core.events.FaultUploadFinishedEvent
import de.dorvibex.mm.core.events.PoolListRefreshRequestedEvent
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.core.extensions.HasDao
import de.dorvibex.mm.core.extensions.HasSession
import de.dorvibex.mm.core.extensions.postDelayedRoutine
import de.dorvibex.mm.core.extensions.uploadRoutine
import de.dorvibex.mm.data.controllers.DataActivityController
import de.dorvibex.mm.data.controllers.DataFaultController
import de.dorvibex.mm.data.controllers.DataFieldController
import de.dorvibex.mm.data.controllers.SyncConflictController
import de.dorvibex.mm.data.models.Activity
import de.dorvibex.mm.data.models.ActivityDao
import de.dorvibex.mm.data.models.Attachment
import de.dorvibex.mm.data.models.AttachmentAssignmentDao
import de.dorvibex.mm.data.models.AttachmentDao
import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.data.models.PoolDao
import de.dorvibex.mm.data.models.PoolFault
import de.dorvibex.mm.data.models.PoolFaultDao
import de.dorvibex.mm.ui.LogoutActivity
import de.dorvibex.mm.util.AndroidBus
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.util.NotificationUtil
import de.dorvibex.mm.util.NotificationUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.slf4j.LoggerFactory

/**
 * WorkManager worker that uploads faults. HasDao supplies daoSession for the local queries, and
 * HasSession supplies the session whose current pool may be cleared when a pool is deleted.
 */
class ApiUploadFaultWorker (appContext: Context, parameters: WorkerParameters) : CoroutineWorker(appContext, parameters), HasDao, HasSession  {
        /**
         * The event bus is resolved from AppState on first use, so it is not touched until the
         * worker posts an event.
         */
        private val eventBus: AndroidBus by lazy { AppState.getInstance().eventBus }

        override suspend fun doWork(): Result
        {
            // The key must match the one written by create(). If the key is missing, the id is
            // null and is passed on to the loader unchanged.
            val downloadId = inputData.getString(DOWNLOAD_TEMP_ID)
            // The faults to upload are loaded from local storage for this batch. The loop below
            // works on this list in the order it is returned.
            val faults =  DataFaultController.loadSyncListByTempItem(AppState.getInstance(), downloadId)
            val deleteNewFaultsAfterUpload = inputData.getBoolean(Companion.DELETE_NEW_FAULTS_AFTER_UPLOAD, false)

            Logging.debug(LOG, "processFaultsRoutine(" + faults + ")")

            if (faults.isEmpty()) {
                // there's no more work for this service
                return Result.success()
            }

            // The project of the first fault is used for the whole list, both for the writable
            // field set and for conflict processing with code 2.
            val project = faults[0].project

            // These fields are what validateDeleted() checks each fault against before it is
            // uploaded.
            val areas = DataFieldController.getWriteFieldsSet(daoSession, project)
            var stepIndex = 0
                val itr = faults.iterator()
                while (itr.hasNext()) {
                    val fault = itr.next()

                    val title = AppState.getString(R.string.sync_service_sync_notification_title);
                    val description = AppState.getString(R.string.sync_faults_notification_title,
                        faults.size)
                    // The progress bar reuses one notification id, so each step replaces the
                    // previous one. stepIndex++ passes the value before the increment, so with 3
                    // faults the notification shows 0, 1 and 2 of 3.
                    NotificationUtil.showNotificationRoutine(applicationContext, 118947,
                        title,
                        description,
                        stepIndex++,
                        faults.size)


                    // validateDeleted() returns the mandatory fields that are blank now;
                    // in that case the fault is marked as invalid.
                    if (DataFaultController.validateDeleted(areas, fault).isNotEmpty()) {
                        // Marking the fault invalid does not skip it. The upload below still runs
                        // for it.
                        fault.validationStatus = 1
                        fault.update()
                    }

                    try {
                        // upload
                        val result: SyncResult<ApiFault>? = if (deleteNewFaultsAfterUpload) deleteFaultAfterUpload(fault) else fault.uploadRoutine()
                        // The result is declared nullable. A null result skips the code handling,
                        // but the last-activity update below still runs.
                        if (result != null) {
                            // Only codes 1, 2 and 3 are handled. Any other code leaves the fault
                            // as it is.
                            when (result.code) {
                                1 -> {
                                    // With code 1, stored sync conflicts for the fault are cleared
                                    // and its local-modification marker is reset. This also
                                    // happens after deleteFaultAfterUpload() has kept or deleted
                                    // the fault, because that method returns the upload result
                                    // unchanged.
                                    SyncConflictController.clearSyncConflicts(AppState.getInstance(), fault)
                                    fault.locallyModifiedOn = null
                                    fault.update()
                                }
                                // With code 2, the result data is handed to conflict processing,
                                // and the fault record is not changed here.
                                2 -> SyncConflictController.processConflictInput(AppState.getInstance(), project, result.resultData)
                                3 -> {
                                    // With code 3, the fault gets syncStatus 3 and a message that
                                    // asks for a new download.
                                    fault.syncStatus = 3
                                    fault.lastError = (getString(R.string.fault_sync_error_retry_download))
                                    fault.update()
                                }
                            }
                        }

                        // Update the last activity marker.
                        DataActivityController.determineAndUpdateLastActivity(daoSession, fault.id, -2)

                    } catch (exc: ApiException) {
                        // A network error ends the whole run with failure. Faults after this one
                        // in the list are not attempted in this run.
                        if (exc.isNetworkError ) {
                            //Networkerror means device is offline
                            eventBus.postDelayedRoutine(ApiErrorEvent(true))
                            // The error notification uses a second id, so it stays separate from
                            // the progress notification.
                            val errorNotification = NotificationUtils.BuildNotification(
                                applicationContext, "118948",
                                getString(R.string.fault_sync_error),
                                getString(R.string.error_network_failure))

                            NotificationUtil.showNotificationRoutine(applicationContext, 118948, errorNotification)
                            eventBus.postDelayedRoutine(FaultUploadFinishedEvent(true))
                            return Result.failure()

                        } else if (exc.statusCode == HttpStatus.NOT_AUTHORIZED) {
                            // For an unauthorized response, the fault is left unchanged and the
                            // loop goes on with the next fault. The only effect is a notification
                            // with a logout action.
                            Logging.warn(LOG, "Unauthorized.")
                            val errorNotification = NotificationUtils.BuildNotification(applicationContext, "118948",
                                getString(R.string.fault_sync_error),
                                getString(R.string.sync_error_authentication)) { notification ->

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    // FLAG_IMMUTABLE exists only from API 23 (M), so older
                                    // versions build the logout intent with FLAG_ONE_SHOT instead.
                                    notification.addAction(R.drawable.ic_exit_to_app_white_24dp, getString(R.string.action_logout),
                                        PendingIntent.getActivity(applicationContext, 0, Intent(applicationContext, LogoutActivity::class.java), PendingIntent.FLAG_IMMUTABLE))
                                } else {
                                    notification.addAction(R.drawable.ic_exit_to_app_white_24dp, getString(R.string.action_logout),
                                        PendingIntent.getActivity(applicationContext, 0, Intent(applicationContext, LogoutActivity::class.java), PendingIntent.FLAG_ONE_SHOT))
                                }
                            }
                            NotificationUtil.showNotificationRoutine(applicationContext, 118948, errorNotification)
                        } else if (exc.error != null) {
                                // The server answered with a structured error. The fault is moved
                                // to syncStatus 3 so the user can deal with it, and the loop goes
                                // on.
                                Logging.error(LOG, "Sync Error " + exc.message)

                                // puh, server responded with this error.
                                // since we don't know why the server was unable to process the data we will
                                // take the data to a higher level so that the user can resolve this himself.
                                fault.syncStatus = 3

                                var errorTxt: String?

                                if ( ApiError.READABLE_ERROR_CODES.containsKey(exc.error.code)) {
                                    // The server error code is mapped to a readable string
                                    // resource when one is registered. Otherwise the generic
                                    // unknown-error text is used.
                                    errorTxt = getString(ApiError.READABLE_ERROR_CODES[exc.error.code] ?: 0)
                                } else {
                                    errorTxt = getString(R.string.api_error_unknown)
                                }

                                fault.lastError = errorTxt
                                fault.update()
                                // A change event for this fault lets open views reload it.
                                eventBus.postDelayedRoutine(FaultChangedEvent(2010437498, fault.id))
                            } else {
                                // An ApiException that is neither a network error, unauthorized,
                                // nor a structured server error still marks the fault with an
                                // error, and the loop continues.
                                Logging.error(LOG, "Unknown Sync Error", exc)

                                // something went wrong. We can't do anything about this, so
                                // we'll take the problem to a higher level.
                                var errorTxt: String
                                if (exc.statusCode == HttpStatus.NOT_FOUND) {
                                    // For a not-found status the message is a fixed English text,
                                    // not a string resource.
                                    errorTxt = "Fault not available"
                                } else {
                                    errorTxt =  getString(R.string.api_error_unknown) + ": SyncService code 499"
                                }
                                fault.lastError = errorTxt
                                fault.syncStatus = 3
                                fault.update()
                                eventBus.postDelayedRoutine(FaultChangedEvent(2010437498, fault.id))
                            }

                    } catch (e: Exception) {
                        // Any exception other than ApiException stops the run with failure, after
                        // a finished event with the same flag as the network case.
                        Logging.error(LOG,"Error thrown {}",e)
                        eventBus.postDelayedRoutine(FaultUploadFinishedEvent(true))
                        return Result.failure()
                    }
                }
            // refresh the fault list
            eventBus.postDelayedRoutine(FaultListRefreshRequestedEvent())

            // Success is returned once every fault has gone through the loop, including faults
            // that ended up with an error status.
            return Result.success()
        }

        /**
         * Uploads a new fault to the server and deletes it locally afterwards
         */
        private suspend fun deleteFaultAfterUpload(fault: Fault): SyncResult<ApiFault> {
            Logging.debug(LOG, "deleteFaultAfterUpload(" + fault.id + ")")

            // withContext waits for its child coroutines, so the pool query has already finished
            // on the IO dispatcher when the Deferred is returned. The pool list is therefore taken
            // before the fault is uploaded or deleted.
            val deferredPools = withContext(Dispatchers.IO) {
                // Fetch all local-only pools that contain this fault
                LOG.debug("Fetching Pools async")
                async {
                    val builder = daoSession.poolDao.queryBuilder()
                    // Joining through the pool-fault link keeps only local-only pools that contain
                    // this fault.
                    builder.where(PoolDao.Properties.MmId.eq(0)).join(PoolDao.Properties.Id, PoolFault::class.java, PoolFaultDao.Properties.PoolId)
                        .where(PoolFaultDao.Properties.FaultId.eq(fault.id))
                    builder.list()
                }
            }

            // The upload runs first. Any code other than 1 is returned as is, and the fault is
            // neither deleted nor marked.
            val ret = fault.uploadRoutine()
            if (ret.code != 1) {
                return  ret
            }

            // Attachments assigned directly to the fault that are not uploaded yet.
            val attachmentQueryBuilder = daoSession.attachmentAssignmentDao.queryBuilder()
            // Only attachments with MmId 0 that are assigned directly to this fault are counted
            // here.
            attachmentQueryBuilder
                .where(AttachmentAssignmentDao.Properties.FaultId.eq(fault.id))
                .join(AttachmentAssignmentDao.Properties.AttachmentId, Attachment::class.java, AttachmentDao.Properties.Id)
                .where(AttachmentDao.Properties.MmId.eq(0))
            val newAttachmentsOnFault = attachmentQueryBuilder.list()

            // Attachments assigned to the fault's activities that are not uploaded yet.
            val attachmentOnActivityQueryBuilder = daoSession.attachmentAssignmentDao.queryBuilder()
            // The two joins on the same builder both apply. Together they select assignments whose
            // activity belongs to this fault and whose attachment has MmId 0.
            attachmentOnActivityQueryBuilder
                .join(AttachmentAssignmentDao.Properties.ActivityId, Activity::class.java, ActivityDao.Properties.Id)
                .where(ActivityDao.Properties.FaultId.eq(fault.id))
            // This second join adds the MmId 0 condition on the attachment to the activity-based
            // query.
            attachmentOnActivityQueryBuilder
                .join(AttachmentAssignmentDao.Properties.AttachmentId, Attachment::class.java, AttachmentDao.Properties.Id)
                .where(AttachmentDao.Properties.MmId.eq(0))
            val newAttachmentsOnActivity = attachmentOnActivityQueryBuilder.list()

            // Activities not uploaded yet: the activity worker sends them after this one.
            val newActivities = daoSession.activityDao.queryBuilder()
                .where(ActivityDao.Properties.FaultId.eq(fault.id), ActivityDao.Properties.SyncStatus.notEq(1))
                .count()

            // Don't delete fault if new linked attachment or activity is still awaiting upload.
            if (newAttachmentsOnFault.size != 0 || newAttachmentsOnActivity.size != 0 || newActivities != 0L) {
                // Any pending attachment or activity keeps the fault local. The fault is flagged
                // with isDeletePending, and the successful upload result is still returned.
                Logging.info(LOG, "Can't delete fault {} yet because it still has attachments assigned", fault.id)
                // Keep fault local because there are new attachments assigned.
                fault.isDeletePending = true
                fault.update()
                return ret
            }

            // We arrive at this point if everything was successful.
            Logging.info(LOG, "Deleting uploaded fault {} because the user activated this setting", fault.id)
            // From this point the fault is gone locally. The pool list captured before the upload
            // is what tells which pools held it.
            DataFaultController.deleteFault(AppState.getInstance(), fault.id)

            val pools = deferredPools.await()
            Logging.debug(LOG, "checking pools is not empty? " + !pools.isEmpty())
            if (pools.isEmpty()) {
                return ret
            }
            for (pool in pools) {
                // The links still left for each pool are counted after the fault was deleted.
                val count = daoSession.poolFaultDao
                    .queryBuilder()
                    .where(
                        PoolFaultDao.Properties.PoolId
                            .eq(pool.id)
                    )
                    .count()

                // A pool with no faults left is deleted. If it is the session's current pool, the
                // session pool is cleared first so that it does not point to a removed row.
                if (count == 0L) {
                    val poolId: Long? = session.getPool()?.id
                    if (poolId == pool.getId()) {
                        session.setPool(null)
                    }
                    daoSession.delete(pool)
                    // One refresh event is posted for each pool deleted.
                    eventBus.postDelayedRoutine(PoolListRefreshRequestedEvent())
                }
            }
            return ret
        }


        companion object {
            private val DOWNLOAD_TEMP_ID = "downloadTempUid"
            private val DELETE_NEW_FAULTS_AFTER_UPLOAD = "deleteNewFaultsAfterUpload"
            /**
             * Builds a one-time request with the batch id, the delete flag and a connected-network
             * constraint. The request is returned but not enqueued, so the caller has to enqueue
             * it.
             */
            fun create(downloadTempId: String, deleteNewFaultsAfterUpload: Boolean): OneTimeWorkRequest {
                val downloadWorker = OneTimeWorkRequest.Builder(ApiUploadFaultWorker::class.java)

                val data = Data.Builder()
                data.put(DOWNLOAD_TEMP_ID, downloadTempId);
                data.put(DELETE_NEW_FAULTS_AFTER_UPLOAD, deleteNewFaultsAfterUpload);

                val request =  downloadWorker
                                .setInputData(data.build())
                                .setConstraints(Constraints.Builder()
                                    .setRequiredNetworkType(NetworkType.CONNECTED)
                                    .build())
                                .build()
                // The work state is observed on the main thread, as observeForever requires. The
                // observer only logs each state change of this request.
                GlobalScope.launch {
                    withContext(Dispatchers.Main) {
                            WorkManager.getInstance(AppState.getInstance().applicationContext).getWorkInfoByIdLiveData(request.id).observeForever {
                                it?.let {
                                    LOG.info(TAG +": change StateInto to: " + it.state)
                                }
                            }
                        }
                }
                return request
            }

            /**
             * The logger is shared by the worker and by the observer set up in create().
             */
            internal val LOG = LoggerFactory.getLogger(ApiUploadFaultWorker::class.java)
            internal val TAG: String = ApiUploadFaultWorker::class.simpleName ?: ""
        }
}
