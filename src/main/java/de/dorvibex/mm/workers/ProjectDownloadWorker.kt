/*
 * Checks that a stored project belongs to the given user, deletes that project's duplicated type-4
 * attachments, marks the project as syncing, and enqueues a staged WorkManager chain that fetches
 * and processes the project's data. Most stage workers get updateProgressStatus as a callback. It
 * turns each SyncProgress into a step number and text and posts it on the shared Otto bus, or, for
 * Failed, stores sync status 3 on the project. The user and project ids reach doWork through the
 * Data built by Params and create. The static LoggingInterceptor flags are switched on for the
 * download and always reset in the finally block.
 */
package de.dorvibex.mm.workers

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.squareup.otto.Bus
import de.dorvibex.mm.R
import de.dorvibex.mm.api.controllers.ApiVersionController
import de.dorvibex.mm.api.util.LoggingInterceptor
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.Api
import de.dorvibex.mm.core.constants.HttpStatus
import de.dorvibex.mm.core.events.ApiErrorEvent
import de.dorvibex.mm.core.events.ProjectSyncProgressUpdatedEvent
import de.dorvibex.mm.core.events.ProjectSyncStatusChanged
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.core.exceptions.DataException
import de.dorvibex.mm.data.controllers.DataAttachmentController
import de.dorvibex.mm.data.models.AttachmentAssignmentDao
import de.dorvibex.mm.data.models.AttachmentDao
import de.dorvibex.mm.data.models.DaoSession
import de.dorvibex.mm.data.models.FieldDao
import de.dorvibex.mm.data.models.Project
import de.dorvibex.mm.data.models.ProjectDao
import de.dorvibex.mm.data.models.User
import de.dorvibex.mm.data.models.UserDao
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.workers.api.ApiActionWorker
import de.dorvibex.mm.workers.api.ApiAttachmentWorker
import de.dorvibex.mm.workers.api.ApiAttributeGroupWorker
import de.dorvibex.mm.workers.api.ApiAttributeWorker
import de.dorvibex.mm.workers.api.ApiClassificationWorker
import de.dorvibex.mm.workers.api.ApiCompanyWorker
import de.dorvibex.mm.workers.api.ApiContactWorker
import de.dorvibex.mm.workers.api.ApiCoordinatesWorker
import de.dorvibex.mm.workers.api.ApiCraftWorker
import de.dorvibex.mm.workers.api.ApiDocumentTypeWorker
import de.dorvibex.mm.workers.api.ApiFieldWorker
import de.dorvibex.mm.workers.api.ApiKeyWordsWorker
import de.dorvibex.mm.workers.api.ApiLayoutWorker
import de.dorvibex.mm.workers.api.ApiOrderWorker
import de.dorvibex.mm.workers.api.ApiPoolWorker
import de.dorvibex.mm.workers.api.ApiProjectWorker
import de.dorvibex.mm.workers.api.ApiProjectsListDownloadWorker
import de.dorvibex.mm.workers.api.ApiSettingWorker
import de.dorvibex.mm.workers.api.ApiShortCutsWorker
import de.dorvibex.mm.workers.api.ApiStatusWorker
import de.dorvibex.mm.workers.api.ApiStructureWorker
import de.dorvibex.mm.workers.api.ApiUserDefinedWorker
import org.greenrobot.greendao.query.WhereCondition
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Worker that downloads a single project from the API.
 */
class ProjectDownloadWorker(context: Context, parameters: WorkerParameters) : Worker(context, parameters) {

    /**
     * Read from the AppState singleton on every access, so the worker holds no session of its own
     * and each DAO getter below goes through it.
     */
    private val daoSession: DaoSession
        get() = AppState.getInstance().daoSession

    private val projectDao: ProjectDao
        get() = daoSession.projectDao

    private val userDao: UserDao
        get() = daoSession.userDao

    private val fieldDao: FieldDao
        get() = daoSession.fieldDao

    private val attachmentDao: AttachmentDao
        get() = daoSession.attachmentDao

    private val attachmentAttachmentDao: AttachmentAssignmentDao
        get() = daoSession.attachmentAssignmentDao

    /**
     * Every event from this worker and from the progress callback goes through this shared bus.
     */
    private val eventBus: Bus
        get() = AppState.getInstance().eventBus

    /**
     * ApiVersionController.load() runs first, before downloadProject reads the API_VERSION_*
     * preferences. Missing ids fall back to 0L and are passed to the DAO lookups like any other
     * id.
     */
    override fun doWork(): Result {
        ApiVersionController.load()

        val userId = inputData.getLong(USER_ID, 0L)
        val user = getUser(userId)

        val projectId = inputData.getLong(PROJECT_ID, 0L)
        val project = getProject(projectId)
        // A null user makes user?.id null, so the null checks in cleanupDuplicatePlans and
        // downloadProject remain the guard for a missing user.
        if (project == null || user?.id != project.userId) {
            return Result.failure()
        }

        // The cleanup runs before any sync state is written. If it returns failure, the project
        // keeps its old syncStatus and nothing is enqueued. The check relies on Result's equality
        // with Result.failure().
        return if (cleanupDuplicatePlans(project, user) == Result.failure()) Result.failure() else downloadProject(project, user)
    }

    /**
     * The MM_ID subquery counts rows over the whole ATTACHMENTS table, and the other conditions
     * then narrow the matches to this project, type 4 and a positive MmId. Every row with a
     * repeated MM_ID matches, so if two rows share MM_ID 17, both are deleted, not just one. An
     * empty result deletes nothing and still returns success.
     */
    private fun cleanupDuplicatePlans(project: Project, user: User?): Result {
        if (user == null) {
            return Result.failure()
        }
        // plan attachments of this project whose MM_ID occurs more than once
        val attachments = attachmentDao.queryBuilder()
                .where(
                        WhereCondition.StringCondition("MM_ID in(" +
                                "Select MM_ID from ATTACHMENTS group by MM_ID having count(*) >1)"),
                        AttachmentDao.Properties.MmId.gt(0),
                        AttachmentDao.Properties.ProjectId.eq(project.id),
                        AttachmentDao.Properties.Type.eq(4))
                .list()
        // The AppState instance is passed as the Context for each deletion.
        val context = AppState.getInstance()
        for (attachment in attachments) {
            DataAttachmentController.deleteAttachment(context, attachment)
        }
        // Built directly as Result.Success(), which doWork only checks for being unequal to
        // failure.
        return Result.Success()
    }

    /**
     * Returns once the chain is enqueued, so success here means the work was scheduled. The stage
     * workers run later under WorkManager.
     */
    private fun downloadProject(project: Project, user: User?): Result {
        if (user == null) {
            return Result.failure()
        }

        val projectId = project.id
        // Status 2 is saved and broadcast before any stage is queued, so listeners see the change
        // before the first progress event can arrive.
        project.syncStatus = 2
        project.update()
        eventBus.post(ProjectSyncStatusChanged(projectId, 2))

        // Missing version keys read as 0, so with no stored version the server counts as older
        // than any nonzero minimum.
        val preferences = applicationContext.getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE)
        val majorVersion = preferences.getLong("API_VERSION_MAJOR", 0)
        val minorVersion = preferences.getLong("API_VERSION_MINOR", 0)
        val buildVersion = preferences.getLong("API_VERSION_BUILD", 0)
        // Compares major, then minor, then build. With a minimum of 3.2.1, a stored 3.1.9 is lower
        // on the minor (1 < 2), 2.9.9 is lower on the major, and 3.2.1 or 3.3.0 is not lower.
        val isVersionLessThanRequired =
                ( majorVersion < Api.API_ATTRIBUTE_MINIMUM_VERSION_MAJOR ) ||
                        ( majorVersion == Api.API_ATTRIBUTE_MINIMUM_VERSION_MAJOR && minorVersion < Api.API_ATTRIBUTE_MINIMUM_VERSION_MINOR ) ||
                        ( majorVersion == Api.API_ATTRIBUTE_MINIMUM_VERSION_MAJOR && minorVersion == Api.API_ATTRIBUTE_MINIMUM_VERSION_MINOR && buildVersion < Api.API_ATTRIBUTE_MINIMUM_VERSION_BUILD)

        // These are static flags shared by the whole process. The finally block reads them and
        // calls resetLogging on every exit path.
        LoggingInterceptor.trackExecutionTime = true
        LoggingInterceptor.collectContentLength = true
        try {
            try {
                // A missing flag counts as legacy (true). The value goes to the field and keyword
                // stages.
                val usingLegacyApi = applicationContext.getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE).getBoolean("IS_USING_LEGACY_API", true)
                // Each then waits for the previous step. Requests passed together in one list form
                // one step and have no order among themselves. By WorkManager rules, a failed or
                // cancelled request also fails or cancels every later request in the chain. The
                // callback is bound to this worker instance. DataSettingsWorker takes
                // user.viewPoint, ApiAttachmentWorker takes project.structureId, and
                // ApiAttributeGroupWorker takes project.mmId, all read when the chain is built.
                // ProjectFinishWorker is the last step.
                WorkManager.getInstance(AppState.getInstance().applicationContext).beginWith(listOf(
                        ApiProjectWorker.create(projectId, ::updateProgressStatus),
                        ApiActionWorker.create(projectId, ::updateProgressStatus)
                )).then(listOf(
                        ApiStructureWorker.create(projectId, ::updateProgressStatus),
                        ApiFieldWorker.create(projectId, usingLegacyApi, isVersionLessThanRequired, ::updateProgressStatus)
                )).then(listOf(
                        ApiSettingWorker.create(projectId, ::updateProgressStatus),
                        ApiDocumentTypeWorker.create(projectId, ::updateProgressStatus)
                )).then(listOf(
                       DataSettingsWorker.create(projectId, user.viewPoint),
                       StructInsertOrUpdateWorker.create(projectId)
                )).then(listOf(
                        ApiAttachmentWorker.create(projectId, project.structureId, ::updateProgressStatus),
                        ApiCraftWorker.create(projectId, ::updateProgressStatus)
                )).then(
                        ApiCoordinatesWorker.create(projectId, true, ::updateProgressStatus)
                ).then(
                        ApiAttributeGroupWorker.create(projectId, project.mmId, isVersionLessThanRequired, ::updateProgressStatus)
                ).then(
                        ApiAttributeWorker.create(projectId, isVersionLessThanRequired, ::updateProgressStatus)
                ).then(
                        ApiCompanyWorker.create(projectId, ::updateProgressStatus)
                ).then(listOf(
                        ApiOrderWorker.create(projectId, ::updateProgressStatus),
                        ApiContactWorker.create(projectId, ::updateProgressStatus),
                        ApiClassificationWorker.create(projectId, ::updateProgressStatus),
                        ApiUserDefinedWorker.create(projectId, ::updateProgressStatus)
                )).then(listOf(
                        ApiPoolWorker.create(projectId, ::updateProgressStatus),
                        ApiLayoutWorker.create(projectId, ::updateProgressStatus),
                        ApiStatusWorker.create(projectId, ::updateProgressStatus)
                )).then(
                        ApiShortCutsWorker.create(projectId)
                ).then(
                        AttachmentThumbnailDownloadWorker.create(projectId)
                ).then(
                        ApiKeyWordsWorker.create(projectId, usingLegacyApi, ::updateProgressStatus)
                ).then(listOf(
                        CheckActivitiesWorker.create(projectId, ::updateProgressStatus),
                        ValidateFaultWorker.create(projectId, ::updateProgressStatus)
                )).then(
                        ProjectFinishWorker.create(projectId)
                ).enqueue()

                // Reached as soon as enqueue() returns, without waiting for any stage.
                return Result.success()
            } catch (e: DataException) {
                // Only logged. The method then falls through to the success return below, so the
                // project keeps syncStatus 2 unless a stage later reports Failed.
                val message = "Processing Data failed for project ${project.displayName}"
                Logging.error(LOG, message, e)
            } catch (e: ApiException) {
                Logging.error(LOG, "Project Sync was not successful")
                // Network errors post ApiErrorEvent(true) and fail this worker. Every other
                // ApiException is logged (401 as a warning) and posted with its status code and
                // message, and then success is returned.
                if (e.isNetworkError) {
                    eventBus.post(ApiErrorEvent(true))
                    return Result.failure()
                }
                if (e.statusCode == HttpStatus.NOT_AUTHORIZED) {
                    val message = "User not authorized."
                    Logging.warn(LOG, message)
                } else {
                    Logging.error(LOG, "Error thrown {}", e)
                }
                eventBus.post(ApiErrorEvent(e.statusCode, e.message))
            }

            // Reached only after a DataException or a non-network ApiException, because the normal
            // path returns inside the inner try.
            return Result.success()
        } finally {
            // Runs after every return in the try blocks, so the interceptor is reset whether the
            // method fails, succeeds or throws.
            val elapsedTime = LoggingInterceptor.getElapsedTime()
            val receivedBytes = LoggingInterceptor.collectedContentLength
            LoggingInterceptor.resetLogging()
            // getElapsedTime is logged as nanoseconds.
            Logging.debug(LOG, "Updated project in $elapsedTime ns")
            Logging.debug(LOG, "Received $receivedBytes bytes")
        }
    }


    /**
     * Each subtype maps to a Triple of (project id, step number, status string resource). Failed
     * maps to nulls, and that switches to the else branch. For example, SyncProgress.Fields(7)
     * posts PROGRESS(7, 4, 21, fields text), while Failed(7) loads project 7 and marks it with
     * status 3.
     */
    internal fun updateProgressStatus(value: SyncProgress) {
        // Every progress value, including Failed, is written to the Android log at info level
        // under the tag "DOE".
        Log.i("DOE", "value " + value)

        // The when is the result of the let lambda, so it must cover every SyncProgress subtype.
        // Adding a subtype without a branch here will not compile.
        value.let {
            when (it) {
                is SyncProgress.Project -> Triple(it.projectId, SYNC_PROGRESS_PROJECT, R.string.project_sync_status_project)
                is SyncProgress.Actions -> Triple(it.projectId, SYNC_PROGRESS_ACTIONS, R.string.project_sync_status_actions)
                is SyncProgress.Structure -> Triple(it.projectId, SYNC_PROGRESS_STRUCTURE, R.string.project_sync_status_structure)
                is SyncProgress.AttributeGroups -> Triple(it.projectId, SYNC_PROGRESS_ATTRIBUTE_GROUPS, R.string.project_sync_status_attribute_group)
                is SyncProgress.Attributes -> Triple(it.projectId, SYNC_PROGRESS_ATTRIBUTES, R.string.project_sync_status_attribute)
                is SyncProgress.DocumentTypes -> Triple(it.projectId, SYNC_PROGRESS_DOCUMENT_TYPES, R.string.project_sync_status_attribute)
                is SyncProgress.Fields -> Triple(it.projectId, SYNC_PROGRESS_FIELDS, R.string.project_sync_status_fields)
                is SyncProgress.Attachments -> Triple(it.projectId, SYNC_PROGRESS_STRUCTURE_ATTACHMENTS, R.string.project_sync_status_structure_attachment_metadata)
                is SyncProgress.Crafts -> Triple(it.projectId, SYNC_PROGRESS_CRAFTS, R.string.project_sync_status_crafts)
                is SyncProgress.Companies -> Triple(it.projectId, SYNC_PROGRESS_COMPANIES, R.string.project_sync_status_companies)
                is SyncProgress.Orders -> Triple(it.projectId, SYNC_PROGRESS_ORDERS, R.string.project_sync_status_orders)
                is SyncProgress.Contacts -> Triple(it.projectId, SYNC_PROGRESS_CONTACTS, R.string.project_sync_status_contacts)
                is SyncProgress.Pools -> Triple(it.projectId, SYNC_PROGRESS_POOLS, R.string.project_sync_status_pools)
                is SyncProgress.Layouts -> Triple(it.projectId, SYNC_PROGRESS_LAYOUTS, R.string.project_sync_status_layouts)
                is SyncProgress.Classifications -> Triple(it.projectId, SYNC_PROGRESS_CLASSIFICATIONS, R.string.project_sync_status_classifications)
                is SyncProgress.UserDefined -> Triple(it.projectId, SYNC_PROGRESS_USERDEFINED, R.string.project_sync_status_userdefined)
                is SyncProgress.Status -> Triple(it.projectId, SYNC_PROGRESS_STATUS, R.string.project_sync_status_status)
                is SyncProgress.Settings -> Triple(it.projectId, SYNC_PROGRESS_SETTINGS, R.string.project_sync_status_settings)
                is SyncProgress.Keywords -> Triple(it.projectId, SYNC_PROGRESS_KEYWORDS, R.string.project_sync_status_keywords)
                is SyncProgress.CheckActivities -> Triple(it.projectId, SYNC_CHECK_ACTIVITIES, R.string.project_sync_status_check_activities)
                is SyncProgress.ValidateFaults -> Triple(it.projectId, SYNC_VALIDATE_FAULTS, R.string.project_sync_status_validate_all)
                is SyncProgress.Failed -> Triple(it.projectId, null, null)
            }
        }.let { (projectId, progress, status) ->
            if (progress != null && status != null) {
                // The step is reported out of SYNC_PROGRESS_MAX (21). The string is resolved
                // through AppState at posting time.
                eventBus.post(ProjectSyncProgressUpdatedEvent.PROGRESS(projectId, progress, SYNC_PROGRESS_MAX, AppState.getString(status)))
            } else {
                // If the project row no longer exists, nothing is stored or posted for the
                // failure.
                getProject(projectId)?.let { project ->
                    project.syncStatus = 3
                    // Status 3 is saved before the FINISHED and status-changed events are posted,
                    // so listeners that reload the project read the new value.
                    project.update()
                    eventBus.post(ProjectSyncProgressUpdatedEvent.FINISHED(project.id))
                    eventBus.post(ProjectSyncStatusChanged(project.id, 3))
                }

            }
        }
    }

    /**
     * greenDAO's load looks up the primary key and returns null when no row matches, which doWork
     * treats as a failure.
     */
    private fun getProject(projectId: Long): Project? {
        return projectDao.load(projectId)
    }

    /**
     * Same lookup for users. A missing user yields null and is rejected later in the chain of
     * checks.
     */
    private fun getUser(userId: Long): User? {
        return userDao.load(userId)
    }

    /**
     * Every subtype carries only the project id it reports on. updateProgressStatus decides step
     * and text from the subtype alone.
     */
    sealed class SyncProgress {
        data class Project(val projectId: Long) : SyncProgress()
        data class Actions(val projectId: Long) : SyncProgress()
        data class Structure(val projectId: Long) : SyncProgress()
        data class AttributeGroups(val projectId: Long) : SyncProgress()
        data class Attributes(val projectId: Long) : SyncProgress()
        data class Fields(val projectId: Long) : SyncProgress()
        data class Attachments(val projectId: Long) : SyncProgress()
        data class Crafts(val projectId: Long) : SyncProgress()
        data class Companies(val projectId: Long) : SyncProgress()
        data class Orders(val projectId: Long) : SyncProgress()
        data class Contacts(val projectId: Long) : SyncProgress()
        data class Pools(val projectId: Long) : SyncProgress()
        data class Layouts(val projectId: Long) : SyncProgress()
        data class Classifications(val projectId: Long) : SyncProgress()
        data class UserDefined(val projectId: Long) : SyncProgress()
        data class Status(val projectId: Long) : SyncProgress()
        data class Settings(val projectId: Long) : SyncProgress()
        data class Keywords(val projectId: Long) : SyncProgress()
        data class CheckActivities(val projectId: Long) : SyncProgress()
        data class ValidateFaults(val projectId: Long) : SyncProgress()
        /**
         * The only subtype with no step number. It marks the project with status 3 and ends the
         * progress reporting for it.
         */
        data class Failed(val projectId: Long) : SyncProgress()
        data class DocumentTypes(val projectId: Long) : SyncProgress()
    }

    companion object {

        /**
         * The logger takes ApiProjectsListDownloadWorker's class, so this worker's messages appear
         * under that logger name.
         */
        private val LOG: Logger = LoggerFactory.getLogger(ApiProjectsListDownloadWorker::class.java)

        /**
         * Used both by Params when writing the input Data and by doWork when reading it back, so
         * the two must stay in step.
         */
        const val USER_ID: String = "userId"
        const val PROJECT_ID: String = "projectId"

        /**
         * These numbers are the positions shown to listeners. They do not follow the order of the
         * chain: Settings reports 18 although its worker is in the third step.
         */
        private const val SYNC_PROGRESS_PROJECT = 1
        private const val SYNC_PROGRESS_ACTIONS = 2
        private const val SYNC_PROGRESS_STRUCTURE = 3
        private const val SYNC_PROGRESS_FIELDS = 4
        private const val SYNC_PROGRESS_STRUCTURE_ATTACHMENTS = 5
        private const val SYNC_PROGRESS_ATTRIBUTE_GROUPS = 6
        private const val SYNC_PROGRESS_ATTRIBUTES = 7
        private const val SYNC_PROGRESS_DOCUMENT_TYPES = 8
        private const val SYNC_PROGRESS_CRAFTS = 9
        private const val SYNC_PROGRESS_COMPANIES = 10
        private const val SYNC_PROGRESS_ORDERS = 11
        private const val SYNC_PROGRESS_CONTACTS = 12
        private const val SYNC_PROGRESS_POOLS = 13
        private const val SYNC_PROGRESS_LAYOUTS = 14
        private const val SYNC_PROGRESS_CLASSIFICATIONS = 15
        private const val SYNC_PROGRESS_USERDEFINED = 16
        private const val SYNC_PROGRESS_STATUS = 17
        private const val SYNC_PROGRESS_SETTINGS = 18
        private const val SYNC_PROGRESS_KEYWORDS = 19
        private const val SYNC_CHECK_ACTIVITIES = 20
        private const val SYNC_VALIDATE_FAULTS = 21
        /**
         * Equals the last step, so ValidateFaults reports 21 of 21.
         */
        private const val SYNC_PROGRESS_MAX = SYNC_VALIDATE_FAULTS

        @JvmStatic
        fun create(params: Params): OneTimeWorkRequest {
            return OneTimeWorkRequestBuilder<ProjectDownloadWorker>()
                    .setInputData(params.outputData)
                    .setConstraints(Constraints.Builder().apply {
                        setRequiredNetworkType(NetworkType.CONNECTED)
                    }.build())
                    .build()
        }

        /**
         * Despite the name outputData, this Data becomes the request's input and is read back in
         * doWork under USER_ID and PROJECT_ID.
         */
        data class Params(private val userId: Long, private val projectId: Long) {
            val outputData: Data
                get() {
                    val pairs = arrayOf(USER_ID to userId, PROJECT_ID to projectId)
                    val builder = Data.Builder()
                    for (pair in pairs) {
                        // Both values are Longs, so doWork's getLong calls read them back under
                        // the same keys.
                        builder.put(pair.first, pair.second)
                    }
                    return builder.build()
                }
        }
    }

}
