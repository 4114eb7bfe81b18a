/*
 * Uploads, as a WorkManager job, the scribbles linked to a temporary download id, one request per
 * item, stopping at the first exception. create builds the one-time request with that id as input
 * and a connected-network constraint, and starts logging its state changes. doWork later reads the
 * id back, loads the pairs through DataScribbleController and passes each pair to
 * ApiScribbleController.
 */
package de.dorvibex.mm.workers.apiUpload

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import de.dorvibex.mm.api.controllers.ApiScribbleController
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.events.FaultUploadFinishedEvent
import de.dorvibex.mm.core.extensions.postDelayedRoutine
import de.dorvibex.mm.data.controllers.DataScribbleController
import de.dorvibex.mm.util.Logging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

class ApiUploadScribblesWorker(
    appContext: Context,
    parameters: WorkerParameters
) : CoroutineWorker(appContext, parameters) {

    private val eventBus by lazy {
        AppState.getInstance().eventBus
    }

    override suspend fun doWork(): Result {
        // If the input key is absent, getString returns null and that null is passed on to the
        // loader.
        val scribbleDataList = DataScribbleController.loadSyncListByTempItem(AppState.getInstance(), inputData.getString(DOWNLOAD_TEMP_ID))
        val workList = ArrayList(scribbleDataList)

        Logging.debug(LOG, "processAttachmentsRoutine($workList)")

        workList.forEachIndexed { index, scribble ->
            try {
                // The third argument is true for every item except the last; with three items the
                // flags are true, true, false.
                val response = ApiScribbleController.uploadNewScribble(scribble.first, scribble.second, index != workList.lastIndex)
                // A code other than 1 is only logged, so the loop goes on and the work can still
                // succeed.
                if (response.code != 1) {
                    Logging.warn(LOG, "Something went wrong while uploading the Scribble")
                }
            } catch (e: Exception) {
                Logging.error(LOG, "Error thrown {}", e)
                // An exception posts FaultUploadFinishedEvent(true) and returns failure at once,
                // so later items are not uploaded in this run.
                eventBus.postDelayedRoutine(FaultUploadFinishedEvent(true))
                return Result.failure()
            }
        }

        return Result.success()
    }

    companion object {

        private val LOG = LoggerFactory.getLogger(this::class.java)
        private val TAG = this::class.simpleName ?: ""

        /**
         * Input-data key shared by create when writing and doWork when reading.
         */
        private const val DOWNLOAD_TEMP_ID = "downloadTempUid"

        fun create(downloadTempId : String): OneTimeWorkRequest {
            val upload = OneTimeWorkRequestBuilder<ApiUploadScribblesWorker>()
                .setInputData(
                    workDataOf(
                        DOWNLOAD_TEMP_ID to downloadTempId
                    )
                )
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()

            //Tracking the Work
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    val workManager = WorkManager.getInstance(AppState.getInstance().applicationContext)

                    // observeForever must be called on the main thread, hence Dispatchers.Main;
                    // this observer is not removed here.
                    workManager.getWorkInfoByIdLiveData(upload.id).observeForever { info ->
                        info?.let {
                            LOG.info("$TAG: change StateInto to: ${it.state}")
                        }
                    }
                }
            }

            return upload
        }
    }
}
