/*
 * Uploads the stored activities tied to one temporary id, one at a time, and reports progress and
 * failures to the user. create builds a one-time request that carries that id in its input data
 * and needs a connected network, and it logs each state change of that request. doWork loads the
 * list for the id, shows a progress notification per activity, uploads it and sorts each
 * ApiException into three cases: a network error, an error the server described, or any other HTTP
 * failure. Other exceptions stop the loop and make the worker fail. All events go through the bus
 * held by AppState.instance.
 */
package de.dorvibex.mm.workers.apiUpload

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import de.dorvibex.mm.R
import de.dorvibex.mm.api.controllers.ApiActivityController
import de.dorvibex.mm.api.models.ApiError
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.HttpStatus
import de.dorvibex.mm.core.events.ApiErrorEvent
import de.dorvibex.mm.core.events.FaultChangedEvent
import de.dorvibex.mm.core.events.FaultUploadFinishedEvent
import de.dorvibex.mm.core.events.GeneralNotificationReceivedEvent
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.core.extensions.postDelayedRoutine
import de.dorvibex.mm.core.extensions.postRoutine
import de.dorvibex.mm.data.controllers.DataActivityController
import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.util.AndroidBus
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.util.NotificationUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ApiUploadActivityWorker(
    appContext: Context,
    parameters: WorkerParameters
) : CoroutineWorker(appContext, parameters) {

    /**
     * Resolved on first use, so AppState.instance is read only when the worker first posts an
     * event.
     */
    private val eventBus: AndroidBus by lazy {
        AppState.instance.eventBus
    }

    override suspend fun doWork(): Result {
        // The id comes from the input data under the key that create writes; if the key is absent,
        // getString yields null and that null is passed on as is.
        val activitiesToBeSynced = DataActivityController.loadSyncListByTempItem(
            AppState.instance,
            inputData.getString(DOWNLOAD_TEMP_ID)
        )

        Logging.debug(LOG, "processActivitiesRoutine($activitiesToBeSynced)")
        // Used as the notification's progress value. The postfix increment passes the old value,
        // so for 3 activities the notification shows 0, 1 and 2 out of 3.
        var counter = 0
        // Set only by the last catch block, which handles exceptions other than ApiException.
        var lastException: Exception? = null

        for (activity in activitiesToBeSynced) {
            NotificationUtil.showNotificationRoutine(
                applicationContext,
                118947,
                AppState.getString(R.string.sync_service_sync_notification_title),
                AppState.getString(
                    R.string.sync_activities_notification_title,
                    activitiesToBeSynced.size
                ),
                counter++,
                activitiesToBeSynced.size
            )

            try {
                val response = ApiActivityController.uploadNewActivity(activity)

                // A response code other than 1 only posts a warning. The loop goes on, and this
                // case alone never makes the worker fail.
                if (response.code != 1) {
                    eventBus.postRoutine(
                        GeneralNotificationReceivedEvent.warn(
                            "Couldn't sync Activity ${activity.id}"
                        )
                    )
                }
            } catch (apiException: ApiException) {

                // Network errors post only an ApiErrorEvent. The fault is left unchanged and the
                // next activity is tried.
                if (apiException.isNetworkError) {
                    eventBus.postRoutine(
                        ApiErrorEvent(true)
                    )
                } else if (apiException.error != null) {
                    Logging.error(
                        LOG,
                        "Activity Sync error",
                        apiException
                    )

                    val fault: Fault? = activity.fault
                    var errorMessage: String? = AppState.getString(
                        R.string.sync_attachment_upload_error_message
                    )

                    // The message defaults to the attachment upload error text. It is replaced
                    // only when the error code has an entry in READABLE_ERROR_CODES.
                    if (ApiError.READABLE_ERROR_CODES.containsKey(apiException.error!!.code)) {
                        errorMessage = AppState.getString(
                            ApiError.READABLE_ERROR_CODES[apiException.error!!.code] ?: 0
                        )
                    }

                    // When the activity has a fault, the message is stored on it and a change
                    // event is posted. Otherwise the message is shown to the user as a warning.
                    if (fault != null) {
                        fault.syncStatus = 3
                        fault.lastError = errorMessage
                        fault.update()

                        eventBus.postDelayedRoutine(
                            FaultChangedEvent(
                                2010437498,
                                fault.id!!
                            )
                        )
                    } else {
                        eventBus.postDelayedRoutine(
                            GeneralNotificationReceivedEvent.warn(
                                errorMessage
                            )
                        )
                    }
                } else {
                    Logging.error(
                        LOG,
                        "Activity sync failed: {} {} {}",
                        apiException.statusCode,
                        apiException.message,
                        apiException.errorBody
                    )

                    val fault = activity.fault
                    if (fault != null) {
                        // A NOT_FOUND status gives "Fault not available". Any other status, for
                        // example 500, gives the unknown-error text with a suffix added.
                        fault.lastError = if (apiException.statusCode != HttpStatus.NOT_FOUND) {
                            AppState.getString(R.string.api_error_unknown) + ": SyncService code 499"
                        } else {
                            "Fault not available"
                        }
                        fault.syncStatus = 3
                        fault.update()
                        eventBus.postDelayedRoutine(
                            FaultChangedEvent(2010437498, fault.id!!)
                        )
                    }

                    // Posted whether or not the activity has a fault.
                    eventBus.postRoutine(
                        GeneralNotificationReceivedEvent.error(
                            AppState.getString(
                                R.string.sync_activities_error_message,
                                activity.id
                            )
                        )
                    )
                }
            } catch (e: Exception) {
                lastException = e
                // Stops the loop, so the activities after this one are not attempted in this run.
                break
            }
        }

        // ApiException cases never set lastException, so the worker returns success even if every
        // upload failed with an ApiException.
        if (lastException != null) {
            Logging.error(LOG, "Error thrown {}", lastException)
            eventBus.postDelayedRoutine(FaultUploadFinishedEvent(true))
            return Result.failure()
        }

        return Result.success()
    }

    companion object {
        /**
         * Inside the companion, this is the companion object, so the logger and TAG take the
         * companion's class.
         */
        val LOG: Logger = LoggerFactory.getLogger(this::class.java)
        val TAG = this::class.simpleName ?: ""

        private const val DOWNLOAD_TEMP_ID = "downloadTempUid"
        private const val DELETE_NEW_FAULTS_AFTER_UPLOAD = "deleteNewFaultsAfterUpload"

        /**
         * Builds the request but does not enqueue it; the caller must hand it to WorkManager. The
         * network constraint makes WorkManager hold the work until a connection exists.
         */
        fun create(downloadTempId: String, deleteNewFaultsAfterUpload: Boolean): OneTimeWorkRequest {
            val request = OneTimeWorkRequest.Builder(ApiUploadActivityWorker::class.java)
                .setInputData(
                    workDataOf(
                        DOWNLOAD_TEMP_ID to downloadTempId,
                        DELETE_NEW_FAULTS_AFTER_UPLOAD to deleteNewFaultsAfterUpload
                    )
                )
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(
                            NetworkType.CONNECTED
                        ).build()
                ).build()

            // Log state changes of the enqueued work on the main thread
            GlobalScope.launch {
                // observeForever on LiveData must run on the main thread, so the call switches to
                // Dispatchers.Main before it subscribes.
                withContext(Dispatchers.Main) {
                    WorkManager
                        .getInstance(AppState.instance.applicationContext)
                        .getWorkInfoByIdLiveData(request.id)
                        .observeForever { info ->
                            if (info != null) {
                                // Null WorkInfo values are skipped; every non-null one logs its
                                // current state.
                                LOG.info("$TAG: change StateInto to: ${info.state}")
                            }
                        }

                }
            }

            return request
        }
    }
}
