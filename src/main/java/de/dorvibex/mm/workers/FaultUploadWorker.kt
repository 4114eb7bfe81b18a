/*
 * Starts an upload of stored fault data. It records in the user preferences that an upload began,
 * copies the temp items stored under the input temp uid to a freshly generated uid, shows a sync
 * notification, and then enqueues a chain of five upload and cleanup workers that all work on that
 * new uid. Callers build the request through create(Params), which packs the temp uid into the
 * input data and requires a connected network. Any exception in doWork is logged, a
 * FaultUploadFinishedEvent is posted and the worker fails.
 */
package de.dorvibex.mm.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.events.FaultUploadFinishedEvent
import de.dorvibex.mm.core.extensions.HasDao
import de.dorvibex.mm.core.extensions.HasSession
import de.dorvibex.mm.core.extensions.postDelayedRoutine
import de.dorvibex.mm.dagger.Injector
import de.dorvibex.mm.data.controllers.DataTempItemController
import de.dorvibex.mm.repositories.HasSettingsRepository
import de.dorvibex.mm.util.AndroidBus
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.util.NotificationUtil
import de.dorvibex.mm.workers.apiUpload.ApiUploadActivityWorker
import de.dorvibex.mm.workers.apiUpload.ApiUploadAttachmentsWorker
import de.dorvibex.mm.workers.apiUpload.ApiUploadFaultWorker
import de.dorvibex.mm.workers.apiUpload.ApiUploadScribblesWorker
import kotlinx.coroutines.guava.await
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.util.UUID

class FaultUploadWorker(appContext: Context, parameters: WorkerParameters) :
    CoroutineWorker(appContext, parameters), HasDao, HasSettingsRepository, HasSession {
    /**
     * Resolved lazily on first use, which in doWork happens only on the failure path.
     */
    private val eventBus: AndroidBus by lazy { AppState.getInstance().eventBus }

    /**
     * Re-read from the settings repository on every access, so the three chained workers each
     * receive the value read when their request is built.
     */
    private val deleteNewFaultsAfterUpload: Boolean
        get() = Injector.get().settingsRepository().deleteNewFaultsAfterUpload

    /**
     * Returns success once the chain has been enqueued; the outcome of the chained workers is not
     * reflected in this result.
     */
    override suspend fun doWork(): Result {
        return try {
            // Written with apply before any other step, so the flag is set even when a later step
            // throws.
            AppState.getInstance().session.getUserPreferences(AppState.getInstance().applicationContext).edit()
                .putBoolean("STARTED_FAULT_UPLOAD", true).apply()

            // Copy the temp items of the given uid to a fresh uid used for this upload chain
            val tempUid: String? = inputData.getString(TEMP_UID)
            // A new uid per run keeps each upload chain's copied items apart, even when the same
            // temp uid is passed twice.
            val uid = UUID.randomUUID().toString()
            LOG.info("FaultUpload started with uid: $uid")
            // tempUid is null when the input data lacks the key, and it is passed on unchanged.
            DataTempItemController.copyByUid(daoSession.tempItemDao, tempUid, uid)

            NotificationUtil.showNotification(
                applicationContext,
                118947,
                AppState.getString(R.string.sync_service_sync_notification_title)
            )
            // With REPLACE, enqueueing under TAG_SYNC while an earlier chain is unfinished cancels
            // that chain; each step runs only after the one before it succeeds, and only the first
            // three steps get the delete flag.
            WorkManager.getInstance(AppState.getInstance().applicationContext)
                .beginUniqueWork(
                    TAG_SYNC,
                    ExistingWorkPolicy.REPLACE,
                    ApiUploadFaultWorker.create(uid, deleteNewFaultsAfterUpload)
                )
                .then(ApiUploadActivityWorker.create(uid, deleteNewFaultsAfterUpload))
                .then(ApiUploadAttachmentsWorker.create(uid, deleteNewFaultsAfterUpload))
                .then(ApiUploadScribblesWorker.create(uid))
                .then(ClearPendingDeletesWorker.create(uid))
                .enqueue().result.await()
            Result.success()
        } catch (e: Exception) {
            // Also catches failures from the enqueue operation, which await rethrows.
            Logging.error(LOG, "Error thrown {}", e)
            eventBus.postDelayedRoutine(FaultUploadFinishedEvent(true))
            // Failure rather than retry, so WorkManager does not run this worker again.
            Result.failure()
        }
    }

    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(FaultUploadWorker::class.java)
        const val TAG: String = "FAULT_UPLOAD_WORKER_MM"
        /**
         * Unique-work name shared by every upload chain.
         */
        const val TAG_SYNC: String = "FAULT_UPLOAD_SYNC"
        private const val TEMP_UID = "TempUid"

        @JvmStatic
        fun create(params: Params): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(FaultUploadWorker::class.java)
                .setInputData(params.outPutData)
                .setConstraints(
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                )
                .build()
        }

        data class Params(val tempUid: String) {
            /**
             * Built afresh on each access.
             */
            val outPutData: Data
                get() {
                    val dataBuilder = Data.Builder()
                    dataBuilder.put(TEMP_UID, tempUid)
                    return dataBuilder.build()
                }
        }
    }

}
