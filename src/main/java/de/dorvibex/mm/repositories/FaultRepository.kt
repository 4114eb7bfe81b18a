/*
 * Answers fault queries against the local greenDAO database for the current project, and deletes
 * faults after they are uploaded. getFilteredFaultIds adds conditions to one QueryBuilder, where
 * each where call is ANDed: first the view (project, pool, structure subtree), then, when a fault
 * filter is selected, field, number and status conditions. The unsynced, existing-unsynced,
 * conflicted and full loaders run on Dispatchers.IO. Some of them gather fault ids from faults,
 * activities and attachment assignments in parallel before loading the faults. Filter selections
 * come from the injected filterService, and the project and pool come from the shared AppState
 * session, so results follow whatever those hold when a query runs.
 */
package de.dorvibex.mm.repositories

import android.content.Context
import de.dorvibex.mm.api.controllers.ApiFaultController
import de.dorvibex.mm.api.models.ApiFault
import de.dorvibex.mm.business.NumberType
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.MMApplication
import de.dorvibex.mm.core.constants.AttachmentType
import de.dorvibex.mm.core.constants.SyncResult
import de.dorvibex.mm.core.events.PoolListRefreshRequestedEvent
import de.dorvibex.mm.dagger.Injector
import de.dorvibex.mm.data.controllers.DataFaultController
import de.dorvibex.mm.data.models.ActivityDao
import de.dorvibex.mm.data.models.Attachment
import de.dorvibex.mm.data.models.AttachmentAssignment
import de.dorvibex.mm.data.models.AttachmentAssignmentDao
import de.dorvibex.mm.data.models.AttachmentDao
import de.dorvibex.mm.data.models.DaoSession
import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.data.models.FaultDao
import de.dorvibex.mm.data.models.Pool
import de.dorvibex.mm.data.models.PoolDao
import de.dorvibex.mm.data.models.PoolFault
import de.dorvibex.mm.data.models.PoolFaultDao
import de.dorvibex.mm.data.models.Project
import de.dorvibex.mm.services.IFilterService
import de.dorvibex.mm.util.Logging
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition
import org.slf4j.LoggerFactory

/**
 * Any type that implements HasFaultRepository gets this property. It asks the Injector for the
 * repository on every read and does not cache it.
 */
val <T> T.faultRepository: IFaultRepository where T : HasFaultRepository
    get() = Injector.get().faultRepository()

class FaultRepository(context: Context): IFaultRepository {
    companion object {
        private val LOG = LoggerFactory.getLogger(FaultRepository::class.java)
    }

    // Filled by inject in init; as a lateinit property, reading it before injection throws
    // UninitializedPropertyAccessException.
    @Inject
    lateinit var filterService: IFilterService

    // The cast needs a Context whose applicationContext is MMApplication and throws
    // ClassCastException otherwise. Running it in init makes filterService available to every
    // method.
    init {
        (context.applicationContext as MMApplication)
            .applicationComponent
            .inject(this)
    }

    // Both overrides only return the default getters inherited from HasDao and HasSession.
    override val daoSession: DaoSession
        get() = super.daoSession

    override val session: AppState.Session
        get() = super.session

    // Adds one AND condition for each set field of the current fault filter selection and returns
    // the same builder it was given. Blank descriptions, null ids and a zero status category add
    // nothing, so an empty selection leaves the query unchanged.
    private fun filterQueryFaultWithFilter(faultQueryBuilder: QueryBuilder<Fault>): QueryBuilder<Fault> {
        val currentFaultFilterItem = filterService.currentFaultFilterItem
        val filter = currentFaultFilterItem?.faultFilterSelection

        // Description 1
        if (!filter?.description1.isNullOrBlank()) {
            val desc1Value = filter?.description1
            // Substring match: a description1 of "wall" becomes LIKE '%wall%', and any % or _
            // inside the value also acts as a wildcard.
            faultQueryBuilder.where(FaultDao.Properties.Desc11.like("%$desc1Value%"))
        }

        // Description 2
        if (!filter?.description2.isNullOrBlank()) {
            val desc2Value = filter?.description2
            faultQueryBuilder.where(FaultDao.Properties.Desc12.like("%$desc2Value%"))
        }

        // CompanyId
        if (filter?.companyId != null) {
            val company_id = filter.companyId
            faultQueryBuilder.where(
                FaultDao.Properties.CompanyId.eq(company_id)
            )
        }

        // CraftId
        if (filter?.craftId != null) {
            val craft_id = filter.craftId
            faultQueryBuilder.where(
                FaultDao.Properties.CraftId.eq(craft_id)
            )
        }

        // OrderId
        if (filter?.orderId != null) {
            val order_id = filter.orderId
            faultQueryBuilder.where(
                FaultDao.Properties.OrderId.eq(order_id)
            )
        }

        // ContactCoId
        if (filter?.fault?.contactCoId != null) {
            faultQueryBuilder.where(
                FaultDao.Properties.ContactCoId.eq(filter.fault?.contactCoId)
            )
        }

        // ContactCtId
        if (filter?.fault?.contactCtId != null) {
            faultQueryBuilder.where(
                FaultDao.Properties.ContactCtId.eq(filter.fault?.contactCtId)
            )
        }

        // ContactScId
        if (filter?.fault?.contactScId != null) {
            faultQueryBuilder.where(
                FaultDao.Properties.ContactScId.eq(filter.fault?.contactScId)
            )
        }

        // classification1Id
        if (filter?.fault?.classification1Id != null) {
            faultQueryBuilder.where(
                FaultDao.Properties.Classification1Id.eq(filter.fault?.classification1Id)
            )
        }

        // classification2Id
        if (filter?.fault?.classification2Id != null) {
            faultQueryBuilder.where(
                FaultDao.Properties.Classification2Id.eq(filter.fault?.classification2Id)
            )
        }

        // classification3Id
        if (filter?.fault?.classification3Id != null) {
            faultQueryBuilder.where(
                FaultDao.Properties.Classification3Id.eq(filter.fault?.classification3Id)
            )
        }

        // classification4Id
        if (filter?.fault?.classification4Id != null) {
            faultQueryBuilder.where(
                FaultDao.Properties.Classification4Id.eq(filter.fault?.classification4Id)
            )
        }

        // costsCompanyId
        if (filter?.fault?.costsCompanyId != null) {
            faultQueryBuilder.where(
                FaultDao.Properties.CostsCompanyId.eq(filter.fault?.costsCompanyId)
            )
        }

        // costsOrderId
        if (filter?.fault?.costsOrderId != null) {
            faultQueryBuilder.where(
                FaultDao.Properties.CostsOrderId.eq(filter.fault?.costsOrderId)
            )
        }

        // Query number1 or number2
        when (filter?.number?.type) {
            NumberType.NUMBER1 -> {
                val filterByNumbers =
                    filter?.number?.numberDoubleList // First query with all contents (maybe multiple numbers)
                if (filterByNumbers != null) {
                    // joinToString separates with ", ", so [12.0, 15.0] becomes NUMBER1 IN (12.0,
                    // 15.0), written straight into the SQL text.
                    val filterString = filterByNumbers.joinToString()
                    faultQueryBuilder.where(
                        WhereCondition.StringCondition("NUMBER1 IN ($filterString)")
                    )
                }
                val numberFrom = filter?.number?.numberFrom
                val numberTo = filter?.number?.numberTo
                // Added on top of any IN list, so both must hold. It applies only when both bounds
                // are set; bounds 10 and 20 give NUMBER1 BETWEEN 10 AND 20, which is inclusive at
                // both ends.
                if (numberFrom != null && numberTo != null) {
                    faultQueryBuilder.where(
                        WhereCondition.StringCondition("NUMBER1 BETWEEN $numberFrom AND $numberTo")
                    )
                }
            }
            NumberType.NUMBER2 -> {
                val filterByNumbers =
                    filter?.number?.numberStringList // First query with all contents (maybe multiple numbers)
                if (filterByNumbers != null) {
                    // One bound parameter per entry
                    val placeholders = filterByNumbers.joinToString { "?" }
                    faultQueryBuilder.where(
                        WhereCondition.StringCondition("NUMBER2 IN ($placeholders)", *filterByNumbers.toTypedArray<Any>())
                    )
                }
            }
            else -> {}
        }

        // Filter for statusId
        filter?.statusId?.let { statusId ->
            updateQueryForStatusId(faultQueryBuilder, statusId)
        }

        // Reached whenever a filter exists; categories of 0 are skipped inside
        // updateQueryForStatusCategories.
        filter?.let { filterItem ->
            val categoryCo = filterItem.statusGroupCo
            val categoryCt = filterItem.statusGroupCt
            updateQueryForStatusCategories(faultQueryBuilder, categoryCo, categoryCt)
        }

        return faultQueryBuilder
    }

    // Keeps a fault when an activity with this status is its latest activity in that status's view
    // point; later activities whose status is neutral are ignored. Example: activity A has the
    // status at t1, and activity B of the same view point follows at t2. If B is neutral the fault
    // stays; if B is non-neutral the fault is dropped. The id is written into the SQL text.
    private fun updateQueryForStatusId(
        faultQueryBuilder: QueryBuilder<Fault>,
        statusId: Long
    ) {
        faultQueryBuilder.where(
            WhereCondition.StringCondition(
                "_id IN (SELECT FAULTS._id FROM FAULTS " +
                        "INNER JOIN ACTIVITIES a1 ON a1.FAULT_ID = FAULTS._id " +
                        "JOIN STATUS s1 ON a1.STATUS_ID = s1._id " +
                        "WHERE a1.STATUS_ID = $statusId " +
                        "AND NOT EXISTS (SELECT a2._id FROM ACTIVITIES a2 " +
                        "JOIN STATUS s2 ON a2.STATUS_ID = s2._id " +
                        "WHERE a2.FAULT_ID = a1.FAULT_ID " +
                        "AND s2.VIEW_POINT = s1.VIEW_POINT " +
                        "AND a2.ACTIVITY_DATE > a1.ACTIVITY_DATE " +
                        "AND s2.IS_NEUTRAL = 0))"
            )
        )
    }

    /**
     * Updates the given QueryBuilder with a WHERE clause to filter Faults.
     * Filters based on the status category for COs and CTs
     *
     * @param query the QueryBuilder<Fault> to update
     */
    private fun updateQueryForStatusCategories(query: QueryBuilder<Fault>, categoryCo: Int, categoryCt: Int) {
        // Read from the shared AppState session. Without a logged-in user or view point, no
        // category condition is added.
        val viewPoint = AppState.getInstance().session.loggedInUser?.viewPoint

        var statusCategoryQueryString = ""

        if (categoryCo != 0 && viewPoint != null) {
            // The CO category is matched against statuses of view point 1. Which category column
            // is compared depends on the user's view point, not on the 1.
            statusCategoryQueryString = statusCategoryQuery(categoryCo, 1, viewPoint)
        }

        // This is ANDed with the CO condition. When both categories are non-zero, both the CO
        // category (view point 1) and the CT category (view point 2) are applied.
        if (categoryCt != 0 && viewPoint != null) {
            val ctQueryString = statusCategoryQuery(categoryCt, 2, viewPoint)
            // Example: categoryCo 3 and categoryCt 0 give only the view point 1 subquery; two
            // non-zero categories give two subqueries joined by AND.
            statusCategoryQueryString = if (statusCategoryQueryString.isEmpty()) ctQueryString else "$statusCategoryQueryString AND $ctQueryString"
        }

        if (statusCategoryQueryString.isNotEmpty()) {
            // Add the WHERE clause to the query
            query.where(WhereCondition.StringCondition(statusCategoryQueryString))
        }
    }

    /**
     *
     * The status query has to check two restrictions:
     *  1. The status for the fault from this view point must have the given [category]
     *  2. It must be the most recent status for this viewpoint
     *
     *  It is possible that several fault will have the same status, but for the second restriction there is only
     *  one valid answer
     *
     * @param category status category
     * @param viewPoint view point for the status
     * @return the SQL query string
     */
    private fun statusCategoryQuery(category: Int, viewPoint: Int, userViewPoint: Int): String {

        // User view points 1, 2 and 4 compare CATEGORY_CO, CATEGORY_CT or CATEGORY_SC against
        // category. Any other value drops the category test, leaving only the latest-status check
        // for that view point. The NOT EXISTS part matches updateQueryForStatusId, so a later
        // neutral status does not displace an earlier one.
        val nestedQuery = "_id IN (SELECT FAULTS._id FROM FAULTS " +
                "INNER JOIN ACTIVITIES a1 ON a1.FAULT_ID = FAULTS._Id " +
                "JOIN STATUS s1 ON a1.STATUS_ID = s1._id " +
                "WHERE s1.VIEW_POINT = $viewPoint ${
                    when (userViewPoint) {
                        1 -> " AND s1.CATEGORY_CO = $category"
                        2 -> " AND s1.CATEGORY_CT = $category"
                        4 -> " AND s1.CATEGORY_SC = $category"
                        else -> { "" }
                    }
                }" +
                " AND NOT EXISTS (SELECT a2._id FROM ACTIVITIES a2 " +
                "JOIN STATUS s2 ON a2.STATUS_ID = s2._id " +
                "WHERE a2.FAULT_ID = a1.FAULT_ID " +
                "AND s2.VIEW_POINT = s1.VIEW_POINT " +
                "AND a2.ACTIVITY_DATE > a1.ACTIVITY_DATE " +
                "AND s2.IS_NEUTRAL = 0))"

        return nestedQuery
    }

    // Narrows the query to the session project, the selected pool and the selected structure
    // subtree. Each is skipped when null, so with nothing selected every fault in the table
    // matches.
    private fun filterQueryWithView(faultQueryBuilder: QueryBuilder<Fault>): QueryBuilder<Fault> {
        val activeProject: Project? = AppState.getInstance().session.project
        val projectId = activeProject?.id
        val currentStructureItem = filterService.currentStructureFilterItem
        val currentPoolItem = filterService.currentPoolFilterItem
        val structureId = currentStructureItem?.structure?.id
        val poolId = currentPoolItem?.pool?.id

        if (projectId != null) {
            faultQueryBuilder.where(FaultDao.Properties.ProjectId.eq(projectId))
        }

        // Pool membership is read from the POOL_FAULTS link table; poolId is written into the SQL
        // text.
        if (poolId != null) {
            faultQueryBuilder.where(
                WhereCondition.StringCondition(
                    "_id IN (SELECT FAULT_ID FROM POOL_FAULTS WHERE POOL_ID = $poolId)"
                )
            )
        }

        // Nested-set lookup: a structure with LFT 2 and RGT 9 matches itself and every structure
        // whose LFT lies between 2 and 9, which covers all its descendants.
        if (structureId != null) {
            faultQueryBuilder.where(
                WhereCondition.StringCondition(
                    "STRUCTURE_ID IN (" +
                            "SELECT node._id FROM STRUCTURES node, STRUCTURES parent " +
                            "WHERE node.LFT BETWEEN parent.LFT AND parent.RGT " +
                            "AND parent._id = $structureId)"
                )
            )
        }

        return faultQueryBuilder
    }

    /**
     * False when no fault matches.
     */
    override val hasFaultsForProject: Boolean
        get() {
            // Each read runs the full filtered query and loads every matching fault.
            return getFilteredFaultIds().isNotEmpty()
        }

    override fun getFilteredFaultIds(): List<Long> {
        val daoSession = daoSession
        // A null faultDao yields an empty list instead of a query.
        val faultQueryBuilder = daoSession.faultDao ?: return emptyList()
        val builder = filterQueryWithView(faultQueryBuilder.queryBuilder())
        // View conditions always apply; the fault filter applies only when a filter item is
        // selected. Faults with a null id are dropped.
        val faults = (if (filterService.currentFaultFilterItem != null) filterQueryFaultWithFilter(builder) else builder).list()
        return faults.mapNotNull { it.id }
    }

    override suspend fun deleteFaultAsync(fault: Fault): SyncResult<ApiFault> {
        // Runs the upload and all database work of the delete off the caller's thread.
        return withContext(Dispatchers.IO) {
            deleteFaultAsyncBody(fault)
        }
    }

    // Collects ids of three kinds of faults, then loads each fault: locally modified faults,
    // faults with activities lacking SyncOn, and faults with attachments in sync status 0, 2 or 3.
    // union removes duplicates and keeps first-seen order, so [1, 2], [2, 5] and [5] give 1, 2, 5.
    // Ids whose fault no longer loads are skipped.
    override suspend fun loadUnsyncedFaultsRoutine(): List<Fault> {
        return withContext(Dispatchers.IO) {
            // Parallelize the loading of different entity IDs
            val faultIdsDeferred = async(Dispatchers.IO) { loadUnsyncedFaultIds() }
            val activityIdsDeferred = async(Dispatchers.IO) { unsyncedActivityFaultIds() }
            // Unlike the existing-unsynced variant, attachment ids here are not narrowed by
            // attachment type.
            val attachmentIdsDeferred = async(Dispatchers.IO) { loadUnsyncedAttachmentIds() }

            // Wait for all parallel operations to complete
            val faultIds = faultIdsDeferred.await()
            val activityIds = activityIdsDeferred.await()
            val attachmentIds = attachmentIdsDeferred.await()

            // Merge all IDs
            val allIds = faultIds.union(activityIds).union(attachmentIds)

            // Load the faults
            val result = mutableListOf<Fault>()
            for (id in allIds) {
                val fault = daoSession.faultDao.load(id.toLong())
                fault?.let { result.add(it) }
            }

            result
        }
    }

    // Same flow as loadUnsyncedFaultsRoutine, with two differences. Locally modified faults must
    // also have an MmId, and attachments must be an image, plan section or audio. The activity
    // source is identical.
    override suspend fun loadExisitingUnsyncedFaultsRoutine(): List<Fault> {
        return withContext(Dispatchers.IO) {
            // Parallelize the loading of different entity IDs
            val faultIdsDeferred = async(Dispatchers.IO) { existingUnsyncedFaultIds() }
            val activityIdsDeferred = async(Dispatchers.IO) { existingUnsyncedActivityFaultIds() }
            val attachmentIdsDeferred = async(Dispatchers.IO) { existingUnsyncedAttachmentFaultIds() }

            // Wait for all parallel operations to complete
            val faultIds = faultIdsDeferred.await()
            val activityIds = activityIdsDeferred.await()
            val attachmentIds = attachmentIdsDeferred.await()

            // Merge all IDs
            val allIds = faultIds.union(activityIds).union(attachmentIds)

            // Load the faults
            val result = mutableListOf<Fault>()
            for (id in allIds) {
                val fault = daoSession.faultDao.load(id.toLong())
                fault?.let { result.add(it) }
            }

            result
        }
    }

    // Starts loadFaults inside the IO context and hands back its Deferred, which callers await for
    // the project's faults.
    override suspend fun loadFaultsRoutineAsync(): Deferred<List<Fault>> {
        return withContext(Dispatchers.IO) {
            async { loadFaults() }
        }
    }

    // Starts conflictedFaultsQuery inside the IO context and hands back its Deferred.
    override suspend fun loadConflictedFaultsRoutineAsync(): Deferred<List<Fault>> {
        return withContext(Dispatchers.IO) {
            async { conflictedFaultsQuery() }
        }
    }

    // The pools linked to the fault are looked up while the upload runs. A result code other than
    // 1 returns at once and leaves the fault, pools and attachments untouched; coroutineScope
    // still waits for the pool lookup before returning.
    private suspend fun deleteFaultAsyncBody(faultToDelete: Fault): SyncResult<ApiFault> = coroutineScope {
        val pools = async { poolsForFault(faultToDelete) }
        val result = withContext(Dispatchers.IO) { uploadFault(faultToDelete) }

        // code 1 means the upload succeeded
        if (result.code != 1) {
            Logging.info(FaultRepository.LOG, "SyncResult-Code is {}", result.code)
            return@coroutineScope result
        }

        val queryBuilder = async { attachmentAssignmentQuery(faultToDelete) }

        // Counts the fault's assignments to attachments with MmId 0. A null builder compares
        // unequal to 0L, so in that case the fault is marked delete pending.
        val faultsWithoutAttachments = queryBuilder.await()?.count() == 0L

        // only delete the fault if it's not still assigned to any attachments, otherwise it is marked as delete pending.
        if (faultsWithoutAttachments) {

            Logging.info(FaultRepository.LOG, "Deleting uploaded fault {} because the user activated this setting", faultToDelete.id)

            // The fault row is removed before the pool assignment counts below are taken.
            DataFaultController.deleteFault(AppState.getInstance(), faultToDelete.id)

            pools.await()?.apply {
                forEach { pool ->

                    val poolQueryBuilder = async { poolAssignmentQuery(pool) }

                    // A pool counts as orphaned when no POOL_FAULTS row refers to it anymore.
                    val poolOrphaned = poolQueryBuilder.await()?.count() == 0L

                    if (poolOrphaned) {
                        // If the orphaned pool is the session's current pool, the session pool is
                        // cleared before the row is deleted, so the session never keeps a deleted
                        // pool.
                        session.pool?.let { currentPool ->
                            if (currentPool.id == pool.id) {
                                session.setPool(null)
                            }
                        }
                        daoSession.delete(pool)
                        AppState.getInstance().eventBus.postDelayed(PoolListRefreshRequestedEvent())
                    }
                }
            }
        } else {
            Logging.info(FaultRepository.LOG, "Can't delete fault {} yet because it still has attachments assigned", faultToDelete.id)

            // The flag is persisted with update(), and the fault row stays in the database.
            faultToDelete.isDeletePending = true
            faultToDelete.update()
        }

        // The upload result is returned in every branch, whether the fault was deleted or only
        // flagged.
        result
    }

    // Returns only pools with MmId 0 that are linked to the fault through POOL_FAULTS, or null
    // when the pool DAO is missing.
    private suspend fun poolsForFault(fault: Fault): MutableList<Pool>? {
        return daoSession
            .poolDao
            ?.queryBuilder()
            ?.apply {
                where(PoolDao.Properties.MmId.eq(0))
                join(
                    PoolDao.Properties.Id,
                    PoolFault::class.java,
                    PoolFaultDao.Properties.PoolId
                )
                where(PoolFaultDao.Properties.FaultId.eq(fault.id))
            }
            ?.list()
    }

    // Returns the builder without running it so the caller can count rows; only attachments with
    // MmId 0 are included.
    private suspend fun attachmentAssignmentQuery(fault: Fault): QueryBuilder<AttachmentAssignment>? {
        return daoSession
            .attachmentAssignmentDao
            ?.queryBuilder()
            ?.apply {
                where(AttachmentAssignmentDao.Properties.FaultId.eq(fault.id))
                join(
                    AttachmentAssignmentDao.Properties.AttachmentId,
                    Attachment::class.java,
                    AttachmentDao.Properties.Id
                )
                where(AttachmentDao.Properties.MmId.eq(0))
            }
    }

    // Selects every link row for the pool, whatever the fault.
    private suspend fun poolAssignmentQuery(pool: Pool): QueryBuilder<PoolFault>? {
        return daoSession
            .poolFaultDao
            ?.queryBuilder()
            ?.apply {
                where(PoolFaultDao.Properties.PoolId.eq(pool.id))
            }
    }

    private suspend fun uploadFault(fault: Fault): SyncResult<ApiFault> {
        return ApiFaultController.uploadNewFault(fault)
    }

    // Returns faults of the current project that have a LocallyModifiedOn date;
    // session.projectStructure must be set.
    private fun loadUnsyncedFaultIds(): List<Long> {
        return daoSession
            .faultDao
            .queryBuilder()
            .run {
                where(FaultDao.Properties.ProjectId.eq(session.projectStructure.projectId))
                where(FaultDao.Properties.LocallyModifiedOn.isNotNull())
                list()
            }
            .mapNotNull { it.id }
    }

    // Returns fault ids of project activities that have no SyncOn date. Activities without a fault
    // id are dropped, and several activities of one fault repeat its id.
    private suspend fun unsyncedActivityFaultIds(): List<Long> {
        return daoSession.activityDao.queryBuilder().apply {
            where(ActivityDao.Properties.ProjectId.eq(session.projectStructure.projectId))
            where(ActivityDao.Properties.SyncOn.isNull)
        }.list().mapNotNull { it.faultId }
    }

    /**
     * Runs one attachment-assignment query per fault id of the current project, so cost grows with the
     * fault count. Only assignments whose attachment is not synced (sync status 0, 2 or 3) yield
     * their fault ids.
     */
    private fun loadUnsyncedAttachmentIds(): List<Long> {
        return daoSession.faultDao
            .queryBuilder()
            .where(FaultDao.Properties.ProjectId.eq(session.projectStructure.projectId))
            .list()
            .mapNotNull { it.id }
            .map { daoSession.attachmentAssignmentDao.queryBuilder().where(AttachmentAssignmentDao.Properties.FaultId.eq(it)).list() }
            .flatten()
            .asSequence()
            .filter(AttachmentSyncStatusFilter)
            .mapNotNull { it.faultId }
            .toList()
    }

    // The three conditions are ANDed, so faults without an MmId are excluded.
    private suspend fun existingUnsyncedFaultIds(): List<Long> {
        return daoSession.faultDao.queryBuilder().apply {
            where(
                FaultDao.Properties.ProjectId.eq(session.projectStructure.projectId),
                FaultDao.Properties.LocallyModifiedOn.isNotNull,
                FaultDao.Properties.MmId.isNotNull
            )
        }.list().mapNotNull { it.id }
    }

    // Same conditions as unsyncedActivityFaultIds.
    private suspend fun existingUnsyncedActivityFaultIds(): List<Long> {
        return daoSession.activityDao.queryBuilder().apply {
            where(ActivityDao.Properties.ProjectId.eq(session.projectStructure.projectId))
            where(ActivityDao.Properties.SyncOn.isNull)
        }.list().mapNotNull { it.faultId }
    }

    // Runs one assignment query per project fault, then applies the type filter and the
    // sync-status filter in that order. A fault with several matching attachments appears once per
    // attachment.
    private suspend fun existingUnsyncedAttachmentFaultIds(): List<Long> {
        return daoSession.faultDao.queryBuilder().apply {
            where(FaultDao.Properties.ProjectId.eq(session.projectStructure.projectId))
        }.list().mapNotNull { it.id }.map {
            daoSession.attachmentAssignmentDao.queryBuilder().apply {
                where(AttachmentAssignmentDao.Properties.FaultId.eq(it))
            }.list()
        }.flatten().asSequence()
            .filter(AttachmentTypeFilter)
            .filter(AttachmentSyncStatusFilter)
            .mapNotNull(AttachmentFaultId)
            .toList()
    }

    // Returns every fault of the current project, with no sync or filter conditions.
    private suspend fun loadFaults(): List<Fault> {
        return daoSession.faultDao.queryBuilder().apply {
            where(FaultDao.Properties.ProjectId.eq(session.projectStructure.projectId))
        }.list()
    }

    // The two status values are ORed, and the pair is ANDed with the project condition.
    private suspend fun conflictedFaultsQuery(): MutableList<Fault> {
        return daoSession.faultDao
            .queryBuilder()
            .apply {
                where(FaultDao.Properties.ProjectId.eq(session.getProjectStructure().projectId))
                // sync status codes of conflicted faults
                whereOr(
                    FaultDao.Properties.SyncStatus.eq(4),
                    FaultDao.Properties.SyncStatus.eq(3)
                )
            }
            .list()
    }

    // Accepts assignments whose attachment type is image, plan section or audio and drops every
    // other type.
    private object AttachmentTypeFilter : (AttachmentAssignment) -> Boolean {
        override operator fun invoke(it: AttachmentAssignment): Boolean {
            return arrayOf(AttachmentType.IMAGE, AttachmentType.PLAN_SECTION, AttachmentType.AUDIO)
                .contains(it.attachment.type)
        }
    }

    // Accepts sync status 0, 2 or 3; both unsynced attachment loaders use it.
    private object AttachmentSyncStatusFilter : (AttachmentAssignment) -> Boolean {
        override operator fun invoke(it: AttachmentAssignment): Boolean {
            return arrayOf(0, 2, 3)
                .contains(it.attachment.syncStatus)
        }
    }

    // Used with mapNotNull, so assignments without a fault id are dropped.
    private object AttachmentFaultId : (AttachmentAssignment) -> Long? {
        override operator fun invoke(it: AttachmentAssignment): Long? = it.faultId
    }
}
