/*
 * Collects attachment ids for the session's current project and finds the plan attachment of a
 * fault. The project comes from AppState, and the structure comes from the injected filter
 * service. Both are read again on every property access, so results follow whatever session and
 * filter state is current at call time. filterService is assigned only in init through the
 * application component, so the structure getters depend on construction having finished. All
 * lookups are built with query builders that join attachment assignments, structures and plan
 * coordinates.
 */
package de.dorvibex.mm.repositories

import android.content.Context

import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.MMApplication
import de.dorvibex.mm.dagger.components.ApplicationComponent
import de.dorvibex.mm.data.models.Attachment
import de.dorvibex.mm.data.models.AttachmentAssignment
import de.dorvibex.mm.data.models.AttachmentAssignmentDao
import de.dorvibex.mm.data.models.AttachmentDao
import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.data.models.PlanStructureCoordinateDao
import de.dorvibex.mm.data.models.Structure
import de.dorvibex.mm.data.models.StructureDao
import de.dorvibex.mm.services.IFilterService

import javax.inject.Inject

public class AttachmentRepository(context: Context) : IAttachmentRepository {

    /**
     * Assigned by applicationComponent.inject in init. Reading a lateinit property before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var filterService: IFilterService

    init {
        // Injects filterService through the application's Dagger component
        val applicationComponent: ApplicationComponent = (context.applicationContext as MMApplication).applicationComponent
        applicationComponent.inject(this)
    }

    /**
     * Null when the session has no project, in which case filteredAttachmentIds returns an empty
     * list straight away.
     */
    private val projectId: Long?
        get() = AppState.instance.session.project?.getId()

    /**
     * A memory structure item marked isUsed takes precedence over the structure filter item. With
     * neither set, the getter returns -2, which filteredAttachmentIds handles the same way as -1.
     */
    private val structureId: Long
        get() {
            // Each call to getCurrentMemoryStructureItem reads the service again, so the check and
            // the returned structure come from separate reads.
            if (filterService.getCurrentMemoryStructureItem() != null
                    && filterService.getCurrentMemoryStructureItem().isUsed)
            {
                return filterService.getCurrentMemoryStructureItem().getStructure().getId()
            }
            if (filterService.getCurrentStructureFilterItem() != null) {
                return filterService.getCurrentStructureFilterItem().getStructure().getId()
            }
            return -2L
        }

    /**
     * Uses the same precedence as structureId but yields the Structure itself, or null when
     * neither item is set.
     */
    private val structureToUse: Structure?
        get() {
            if (filterService.getCurrentMemoryStructureItem() != null
                    && filterService.getCurrentMemoryStructureItem().isUsed) {
                return filterService.getCurrentMemoryStructureItem().getStructure()
            }
            if (filterService.getCurrentStructureFilterItem() != null) {
                return filterService.getCurrentStructureFilterItem().getStructure()
            }
            return null
        }

    /**
     * Gets all attachment iDs related to the current project and the currently selected structure.
     * Attachments are considered local by checking if a AttachmentAssignment's Attachment is related
     * to the currently displayed structure.
     */
    override val filteredAttachmentIds: List<Long>
        get() {
            // Ids are appended in up to three stages without deduplication between stages, so the
            // same id can occur more than once.
            val res = ArrayList<Long>()

            if (projectId == null) return emptyList()

            val attachmentDao = daoSession.getAttachmentDao()
            val localQuery = attachmentDao.queryBuilder().where(AttachmentDao.Properties.ProjectId.eq(projectId))

            // Any id other than the two sentinels restricts results to that structure and its
            // nested-set neighbours. The sentinels fall through to the project-wide query below.
            if (structureId != -2L && structureId != -1L) {
                localQuery.join(AttachmentAssignment::class.java, AttachmentAssignmentDao.Properties.AttachmentId).where(AttachmentAssignmentDao.Properties.StructureId.eq(structureId))
                // Stage one collects the project's non-localizable attachments that are assigned
                // directly to the selected structure.
                res.addAll(localQuery.distinct().list()
                        .filter { f -> !f.isLocalizable }
                        .map { f -> f.id })
                // If the id loads no Structure, an empty list is returned and the ids gathered in
                // stage one are discarded.
                val structure = AppState.instance.daoSession.structureDao.load(structureId)
                        ?: return emptyList()

                val qbBelow = daoSession.getAttachmentAssignmentDao().queryBuilder()
                // The nested-set test lft <= selected.lft and rgt >= selected.rgt matches the
                // structure itself and its ancestors. For a selection with lft 5 and rgt 8, a root
                // with lft 1 and rgt 20 matches, but a child with lft 6 and rgt 7 does not.
                val joinBelow = qbBelow.join(AttachmentAssignmentDao.Properties.StructureId, Structure::class.java, StructureDao.Properties.Id)
                        .where(StructureDao.Properties.ProjectId.eq(projectId))
                        .where(StructureDao.Properties.Lft.le(structure.lft),
                                StructureDao.Properties.Rgt.ge(structure.rgt))
                qbBelow.join(AttachmentAssignmentDao.Properties.AttachmentId, Attachment::class.java, AttachmentDao.Properties.Id)
                        .where(AttachmentDao.Properties.ProjectId.eq(projectId))
                        .where(AttachmentDao.Properties.IsActive.eq(true))
                        .where(AttachmentDao.Properties.IsEnabledOnMobile.eq(true))
                        .where(AttachmentDao.Properties.IsLocalizable.eq(false))
                // Sorting by lft descending lists the deepest match first, because an ancestor
                // always has a smaller lft than its descendants.
                val assignmentsBelowSelected = qbBelow.orderRaw(joinBelow.tablePrefix + "." + StructureDao.Properties.Lft.columnName + " DESC").list()
                var level = 0;
                // The level is taken from the first row only when res is still empty, meaning
                // stage one added nothing. Otherwise level stays 0 and the loop adds rows only
                // while their structure level is 0. With stage one empty and rows at levels 3, 3,
                // 2, two ids are added before the loop breaks.
                for (aa in assignmentsBelowSelected) {
                    if (res.size == 0) {
                        res.add(aa.attachment.id)
                        level = aa.structure.level
                    } else {
                        if (level != aa.structure.level) {
                            break
                        }
                        res.add(aa.attachment.id)
                    }
                }

                // Stage three adds localizable attachments assigned to strict descendants (lft
                // greater, rgt smaller) of the chosen structure. For example, lft 6 and rgt 7 lies
                // inside 5 to 8.
                if (AppState.instance.session != null && structureToUse != null) {
                    val qbMaster = AppState.instance.daoSession.attachmentAssignmentDao.queryBuilder()
                    val joinMaster = qbMaster.join(AttachmentAssignmentDao.Properties.StructureId, Structure::class.java, StructureDao.Properties.Id).where(StructureDao.Properties.ProjectId.eq(projectId))
                            .where(StructureDao.Properties.Lft.gt(structureToUse?.lft), StructureDao.Properties.Rgt.lt(structureToUse?.rgt))
                    qbMaster.join(AttachmentAssignmentDao.Properties.AttachmentId, Attachment::class.java, AttachmentDao.Properties.Id)
                            .where(AttachmentDao.Properties.ProjectId.eq(projectId))
                            .where(AttachmentDao.Properties.IsActive.eq(true))
                            .where(AttachmentDao.Properties.IsEnabledOnMobile.eq(true))
                            .where(AttachmentDao.Properties.IsLocalizable.eq(true))
                    val assignmentsBelowMasterSelected = qbMaster.orderRaw(joinMaster.tablePrefix + "." + StructureDao.Properties.Lft.columnName + " DESC").list()
                    // This filter keeps every row, since the join above already requires
                    // IsLocalizable to be true.
                    res.addAll(assignmentsBelowMasterSelected
                            .filter { f -> f.attachment.isLocalizable }
                            .map { f -> f.attachment.id })
                }

                return res
            }
            // With no single structure chosen, every project attachment that has any assignment
            // with a non-null structure qualifies, still limited to non-localizable ones.
            localQuery.join(AttachmentAssignment::class.java, AttachmentAssignmentDao.Properties.AttachmentId).where(AttachmentAssignmentDao.Properties.StructureId.isNotNull())
            res.addAll(localQuery.distinct().list()
                    .filter { f -> !f.isLocalizable }
                    .map { f -> f.id })

            return res
        }

    /**
     * A null attachmentId falls back to deriving the plan from the fault. Otherwise the fault is
     * ignored and the attachment is loaded by id.
     */
    override fun getPlanAttachmentForFault(fault: Fault?, attachmentId: Long?): Attachment? {
        if (attachmentId == null) return getPlanAttachmentForFault(fault)

        val attachmentDao = daoSession.attachmentDao
        return attachmentDao.load(attachmentId)
    }
    /**
     * Tries three sources in order. First, the fault's planMmId is matched against attachment MmId
     * in the fault's project. Next comes a plan coordinate keyed by the fault's mmId, then one
     * keyed by fault id or unique id. The planId of the first matching coordinate is then loaded
     * as the attachment.
     */
    override fun getPlanAttachmentForFault(fault: Fault?): Attachment? {
        var planAttachmentId: Long? = null

        // Once planMmId is set, this branch returns even when the query finds no row, so the
        // coordinate lookups never run.
        if (fault != null && fault!!.planMmId != null) {
            val qb = daoSession.attachmentDao.queryBuilder()
            val res = qb.where(AttachmentDao.Properties.MmId.eq(fault!!.planMmId)).where(AttachmentDao.Properties.ProjectId.eq(fault!!.projectId)).list()
            return res.firstOrNull()
        }

        if (fault != null && fault!!.mmId != null) {
            val qb = daoSession.planStructureCoordinateDao.queryBuilder()
            val res = qb.where(PlanStructureCoordinateDao.Properties.FaultMmId.eq(fault!!.mmId)).where(PlanStructureCoordinateDao.Properties.ProjectId.eq(fault!!.projectId)).list()
            planAttachmentId = res.firstOrNull()?.planId
        }

        // This lookup also runs when fault is null, in which case it compares project, id and
        // unique id against null values.
        if (planAttachmentId == null) {
            val qb = daoSession.planStructureCoordinateDao.queryBuilder()
            val res = qb.where(PlanStructureCoordinateDao.Properties.ProjectId.eq(fault?.projectId))
                    .whereOr(PlanStructureCoordinateDao.Properties.FaultId.eq(fault?.id), PlanStructureCoordinateDao.Properties.FaultMmUid.eq(fault?.uniqueId))
                    .list()
            // No ordering is set, so when several coordinates match, the row that comes first is
            // whatever order the database returns.
            planAttachmentId = res.firstOrNull()?.planId
        }

        val attachmentDao = daoSession.attachmentDao
        return attachmentDao.load(planAttachmentId)
    }
}
