/*
 * Downloads faults for one project from the remote fault search API in a background IntentService,
 * or only counts how many faults match. The companion's startDownload and startDownloadCount store
 * a last-download timestamp and mark the session's current downloading project. They then pack the
 * filter, pool and limit into an Intent. onHandleIntent resolves or builds the target pool,
 * buildOptions turns the filter into query parameters, and handleFaultDownload routes to
 * performFaultCount or performFaultDownload. The download pages through results, stores each page
 * locally under the pool, and queues WorkManager jobs for the page's attachments. Progress and
 * outcome go to one notification id and to events on the app event bus.
 */
package de.dorvibex.mm.services

import android.app.IntentService
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.common.collect.ImmutableSet
import com.google.common.collect.Lists
import de.dorvibex.mm.R
import de.dorvibex.mm.api.IFaults
import de.dorvibex.mm.api.models.ApiFault
import de.dorvibex.mm.business.NumberType
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.FileDownloadStatus
import de.dorvibex.mm.core.constants.HttpStatus
import de.dorvibex.mm.core.events.ApiErrorEvent
import de.dorvibex.mm.core.events.FaultDownloadFinishedEvent
import de.dorvibex.mm.core.events.FaultListUpdatedEvent
import de.dorvibex.mm.core.events.ServiceStateChangeEvent
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.data.controllers.DataFaultController
import de.dorvibex.mm.data.controllers.DataTempItemController
import de.dorvibex.mm.data.models.Activity
import de.dorvibex.mm.data.models.ActivityDao
import de.dorvibex.mm.data.models.Attachment
import de.dorvibex.mm.data.models.AttachmentAssignment
import de.dorvibex.mm.data.models.AttachmentAssignmentDao
import de.dorvibex.mm.data.models.AttachmentDao
import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.data.models.FaultDao
import de.dorvibex.mm.data.models.Pool
import de.dorvibex.mm.data.models.Project
import de.dorvibex.mm.data.models.TempItem
import de.dorvibex.mm.data.models.TempItemDao
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.util.NotificationUtil
import de.dorvibex.mm.workers.AttachmentsDownloadWorker
import de.dorvibex.mm.workers.NotifyToReloadFaultListWorker
import de.dorvibex.mm.workers.ScribbleDownloadWorker
import de.dorvibex.mm.workers.api.ApiCoordinatesWorker
import kotlin.jvm.JvmStatic
import org.slf4j.LoggerFactory
import java.io.IOException
import java.util.Collections
import java.util.Date

// onHandleIntent() でパラメタ（intent）がセットされて処理開始
class FaultDownloadService : IntentService("FaultDownloadService") {

    /** The most faults one download loads (the user's download limit preference). */
    private var downloadLimit = Int.MAX_VALUE

    /**
     * Runs on the IntentService worker thread, one intent at a time, and ignores a null intent.
     * The pool is chosen in this order: an explicit pool id extra, then the filter's pool id, then
     * a new unsaved pool built from the name and comment extras.
     */
    override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            // May be null. buildOptions later dereferences it with !!, so a download without a
            // filter fails there.
            val downloadFilter = intent.getParcelableExtra<FaultDownloadFilter?>(EXTRA_FILTER)
            // -1 means no id extra. startDownload only puts this extra when the pool already has a
            // database id.
            val poolId = intent.getLongExtra(EXTRA_ASSIGNED_POOL, -1)
            // Epoch milliseconds from storeDownloadTimestamp, passed unchanged into
            // FaultDownloadFinishedEvent.
            val timestamp = intent.getLongExtra(EXTRA_TIMESTAMP, 0)
            // Defaults to -1 when absent. The download path needs this id to load a local Project,
            // while count mode never looks it up.
            val project_id = intent.getLongExtra(EXTRA_PROJECT_ID, -1)

            // Only the count action switches to count mode. Any other action, including
            // ACTION_DOWNLOAD, runs the full download.
            val onlyCount = ACTION_DOWNLOAD_COUNT == intent.action
            // Overwritten for every intent. Because intents are handled one after another, each
            // run sees its own limit.
            downloadLimit = intent.getIntExtra(EXTRA_DOWNLOAD_LIMIT, Int.MAX_VALUE)

            // An explicit pool id wins over the filter's pool id. Here the pool is loaded with no
            // fallback to a new pool.
            if (poolId != -1L) {
                val existingPool = AppState.getInstance().daoSession.poolDao.load(poolId)
                handleFaultDownload(project_id, downloadFilter, existingPool, timestamp, onlyCount)
            } else if (downloadFilter != null && downloadFilter.poolId != -1L) {
                // When the filter's pool row is not found locally, this falls back to a new pool
                // from the name and comment extras.
                val existingPool =
                    AppState.getInstance().daoSession.poolDao.load(downloadFilter.poolId)
                handleFaultDownload(
                    project_id,
                    downloadFilter,
                    existingPool ?: createNewPoolFromIntent(intent),
                    timestamp,
                    onlyCount
                )
            } else {
                // Neither id is usable, so the pool is new. It is only written to the database
                // once the first page of results arrives.
                handleFaultDownload(
                    project_id,
                    downloadFilter,
                    createNewPoolFromIntent(intent),
                    timestamp,
                    onlyCount
                )
            }
        }
    }

    /**
     * The Pool comes back with no id, which is the signal performFaultDownload uses to insert it,
     * tied to the project, on the first successful page. Name and comment stay null when the
     * extras are missing.
     */
    private fun createNewPoolFromIntent(intent: Intent): Pool {
        val poolName = intent.getStringExtra(EXTRA_POOL_NAME)
        val poolComment = intent.getStringExtra(EXTRA_POOL_COMMENT)
        val newPool = Pool()
        newPool.name = poolName
        newPool.comment = poolComment
        return newPool
    }

    /**
     * Translates the filter's local database ids into server mmIds under fixed query keys. Null or
     * non-positive ids are skipped, and missing pool, layout or status rows are skipped silently.
     * Returns null only when a fault filter is present but no structure can be found, which makes
     * handleFaultDownload abort. For example, poolId 7 whose row has mmId 4200 yields "pool" ->
     * "4200".
     */
    private fun buildOptions(downloadFilter: FaultDownloadFilter?): Map<String?, String?>? {
        Logging.info(LOG, "Download filter: {}", downloadFilter.toString())

        val option = HashMap<String?, String?>()

        // One DAO session serves all lookups below and is also attached to the fault filter
        // entity.
        val daoSession = AppState.getInstance().daoSession

        // Precondition: a non-null filter. The !! throws otherwise, and afterwards downloadFilter
        // is smart-cast to non-null for the rest of the method.
        downloadFilter!!

        // The search id is forwarded as a raw value, with no database lookup.
        if (downloadFilter.searchId > 0) {
            option["searchId"] = downloadFilter.searchId.toString()
        }

        if (downloadFilter.poolId > 0) {
            val pool = daoSession.poolDao.load(downloadFilter.poolId)
            if (pool != null) {
                option["pool"] = pool.mmId.toString()
            }
        }

        if (downloadFilter.layoutId > 0) {
            val layout = daoSession.layoutDao.load(downloadFilter.layoutId)
            if (layout != null) {
                option["layout"] = layout.mmId.toString()
            }
        }

        if (downloadFilter.statusId > 0) {
            val status = daoSession.statusDao.load(downloadFilter.statusId)
            if (status != null) {
                option["status"] = status.mmId.toString()
            }
        }

        // The three status category values are raw numbers and are forwarded unchanged.
        if (downloadFilter.statusCatCO > 0) {
            option["statuscategoryCO"] = downloadFilter.statusCatCO.toString()
        }
        if (downloadFilter.statusCatCT > 0) {
            option["statuscategoryCT"] = downloadFilter.statusCatCT.toString()
        }
        if (downloadFilter.statusCatSC > 0) {
            option["statuscategorySC"] = downloadFilter.statusCatSC.toString()
        }

        // Everything from here down, including company, craft, order, classification and
        // user-defined ids, is only sent when a fault filter entity is attached. Without one,
        // those ids are ignored even if they are set.
        if (downloadFilter.filterFault != null) {
            val faultFilter = downloadFilter.filterFault
            // Attaches the session so the entity's lazily loaded structure relation can be
            // resolved.
            faultFilter.__setDaoSession(daoSession)

            // Selection state shared through the app's temporary state. It supplies the fallback
            // structure and all fault number criteria.
            val faultFilterSelection =
                AppState.getInstance().temporaryState.faultFilterSelectionDownload

            // structure
            if (faultFilter.structureId != null && faultFilter.structure != null) {
                // Structure source order: the filter's own structure, then the structure of the
                // selection's fault. If neither exists the whole download is refused.
                option["structure"] = faultFilter.structure.mmId.toString()
            } else if (faultFilterSelection != null && faultFilterSelection.fault != null && faultFilterSelection.fault.structure != null) {
                option["structure"] = faultFilterSelection.fault.structure.mmId.toString()
            } else {
                // Posts state 2 to listeners before returning null. handleFaultDownload then only
                // cancels the notification.
                AppState.getInstance().eventBus
                    .post(ServiceStateChangeEvent.stateChangeInFaultDownload(2))
                Logging.warn(LOG, "Structure was missing. Can't start download")
                return null
            }

            // number
            if (faultFilterSelection != null) {
                // NUMBER1 sends a from/to range when the typed text contains "-" and both bounds
                // were parsed, ordering them ascending. For example, from 30 and to 10 gives
                // number1from 10 and number1to 30. Equal bounds such as 5 and 5 take the first
                // branch and send 5 and 5. Otherwise a single number1 value is sent.
                if (faultFilterSelection.number.type == NumberType.NUMBER1) {
                    val faultNumberField = faultFilterSelection.number.number
                    // The number field itself is required here; !! throws if the selection has
                    // none.
                    if (faultNumberField!!.text.toString().contains("-") && faultFilterSelection.number.numberTo != null && faultFilterSelection.number.numberFrom != null
                    ) {
                        val from = faultFilterSelection.number.numberFrom!!
                        val to = faultFilterSelection.number.numberTo!!
                        if (from >= to) {
                            option["number1from"] = to.toString()
                            option["number1to"] = from.toString()
                        } else {
                            option["number1from"] = from.toString()
                            option["number1to"] = to.toString()
                        }
                    } else {
                        option["number1"] = faultFilterSelection.number.getNumberOneAsApiString()
                    }
                } else if (faultFilterSelection.number.type == NumberType.NUMBER2) {
                    // number2 is only added when its API string has characters. It is always
                    // paired with the session project's mmId, so a session project must be set.
                    val number2 = faultFilterSelection.number.getNumberTwoAsApiString()
                    if (!number2.isEmpty()) {
                        option["number2"] = number2
                        val project = AppState.getInstance().session.project
                        option["projectId"] = project!!.mmId.toString()
                    }
                }
            }

            // Unlike pool, layout and status above, these loads are dereferenced directly, so the
            // referenced row must exist locally.
            if (downloadFilter.companyId != null && downloadFilter.companyId > 0) {
                option["company"] =
                    daoSession.companyDao.load(downloadFilter.companyId).mmId.toString()
            }

            if (downloadFilter.craftId != null && downloadFilter.craftId > 0) {
                option["craft"] = daoSession.craftDao.load(downloadFilter.craftId).mmId.toString()
            }

            if (downloadFilter.orderId != null && downloadFilter.orderId > 0) {
                option["order"] = daoSession.orderDao.load(downloadFilter.orderId).mmId.toString()
            }

            // All four classification slots resolve through the same classification table.
            if ((downloadFilter.class1Id != null) && (downloadFilter.class1Id > 0)) {
                option["class1"] =
                    daoSession.classificationDao.load(downloadFilter.class1Id).mmId.toString()
            }
            if ((downloadFilter.class2Id != null) && (downloadFilter.class2Id > 0)) {
                option["class2"] =
                    daoSession.classificationDao.load(downloadFilter.class2Id).mmId.toString()
            }
            if ((downloadFilter.class3Id != null) && (downloadFilter.class3Id > 0)) {
                option["class3"] =
                    daoSession.classificationDao.load(downloadFilter.class3Id).mmId.toString()
            }
            if ((downloadFilter.class4Id != null) && (downloadFilter.class4Id > 0)) {
                option["class4"] =
                    daoSession.classificationDao.load(downloadFilter.class4Id).mmId.toString()
            }
            // Both user-defined slots resolve through the user-defined table.
            if ((downloadFilter.userdefined1Id != null) && (downloadFilter.userdefined1Id > 0)) {
                option["userdefined1"] =
                    daoSession.userDefinedDao.load(downloadFilter.userdefined1Id).mmId.toString()
            }
            if ((downloadFilter.userdefined2Id != null) && (downloadFilter.userdefined2Id > 0)) {
                option["userdefined2"] =
                    daoSession.userDefinedDao.load(downloadFilter.userdefined2Id).mmId.toString()
            }
        }

        // Can be an empty map when no criterion was set. handleFaultDownload treats that as
        // nothing to download.
        return option
    }

    /**
     * Builds the sorted option keys, not their values, joined by spaces. "structure" is left out
     * when it equals the session's main project structure. For example, {structure: main id,
     * status: 3, pool: 9} gives "pool status". Any exception is logged and the text built so far
     * is returned.
     */
    private fun getSearchTerms(options: Map<String?, String?>?): String {
        val searchTerms: CharSequence = buildString {
            try {
                val newOptions = HashMap(options)
                if (newOptions.containsKey("structure")) {
                    // A non-numeric structure value throws NumberFormatException, which the catch
                    // below logs.
                    val structureId = newOptions["structure"]!!.toLong()
                    if (AppState.getInstance().session.projectStructure.mmId == structureId) {
                        // It is the main structure. Remove it from the options.
                        // But do this only when making the search term, so the original options won't be changed.
                        newOptions.remove("structure")
                    }
                }

                val keys: List<String?> = ArrayList(newOptions.keys)
                // nullsFirst lets a null key sort ahead of the others instead of failing the
                // comparison.
                Collections.sort(keys, nullsFirst<String>())

                for (key in keys) {
                    append(key).append(" ")
                }
            } catch (e: Exception) {
                Logging.error(LOG, "error while getting Fault search Terms", e)
            }
        }
        // Removes the space appended after the last key, and any character at or below ' '.
        return searchTerms.toString().trim { it <= ' ' }
    }

    /**
     * Builds the options once and hands them to either mode. When there are no options, the
     * progress notification is cancelled and no event is posted. Only the download mode needs the
     * project to exist in the local database. Both modes start with a retry count of 0.
     */
    private fun handleFaultDownload(
        projectId: Long,
        downloadFilter: FaultDownloadFilter?,
        assignedPool: Pool,
        timestamp: Long,
        countOnly: Boolean
    ) {
        val options = buildOptions(downloadFilter)
        if (options == null || options.size == 0) {
            val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(705500)
            return
        }
        if (countOnly) {
            // Count mode does not need the project or the pool.
            performFaultCount(options, 0, timestamp)
        } else {
            val project = AppState.getInstance().daoSession.projectDao.load(projectId)
            if (project == null) {
                Logging.warn(LOG, "Project is null. Can't process downloaded faults")
                return
            }

            // By this point buildOptions has already dereferenced the filter, so the !! below
            // cannot be the first null check.
            performFaultDownload(
                options,
                project,
                assignedPool,
                downloadFilter!!.downloadAttachments,
                timestamp,
                0
            )
        }
    }

    /**
     * Asks the API for zero items at skip 0, so only the count in the body matters. On success it
     * cancels the notification, posts a finished event with the count flag true and pool id 0, and
     * clears the session's downloading project. An IOException is retried once, immediately.
     * ApiException is never retried.
     */
    private fun performFaultCount(options: Map<String?, String?>?, retryCount: Int, timestamp: Long) {
        val appState = AppState.getInstance()

        getSearchTerms(options)

        val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        try {
            val faultService = appState.getService(IFaults::class.java)
            // Argument order, as in performFaultDownload: page size, skip, options.
            val faultSearchCountCall = faultService.search(0, 0, options)

            // A synchronous call, which is acceptable because IntentService work is already off
            // the main thread.
            val response = faultSearchCountCall.execute()
            if (response.isSuccessful) {
                if (response.body() != null) {
                    val count = response.body()!!.count
                    Logging.info(LOG, "Fault Search found {} results", count)

                    notificationManager.cancel(705500)
                    appState.eventBus.post(
                        FaultDownloadFinishedEvent(
                            true,
                            count,
                            timestamp,
                            0L
                        )
                    )
                    AppState.getInstance().session.currentDownloadingProject = null
                } else {
                    Logging.warn(LOG, "Response body is null. This should not happen")
                    // A missing body is turned into an ApiException, so it reaches the
                    // ApiException handler below.
                    throw ApiException.requestException(response)
                }
            } else {
                Logging.warn(LOG, "Api call failed with {}", response.code())
                throw ApiException.requestException(response)
            }
        } catch (e: IOException) {
            // retryCount 0 allows exactly one recursive retry. The second failure posts
            // ApiErrorEvent(true).
            if (retryCount == 0) {
                Logging.error(LOG, "Loading Faults failed. Trying again...", e)
                performFaultCount(options, retryCount + 1, timestamp)
            } else {
                Logging.error(LOG, "Loading Faults failed", e)
                appState.eventBus.post(ApiErrorEvent(true))
                notificationManager.cancel(705500)
            }
        } catch (e: ApiException) {
            Logging.error(LOG, "Loading Faults failed with ApiException", e)
            // Passes the HTTP status and message so listeners can show the server's error.
            appState.eventBus.post(ApiErrorEvent(e.statusCode, e.message))
            notificationManager.cancel(705500)
        }
    }

    /**
     * Pages through results until the capped total is reached. For each page it stores faults,
     * refreshes lists and queues attachment work. A failure retries by calling itself with
     * retryCount + 1 and the current skip and total, so paging resumes at the failed page. The
     * failing frame then returns, so only the innermost call runs the finishing steps. retryCount
     * is never reset after a good page, so MAX_RETRY_COUNT caps failures across the whole
     * download.
     */
    private fun performFaultDownload(
        options: Map<String?, String?>?,
        project: Project,
        assignedPool: Pool,
        downloadAttachments: Boolean,
        timestamp: Long,
        retryCount: Int,
        skip: Int = 0,
        totalResultSize: Int = 1
    ) {
        val appState = AppState.getInstance()
        val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        this.getSearchTerms(options)

        // State 1 is posted on every entry, including each retry.
        appState.eventBus.post(ServiceStateChangeEvent.stateChangeInFaultDownload(1))

        // Posted under id 705500, the same id that later progress updates reuse and every exit
        // path cancels.
        val builder = NotificationCompat.Builder(this)
            .setSmallIcon(R.drawable.ic_file_download_white_24dp)
            .setContentText(this.getString(R.string.fault_download_started_message))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setGroup(FAULT_DOWNLOAD_NOTIFICATION_GROUP)

        val notification = builder.build()
        notificationManager.notify(705500, notification)

        val faultService = appState.getService(IFaults::class.java)

        // Read once per call and passed to both attachment workers.
        val schemaName = AppState.getInstance().session.getUserPreferences(
            this.applicationContext
        ).getString(
            "SELECTED_SCHEMA_NAME",
            ""
        )

        // Mutable copies so a retry can hand on how far paging got.
        var currentSkip = skip
        var totalResultSize1 = totalResultSize

        // Pages through results in steps of FAULT_DOWNLOAD_BATCH (50), up to the download limit. totalResultSize starts at 1
        // so the first request always runs, and each response's count replaces it. For example, a
        // count of 120 requests skip 0, 50 and 100, then stops at 150.
        while (currentSkip < totalResultSize1) {
            try {
                // Page size is min(50, limit - skip). For example, with limit 120 at skip 100 the
                // request asks for 20.
                val faultSearchCall =
                    faultService.search(minOf(FAULT_DOWNLOAD_BATCH, downloadLimit - currentSkip), currentSkip, options)

                val response = faultSearchCall.execute()
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        // The server count is capped by the limit. With count 500 and limit 120,
                        // the loop ends once skip reaches 150.
                        totalResultSize1 = minOf(response.body()!!.count, downloadLimit)
                        Logging.info(
                            LOG,
                            "Fault Search found {} results",
                            totalResultSize1
                        )

                        val notificationText: String?

                        val batchEndIndex = currentSkip + response.body()!!.data.size

                        // Compares the uncapped server count with one batch to choose between the
                        // progress text and the single-batch text.
                        if (response.body()!!.count > FAULT_DOWNLOAD_BATCH) {
                            notificationText = AppState.getString(
                                R.string.fault_download_processing_progress,
                                batchEndIndex,
                                response.body()!!.count
                            )
                        } else {
                            notificationText = AppState.getString(
                                R.string.fault_download_processing,
                                response.body()!!.count
                            )
                        }

                        NotificationUtil.showNotification(
                            this,
                            705500,
                            notificationText
                        )

                        // Inserting the pool before processData gives the faults a pool id to
                        // reference. After the insert the id is set, so this only happens once.
                        if (assignedPool.id == null) {
                            // Pool Id will be null, if it didn't exist when the download was triggered
                            assignedPool.project = project
                            appState.daoSession.poolDao.insert(assignedPool)
                        }

                        // Stores or updates this page's faults for the project and assigns them to
                        // the pool.
                        DataFaultController.processData(
                            appState,
                            project.id,
                            response.body()!!.data,
                            assignedPool
                        )

                        // Posted per page so open fault lists refresh while paging continues.
                        appState.eventBus.post(FaultListUpdatedEvent(project.id))

                        // Server ids of this page, written to temp items so the local query below
                        // can be limited to them.
                        val faultMMIds = Lists.transform(
                            response.body()!!.data
                        ) { input: ApiFault? -> input?.id }
                        // Returns a new uid that tags this batch of temp item rows.
                        val uid = DataTempItemController.fillTempItems(
                            appState.daoSession.tempItemDao,
                            faultMMIds
                        )

                        val faultQuery = appState.daoSession.faultDao.queryBuilder()
                            .where(FaultDao.Properties.ProjectId.eq(project.id))

                        // Joins local faults to temp items on server id. Because the join belongs
                        // to faultQuery, faultQuery.list() returns only this project's faults from
                        // this page.
                        val fullItemQuery = faultQuery.join(
                            FaultDao.Properties.MmId,
                            TempItem::class.java,
                            TempItemDao.Properties.ItemId
                        )

                        fullItemQuery.where(TempItemDao.Properties.Uid.eq(uid))

                        val itemsFolloweingAboveTopLevelFaultQuery = faultQuery.list()

                        // Local ids, which the attachment lookups need for their assignment joins.
                        val itemsFolloweingAboveTopLevelFaultIds =
                            Lists.transform<Fault, Long?>(
                                itemsFolloweingAboveTopLevelFaultQuery
                            ) { o: Fault? -> o?.id }

                        // Returns a mutable ArrayList, which is why activity attachment ids can be
                        // appended to it below.
                        val faultAttachmentIds = getFaultAttachmentIds(
                            project.id,
                            itemsFolloweingAboveTopLevelFaultIds
                        )
                        val activityAttachmentIds = getActivityAttachmentIds(
                            project.id,
                            itemsFolloweingAboveTopLevelFaultIds
                        )

                        // Passes 2 to the attachment worker when the filter asks for attachments,
                        // otherwise 1.
                        val downloadLevel = if (downloadAttachments) 2 else 1

                        faultAttachmentIds.addAll(activityAttachmentIds)

                        val allImageWorkers: MutableList<OneTimeWorkRequest> =
                            ArrayList<OneTimeWorkRequest>()

                        // Two requests per attachment, scribble and image. All of them form one
                        // parallel start group, and NotifyToReloadFaultListWorker runs only after
                        // that whole group has finished.
                        for (attachmentId in faultAttachmentIds) {
                            val imageDownloadWorkRequest = AttachmentsDownloadWorker.create(
                                AttachmentsDownloadWorker.Companion.Params(
                                    attachmentId!!,
                                    downloadLevel,
                                    null,
                                    null,
                                    schemaName
                                )
                            )
                            // schemaName is a platform type from SharedPreferences, so the !!
                            // asserts it is non-null.
                            val scribbleDownloadWorkRequest = ScribbleDownloadWorker.create(
                                ScribbleDownloadWorker.Companion.Params(
                                    attachmentId,
                                    schemaName!!
                                )
                            )

                            allImageWorkers.add(scribbleDownloadWorkRequest)
                            allImageWorkers.add(imageDownloadWorkRequest)
                        }

                        // Skips the work chain for pages with no pending attachments.
                        if (!allImageWorkers.isEmpty()) {
                            WorkManager.getInstance(getApplicationContext())
                                .beginWith(allImageWorkers)
                                .then(NotifyToReloadFaultListWorker.create(project.id))
                                .enqueue()
                        }

                        // Advances by a full batch rather than by the received size. The loop ends
                        // once skip reaches or passes the total.
                        if (totalResultSize1 > currentSkip) {
                            currentSkip += FAULT_DOWNLOAD_BATCH
                        }
                    } else {
                        Logging.warn(LOG, "Response body is null. This should not happen")
                        throw ApiException.requestException(response)
                    }
                } else {
                    Logging.warn(
                        LOG,
                        "Api call failed with {}",
                        response.code()
                    )
                    throw ApiException.requestException(response)
                }
            } catch (e: IOException) {
                // Network errors are retried up to MAX_RETRY_COUNT times, each after a blocking
                // wait of RETRY_WAIT_MILLIS.
                if (retryCount < MAX_RETRY_COUNT) {
                    Logging.error(
                        LOG,
                        "Loading Faults failed. Trying again... (attempt:" + retryCount + ")",
                        e
                    )
                    try {
                        Thread.sleep(RETRY_WAIT_MILLIS.toLong())
                    } catch (ee: InterruptedException) {
                        Logging.error(LOG, "Retry Wait was interrupted", ee)
                    }
                    performFaultDownload(
                        options,
                        project,
                        assignedPool,
                        downloadAttachments,
                        timestamp,
                        retryCount + 1,
                        currentSkip,
                        totalResultSize1
                    )
                } else {
                    Logging.error(LOG, "Loading Faults failed", e)
                    appState.eventBus.post(ApiErrorEvent(true))
                    notificationManager.cancel(705500)
                }
                // Returning here stops this frame from continuing the loop or repeating the
                // finishing steps after the recursive call.
                return
            } catch (e: ApiException) {
                // Retries only network errors or gateway timeouts. Any other status ends the
                // download at once with an ApiErrorEvent.
                if (retryCount < MAX_RETRY_COUNT && (e.isNetworkError || e.statusCode == HttpStatus.GATEWAY_TIMEOUT)) {
                    // Retry in case of a network error or a gateway timeout
                    Logging.error(
                        LOG,
                        "Loading Faults failed. Trying again... (attempt:" + retryCount + ")",
                        e
                    )
                    try {
                        Thread.sleep(RETRY_WAIT_MILLIS.toLong())
                    } catch (ee: InterruptedException) {
                        Logging.error(LOG, "Retry Wait was interrupted", e)
                    }
                    performFaultDownload(
                        options,
                        project,
                        assignedPool,
                        downloadAttachments,
                        timestamp,
                        retryCount + 1,
                        currentSkip,
                        totalResultSize1
                    )
                } else {
                    Logging.error(LOG, "Loading Faults failed with ApiException", e)
                    appState.eventBus.post(ApiErrorEvent(e.statusCode, e.message))
                    notificationManager.cancel(705500)
                }
                return
            }
        }

        // Reached only when paging completes without an unrecovered failure.
        notificationManager.cancel(705500)

        // 0 is sent when the pool still has no database id.
        var poolId = 0L
        if (assignedPool.id != null) {
            poolId = assignedPool.id
        }
        // After all pages are in, the fault activity check and a coordinates worker are started
        // for the project.
        FaultValidationService.startCheckFaultActivities(this, project.id)

        WorkManager.getInstance(this.applicationContext).enqueue(
            ApiCoordinatesWorker.create(
                project.id
            )
        )

        // The count flag is false and the total is the capped count, not the number of faults
        // actually stored.
        appState.eventBus.post(
            FaultDownloadFinishedEvent(
                false,
                totalResultSize1,
                timestamp,
                poolId
            )
        )
        AppState.getInstance().session.currentDownloadingProject = null
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(FaultDownloadService::class.java)

        /**
         * Intent extra keys, shared by the two start methods and onHandleIntent.
         */
        private const val EXTRA_FILTER = "de.dorvibex.mm.services.extra.fault_filter"
        private const val EXTRA_ASSIGNED_POOL =
            "de.dorvibex.mm.services.extra.fault_assigned_pool"
        private const val EXTRA_POOL_NAME = "de.dorvibex.mm.services.extra.fault_pool_name"
        private const val EXTRA_POOL_COMMENT =
            "de.dorvibex.mm.services.extra.fault_pool_comment"
        private const val EXTRA_TIMESTAMP = "de.dorvibex.mm.services.extra.timestamp"
        private const val EXTRA_PROJECT_ID = "de.dorvibex.mm.services.extra.fault_project_id"
        private const val EXTRA_DOWNLOAD_LIMIT =
            "de.dorvibex.mm.services.extra.fault_download_limit"

        /**
         * Set by startDownload. onHandleIntent only tests for the count action, so this value is
         * not checked.
         */
        private const val ACTION_DOWNLOAD = "de.dorvibex.mm.services.action.fault_download"
        private const val ACTION_DOWNLOAD_COUNT =
            "de.dorvibex.mm.services.action.fault_download_count"
        const val FAULT_DOWNLOAD_NOTIFICATION_GROUP: String =
            "de.dorvibex.mm.services.extra.fault_download_group"

        /**
         * Used only by performFaultDownload. performFaultCount has its own single retry with no
         * wait.
         */
        private const val MAX_RETRY_COUNT = 5
        private const val RETRY_WAIT_MILLIS = 3000

        /**
         * Chunk size for the id lists used in SQL IN clauses in both attachment lookups.
         */
        private const val LIST_PARTITION_SIZE = 100
        private const val FAULT_DOWNLOAD_BATCH = 50

        /**
         * Stores the timestamp first, then marks the session's downloading project and starts the
         * service. A persisted pool is sent by id. An unsaved pool is sent as name and comment, so
         * the service creates it. A null pool sends neither, leaving the choice to the filter's
         * pool or a new nameless pool.
         */
        @JvmStatic
        fun startDownload(
            context: Context,
            project: Project,
            downloadFilter: FaultDownloadFilter?,
            assignedPool: Pool?,
            timestamp: Date,
            downloadLimit: Int
        ) {
            // We'll pass the timestamp to the service.
            // But we also store it as the "last download"-timestamp immediately.
            val timestampEpoch = storeDownloadTimestamp(context, timestamp)
            AppState.getInstance().session.currentDownloadingProject = project
            val serviceIntent =
                Intent(context, FaultDownloadService::class.java)
            serviceIntent.action = ACTION_DOWNLOAD
            serviceIntent.putExtra(EXTRA_DOWNLOAD_LIMIT, downloadLimit)
            serviceIntent.putExtra(EXTRA_FILTER, downloadFilter)
            serviceIntent.putExtra(EXTRA_TIMESTAMP, timestampEpoch)
            serviceIntent.putExtra(EXTRA_PROJECT_ID, project.id)
            if (assignedPool != null) {
                if (assignedPool.id != null) {
                    serviceIntent.putExtra(
                        EXTRA_ASSIGNED_POOL,
                        assignedPool.id
                    )
                } else {
                    serviceIntent.putExtra(EXTRA_POOL_NAME, assignedPool.name)
                    serviceIntent.putExtra(EXTRA_POOL_COMMENT, assignedPool.comment)
                }
            }

            context.startService(serviceIntent)
        }

        /**
         * Builds the same extras as startDownload but with the count action, which selects count
         * mode in onHandleIntent. Setting the session project before storing the timestamp does
         * not change the result.
         */
        @JvmStatic
        fun startDownloadCount(
            context: Context,
            project: Project,
            downloadFilter: FaultDownloadFilter?,
            assignedPool: Pool?,
            timestamp: Date,
            downloadLimit: Int
        ) {
            AppState.getInstance().session.currentDownloadingProject = project

            val timestampEpoch = storeDownloadTimestamp(context, timestamp)

            val serviceIntent =
                Intent(context, FaultDownloadService::class.java)
            serviceIntent.action =
                ACTION_DOWNLOAD_COUNT
            serviceIntent.putExtra(EXTRA_DOWNLOAD_LIMIT, downloadLimit)
            serviceIntent.putExtra(EXTRA_FILTER, downloadFilter)
            serviceIntent.putExtra(EXTRA_TIMESTAMP, timestampEpoch)
            serviceIntent.putExtra(EXTRA_PROJECT_ID, project.id)
            if (assignedPool != null) {
                if (assignedPool.id != null) {
                    serviceIntent.putExtra(
                        EXTRA_ASSIGNED_POOL,
                        assignedPool.id
                    )
                } else {
                    serviceIntent.putExtra(EXTRA_POOL_NAME, assignedPool.name)
                    serviceIntent.putExtra(EXTRA_POOL_COMMENT, assignedPool.comment)
                }
            }

            context.startService(serviceIntent)
        }

        /**
         * Only ever raises the stored "LAST_FAULT_DOWNLOAD" value. For example, stored 1000 and
         * new 900 leaves 1000, yet 900 is still returned for the intent. commit writes
         * synchronously before the service starts.
         */
        private fun storeDownloadTimestamp(context: Context, dateTime: Date): Long {
            val timestamp = dateTime.time

            val sharedPreferences = context.getSharedPreferences(
                "de.dorvibex.mm.shared_preferences",
                Context.MODE_PRIVATE
            )
            val lastDownloadTimestamp = sharedPreferences.getLong(
                "LAST_FAULT_DOWNLOAD",
                0
            )

            if (lastDownloadTimestamp < timestamp) {
                sharedPreferences.edit().putLong("LAST_FAULT_DOWNLOAD", timestamp)
                    .commit()
            }

            return timestamp
        }

        /**
         * Works in two stages. It maps fault ids to activity ids, then finds not-yet-downloaded
         * image attachments of this project assigned to those activities. Both stages query in
         * chunks of 100, so 250 fault ids give 3 activity queries. ImmutableSet drops duplicates
         * while keeping first-seen order. The returned list is immutable despite the declared
         * type, so callers must not modify it.
         */
        fun getActivityAttachmentIds(
            projectId: Long,
            downloadedFaultIds: MutableList<Long?>
        ): MutableList<Long?> {
            val appState = AppState.getInstance()

            val activityIds = ArrayList<Long?>()

            for (faultsSublist in Lists.partition(downloadedFaultIds, LIST_PARTITION_SIZE)) {
                val activities = appState.daoSession.activityDao.queryBuilder()
                    .where(ActivityDao.Properties.FaultId.`in`(faultsSublist)).list()

                val activitiesIdsSublist = Lists.transform(
                    activities
                ) { obj: Activity? -> obj?.getId() }

                activityIds.addAll(activitiesIdsSublist)
            }

            val attachmentIds = ArrayList<Long?>()
            var finalAttachmentsSubList: MutableList<Attachment>

            // With no activity ids, partition yields no chunks and the result is empty.
            for (activitiesIdsSubList in Lists.partition(
                activityIds,
                LIST_PARTITION_SIZE
            )) {
                val builder = appState.daoSession.attachmentDao.queryBuilder()
                    .where(AttachmentDao.Properties.ProjectId.eq(projectId))
                    .where(AttachmentDao.Properties.MimeType.like("image/%"))
                    .where(AttachmentDao.Properties.DownloadStatus.eq(FileDownloadStatus.NOT_DOWNLOADED))

                builder.join(
                    AttachmentAssignment::class.java,
                    AttachmentAssignmentDao.Properties.AttachmentId
                )
                    .where(AttachmentAssignmentDao.Properties.ActivityId.`in`(activitiesIdsSubList))

                finalAttachmentsSubList = builder.list()

                val finalAttachmentIdsSubList =
                    Lists.transform<Attachment, Long?>(
                        finalAttachmentsSubList
                    ) { obj: Attachment? -> obj?.getId() }

                attachmentIds.addAll(finalAttachmentIdsSubList)
            }

            return ImmutableSet.copyOf(
                attachmentIds
            ).asList()
        }

        /**
         * Finds not-yet-downloaded image or PDF attachments of this project assigned directly to
         * the given faults, 100 ids per query. whereOr groups only the two MIME conditions, and
         * the other conditions are ANDed with it. Duplicates are not removed, and the mutable
         * ArrayList is returned so performFaultDownload can append to it.
         */
        fun getFaultAttachmentIds(
            projectId: Long,
            downloadedFaultIds: MutableList<Long?>
        ): MutableList<Long?> {
            val attachmentIds = ArrayList<Long?>()

            var finalAttachmentsSubList: MutableList<Attachment>

            for (faultsSublist in Lists.partition(downloadedFaultIds, LIST_PARTITION_SIZE)) {
                val builder = AppState.getInstance().daoSession.attachmentDao.queryBuilder()
                    .where(AttachmentDao.Properties.ProjectId.eq(projectId))
                    .whereOr(
                        AttachmentDao.Properties.MimeType.like("image/%"),
                        AttachmentDao.Properties.MimeType.like("application/pdf")
                    )
                    .where(AttachmentDao.Properties.DownloadStatus.eq(FileDownloadStatus.NOT_DOWNLOADED))

                builder.join(
                    AttachmentAssignment::class.java,
                    AttachmentAssignmentDao.Properties.AttachmentId
                )
                    .where(AttachmentAssignmentDao.Properties.FaultId.`in`(faultsSublist))

                finalAttachmentsSubList = builder.list()

                val finalAttachmentIdsSubList =
                    Lists.transform<Attachment, Long?>(
                        finalAttachmentsSubList
                    ) { obj: Attachment? -> obj?.getId() }

                attachmentIds.addAll(finalAttachmentIdsSubList)
            }

            return attachmentIds
        }
    }
}
