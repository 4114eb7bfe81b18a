/*
 * Syncs the locally stored faults of the currently filtered structure with the server and offers
 * to upload local changes. startSync loads the local faults and shows a progress dialog. In a
 * GlobalScope coroutine it then requests the matching server faults in chunks of chunkSize ids,
 * queues attachment downloads through WorkManager and pages scribbles for image attachments.
 * Finally it either writes newer server data to the database or, when unsynced local faults exist,
 * asks the user whether to upload them. startUpload queues a unique FaultUploadWorker and observes
 * it to close its spinner and report conflicts. The job field, replaced on each startSync, lets
 * cancelSync stop the running fault request.
 */
package de.dorvibex.mm.services

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.common.collect.ImmutableMap
import de.dorvibex.mm.R
import de.dorvibex.mm.api.IFaults
import de.dorvibex.mm.api.IScribbles
import de.dorvibex.mm.api.models.ApiAttachmentMetadata
import de.dorvibex.mm.api.models.ApiFault
import de.dorvibex.mm.api.models.ApiFaultSearch
import de.dorvibex.mm.api.models.ApiScribble
import de.dorvibex.mm.api.models.PagedResult
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.AttachmentType
import de.dorvibex.mm.core.constants.HttpStatus
import de.dorvibex.mm.core.events.FaultDownloadFinishedEvent
import de.dorvibex.mm.core.events.FaultListUpdatedEvent
import de.dorvibex.mm.core.events.GeneralNotificationReceivedEvent
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.core.extensions.postRoutine
import de.dorvibex.mm.core.extensions.safeDismiss
import de.dorvibex.mm.core.extensions.setAnimatedProgressRoutine
import de.dorvibex.mm.core.extensions.toast
import de.dorvibex.mm.dagger.Injector
import de.dorvibex.mm.data.controllers.DataAttachmentController
import de.dorvibex.mm.data.controllers.DataFaultController
import de.dorvibex.mm.data.controllers.DataScribbleController
import de.dorvibex.mm.data.models.AttachmentDao
import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.data.models.Pool
import de.dorvibex.mm.data.models.Structure
import de.dorvibex.mm.repositories.faultRepository
import de.dorvibex.mm.ui.controllers.FaultFilterSelection
import de.dorvibex.mm.util.DateUtil
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.util.LoginUtil
import de.dorvibex.mm.workers.AttachmentsDownloadWorker
import de.dorvibex.mm.workers.FaultUploadWorker
import de.dorvibex.mm.workers.api.ApiCoordinatesWorker
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import java.io.IOException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory
import retrofit2.Call
import retrofit2.Response

/**
 * Holds the dialogs, the lazily looked-up API services and the cancellation job as fields, so
 * later steps of a sync and of an upload can animate, dismiss or cancel what earlier steps
 * created.
 */
class FaultSyncService : IFaultSyncService {

    /**
     * Dialog displayed during conflict resolution
     */
    private var conflictedFaultsDialog: AlertDialog? = null

    /**
     * Dialog displayed during synchronisation process
     */
    protected var progressDialog: ProgressDialog? = null

    /**
     * Fault service
     */
    protected val                   faultService: IFaults         by lazy { faultServiceLookup() }
    /**
     * Scribble service
     */
    private val scribbleService : IScribbles by lazy { scribbleServiceLookup() }
    /**
     * Collects the Rx subscription created by subscribeChangedFaults, keeping it with this service
     * rather than the caller.
     */
    protected val bag = CompositeDisposable()
    /**
     * Serves three purposes: the number of fault ids per search, the page size of that search, and
     * the page size of scribble requests. For example, 120 local faults lead to three searches
     * with 50, 50 and 20 ids.
     */
    private val chunkSize = 50

    /**
     * Only requestApiFaultsRoutine adds this job to its context, so cancelling it stops the fault
     * request and nothing else.
     */
    private lateinit var job: CompletableJob

    /**
     * Loads the local faults of the current structure and requests their state from the server.
     *
     *
     * I. Gets defects from server by filter of current structure
     * II. Downloads files and scribbles of the received defects.
     * III. Updates the local defects or, if there are locally unsynced defects, shows them.
     */
    override fun startSync(ctx: Context) {
        Logging.info(LOG, "Start syncing...")
        // A fresh job per sync means a cancel aimed at an earlier sync cannot stop this one;
        // cancelSync reads this lateinit field and throws if no sync has ever started.
        job = Job()

        // A structure chosen in the filter takes precedence; without one, the session's whole
        // project structure is synced.
        val structureFilter = FilterService.getInstance().currentStructureFilterItem
        val currentStructure: Structure = structureFilter?.structure
                ?: session.projectStructure

        val localFaults = DataFaultController.loadFaultsByStructureId(AppState.getInstance(), currentStructure)

        // The server search is built from the mmIds of these local faults, so with none there is
        // nothing to ask for and only a toast is shown.
        if (localFaults.isNotEmpty()) {
            // buildProgressDialog returns null for a context that is not a live Activity, so the
            // progress calls below use null-safe access and the sync still runs without a dialog.
            progressDialog = buildProgressDialog(ctx)
            progressDialog?.show()

            // Runs on the default dispatcher; every dialog or toast call below switches to Main
            // first.
            GlobalScope.launch {

                // SET TO 30!!!
                if (progressDialog?.progress != 30) {
                    // Moves the bar to 30 before the network request; the check skips the
                    // animation if the bar is already at 30.
                    progressDialog.setAnimatedProgressRoutine(30, 500)
                }

                var syncResult: FaultSyncService.Result?
                try {
                    // Runs on IO with the sync job attached, so cancelSync stops it. On
                    // IOException the dialog is closed and a network toast is shown. Both caught
                    // errors set a null result, which ends the coroutine at the when below.
                    syncResult = requestApiFaultsRoutine(localFaults, currentStructure.mmId)
                } catch (e: OutOfMemoryError) {
                    syncResult = null
                } catch (e: IOException) {
                    Logging.error(LOG, "Error thrown {}", e)
                    withContext(Dispatchers.Main) {
                        dismissSyncDialog()
                        ctx.toast(R.string.error_network_failure_title)
                    }
                    syncResult = null
                }

                // Error goes to handleApiFailure on the main thread. Success with an empty list
                // shows the no-results toast and closes the dialog. Only a non-empty Success
                // continues to the downloads.
                when (val currentSyncResult = syncResult) {
                    null -> return@launch
                    is FaultSyncService.Result.Error -> {
                        withContext(Dispatchers.Main) {
                            handleApiFailure(currentSyncResult, ctx)
                        }
                        return@launch
                    }
                    is FaultSyncService.Result.Success -> {
                        val apiFaults = currentSyncResult.apiFaults
                        Logging.info(LOG, "Received all faults from Server $apiFaults")
                        if (apiFaults.isEmpty()) {
                            withContext(Dispatchers.Main) {
                                showNoResults(ctx)
                            }
                            return@launch
                        }
                        //Process files and download
                        downloadAttachments(apiFaults)

                        //Process scribbles
                        downloadScribblesForAPIFaults(apiFaults)

                        // check if there are unsynced items and show dialog
                        Logging.info(LOG, "Checking for locally unsynced faults")
                        // Checked only after attachments and scribbles are fetched. If any
                        // unsynced fault exists, updateFaultsRoutine is skipped and the sync ends
                        // with the question dialog instead of writing server data.
                        val localyUnsyncFaults = Injector.get().faultRepository().loadExisitingUnsyncedFaultsRoutine()
                        // Second progress step after the downloads; the final step to 100 happens
                        // in dismissProgressDialog.
                        if (progressDialog?.progress != 60) {
                            progressDialog.setAnimatedProgressRoutine(60, 100)
                        }

                        if (localyUnsyncFaults.isEmpty()) {
                            Logging.info(LOG, "Nothing is unsynced ... ")
                            updateFaultsRoutine(apiFaults)
                        } else {
                            withContext(Dispatchers.Main) {
                                dismissSyncDialog()
                            }
                            Logging.info(LOG, "Locally unsynced faults found")
                            withContext(Dispatchers.Main) {
                                // Needs the main thread because it shows an AlertDialog; the
                                // returned disposable is kept in bag.
                                subscribeChangedFaults(ctx, localyUnsyncFaults)
                            }
                            return@launch
                        }
                    }
                }

                // Sync finished
                withContext(Dispatchers.Main) {
                    // Reached only when there were no unsynced faults and updateFaultsRoutine has
                    // finished.
                    dismissProgressDialog()
                }
            }
        } else {
            // A coroutine is launched only because showNoFaultsToast is a suspend function that
            // switches to Main.
            GlobalScope.launch {
                showNoFaultsToast(ctx)
            }
        }
    }

    /**
     * Pairs each loaded local fault with the server fault of the same mmId. It then stores the
     * attachment metadata of each pair that has server files and queues one download worker per
     * attachment file name found for those faults.
     */
    private suspend fun downloadAttachments(apiFaults: List<ApiFault>) {
        val currentStructureFaultsAndApiEquivalent = withContext(Dispatchers.Default) {
            loadFaultsForAttachments(
                apiFaults)
        }
        // filter changed faults
        val faultsWithChanges = currentStructureFaultsAndApiEquivalent.filter {
            try {
                it.first.modifiedOn < DateUtil.convertUTCTimeToLocalTime(
                    it.second!!.modifiedOn)
            } catch (e: Exception) {
                false
            }
        }

        //------------- DOWNLOADER-------------
        val currentProjectId: Long? = AppState.getInstance().session.project?.id
        // Without a current project in the session, no metadata is stored and no download is
        // queued.
        if (currentProjectId != null) {
            // Holds the local ids of faults whose server counterpart has a files list; these ids
            // drive the attachment name lookups below.
            val faultsToUpload = ArrayList<Long?>()
            // ImmutableMap.Builder.build() throws IllegalArgumentException on duplicate keys, so
            // each Fault must appear only once in the loaded list.
            val mapBuilder = ImmutableMap.builder<Fault, List<ApiAttachmentMetadata>>()
            // Pairs without a server fault, or whose server fault has a null files list, add
            // neither an id nor a map entry.
            for (faultAndApiOne in currentStructureFaultsAndApiEquivalent) {
                val attachments = faultAndApiOne.second?.files
                if (attachments != null) {
                    faultsToUpload.add(faultAndApiOne.first.id)
                    LOG.debug(faultAndApiOne.first.toString())
                    mapBuilder.put(faultAndApiOne.first, attachments)
                }
            }
            val map = mapBuilder.build()

            val attachmentsMap = ImmutableMap.copyOf(map)
            DataAttachmentController.processDataForFault(AppState.getInstance(), attachmentsMap)

            // File names of the fault attachments come first, and those of the faults' activities
            // are appended, both looked up by the project id and the collected fault ids.
            val attachmentFileNames =
                FaultDownloadService.getFaultAttachmentIds(AppState.getInstance().session.project!!.id, faultsToUpload)
            attachmentFileNames.addAll(
                FaultDownloadService.getActivityAttachmentIds(AppState.getInstance().session.project!!.id, faultsToUpload)
            )

            // Read from the user preferences and passed unchanged to every download worker; it
            // falls back to an empty string when the key is missing.
            val schemaName = AppState.getInstance().session.getUserPreferences(AppState.getInstance().applicationContext).getString("SELECTED_SCHEMA_NAME", "")

            val workRequests = ArrayList<OneTimeWorkRequest>()
            for (fileName in attachmentFileNames) {
                workRequests.add(
                    AttachmentsDownloadWorker.create(AttachmentsDownloadWorker.Companion.Params(fileName!!, 1, null, null, schemaName))
                )
            }
            // WorkManager's beginWith requires at least one request. The whole list becomes the
            // parallel first step of one chain.
            if (workRequests.isNotEmpty()) {
                WorkManager.getInstance(AppState.getInstance().applicationContext).let {
                    it.beginWith(workRequests).enqueue()
                }
            }
        }
    }

    /**
     * Collects the ids of image attachments on the faults and on their activities, then pages
     * through the scribbles of each id. An ApiException or IOException for one id posts a warning
     * and moves on to the next id.
     */
    private suspend fun downloadScribblesForAPIFaults(apiFaults: List<ApiFault>) {
        Logging.debug(LOG, "startScribbleDownload")

        // get Images
        val mmIds = ArrayList<Long>()
        for (apiFault in apiFaults) {
            // Only IMAGE attachments are collected; other types have no scribbles fetched.
            apiFault.files?.forEach { if (it.type == AttachmentType.IMAGE) mmIds.add(it.id) }
            apiFault.activities?.forEach { it.files?.forEach { if (it.type == AttachmentType.IMAGE) mmIds.add(it.id) } }
        }

        for (mmId in mmIds) {
            try {
                var offset = 0
                // Passed to processData; false only for the first page of each image and true for
                // every later page.
                var increaseOffset = false

                // ...just do it at least once before calling next chunk.
                var count: Int
                count = 1

                do {
                    val call = scribbleService.getScribbles(mmId, chunkSize, offset)

                    // execute() blocks, so the call runs on the IO dispatcher.
                    val response = withContext(Dispatchers.IO) { executeScribbleCall(call) }
                    if (!response.isSuccessful) {
                        Logging.warn(LOG, "Api call failed with ${response.code()}")
                        // Caught below; it turns the status code into a warning text for this
                        // image only.
                        throw ApiException.requestException(response)
                    }
                    val result = response.body()!!
                    // Scribbles are stored only when the server reports some and a local
                    // attachment with this mmId exists; the first matching attachment receives
                    // them.
                    if (result.count > 0) {
                        val attachments = AppState.getInstance().daoSession.attachmentDao.queryBuilder().where(AttachmentDao.Properties.MmId.eq(mmId)).list()
                        if (attachments.size > 0) {
                            DataScribbleController.processData(AppState.getInstance(), result.data, attachments[0], increaseOffset)
                        }
                    }

                    // Example with count 120: requests at offsets 0, 50 and 100 each see 120 >
                    // offset and advance, to 150 on the last one. Then 120 > 150 fails and the
                    // loop ends. With count 50 or less, only one request is made.
                    count = response.body()!!.count

                    if (count > offset) {
                        // fetch the next chunk
                        offset += chunkSize

                        // second iteration and onward we don't have to reset data, just add to existing.
                        increaseOffset = true
                    }
                } while (count > offset)
            } catch (e: ApiException) {
                Logging.error(LOG, "Error thrown {}", e)

                // 401, 410 and 500 have their own texts; any other code is prefixed to a general
                // attachment error text.
                val errorText = when (e.statusCode) {
                    HttpStatus.NOT_AUTHORIZED -> AppState.getString(R.string.api_error_401)
                    410 -> AppState.getString(R.string.api_error_410)
                    500 -> AppState.getString(R.string.api_error_500)
                    else -> "${e.statusCode}: " + AppState.getString(R.string.api_error_attachment_general)
                }

                // Show dialog in UI-Thread
                withContext(Dispatchers.Main) {
                    // The warning goes through the event bus instead of a dialog created here.
                    postScribbleWarning(errorText)
                }
            } catch (e: IOException) {
                Logging.error(LOG, "Error thrown {}", e)
                withContext(Dispatchers.Main) {
                    postScribbleWarning(AppState.getString(R.string.error_network_failure_title))
                }
            }
        }
    }

    /**
     * Switches to Main because LiveData.observe must be called on the main thread and the spinner
     * is a UI dialog.
     */
    override suspend fun startUpload(ctx: Context) {
        Logging.debug(LOG, "startUpload()")
        withContext(Dispatchers.Main) {
            WorkManager.getInstance().apply {

                // Each call builds a new request with a new id, while the unique work name ties it
                // to any upload that is already queued.
                val uploadWorkRequest = FaultUploadWorker.create(
                        FaultUploadWorker.Companion.Params("CURRENT_FILTER_UID")
                )

                // KEEP means that if an upload is already queued or running, this request is
                // ignored. The observer below then finds no work for this id and dismisses the
                // spinner.
                val operation = this.enqueueUniqueWork("FAULT_UPLOAD_WORKER_MM", ExistingWorkPolicy.KEEP, uploadWorkRequest)

                // A spinner without a cancel button; it stays null when ctx is not a live
                // Activity.
                val cancelDialog: ProgressDialog? = buildProgressDialog(ctx, false, ProgressDialog.STYLE_SPINNER)

                cancelDialog?.show()

                // Wait until the enqueue is stored, so a missing work info means it was ignored.
                withContext(Dispatchers.IO) { runCatching { operation.result.get() } }

                // ctx must be a LifecycleOwner or this cast throws ClassCastException. LiveData
                // drops the observer when that owner is destroyed.
                this.getWorkInfoByIdLiveData(uploadWorkRequest.id)
                        .observe(ctx as LifecycleOwner, Observer { workInfo ->
                            when (workInfo?.state) {
                                // Closes both dialogs before checking for conflicts, so a conflict
                                // dialog from an earlier upload does not stay behind a new one.
                                WorkInfo.State.SUCCEEDED -> {
                                    conflictedFaultsDialog.safeDismiss()
                                    cancelDialog.safeDismiss()

                                    GlobalScope.launch(Dispatchers.Main) {
                                        showConflictedFaultsIfAny(ctx)
                                    }
                                }
                                // FAILED and CANCELLED only close the spinner without a message;
                                // ENQUEUED, RUNNING and BLOCKED leave it showing.
                                null, WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> {
                                    cancelDialog.safeDismiss()
                                }
                                else -> {}
                            }
                        })
            }
        }
    }

    /**
     * Sends a Request for Faults and returns a list of all ApiFaults that were returned by the requests
     */
    private suspend fun requestApiFaultsRoutine(localFaults: List<Fault>, currentStructureMMId: Long): FaultSyncService.Result =
            withContext(Dispatchers.IO + job) {
                // The added job replaces the caller's job in this context, so cancelSync cancels
                // exactly this block.
                requestApiFaults(localFaults, currentStructureMMId)
            }

    /**
     * Updates local faults from the given api faults
     */
    private suspend fun updateFaultsRoutine(apiFaults: List<ApiFault>) {
        // Writes server data only for the local faults that loadNeededFaults marks as stale, then
        // posts the list events. The coordinates worker is queued whenever the session has a
        // project, even when nothing changed.
        Logging.info(LOG, "Checking for update faults")
        withContext(Dispatchers.IO) {
            val currentStructureFaultAndApiEquivalent = withContext(Dispatchers.Default) { loadNeededFaults(apiFaults) }
            Logging.info(LOG, "Needs update? $currentStructureFaultAndApiEquivalent")
            if (currentStructureFaultAndApiEquivalent.isNotEmpty()) {
                // The project id comes from the project structure of the session, while the pool
                // is the session's selected pool.
                val (projectId, selectedPool) = session.projectStructure.project.id to session.pool

                Logging.info(LOG, "Update needed for ProjectId " + projectId + " and Pool? = " + selectedPool) //TODO what about the swappool?

                // With a pool that has an id, all stale faults go to one bulk processData call
                // together with that pool. Otherwise each pair with a server fault is processed
                // and validated on its own.
                if (selectedPool != null && selectedPool.id != null) {
                    withContext(Dispatchers.IO) { processUpdatedFaults(currentStructureFaultAndApiEquivalent, projectId, selectedPool)}
                } else {
                    // Pairs without a server fault are dropped by ApiFaultAttached before
                    // processing.
                    currentStructureFaultAndApiEquivalent
                            .asSequence()
                            .filter { (fault,apiFault) -> ApiFaultAttached(Pair(fault,apiFault)) }
                            .forEach { (fault,apiFault) ->
                                withContext(Dispatchers.IO) {
                                    processSingleFault(projectId, apiFault, fault) }
                            }
                }

                // Both events are posted only when at least one fault needed an update.
                AppState.getInstance().eventBus.postRoutine(FaultListUpdatedEvent(projectId))
                AppState.getInstance().eventBus.postRoutine(FaultDownloadFinishedEvent())
            }

            session.project?.let { project ->
                WorkManager.getInstance(AppState.getInstance().applicationContext).apply {
                    enqueue(ApiCoordinatesWorker.create(project.id, true))
                }
            }
        }
    }

    override fun cancelSync() {
        Logging.debug(LOG, "cancelSync()")
        // Only the fault request run by requestApiFaultsRoutine reacts to this. Attachment workers
        // and scribble paging that have already started go on.
        job.cancel()
    }

    /**
     * Builds a map to use for api calls
     */
    private fun buildFilter(): Map<String, String> {
        val filterService      = FilterService.getInstance()
        val map: MutableMap<String, String> = LinkedHashMap()

        val faultFilter: FaultFilterSelection? = filterService.currentFaultFilterItem?.faultFilterSelection
        val structureFilter = filterService.currentStructureFilterItem
        val currentStructure: Structure = structureFilter?.structure
                ?: session.projectStructure
        map["structure"] = currentStructure.mmId.toString() + ""

        // TODO remove pool if angemeldet as unterauftragnehmer or verwaltung
        val selectedPool = filterService.currentPoolFilterItem?.pool
        if (selectedPool?.mmId.toString() + "" != "null") {
            map["pool"] = selectedPool?.mmId.toString() + ""
        }

        if (faultFilter?.companyId.toString() + "" != "null") {
            map["company"] = faultFilter?.companyId.toString() + ""
        }
        if (faultFilter?.craftId.toString() + "" != "null") {
            map["craft"] = faultFilter?.craftId.toString() + ""
        }
        if (faultFilter?.orderId.toString() + "" != "null") {
            map["order"] = faultFilter?.orderId.toString() + ""
        }
        if (faultFilter?.fault?.classification1Id.toString() + "" != "null") {
            map["class1"] = faultFilter?.fault?.classification1Id.toString() + ""
        }
        if (faultFilter?.fault?.classification2Id.toString() + "" != "null") {
            map["class2"] = faultFilter?.fault?.classification2Id.toString() + ""
        }
        if (faultFilter?.fault?.classification3Id.toString() + "" != "null") {
            map["class3"] = faultFilter?.fault?.classification3Id.toString() + ""
        }
        if (faultFilter?.fault?.classification4Id.toString() + "" != "null") {
            map["class4"] = faultFilter?.fault?.classification4Id.toString() + ""
        }
        if (faultFilter?.statusId.toString() + "" != "null") {
            map["status"] = faultFilter?.statusId.toString() + ""
        }
        if (faultFilter?.statusGroupCo != 0) {
            if (faultFilter?.statusGroupCo.toString() + "" != "null") {
                map["statuscategoryCO"] = faultFilter?.statusGroupCo.toString() + ""
            }
        }
        if (faultFilter?.statusGroupCt != 0) {
            if (faultFilter?.statusGroupCt.toString() + "" != "null") {
                map["statuscategoryCT"] = faultFilter?.statusGroupCt.toString() + ""
            }
        }

        return map
    }

    /**
     * Shows a dialog telling that changes have not been uploaded yet.
     *
     * @return true if the user chose to sync, false if cancelled or the context is not a usable activity.
     */
    internal fun showChangedFaultsDialog(context: Context?, numberOfChanges: Int): Single<Boolean> {
        // True when the context is not an Activity or the activity is finishing: the dialog must
        // not be shown, so the user's answer defaults to false.
        val contextIsUnusable = (context as? Activity)?.isFinishing ?: true
        // Logs whether the dialog may be shown; the negation turns "unusable" into the logged
        // flag.
        Logging.info(LOG,"showChangedFaultsDialog($numberOfChanges) with context is safe? " + !contextIsUnusable)

         if (contextIsUnusable) {
            return Single.just(false)
        }

        // Single.create shows a new dialog on every subscription and emits only when one of the
        // two buttons is pressed: true for sync, false for cancel.
        return Single.create { emitter ->
            val builder = AlertDialog.Builder(context)
            builder.setTitle(AppState.getString(R.string.fault_sync_changes_not_uploaded_title))
            // The plural text takes numberOfChanges both to pick the plural form and as its format
            // argument.
            builder.setMessage(AppState.getQuantityString(R.plurals.fault_sync_changes_not_uploaded_message, numberOfChanges, numberOfChanges))
            builder.setNegativeButton(android.R.string.cancel) { _, _ -> emitter.onSuccess(false) }
            builder.setPositiveButton(AppState.getString(R.string.action_sync)) { _, _ -> emitter.onSuccess(true) }
            builder.create()
            builder.show()
        }
    }

    /**
     * Displays a dialog asking the user to resolve conflicted faults.
     */
    internal fun showConflictedFaultsDialog(context: Context?): AlertDialog? {
        // A context that is not an Activity, or an Activity that is finishing, counts as unusable,
        // so no dialog is shown and null is returned.
        val contextIsUnusable = (context as? Activity)?.isFinishing ?: true
        Logging.info(LOG,"showConflictedFaultsDialog() with context is safe? " + !contextIsUnusable)

         if (contextIsUnusable) {
            return null
        }

        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.fault_entry_resolve_conflict)
        builder.setMessage(R.string.fault_entry_resolve_conflicts_message)
        builder.setPositiveButton(R.string.ok) { dialog, _ ->
            dialog.dismiss()
        }

        builder.create()
        // Kept in a field so that a later successful upload in startUpload can dismiss it before
        // checking for conflicts again.
        conflictedFaultsDialog = builder.show()

        return conflictedFaultsDialog
    }

    /**
     * Displays a dialog offering to log out because the user is not authorized.
     */
    internal fun showNotAuthorizedDialog(context: Context?) {
        // Without a live Activity this returns silently; no other way of reporting the missing
        // authorization is used.
        val contextIsUnusable = (context as? Activity)?.isFinishing ?: true
        Logging.info(LOG,"showNotAuthorizedDialog() with context is safe? " + !contextIsUnusable)

        if (contextIsUnusable) {
            return
        }

        val builder = AlertDialog.Builder(context)
        builder.setMessage(R.string.not_authorized_login_again)
        // Only the positive button logs the user out; the negative one just closes the dialog.
        builder.setPositiveButton(R.string.logout_now) { _, _ -> LoginUtil.logoutUser(context) }
        builder.setNegativeButton(R.string.cancel) { _, _ -> }
        builder.create()
        builder.show()
    }

    /**
     * Builds the sync progress dialog, or returns null if the context is not a usable activity.
     */
    private fun buildProgressDialog(ctx: Context?, hasCancelButton: Boolean = true, progressStyle: Int = ProgressDialog.STYLE_HORIZONTAL): ProgressDialog? {
        // The same check as in the other dialog builders; a null result makes every later progress
        // call on this dialog a no-op.
        val contextIsUnusable = (ctx as? Activity)?.isFinishing ?: true
        Logging.info(LOG,"buildProgressDialog("+hasCancelButton+", "+progressStyle+") with context is safe? " + !contextIsUnusable)

        if (contextIsUnusable) {
            return null
        }

        // The dialog cannot be closed by the back key or by touching outside, so it ends only
        // through dismissal in code or the cancel button.
        return ProgressDialog(ctx).apply {
            setTitle(AppState.getString(R.string.fault_sync_progress_title))
            setMessage(AppState.getString(R.string.fault_sync_progress_message))
            // An empty number format leaves the count text blank beside the bar.
            setProgressNumberFormat("")
            setProgressStyle(progressStyle)
            setCancelable(false)

            if (hasCancelButton) {
                // Only the horizontal sync dialog gets this button; the upload spinner is built
                // with hasCancelButton false.
                setButton(DialogInterface.BUTTON_NEGATIVE, AppState.getString(R.string.cancel)) { _, _ -> cancelSync() }
            }
        }
    }

    /**
     * The lazy delegates above call these lambdas only on first access, after construction, so
     * declaring them further down is not a problem.
     */
    private val faultServiceLookup = { AppState.getInstance().getService(IFaults::class.java) }

    private val scribbleServiceLookup = { AppState.getInstance().getService(IScribbles::class.java) }

    /**
     * Sends the mmIds of the local faults in chunks of chunkSize and collects every returned
     * server fault. The first failed chunk returns an Error and discards the faults gathered so
     * far.
     */
    private suspend fun requestApiFaults(
            faults: List<Fault>,
            structureMMId: Long
    ): FaultSyncService.Result {
        // startSync calls this only with a non-empty list.
        val faultSizeToSync = faults.size

        val requestResult = ArrayList<ApiFault>()

        var counter = 0

        val search = ApiFaultSearch()
        search.structure = structureMMId

        Logging.info(FaultSyncService.LOG, "requesting api faults from server")

        Logging.info(FaultSyncService.LOG, "Downloading Faults with structure filtered by locally available faults -> $structureMMId")

        do {
            val chunkOfFaultIdsToSync =
                    arrayListOf<Long>().apply {
                        // Local faults with a null mmId are skipped but still counted. For 120
                        // faults the counter ends at 50, then 100, then 120, where the break stops
                        // the third chunk after index 119.
                        for (i in counter until counter + chunkSize) {
                            if (faults.size > i) {
                                faults[i].mmId?.let { add(it) }
                            }
                            counter++
                            if (counter >= faultSizeToSync) {
                                break
                            }
                        }
                    }

            // The same search object is reused; only its ids change between chunks, while the
            // structure filter stays set.
            search.ids = chunkOfFaultIdsToSync

            val response = withContext(Dispatchers.IO) {
                searchApiFaults(search)
            } ?: return FaultSyncService.Result.Success(listOf())

            // A failed chunk ends the request with its error.
            if (response.isSuccessful && response.body() != null) {
                requestResult.addAll(response.body()!!.data)
                Logging.info(FaultSyncService.LOG, "Requesting total $faultSizeToSync / count of downloaded Faults $counter")
            } else {
                Logging.error(FaultSyncService.LOG, "Error while request $response")
                return FaultSyncService.Result.Error(response)
            }
        } while (counter < faultSizeToSync)

        Logging.info(FaultSyncService.LOG, "Finished with requesting $requestResult")

        return FaultSyncService.Result.Success(requestResult)
    }

    /**
     * Requests only the first page, sized chunkSize, which matches the at most chunkSize ids per
     * search. execute() blocks, so the caller wraps this call in the IO dispatcher.
     */
    private suspend fun searchApiFaults(search: ApiFaultSearch): Response<PagedResult<ApiFault>> {
        val call = faultService.searchFaults(search, chunkSize, 0)
        return call.execute()
    }

    /**
     * A blocking call, which downloadScribblesForAPIFaults runs inside Dispatchers.IO.
     */
    private fun executeScribbleCall(
            call: Call<PagedResult<ApiScribble>>
    ): Response<PagedResult<ApiScribble>> = call.execute()

    private fun handleApiFailure(
      result: FaultSyncService.Result,
      ctx: Context
    ) {
      Logging.warn(FaultSyncService.LOG, "Api call failed with $result")
      // Cancels the sync job before the user is told about the failure.
      this.cancelSync()
      // The cast throws for anything but Error; startSync calls this only from the Error branch.
      val code = (result as FaultSyncService.Result.Error).request.code()
      // Every 4xx status, for example 404 as well as 401, opens the not-authorized dialog. Other
      // codes show the network failure toast.
      if (code in 400..499) {
        showNotAuthorizedDialog(ctx)
      } else {
        ctx.toast(R.string.error_network_failure_title)
      }
    }

    private fun showNoResults(context: Context) {
        // Uses the long toast duration, unlike the other toasts in this class.
        context.toast(AppState.getString(R.string.fault_download_no_results), Toast.LENGTH_LONG)
        progressDialog.safeDismiss()
    }

    private suspend fun loadFaultsForAttachments(
            apiFaults: List<ApiFault>
    ): List<Pair<Fault, ApiFault?>> {
        // associateBy keeps the last server fault for a duplicated id.
        val apiFaultsAsMap = apiFaults.associateBy { it.id }

        // Each loaded local fault gets the server fault with the same mmId, or null when the
        // server did not return one.
        val dbIds = Injector.get().faultRepository().loadFaultsRoutineAsync().await()
                .map { Pair(it, apiFaultsAsMap[it.mmId]) }

        return dbIds
    }

    private fun dismissSyncDialog() {
        // Closes the dialog at once, without the final animation that dismissProgressDialog runs.
        progressDialog.safeDismiss()
    }

    /**
     * Async clean up of progressDialog.
     *
     * Completes the progress if needed and waits a little before dismissing.
     */
    private suspend fun dismissProgressDialog() {
      // Skips the animation when the bar is already at 100.
      if (! (progressDialog?.progress == 100))
        progressDialog.setAnimatedProgressRoutine(
          100,
          350L
        )
      // Holds the finished bar for 500 ms after the animation call before the dialog closes.
      delay(500L)
      progressDialog.safeDismiss()
    }

    /**
     * Subscribes to a dialog to answer if changes should be uploaded or not.
     *
     * @param ctx to display the dialog with
     * @param dbFaults are the faults changed in database.
     */
    private fun subscribeChangedFaults(
      ctx: Context,
      dbFaults: List<Fault>
    ): Disposable =
      showChangedFaultsDialog(ctx, dbFaults.size)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ startApiUploading ->
          if (startApiUploading) GlobalScope.launch { startUpload(ctx) }
        }, { Logging.error(FaultSyncService.LOG, "Error thrown {}", it) })
          .addTo(bag)

    /** Warns user when there are no faults for upload. */
    private suspend fun showNoFaultsToast(ctx: Context) {
      // Toasts must be shown on the main thread, hence the switch.
      withContext(Dispatchers.Main) {
        ctx.toast(R.string.warning_no_faults_to_refresh)
      }
    }

    /**
     * Posted with a delay through the event bus, so the warning reaches whoever listens for
     * general notifications.
     */
    private fun postScribbleWarning(message: String) = AppState.getInstance().eventBus.postDelayed(GeneralNotificationReceivedEvent.warn(message))

    /** Informs user of conflicted faults. */
    private suspend fun showConflictedFaultsIfAny(ctx: Context) {
      // Queues the coordinates worker with false here, whereas updateFaultsRoutine passes true.
      session.project?.let {
        WorkManager.getInstance(AppState.getInstance().applicationContext)
          .enqueue(ApiCoordinatesWorker.create(it.id, false))
      }
      // Conflicts come from the fault repository.
      val conflictedFaults: List<Fault> =
        faultRepository
          .loadConflictedFaultsRoutineAsync()
          .await()
      // The dialog appears only when the repository reports at least one conflicted fault.
      if (conflictedFaults.isNotEmpty()) showConflictedFaultsDialog(ctx)
    }

    /**
     * Keeps the local faults whose stored data is behind the server. A fault is dropped when its
     * local modifiedOn is equal to or later than the server's converted modifiedOn and its plan
     * matches the server planId. Otherwise it is kept, paired with its server fault.
     */
    private suspend fun loadNeededFaults(apiFaults: List<ApiFault>): List<Pair<Fault, ApiFault?>> {
        // toMap keeps the last entry for a duplicated id.
        val mapOfApiFaults = apiFaults.map { it.id to it }.toMap()

        return faultRepository
                .loadFaultsRoutineAsync()
                .await()
                .filter {
                    try {
                        val modifiedOnFault = it.modifiedOn
                        // Example: local 10:00 against server 11:00 is kept; local 12:00 against
                        // 11:00 on the same plan is dropped; local 12:00 on another plan is kept.
                        val modifiedOnApiFault = DateUtil.convertUTCTimeToLocalTime(mapOfApiFaults[it.mmId]?.modifiedOn)

                        // The when simply negates the check, so "up to date" gives false and the
                        // fault is filtered out.
                        when ((modifiedOnFault >= modifiedOnApiFault && it.planMmId == mapOfApiFaults[it.mmId]?.planId)) {
                            true -> false
                            false -> true
                        }
                    } catch (ex: Exception) {
                        // Any exception while reading or converting the timestamps drops the fault
                        // instead of ending the sync.
                        false
                    }
                }.map {
                    it to mapOfApiFaults[it.mmId]
                }
    }

    private suspend fun processUpdatedFaults(
            updatedNeededFaults: List<Pair<Fault, ApiFault?>>,
            projectId: Long,
            pool: Pool?) {
        // Only pairs with a server fault reach the bulk update; the local Fault objects themselves
        // are not passed on.
        val apiFaults = updatedNeededFaults
                .filter { it.second != null }
                .mapNotNull { it.second }

        DataFaultController.processData(AppState.getInstance(), projectId, apiFaults, pool)

        // The activity check runs once, after the whole batch has been processed.
        FaultValidationService.startCheckFaultActivities(AppState.getInstance().applicationContext, projectId)
    }

    private suspend fun processSingleFault(
            projectId: Long,
            apiFault: ApiFault?,
            fault: Fault) {

        // Gleiches Vorgehen wie in #processUpdatedFaults
        DataFaultController.processData(AppState.getInstance(), projectId, apiFault, fault)

        // Unlike the bulk path, this runs the activity check once for every processed fault.
        FaultValidationService.startCheckFaultActivities(AppState.getInstance().applicationContext, projectId)
    }

    /**
     * A function object used as the filter predicate in updateFaultsRoutine; it accepts a pair
     * only when its server fault is present.
     */
    private object ApiFaultAttached : (Pair<Fault, ApiFault?>) -> Boolean {
        override fun invoke(model: Pair<Fault, ApiFault?>): Boolean = model.second != null
    }

    /**
     * Sealed class for Results of the Api Call
     */
    sealed class Result{
        /**
         * Carries the failed response so that handleApiFailure can read its HTTP code.
         */
        data class Error(val request: Response<PagedResult<ApiFault>>):Result()
        /**
         * An empty list means the server returned nothing, which startSync reports as "no
         * results".
         */
        data class Success(val apiFaults:List<ApiFault>):Result()
    }

    companion object {
        /**
         * Named after the interface rather than this class; the other members share it through
         * FaultSyncService.LOG.
         */
        internal val LOG = LoggerFactory.getLogger(IFaultSyncService::class.java)
    }
}
