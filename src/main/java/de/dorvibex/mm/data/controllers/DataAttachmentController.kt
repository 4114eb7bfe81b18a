/*
 * Syncs the local greenDAO attachment tables with API attachment metadata and with the app's
 * faults, activities and structures. Deletion paths clear assignment rows, attachment rows, files
 * and layer data, and deleteAttachmentIfOrphaned acts only once no assignment remains. The four
 * processData methods share one flow: gather current assignments as delete candidates, match each
 * metadata item to a local Attachment, queue changed attachments and missing links, write
 * attachments first so new rows get ids, give those ids to queued links and insert them, then
 * unlink leftover candidates. getPlanAttachments walks the nested-set structure tree for plan
 * files, and copy helpers duplicate an attachment and its scribbles onto a fault.
 */
package de.dorvibex.mm.data.controllers

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.google.common.base.Objects
import com.google.common.collect.HashMultimap
import com.google.common.collect.Maps
import com.google.common.collect.Multimaps
import de.dorvibex.mm.api.models.ApiAttachmentMetadata
import de.dorvibex.mm.api.models.ApiBpPlan
import de.dorvibex.mm.api.models.ApiScribbleLayer
import de.dorvibex.mm.api.models.ApiStructureAttachmentMetadata
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.AttachmentType
import de.dorvibex.mm.core.constants.FileDownloadStatus
import de.dorvibex.mm.dagger.Injector
import de.dorvibex.mm.data.models.Activity
import de.dorvibex.mm.data.models.ActivityDao
import de.dorvibex.mm.data.models.Attachment
import de.dorvibex.mm.data.models.AttachmentAssignment
import de.dorvibex.mm.data.models.AttachmentAssignmentDao
import de.dorvibex.mm.data.models.AttachmentAssignmentDao.Properties
import de.dorvibex.mm.data.models.AttachmentDao
import de.dorvibex.mm.data.models.AttachmentScribbleLayerDao
import de.dorvibex.mm.data.models.DocumentTypeDao
import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.data.models.FaultDao
import de.dorvibex.mm.data.models.Project
import de.dorvibex.mm.data.models.ProjectDao
import de.dorvibex.mm.data.models.ScribbleDao
import de.dorvibex.mm.data.models.Structure
import de.dorvibex.mm.data.models.StructureDao
import de.dorvibex.mm.data.models.TempItem
import de.dorvibex.mm.data.models.TempItemDao
import de.dorvibex.mm.services.AttachmentDeleteService
import de.dorvibex.mm.ui.adapters.AttachmentViewModel
import de.dorvibex.mm.util.DateUtil
import de.dorvibex.mm.util.FileUtil
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.util.StreamUtil
import de.dorvibex.mm.util.UrlUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.Date
import java.util.UUID
import org.greenrobot.greendao.query.Join
import org.greenrobot.greendao.query.QueryBuilder
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object DataAttachmentController {
    private val LOG: Logger = LoggerFactory.getLogger(DataAttachmentController::class.java)
    /**
     * Loads the row by primary key and hands it to the entity overload; greenDAO's load returns
     * null for an unknown id, which that overload logs and then ignores.
     */
    fun deleteAttachment(appState: AppState, attachmentId: Long) {
        deleteAttachment(appState, appState.daoSession.attachmentDao.load(attachmentId))
    }

    /**
     * Removes an attachment completely: its layer data first, then, inside one transaction, the
     * files named after its id, every assignment row pointing at it and the attachment row itself.
     * Unlike deleteAttachmentIfOrphaned it does not check for remaining assignments; it deletes
     * them. A null attachment is logged and nothing else happens.
     */
    @JvmStatic
    fun deleteAttachment(appState: AppState, attachment: Attachment?) {
        if (attachment == null) {
            Logging.warn(LOG, "Attachment is null")
            return
        }
        val id = attachment.id
        Logging.debug(LOG, "Deleting Attachment with id {}", id)
        // Layer removal runs before and outside the transaction below, so it has already happened
        // if a later step fails.
        DataAttachmentLayerController.DeleteAttachmentLayerForAttachment(appState, id)
        val daoSession = appState.daoSession
        daoSession.runInTx {
            val assignments = appState.daoSession.attachmentAssignmentDao
                    .queryBuilder()
                    .where(Properties.AttachmentId.eq(attachment.id))
                    .list()
            val fileName = attachment.id.toString()
            val files = appState.directories.attachmentsDirectory
                    .listFiles { dir, name -> fileName == name || name.startsWith("$fileName.") || name.startsWith(fileName + "_") }
            for (file in files) {
                if (file.exists()) {
                    try {
                        FileUtil.deleteFileOrFolder(file)
                    } catch (e: IOException) {
                        // A file that cannot be removed is only logged; the loop and the row
                        // deletions below still go on.
                        Logging.error(LOG, "Physical file couldn't be deleted: " + file.absolutePath, e)
                    }
                }
            }
            // Assignment rows are deleted before the attachment row, so no assignment is left
            // pointing at a removed attachment.
            for (assignment in assignments) {
                daoSession.delete(assignment)
            }
            daoSession.delete(attachment)
        }
        Logging.debug(LOG, "Attachment {} deleted", id)
    }

    /**
     * Loads the assignment by primary key and passes it to the entity overload, which applies the
     * mmId guard.
     */
    fun deleteAttachmentAssignment(appState: AppState, attachmentAssignmentId: Long) {
        val assignment = appState.daoSession.attachmentAssignmentDao.load(attachmentAssignmentId)
        deleteAttachmentAssignment(appState, assignment)
    }

    /**
     * Unlinks one assignment and then removes its attachment if nothing else refers to it. This is
     * the path the four processData methods use for obsolete links, so the mmId check below
     * applies to all of them.
     */
    @JvmStatic
    fun deleteAttachmentAssignment(appState: AppState, assignment: AttachmentAssignment) {
        // An attachment whose mmId is 0 is never unlinked here: the assignment stays and only an
        // error is logged.
        if (assignment.attachment.mmId == 0L) {
            Logging.error(LOG, "Items attachment {} has no mmId. Item was'nt removed", assignment.toString())
            return
        }
        // The attachment is read before the assignment row is deleted, so the orphan check still
        // has the entity to work on.
        val attachment = assignment.attachment
        appState.daoSession.attachmentAssignmentDao.delete(assignment)
        deleteAttachmentIfOrphaned(appState, attachment)
    }

    /**
     * Same unlink-then-orphan-check as deleteAttachmentAssignment, but without the mmId guard, so
     * it also removes links to attachments whose mmId is 0.
     */
    @JvmStatic
    fun deleteAttachmentAssignmentFromAttachmentList(appState: AppState, assignment: AttachmentAssignment) {
        val attachment = assignment.attachment
        appState.daoSession.attachmentAssignmentDao.delete(assignment)
        deleteAttachmentIfOrphaned(appState, attachment)
    }

    /**
     * Deletes an attachment only if no assignment row references it any more. A null attachment or
     * one never stored (null id) is ignored. The check, the layer removal, the two file deletes
     * and the row delete run in one transaction; with any assignment left, the transaction body
     * returns without changing anything.
     */
    fun deleteAttachmentIfOrphaned(appState: AppState, attachment: Attachment?) {
        if (attachment != null && attachment.id != null) {
            val daoSession = appState.daoSession
            daoSession.runInTx {
                val attachmentAssignments = daoSession.attachmentAssignmentDao
                        .queryBuilder()
                        .where(Properties.AttachmentId.eq(attachment.id))
                        .list()
                if (attachmentAssignments.size > 0) { //check if there are more assignments to the attachment
                    return@runInTx
                }
                // From here on the attachment has no assignments, so its layer data is removed
                // before its files and its row.
                DataAttachmentLayerController.DeleteAttachmentLayerForAttachment(appState, attachment.id)
                // Only the file named by attachment.path is deleted here, not the id-prefixed
                // siblings that deleteAttachment searches for.
                val attachmentsDirectory = File(appState.appFilesDirectory, "attachments")
                if (!TextUtils.isEmpty(attachment.path)) {
                    val file = File(attachmentsDirectory, attachment.path)
                    if (file.exists()) {
                        file.delete()
                    }
                }
                // The same relative path is tried inside the thumbnails folder. An empty or null
                // path skips both file deletes, but the row below is still removed.
                val thumbnailsDirectory = File(appState.appFilesDirectory, "thumbnails")
                if (!TextUtils.isEmpty(attachment.path)) {
                    val file = File(thumbnailsDirectory, attachment.path)
                    if (file.exists()) {
                        file.delete()
                    }
                }
                daoSession.delete(attachment)
            }
        }
    }

    /**
     * Finds attachments with no assignment row at all, using raw SQL on the Attachments and
     * Attachment_Assignments tables, and fully deletes each one through deleteAttachment. Each id
     * is deleted in its own transaction while the cursor is still open; a null cursor means
     * nothing is done.
     */
    @JvmStatic
    fun deleteOrphanedAttachments(appState: AppState) {
        val c = appState.daoSession.database
                .rawQuery("SELECT att._id FROM Attachments att WHERE NOT EXISTS (SELECT attass._id FROM Attachment_Assignments attass WHERE attass.attachment_id = att._id)", null)
        if (c != null) {
            while (c.moveToNext()) {
                val id = c.getLong(0)
                // The id-based overload reloads the row, so an attachment already gone by this
                // point is only logged as null.
                deleteAttachment(appState, id)
            }
            c.close()
        }
    }

    /**
     * Drops the local copy of a structure attachment but keeps its row: downloadStatus is reset to
     * 0 and path cleared, the row is updated, and removal of the files is handed to
     * AttachmentDeleteService by id. Assignments are left as they are, so the attachment is still
     * listed for its structures.
     */
    @JvmStatic
    fun deleteStructureAttachment(instance: AppState, attachmentId: Long) {
        val attachment = instance.daoSession.attachmentDao.load(attachmentId)
        attachment.downloadStatus = 0
        attachment.path = null
        attachment.update()
        AttachmentDeleteService.startDeleteFiles(instance.applicationContext, attachmentId)
    }

    /**
     * Fully deletes every attachment of the project that has at least one assignment with a
     * structure id, calling deleteAttachment for each inside one outer transaction. Fault or
     * activity assignments of those attachments are deleted too, since deleteAttachment removes
     * all assignments of an attachment.
     */
    fun deleteStructureAttachments(appState: AppState, projectId: Long?) {
        appState.daoSession.runInTx {
            val attachmentQb = appState.daoSession.attachmentDao.queryBuilder()
            attachmentQb.where(AttachmentDao.Properties.ProjectId.eq(projectId))
            // The join is an inner join on AttachmentId, so attachments with no structure
            // assignment are not listed.
            attachmentQb.join(AttachmentAssignment::class.java, Properties.AttachmentId)
                    .where(Properties.StructureId.isNotNull)
            val attachments = attachmentQb.list()
            Logging.info(LOG, "Deleting {} structure attachments", attachments.size)
            for (attachment in attachments) {
                deleteAttachment(appState, attachment)
            }
        }
    }

    /**
     * Collects ids of attachments not yet fully downloaded for a set of faults: those assigned to
     * the faults themselves and those assigned to activities of those faults, both limited to a
     * downloadStatus other than FULL. Null or empty input gives an empty array; more than 500
     * fault ids gives null instead of an array, so callers must treat null apart from empty.
     */
    @JvmStatic
    fun getAttachmentIds(instance: AppState, selectedFaultIds: LongArray?): LongArray? {
        // One running index fills a single array, so activity attachment ids follow the fault
        // attachment ids.
        var attachmentIndex = 0
        return if (selectedFaultIds == null || selectedFaultIds.isEmpty()) {
            LongArray(0)
        } else if (selectedFaultIds.size > 500) {
            null
        } else {
            // Boxes the primitive ids into a list for the IN conditions of both queries.
            val ids = mutableListOf<Long>();
            for (id in selectedFaultIds){
                ids.add(id)
            }
            val assignmentDao = instance.daoSession.attachmentAssignmentDao
            val faultAssignmentsQb = assignmentDao.queryBuilder()
            // Join filter: an assignment survives only if its attachment's downloadStatus is not
            // FULL.
            faultAssignmentsQb.join(Properties.AttachmentId, Attachment::class.java, AttachmentDao.Properties.Id)
                    .where(AttachmentDao.Properties.DownloadStatus.notEq(FileDownloadStatus.FULL))
            val faultAssignments = faultAssignmentsQb.where(Properties.FaultId.`in`(ids)).list()
            Logging.info(LOG, "Found {} fault attachments", faultAssignments.size)
            val activityAssignmentsQb = assignmentDao.queryBuilder()
            activityAssignmentsQb.join(Properties.AttachmentId, Attachment::class.java, AttachmentDao.Properties.Id)
                    .where(AttachmentDao.Properties.DownloadStatus.notEq(FileDownloadStatus.FULL))
            // Second join reaches faults through activities: the assignment's activity must belong
            // to one of the given faults.
            activityAssignmentsQb.join(Properties.ActivityId, Activity::class.java, ActivityDao.Properties.Id)
                    .where(ActivityDao.Properties.FaultId.`in`(ids))
            val activityAssignments = activityAssignmentsQb.list()
            Logging.info(LOG, "Found {} activity attachments", activityAssignments.size)
            // Sized to the two result counts so both loops fill it without gaps. Example: faults
            // [7, 9], where fault 7 links attachment 100 (FULL) and 101, and activity 30 of fault
            // 9 links 102, gives [101, 102]. Each assignment row adds one entry, so an attachment
            // linked twice appears twice.
            val attachmentIds = LongArray(faultAssignments.size + activityAssignments.size)
            for (assignment in faultAssignments) {
                attachmentIds[attachmentIndex] = assignment.attachmentId
                attachmentIndex++
            }
            for (assignment in activityAssignments) {
                attachmentIds[attachmentIndex] = assignment.attachmentId
                attachmentIndex++
            }
            attachmentIds
        }
    }

    /**
     * Returns the attachment with the highest id among those assigned to the fault, ordering by id
     * descending with limit 1. It reads the shared AppState instance rather than taking one as a
     * parameter.
     */
    @JvmStatic
    fun getLastFaultAttachment(faultId: Long): Attachment {
        val attachmentQb = AppState.getInstance().daoSession.attachmentDao.queryBuilder()
        attachmentQb.join(AttachmentDao.Properties.Id, AttachmentAssignment::class.java, Properties.AttachmentId)
                .where(Properties.FaultId.eq(faultId))
        return attachmentQb.orderDesc(AttachmentDao.Properties.Id).limit(1).unique()
    }

    /**
     * Resolves a fault to its structure. A fault with no project id or no structure id returns
     * null; the project id is only checked, not passed on.
     */
    @JvmStatic
    fun getPlanAttachments(appState: AppState, fault: Fault): List<Attachment>? {
        fault.projectId ?: return null
        val structureId = fault.structureId ?: return null
        return getPlanAttachments(appState, structureId)
    }

    /**
     * Loads the structure by id; greenDAO gives null for an unknown id, and the Structure overload
     * then falls back to the session's current project and project structure.
     */
    fun getPlanAttachments(appState: AppState, structureId: Long): List<Attachment>? {
        return getPlanAttachments(appState, appState.daoSession.structureDao.load(structureId))
    }

    /**
     * Chooses the plan attachments to show for a structure by searching the nested-set tree. The
     * root structure gets every plan of the project. Otherwise plans on the structure itself win;
     * if there are none, the nearest ancestor level that has plans is taken and then all plans of
     * descendants are appended. A null structure means the session's project and project
     * structure. Every step limits attachments to the project and to active, mobile-enabled,
     * localizable ones.
     */
    @JvmStatic
    fun getPlanAttachments(appState: AppState, structure: Structure?): List<Attachment>? {
        val project: Project?
        val selectedStructure: Structure?
        if (structure == null) {
            // Both values come from the session; project must be non-null for the !! used further
            // down.
            project = appState.session.project
            selectedStructure = appState.session.projectStructure
        } else {
            project = structure.project
            selectedStructure = structure
        }
        //the project root structure gets all plan attachments of the project
        if (selectedStructure!!.id == AppState.getInstance().session.projectStructure.id) {
            // Root detection compares with the project structure in the shared AppState instance's
            // session, not the passed appState.
            return getPlanAttachments(appState)
        }
        val attachments: MutableList<Attachment> = java.util.ArrayList()
        //first check if we have planAttachmentAssignments to the selected Level
        val structureQb: QueryBuilder<AttachmentAssignment> = AppState.getInstance().daoSession.attachmentAssignmentDao.queryBuilder()
                .where(Properties.StructureId.eq(selectedStructure.id))
        // Filters to attachments usable as plans: this project, active, enabled on mobile and
        // localizable.
        joinRelevantAttachmentToAssignment(structureQb, project!!.id)
        // Direct plans are ordered by attachment id ascending, unlike the descending orders of the
        // other steps.
        val assignmentsInSelectedLevel = structureQb.orderAsc(Properties.AttachmentId).list()
        for (assignement in assignmentsInSelectedLevel) {
            attachments.add(assignement.attachment)
        }
        // Plans on the selected structure itself end the search; neither ancestors nor descendants
        // are added.
        if (attachments.size > 0) {
            return attachments
        }

        // second: check upwards in the Structure
        // get the structure levels up to root
        // if a level matches, we have found the appropriate plan
        // and get all attachments from that level
        val higherLevelStructureQb: QueryBuilder<AttachmentAssignment> = AppState.getInstance().daoSession.attachmentAssignmentDao.queryBuilder()
        // Ancestor condition of a nested set: lft <= selected.lft and rgt >= selected.rgt. This
        // also matches the selected structure, which is already known to have no plans at this
        // point.
        val assignmentJoin: Join<*, *> = higherLevelStructureQb.join(Properties.StructureId, Structure::class.java, StructureDao.Properties.Id)
                .where(StructureDao.Properties.ProjectId.eq(project.id))
                .where(StructureDao.Properties.Lft.le(selectedStructure.lft), StructureDao.Properties.Rgt.ge(selectedStructure.rgt))
        joinRelevantAttachmentToAssignment(higherLevelStructureQb, project.id)
        // Lft belongs to the joined Structure table, so the ordering is written raw with that
        // join's table prefix. Descending lft puts the nearest ancestor first.
        higherLevelStructureQb.orderRaw(assignmentJoin.tablePrefix + "." + StructureDao.Properties.Lft.columnName + " DESC")
        val assignments = higherLevelStructureQb.list()
        // Level of the first ancestor found; the loop then adds only rows at this same level.
        var structureLevel = 0
        // Worked example: root (lft 1, rgt 10), building (2, 9), floor (3, 6), room (4, 5). For
        // the floor, rows come in the order floor, building, root; if the building has plans P1
        // and P2 and the root has P0, the loop takes P1 and P2 and stops at P0. Step three then
        // adds plans linked to the room.
        for (a in assignments) {
            if (attachments.size == 0) {
                //first item from the list
                attachments.add(a.attachment)
                structureLevel = a.structure.level
                Logging.debug(LOG, "structureLevel={}, attachmentId={}", structureLevel, a.attachmentId)
            } else if (structureLevel == a.structure.level) {
                Logging.debug(LOG, "attachment with same structure level found: {}", a.attachmentId)
                //same plan level
                attachments.add(a.attachment)
            } else {
                break  // break loop as soon as the attachments have been found
            }
        }

        //third: check downwards in the Structure
        val lowerLevelQb: QueryBuilder<AttachmentAssignment> = AppState.getInstance().daoSession.attachmentAssignmentDao.queryBuilder()
        // Strict descendant condition: lft > selected.lft and rgt < selected.rgt. This step runs
        // whenever step one found nothing, whether or not step two found a plan.
        val lowerLevelJoin: Join<*, *> = lowerLevelQb.join(Properties.StructureId, Structure::class.java, StructureDao.Properties.Id)
                .where(StructureDao.Properties.ProjectId.eq(project.id))
                .where(StructureDao.Properties.Lft.gt(selectedStructure.lft), StructureDao.Properties.Rgt.lt(selectedStructure.rgt))
        joinRelevantAttachmentToAssignment(lowerLevelQb, project.id)
        lowerLevelQb.orderRaw(lowerLevelJoin.tablePrefix + "." + StructureDao.Properties.Lft.columnName + " DESC")
        val assignments2 = lowerLevelQb.list()
        // Descendant plans are appended after any ancestor plans, highest lft first; the returned
        // list may be empty.
        for (a in assignments2) {
            attachments.add(a.attachment)
        }
        return attachments
    }

    /**
     * Lists every plan-eligible attachment of the session's project: the same four filters as
     * joinRelevantAttachmentToAssignment, plus at least one assignment with a structure id, newest
     * id first. Returns null when the session has no project.
     */
    @JvmStatic
    fun getPlanAttachments(appState: AppState): List<Attachment>? {
        val project = appState.session.project
                ?: return null
        val builder1: QueryBuilder<Attachment> = AppState.getInstance().daoSession.attachmentDao.queryBuilder()
                .where(AttachmentDao.Properties.ProjectId.eq(project.id))
                .where(AttachmentDao.Properties.IsActive.eq(true))
                .where(AttachmentDao.Properties.IsEnabledOnMobile.eq(true))
                .where(AttachmentDao.Properties.IsLocalizable.eq(true))
        // Inner join on assignments; an attachment with more than one structure assignment can
        // match once per assignment.
        builder1.join(AttachmentAssignment::class.java, Properties.AttachmentId)
                .where(Properties.StructureId.isNotNull)
        builder1.orderDesc(AttachmentDao.Properties.Id)
        return builder1.list()
    }

    /**
     * Like the no-structure overload of getPlanAttachments but without the active, mobile and
     * localizable filters, so every attachment of the session project with a structure assignment
     * is listed, newest id first; null without a project.
     */
    fun getStructureAttachments(appState: AppState): List<Attachment>? {
        val project = appState.session.project
                ?: return null
        val builder1: QueryBuilder<Attachment> = AppState.getInstance().daoSession.attachmentDao.queryBuilder()
                .where(AttachmentDao.Properties.ProjectId.eq(project.id))
        builder1.join(AttachmentAssignment::class.java, Properties.AttachmentId)
                .where(Properties.StructureId.isNotNull)
        builder1.orderDesc(AttachmentDao.Properties.Id)
        return builder1.list()
    }

    /**
     * Adds an inner join from assignment to attachment whose conditions keep only attachments of
     * the project that are active, enabled on mobile and localizable. The conditions sit on the
     * join, so the caller's assignment query drops every row whose attachment fails any of them.
     */
    private fun joinRelevantAttachmentToAssignment(qb: QueryBuilder<AttachmentAssignment>, projectId: Long): Join<AttachmentAssignment, Attachment> {
        val join = qb.join(Properties.AttachmentId, Attachment::class.java, AttachmentDao.Properties.Id)
                .where(AttachmentDao.Properties.ProjectId.eq(projectId))
                .where(AttachmentDao.Properties.IsActive.eq(true))
                .where(AttachmentDao.Properties.IsEnabledOnMobile.eq(true))
                .where(AttachmentDao.Properties.IsLocalizable.eq(true))
        return join
    }

    /**
     * Convenience overload that uses the shared AppState instance.
     */
    fun loadSyncList(projectId: Long): List<AttachmentAssignment> {
        val appState = AppState.getInstance()
        return loadSyncList(appState, projectId)
    }

    /**
     * Builds the list of assignments whose attachments are queued for sending: fault links first,
     * then activity links. Both require the attachment to belong to the project with syncStatus 0;
     * resetSyncStatusForTimeout sets timed-out attachments back to 0 so they reappear here.
     */
    @JvmStatic
    fun loadSyncList(appState: AppState, projectId: Long): List<AttachmentAssignment> {
        val daoSession = appState.daoSession
        val faultQb = daoSession.attachmentAssignmentDao.queryBuilder()
                .where(Properties.FaultId.isNotNull)
        faultQb
                .join(Properties.AttachmentId, Attachment::class.java, AttachmentDao.Properties.Id)
                .where(AttachmentDao.Properties.ProjectId.eq(projectId))
                .where(AttachmentDao.Properties.SyncStatus.eq(0))
        // Fault links also need the fault to have a non-null mmId.
        faultQb
                .join(Properties.FaultId, Fault::class.java, FaultDao.Properties.Id)
                .where(FaultDao.Properties.MmId.isNotNull)
        val actQb = daoSession.attachmentAssignmentDao.queryBuilder()
                .where(Properties.ActivityId.isNotNull)
        actQb
                .join(Properties.AttachmentId, Attachment::class.java, AttachmentDao.Properties.Id)
                .where(AttachmentDao.Properties.ProjectId.eq(projectId))
                .where(AttachmentDao.Properties.SyncStatus.eq(0))
        // Activity links need the activity's mmId to differ from 0, a different test from the null
        // check used for faults.
        actQb
                .join(Properties.ActivityId, Activity::class.java, FaultDao.Properties.Id)
                .where(ActivityDao.Properties.MmId.notEq(0))
        val faults = faultQb.list()
        Logging.debug(LOG, "Found {} Attachments from Faults to sync", faults.size)
        val activities = actQb.list()
        Logging.debug(LOG, "Found {} Attachments from Activities to sync", activities.size)
        // Fault results come first; no de-duplication is done between the two lists.
        val assignments: MutableList<AttachmentAssignment> = ArrayList(faults)
        assignments.addAll(activities)
        return assignments
    }

    /**
     * Finds assignments tied to one temp item uid whose attachment has syncStatus 0, 2 or 3 or no
     * syncOn. Fault links come from faults listed in TempItem under the uid; activity links from
     * activities whose fault is listed there. Requires a session project, as the !! below throws
     * when it is null.
     */
    @JvmStatic
    fun loadSyncListByTempItem(appState: AppState, uid: String): List<AttachmentAssignment> {
        val daoSession = appState.daoSession
        // The inner joins on FaultId below decide what this query returns: only rows whose fault
        // id matches a Fault with an mmId and a TempItem with the uid survive, whatever the
        // ActivityId.
        val faultQb = daoSession.attachmentAssignmentDao.queryBuilder()
                .whereOr(Properties.FaultId.isNotNull, Properties.ActivityId.isNotNull)
        faultQb.join(Properties.AttachmentId, Attachment::class.java, AttachmentDao.Properties.Id)
                .whereOr(AttachmentDao.Properties.SyncStatus.eq(0),
                        AttachmentDao.Properties.SyncStatus.eq(2),
                        AttachmentDao.Properties.SyncStatus.eq(3),
                        AttachmentDao.Properties.SyncOn.isNull)
        faultQb
                .join(Properties.FaultId, Fault::class.java, FaultDao.Properties.Id)
                .where(FaultDao.Properties.MmId.isNotNull)

        // TempItem is joined by its itemId against the assignment's fault id, with the uid as
        // filter.
        faultQb.join(Properties.FaultId, TempItem::class.java, TempItemDao.Properties.ItemId)
                .where(TempItemDao.Properties.Uid.eq(uid))
        val assignments: MutableList<AttachmentAssignment> = ArrayList()

        // Unlike the fault query, this one also limits attachments to the session project.
        val actQb = daoSession.attachmentAssignmentDao.queryBuilder()
                .where(Properties.ActivityId.isNotNull)
        actQb
                .join(Properties.AttachmentId, Attachment::class.java, AttachmentDao.Properties.Id)
                .where(AttachmentDao.Properties.ProjectId.eq(appState.session.project!!.id))
                .whereOr(AttachmentDao.Properties.SyncStatus.eq(0),
                        AttachmentDao.Properties.SyncStatus.eq(2),
                        AttachmentDao.Properties.SyncStatus.eq(3),
                        AttachmentDao.Properties.SyncOn.isNull)
        // Restricts to activities of the faults recorded for this temp item uid.
        val activityJoin = actQb.join(Properties.ActivityId, Activity::class.java, ActivityDao.Properties.Id)
        // Chains the TempItem join from the Activity join so itemId is matched against the
        // activity's FaultId; the cast gives the method the Join type it expects.
        actQb.join(activityJoin as Join<*, AttachmentAssignment>, ActivityDao.Properties.FaultId, TempItem::class.java, TempItemDao.Properties.ItemId)
                .where(TempItemDao.Properties.Uid.eq(uid))

        // Fault results are added before activity results.
        assignments.addAll(faultQb.list())
        assignments.addAll(actQb.list())

        Logging.debug(LOG, "Found {} Attachments from Faults to sync with TempItemId {}", assignments.size, uid)
        return assignments
    }

    /**
     * Merges attachment metadata per activity into the local tables. For each activity, stored
     * links to attachments with syncStatus 1 become delete candidates; each metadata item is
     * matched by project and mmId, new attachments and missing links are queued, and changed
     * attachments are rewritten. Writes happen after the loop: attachments, then de-duplicated
     * links, then removal of leftover candidates through deleteAttachmentAssignment.
     */
    @JvmStatic
    fun processDataForActivity(appState: AppState, data: Map<Activity, List<ApiAttachmentMetadata>>) {
        val attachmentDao = appState.daoSession.attachmentDao
        val assignmentDao = appState.daoSession.attachmentAssignmentDao
        Logging.info(LOG, "Processing attachments for {} activities", data.size)
        val now = Date()
        // Attachments to insert or update. An entity can be queued more than once if it changes
        // under two activities; the later entry becomes an update, because insert has set its id
        // by then.
        val insertQueue: MutableList<Attachment> = ArrayList()
        val insertAssignmentQueue: MutableList<AttachmentAssignment> = ArrayList()
        val deleteAssignmentQueue: MutableList<AttachmentAssignment> = ArrayList()
        // Links each queued new assignment to its attachment, since new attachments have no id
        // until the insert transaction runs.
        val assignments: MutableMap<AttachmentAssignment, Attachment?> = Maps.newHashMap()
        // Keyed by metadata id and shared across all activities in the call, so an attachment
        // listed under several activities maps to one entity and is not created twice.
        val existingBuffer: MutableMap<Long?, Attachment> = Maps.newHashMap()
        for ((activity, metadataList) in data) {
            val projectId = activity.projectId
            val activityId = activity.id

            // build a list of existing relations that may be orphaned
            val assignmentQb = assignmentDao.queryBuilder()
                    .where(Properties.ActivityId.eq(activityId))
            assignmentQb.join(Properties.AttachmentId, Attachment::class.java)
                    .where(AttachmentDao.Properties.ProjectId.eq(projectId))
                    .where(AttachmentDao.Properties.SyncStatus.eq(1))
            // Delete candidates keyed by attachment id. The multimap keeps every assignment when
            // an activity links the same attachment more than once, and removeAll below clears all
            // of them together.
            val existingAssignments = HashMultimap.create(Multimaps.index(assignmentQb.list()) { input -> input?.attachmentId })
            LOG.debug("Activity {} assignments {}", activityId, existingAssignments)
            for (metadata in metadataList) {
                var dbItem: Attachment?
                var changed: Boolean
                // A buffer hit may be an entity created earlier in this call, which still has a
                // null id.
                if (existingBuffer.containsKey(metadata.id)) {
                    dbItem = existingBuffer[metadata.id]
                } else {
                    dbItem = attachmentDao.queryBuilder()
                            .where(AttachmentDao.Properties.ProjectId.eq(projectId))
                            .where(AttachmentDao.Properties.MmId.eq(metadata.id))
                            .unique()
                }
                LOG.debug("Activity {} dbItem {}", activityId, dbItem)
                if (dbItem == null) {
                    // so the attachment has not been found in the database.

                    // create a new entity
                    dbItem = Attachment()
                    dbItem.projectId = projectId
                    dbItem.mmId = metadata.id

                    // add it to the map, in case there are multiple relations for the same attachment
                    existingBuffer[metadata.id] = dbItem

                    // create a new assignment relation and add it to the queue
                    val assignment = AttachmentAssignment()
                    assignment.activityId = activityId
                    insertAssignmentQueue.add(assignment)
                    assignments[assignment] = dbItem
                    // A new attachment is always treated as changed, so all fields are copied
                    // below.
                    changed = true
                } else {
                    // Entity created for an earlier activity in this call: only a link is queued.
                    // The field comparison below then runs against values already copied from that
                    // earlier metadata.
                    if (dbItem.id == null) {
                        val assignment = AttachmentAssignment()
                        assignment.activityId = activityId
                        insertAssignmentQueue.add(assignment)
                        assignments[assignment] = dbItem
                        changed = false
                    } else {
                        // Stored attachment: cache it, then count existing links between this
                        // activity and the attachment.
                        if (!existingBuffer.containsKey(metadata.id)) existingBuffer[metadata.id] = dbItem
                        // assure that a relation exists
                        val assignmentCount = assignmentDao.queryBuilder()
                                .where(Properties.ActivityId.eq(activityId))
                                .where(Properties.AttachmentId.eq(dbItem.id))
                                .count()
                        LOG.debug("Activity {} assignmentCount = {}", activityId, assignmentCount)
                        // With no link, one is queued; with a link, the attachment is matched, so
                        // all its entries leave the delete candidates.
                        if (assignmentCount == 0L) {
                            // the relation must be created
                            val assignment = AttachmentAssignment()
                            assignment.activityId = activityId
                            insertAssignmentQueue.add(assignment)
                            assignments[assignment] = dbItem
                            changed = false
                        } else {
                            // remove the relation from the "delete list"
                            existingAssignments.removeAll(dbItem.id)
                            changed = false
                        }
                    }
                }

                // mark attachment for update
                val lastUpdate = DateUtil.convertUTCTimeToLocalTime(metadata.date)
                // Change test for entries not already new: type, converted date, description
                // against title, comment and size must match, and mimeType counts only when the
                // metadata has one. Example: only the comment differs, so every field below is
                // rewritten and syncOn and syncStatus are set again.
                if (!changed) {
                    changed = !(Objects.equal(metadata.type, dbItem.type)
                            && Objects.equal(lastUpdate, dbItem.date)
                            && (TextUtils.isEmpty(metadata.mimeType) || Objects.equal(metadata.mimeType, dbItem.mimeType))
                            && Objects.equal(metadata.description, dbItem.title)
                            && Objects.equal(metadata.comment, dbItem.comment)
                            && Objects.equal(metadata.size, dbItem.size))
                }
                // Unchanged attachments are not queued; any link queued above is still inserted.
                if (!changed) continue
                dbItem.comment = metadata.comment
                dbItem.title = metadata.description
                dbItem.type = metadata.type
                dbItem.originalHeight = metadata.imageHeight
                dbItem.originalWidth = metadata.imageWidth
                // The document type is looked up by its mmId for the logged-in user.
                if (metadata.documentType != null) {
                    val documentType = appState.daoSession.documentTypeDao
                            .queryBuilder()
                            .where(DocumentTypeDao.Properties.MmId.eq(metadata.documentType.id),
                                    DocumentTypeDao.Properties.UserId.eq(appState.session.loggedInUser.id))
                            .unique()
                    dbItem.documentTypeId = documentType.id
                }
                // An empty mimeType keeps the stored one, matching the comparison above that
                // ignores an empty metadata mimeType.
                if (!TextUtils.isEmpty(metadata.mimeType)) dbItem.mimeType = metadata.mimeType
                dbItem.date = lastUpdate
                dbItem.syncOn = now
                // syncStatus 1 is the value the delete-candidate query filters on, so attachments
                // written here become candidates in later runs.
                dbItem.syncStatus = 1
                dbItem.size = metadata.size
                insertQueue.add(dbItem)
            }
            Logging.debug(LOG, "Activity {} has {} obsolete attachment assignments", activityId, existingAssignments.size())
            // Leftover candidates are queued only when this activity received at least one
            // metadata item or the deleteNewFaultsAfterUpload setting is on; an empty list with
            // the setting off keeps every existing link. The fault variant queues them
            // unconditionally.
            if (metadataList.size > 0 || Injector.get().settingsRepository().deleteNewFaultsAfterUpload) deleteAssignmentQueue.addAll(existingAssignments.values())
        }
        Logging.info(LOG, "Inserting/Replacing {} attachments", insertQueue.size)
        val daoSession = appState.daoSession
        // Attachments are written first, in one transaction, so new rows have ids before links
        // refer to them.
        daoSession.runInTx {
            for (attachment in insertQueue) {
                if (attachment.id == null) {
                    attachmentDao.insert(attachment)
                } else {
                    attachmentDao.update(attachment)
                }
            }
        }
        Logging.info(LOG, "Inserting {} attachment assignments", insertAssignmentQueue.size)
        // Pairs of attachment id and activity id already queued. Example: one attachment listed
        // twice under the same activity yields two queued links; the second finds its pair here
        // and is dropped.
        val relationBuffer = HashMultimap.create<Long, Long>()
        val uniqueInsertQueue: MutableList<AttachmentAssignment> = ArrayList()
        for (assignment in insertAssignmentQueue) {
            if (assignments.containsKey(assignment)) {
                val attachment = assignments[assignment]
                val itemId = attachment!!.id
                val attachId = assignment.activityId
                if (!relationBuffer.containsEntry(itemId, attachId)) {
                    relationBuffer.put(itemId, attachId)
                    assignment.attachmentId = attachment.id
                    uniqueInsertQueue.add(assignment)
                }
            }
        }
        daoSession.runInTx {
            for (assignment in uniqueInsertQueue) {
                if (assignment.id == null) {
                    assignmentDao.insert(assignment)
                } else {
                    assignmentDao.update(assignment)
                }
            }
        }
        Logging.info(LOG, "Deleting {} obsolete assignments", deleteAssignmentQueue.size)
        // Runs outside any transaction, one unlink and orphan check per assignment; links to
        // attachments with mmId 0 stay, as deleteAttachmentAssignment skips them.
        for (assignment in deleteAssignmentQueue) {
            deleteAttachmentAssignment(appState, assignment)
        }
    }

    /**
     * Fault counterpart of processDataForActivity with the same flow. Differences: stored links
     * are indexed one per attachment, a local match takes the first of possibly several rows,
     * queued links are not de-duplicated, and leftover candidates are always deleted, so a fault
     * that receives an empty list loses every link to attachments with syncStatus 1.
     */
    @JvmStatic
    fun processDataForFault(appState: AppState, data: Map<Fault, List<ApiAttachmentMetadata>>) {
        val attachmentDao = appState.daoSession.attachmentDao
        val assignmentDao = appState.daoSession.attachmentAssignmentDao
        Logging.info(LOG, "Processing attachments for {} faults", data.size)
        val now = Date()
        val insertQueue: MutableList<Attachment> = ArrayList()
        val insertAssignmentQueue: MutableList<AttachmentAssignment> = ArrayList()
        val deleteAssignmentQueue: MutableList<AttachmentAssignment> = ArrayList()
        val assignments: MutableMap<AttachmentAssignment?, Attachment?> = Maps.newHashMap()
        val existingBuffer: MutableMap<Long?, Attachment> = Maps.newHashMap()
        for ((fault, metadataList) in data) {
            val projectId = fault.projectId
            val faultId = fault.id
            Logging.debug(LOG, "Fault {} has {} attachments", faultId, metadataList.size)

            // build a list of existing relations that may be orphaned
            val assignmentQb = assignmentDao.queryBuilder()
                    .where(AttachmentAssignmentDao.Properties.FaultId.eq(faultId))
            assignmentQb.join(AttachmentAssignmentDao.Properties.AttachmentId, Attachment::class.java)
                    .where(AttachmentDao.Properties.ProjectId.eq(projectId))
                    .where(AttachmentDao.Properties.SyncStatus.eq(1))
            // Maps.uniqueIndex throws IllegalArgumentException when two links of this fault share
            // an attachment id; the result is copied into a mutable HashMap so matched entries can
            // be removed.
            val existingAssignments: MutableMap<Long?, AttachmentAssignment> = Maps.newHashMap(
                    Maps.uniqueIndex(assignmentQb.list()) { input -> input?.attachmentId })
            for (metadata in metadataList) {
                var dbItem: Attachment?
                var changed: Boolean
                if (existingBuffer.containsKey(metadata.id)) {
                    dbItem = existingBuffer[metadata.id]
                } else {
                    // list() plus first element instead of unique(), so several stored rows with
                    // the same mmId do not raise an error; the first returned row is used.
                    val list: List<Attachment?> = attachmentDao.queryBuilder()
                            .where(AttachmentDao.Properties.ProjectId.eq(projectId))
                            .where(AttachmentDao.Properties.MmId.eq(metadata.id))
                            .list()
                    dbItem = if (list.size > 0) list[0] else null
                }
                if (dbItem == null) {
                    // so the attachment has not been found in the database.

                    // create a new entity
                    dbItem = Attachment()
                    dbItem.projectId = projectId
                    dbItem.mmId = metadata.id

                    // add it to the map, in case there are multiple relations for the same attachment
                    existingBuffer[metadata.id] = dbItem

                    // create a new assignment relation and add it to the queue
                    val assignment = AttachmentAssignment()
                    assignment.faultId = faultId
                    insertAssignmentQueue.add(assignment)
                    assignments[assignment] = dbItem
                    changed = true
                } else {
                    // Entity created earlier in this call for another fault: only a new link is
                    // queued.
                    if (dbItem.id == null) {
                        val assignment = AttachmentAssignment()
                        assignment.faultId = faultId
                        insertAssignmentQueue.add(assignment)
                        assignments[assignment] = dbItem
                        changed = false
                    } else {
                        if (!existingBuffer.containsKey(metadata.id)) existingBuffer[metadata.id] = dbItem
                        // assure that a relation exists
                        val assignmentCount = assignmentDao.queryBuilder()
                                .where(AttachmentAssignmentDao.Properties.FaultId.eq(faultId))
                                .where(AttachmentAssignmentDao.Properties.AttachmentId.eq(dbItem.id))
                                .count()
                        // No link yet: queue one. Otherwise the attachment is still wanted and
                        // leaves the delete candidates.
                        if (assignmentCount == 0L) {
                            // the relation must be created
                            val assignment = AttachmentAssignment()
                            assignment.faultId = faultId
                            insertAssignmentQueue.add(assignment)
                            assignments[assignment] = dbItem
                            changed = false
                        } else {
                            // remove the relation from the "delete list"
                            existingAssignments.remove(dbItem.id)
                            changed = false
                        }
                    }
                }

                // mark attachment for update
                val lastUpdate = DateUtil.convertUTCTimeToLocalTime(metadata.date)
                // Same field comparison as for activities: type, date, optional mimeType, title,
                // comment and size.
                if (!changed) {
                    changed = !(Objects.equal(metadata.type, dbItem.type)
                            && Objects.equal(lastUpdate, dbItem.date)
                            && (TextUtils.isEmpty(metadata.mimeType) || Objects.equal(metadata.mimeType, dbItem.mimeType))
                            && Objects.equal(metadata.description, dbItem.title)
                            && Objects.equal(metadata.comment, dbItem.comment)
                            && Objects.equal(metadata.size, dbItem.size))
                }
                if (!changed) continue
                dbItem.comment = metadata.comment
                dbItem.title = metadata.description
                dbItem.type = metadata.type
                dbItem.originalHeight = metadata.imageHeight
                dbItem.originalWidth = metadata.imageWidth
                if (metadata.documentType != null) {
                    val documentType = appState.daoSession.documentTypeDao
                            .queryBuilder()
                            .where(DocumentTypeDao.Properties.MmId.eq(metadata.documentType.id),
                                    DocumentTypeDao.Properties.UserId.eq(appState.session.loggedInUser.id))
                            .unique()
                    dbItem.documentTypeId = documentType.id
                }
                if (!TextUtils.isEmpty(metadata.mimeType)) dbItem.mimeType = metadata.mimeType
                dbItem.date = lastUpdate
                dbItem.syncOn = now
                dbItem.syncStatus = 1
                dbItem.size = metadata.size
                insertQueue.add(dbItem)
            }
            Logging.debug(LOG, "Fault {} has {} obsolete attachment assignments", faultId, existingAssignments.size)
            // Leftover candidates are linked attachments that this fault's metadata no longer
            // names.
            deleteAssignmentQueue.addAll(existingAssignments.values)
        }
        Logging.info(LOG, "Inserting/Replacing {} attachments", insertQueue.size)
        val daoSession = appState.daoSession
        // Inserts give new attachments their ids, which the loop after this transaction copies
        // onto queued links.
        daoSession.runInTx {
            for (attachment in insertQueue) {
                if (attachment.id == null) {
                    attachmentDao.insert(attachment)
                } else {
                    attachmentDao.update(attachment)
                }
            }
        }
        Logging.info(LOG, "Inserting {} attachment assignments", insertAssignmentQueue.size)
        // Every queued link has an entry in the map, so each receives its attachment's id here.
        for (assignment in insertAssignmentQueue) {
            if (assignments.containsKey(assignment)) {
                val attachment = assignments[assignment]
                assignment.attachmentId = attachment!!.id
            }
        }
        daoSession.runInTx {
            for (assignment in insertAssignmentQueue) {
                if (assignment.id == null) {
                    assignmentDao.insert(assignment)
                } else {
                    assignmentDao.update(assignment)
                }
            }
        }
        Logging.info(LOG, "Deleting {} obsolete assignments", deleteAssignmentQueue.size)
        // Unlinked one by one through deleteAttachmentAssignment, which skips attachments with
        // mmId 0 and removes the attachments left orphaned.
        for (assignment in deleteAssignmentQueue) {
            deleteAttachmentAssignment(appState, assignment)
        }
    }

    /**
     * Merges structure attachment metadata for one project. Delete candidates are every structure
     * link of the project's attachments, keyed by assignment id, with no sync-status filter. Items
     * whose structure mmId is unknown locally are skipped, so their stored links stay candidates
     * and are removed at the end. Returns the attachments inserted or updated; ones found already
     * stored at insert time are dropped from that list.
     */
    @JvmStatic
    fun processDataForStructure(appState: AppState, projectId: Long?, data: List<ApiStructureAttachmentMetadata>): List<Attachment>? {
        Logging.info(LOG, "Processing {} attachments ", data.size)
        // Read from shared preferences with true as default, so the legacy branch applies until
        // the flag is stored as false.
        val isUsingLegacyApi = appState.applicationContext.getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE).getBoolean("IS_USING_LEGACY_API", true)
        val attachmentDao = appState.daoSession.attachmentDao
        val assignmentDao = appState.daoSession.attachmentAssignmentDao
        val structureDao = appState.daoSession.structureDao
        val assignmentQb = assignmentDao.queryBuilder()
                .where(Properties.StructureId.isNotNull)
        assignmentQb.join(Properties.AttachmentId, Attachment::class.java)
                .where(AttachmentDao.Properties.ProjectId.eq(projectId))
        // Keyed by assignment id. Example: link 5 joins attachment 100 to structure 12; metadata
        // naming 100 on 12 finds link 5 and removes it from the candidates, while metadata naming
        // 100 on 13 queues a new link and link 5 is deleted at the end.
        val existingAssignments: MutableMap<Long?, AttachmentAssignment> = Maps.newHashMap(
                Maps.uniqueIndex(assignmentQb.list()) { input -> input?.id })
        val now = Date()
        val insertQueue: MutableList<Attachment> = ArrayList()
        val insertAssignmentQueue: MutableList<AttachmentAssignment> = ArrayList()
        val assignments: MutableMap<AttachmentAssignment, Attachment> = Maps.newHashMap()
        val existingBuffer: MutableMap<Long?, Attachment> = Maps.newHashMap()
        for (metadata in data) {
            val structureSearch = structureDao.queryBuilder()
                    .where(StructureDao.Properties.ProjectId.eq(projectId))
                    .where(StructureDao.Properties.MmId.eq(metadata.structure.id)).list()
            // Only the first structure with that mmId in the project is used.
            val structure = if (structureSearch.size == 0) null else structureSearch[0]
            if (structure == null) {
                Logging.warn(LOG, "Structure with MMId {} for project {} not found",
                        metadata.structure.id, projectId)
                continue
            }
            var dbItem: Attachment?
            var changed: Boolean
            dbItem = if (existingBuffer.containsKey(metadata.id)) {
                existingBuffer[metadata.id]
            } else {
                attachmentDao.queryBuilder()
                        .where(AttachmentDao.Properties.ProjectId.eq(projectId))
                        .where(AttachmentDao.Properties.MmId.eq(metadata.id))
                        .unique()
            }
            if (dbItem == null) {
                // so the attachment has not been found in the database.

                // create a new entity
                dbItem = Attachment()
                dbItem.projectId = projectId
                dbItem.mmId = metadata.id

                // add it to the map, in case there are multiple relations for the same attachment
                existingBuffer[metadata.id] = dbItem

                // create a new assignment relation and add it to the queue
                val assignment = AttachmentAssignment()
                assignment.structureId = structure.id
                insertAssignmentQueue.add(assignment)
                assignments[assignment] = dbItem
                changed = true
            } else {
                // Entity created earlier in this call: only a new link to this structure is
                // queued.
                if (dbItem.id == null) {
                    val assignment = AttachmentAssignment()
                    assignment.structureId = structure.id
                    insertAssignmentQueue.add(assignment)
                    assignments[assignment] = dbItem
                    changed = false
                } else {
                    if (!existingBuffer.containsKey(metadata.id)) existingBuffer[metadata.id] = dbItem
                    // assure that a relation exists
                    val mAssignment = assignmentDao.queryBuilder()
                            .where(Properties.AttachmentId.eq(dbItem.id))
                            .where(Properties.StructureId.eq(structure.id))
                            .unique()
                    // Looked up with unique(), which expects at most one link between this
                    // attachment and this structure.
                    if (mAssignment != null) {
                        // remove the relation from the "delete list"
                        existingAssignments.remove(mAssignment.id)
                        changed = false
                    } else {
                        // the relation must be created
                        val assignment = AttachmentAssignment()
                        assignment.structureId = structure.id
                        insertAssignmentQueue.add(assignment)
                        assignments[assignment] = dbItem
                        changed = false
                    }
                }
            }

            // mark attachment for update
            val lastUpdate = DateUtil.convertUTCTimeToLocalTime(metadata.date)
            // Besides the fields compared for faults and activities, the three visibility flags
            // isActive, isEnabledOnMobile and isLocalizable must also match.
            if (!changed) {
                changed = !(Objects.equal(metadata.type, dbItem.type)
                        && Objects.equal(lastUpdate, dbItem.date)
                        && (TextUtils.isEmpty(metadata.mimeType) || Objects.equal(metadata.mimeType, dbItem.mimeType))
                        && Objects.equal(metadata.description, dbItem.title)
                        && Objects.equal(metadata.comment, dbItem.comment)
                        && Objects.equal(metadata.size, dbItem.size)
                        && Objects.equal(metadata.isActive, dbItem.isActive)
                        && Objects.equal(metadata.isEnabledOnMobile, dbItem.isEnabledOnMobile)
                        && Objects.equal(metadata.isLocalizable, dbItem.isLocalizable))
            }
            if (!changed) continue
            dbItem.comment = metadata.comment
            dbItem.title = metadata.description
            dbItem.type = metadata.type
            dbItem.originalWidth = metadata.imageWidth
            dbItem.originalHeight = metadata.imageHeight
            if (metadata.documentType != null) {
                val documentType = appState.daoSession.documentTypeDao
                        .queryBuilder()
                        .where(DocumentTypeDao.Properties.MmId.eq(metadata.documentType.id),
                                DocumentTypeDao.Properties.UserId.eq(appState.session.loggedInUser.id))
                        .unique()
                dbItem.documentTypeId = documentType.id
            }
            if (!TextUtils.isEmpty(metadata.mimeType)) dbItem.mimeType = metadata.mimeType
            dbItem.date = lastUpdate
            dbItem.syncOn = now
            dbItem.syncStatus = 1
            dbItem.size = metadata.size
            // Without the legacy flag only non-null metadata flags are copied, so a null leaves
            // the stored value. With it all three are set to true whatever the metadata says.
            if (!isUsingLegacyApi) {
                if (metadata.isActive != null) dbItem.isActive = metadata.isActive
                if (metadata.isEnabledOnMobile != null) dbItem.isEnabledOnMobile = metadata.isEnabledOnMobile
                if (metadata.isLocalizable != null) dbItem.isLocalizable = metadata.isLocalizable
            } else {
                dbItem.isActive = true
                dbItem.isEnabledOnMobile = true
                dbItem.isLocalizable = true
            }
            insertQueue.add(dbItem)
        }
        Logging.info(LOG, "Inserting/Replacing {} attachments", insertQueue.size)
        val daoSession = appState.daoSession
        // Before each insert the table is checked again for the same mmId in the project; if a row
        // exists, the entity is neither inserted nor returned.
        daoSession.runInTx {
            val iter = insertQueue.listIterator()
            while (iter.hasNext()) {
                val attachment = iter.next()
                if (attachment.id == null) {
                    val atts = attachmentDao.queryBuilder().where(AttachmentDao.Properties.MmId.eq(attachment.mmId),
                            AttachmentDao.Properties.ProjectId.eq(projectId)).list()
                    if (atts.size <= 0) {
                        attachmentDao.insert(attachment)
                    } else {
                        // Removal through the iterator keeps iteration valid while shrinking the
                        // returned list.
                        iter.remove()
                        continue
                    }
                } else {
                    attachmentDao.update(attachment)
                }
            }
        }
        Logging.info(LOG, "Inserting {} attachment assignments", insertAssignmentQueue.size)
        // Copies the ids given by the insert transaction onto the queued links.
        for (assignment in insertAssignmentQueue) {
            if (assignments.containsKey(assignment)) {
                val attachment = assignments[assignment]
                assignment.attachmentId = attachment!!.id
            }
        }
        appState.daoSession.runInTx {
            for (assignment in insertAssignmentQueue) {
                if (assignment.id == null) {
                    assignmentDao.insert(assignment)
                } else {
                    assignmentDao.update(assignment)
                }
            }
        }
        Logging.info(LOG, "Deleting {} obsolete attachment assignments", existingAssignments.size)
        // Whatever is left was not named by any metadata item with a known structure; each goes
        // through deleteAttachmentAssignment.
        for (assignment in existingAssignments.values) {
            deleteAttachmentAssignment(appState, assignment)
        }
        // The returned list is insertQueue itself, minus any entries removed during insertion.
        return insertQueue
    }

    /**
     * Merges ApiBpPlan data for one project, using the highest file version of each plan. Only
     * structure links of PLAN-type attachments are delete candidates. Plans that are disabled,
     * lack a structure id, point at an unknown structure or have no versions are skipped, so their
     * existing links are deleted at the end. Local rows are matched by planId, not mmId. Returns
     * the attachments inserted or updated.
     */
    @JvmStatic
    fun processBpPlanDataForStructure(appState: AppState, projectId: Long?, projectUId: String?, data: List<ApiBpPlan>): List<Attachment>? {
        Logging.info(LOG, "Processing {} attachments ", data.size)
        val isUsingLegacyApi = appState.applicationContext.getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE).getBoolean("IS_USING_LEGACY_API", true)
        val attachmentDao = appState.daoSession.attachmentDao
        val assignmentDao = appState.daoSession.attachmentAssignmentDao
        val structureDao = appState.daoSession.structureDao
        val assignmentQb = assignmentDao.queryBuilder()
                .where(Properties.StructureId.isNotNull)
        assignmentQb.join(Properties.AttachmentId, Attachment::class.java)
                .where(AttachmentDao.Properties.ProjectId.eq(projectId))
                .where(AttachmentDao.Properties.Type.eq(AttachmentType.PLAN))
        // Keyed by assignment id, as in processDataForStructure.
        val existingAssignments: MutableMap<Long?, AttachmentAssignment> = Maps.newHashMap(
                Maps.uniqueIndex(assignmentQb.list()) { input -> input?.id })
        val now = Date()
        val insertQueue: MutableList<Attachment> = ArrayList()
        val insertAssignmentQueue: MutableList<AttachmentAssignment> = ArrayList()
        val assignments: MutableMap<AttachmentAssignment, Attachment> = Maps.newHashMap()
        // Keyed by the plan id string and shared across the whole list, so a plan listed twice
        // maps to one entity.
        val existingBuffer: MutableMap<String?, Attachment> = Maps.newHashMap()
        for (metadata in data) {
            if (metadata.isDisabled) continue
            if (metadata.structureId == null) {
                Logging.warn(LOG, "BP Plan with ID {} for project {} has no structure-ID", metadata.id, projectId)
                continue
            }

            // A non-numeric structure id becomes -1 for the structure lookup below.
            var structureMMId = metadata.structureId.toLongOrNull() ?: -1L
            // A structure id equal to projectUId stands for the project: the project is found by
            // the logged-in user and its Mydocma_uid, and its structureId is used as the structure
            // mmId.
            if (metadata.structureId == projectUId) {
                val project = appState.daoSession.projectDao.queryBuilder()
                        .where(ProjectDao.Properties.UserId.eq(appState.session.loggedInUser.id))
                        .where(ProjectDao.Properties.Mydocma_uid.eq(metadata.structureId)).unique()
                structureMMId = project.structureId
            }
            val structureSearch = structureDao.queryBuilder()
                    .where(StructureDao.Properties.ProjectId.eq(projectId))
                    .where(StructureDao.Properties.MmId.eq(structureMMId)).list()
            // -1 marks a missing structure for the check below.
            var structureId = if (structureSearch.size == 0) -1L else structureSearch[0].id

            if (structureId == -1L) {
                Logging.warn(LOG, "Structure with MMId {} for project {} not found",
                        metadata.structureId, projectId)
                continue
            }
            var dbItem: Attachment?
            var changed: Boolean
            // The local match is by project and planId with unique().
            dbItem = if (existingBuffer.containsKey(metadata.id)) {
                existingBuffer[metadata.id]
            } else {
                attachmentDao.queryBuilder()
                        .where(AttachmentDao.Properties.ProjectId.eq(projectId))
                        .where(AttachmentDao.Properties.PlanId.eq(metadata.id))
                        .unique()
            }

            //the highest available version is used as the newest
            val version = metadata.versions.maxByOrNull { it.version }
            // A plan without versions is skipped before any entity or link is created for it.
            if (version == null){
                continue
            }

            if (dbItem == null) {
                // so the attachment has not been found in the database.

                // create a new entity
                dbItem = Attachment()
                dbItem.projectId = projectId
                // New entities take planId from the plan id and syncId from its externalId.
                dbItem.planId = metadata.id
                dbItem.syncId = metadata.externalId

                // add it to the map, in case there are multiple relations for the same attachment
                existingBuffer[metadata.id] = dbItem

                // create a new assignment relation and add it to the queue
                val assignment = AttachmentAssignment()
                assignment.structureId = structureId
                insertAssignmentQueue.add(assignment)
                assignments[assignment] = dbItem
                changed = true
            } else {
                // Entity created earlier in this call: only a new link to this structure is
                // queued.
                if (dbItem.id == null) {
                    val assignment = AttachmentAssignment()
                    assignment.structureId = structureId
                    insertAssignmentQueue.add(assignment)
                    assignments[assignment] = dbItem
                    changed = false
                } else {
                    if (!existingBuffer.containsKey(metadata.id)) existingBuffer[metadata.id] = dbItem
                    // assure that a relation exists
                    val mAssignment = assignmentDao.queryBuilder()
                            .where(Properties.AttachmentId.eq(dbItem.id))
                            .where(Properties.StructureId.eq(structureId))
                            .unique()
                    // An existing link between this attachment and this structure leaves the
                    // delete candidates; otherwise one is queued.
                    if (mAssignment != null) {
                        // remove the relation from the "delete list"
                        existingAssignments.remove(mAssignment.id)
                        changed = false
                    } else {
                        // the relation must be created
                        val assignment = AttachmentAssignment()
                        assignment.structureId = structureId
                        insertAssignmentQueue.add(assignment)
                        assignments[assignment] = dbItem
                        changed = false
                    }
                }
            }

            // mark attachment for update
            //Latest version data is used!
            if (changed || !(Objects.equal(version.fileDate, dbItem.date)
                            && Objects.equal(version.filename, dbItem.title)
                            && Objects.equal(version.description, dbItem.comment)
                            && Objects.equal(version.fileSize, dbItem.size)
                            && Objects.equal(!metadata.isDisabled, dbItem.isActive)
                            && Objects.equal(!metadata.isDisabledOnMobile, dbItem.isEnabledOnMobile))) {

                // Reached when the entity is new or any compared field differs from the highest
                // version: fileDate against date (no UTC conversion here), filename against title,
                // description against comment, fileSize against size, plus the two visibility
                // flags. Disabled plans never reach this point, so !isDisabled is always true.
                dbItem.title = version.filename
                dbItem.comment = version.description
                dbItem.originalWidth = version.width.toLong()
                dbItem.originalHeight = version.height.toLong()
                dbItem.date = version.fileDate
                // modelId receives the same plan id as planId.
                dbItem.modelId = metadata.id
                dbItem.syncOn = now
                dbItem.syncStatus = 1
                dbItem.size = version.fileSize.toLong()

                dbItem.thumbnailUrl = version.thumbnailUrl
                dbItem.fileUrl = version.fileUrl
                dbItem.dzUrl = version.dzUrl

                // The type is always set to PLAN, which the delete-candidate query filters on.
                dbItem.type = AttachmentType.PLAN

                // Without the legacy flag isActive ends up true, since disabled plans were
                // skipped, and isEnabledOnMobile follows isDisabledOnMobile; with it both are
                // true. isLocalizable is true in either case.
                if (!isUsingLegacyApi) {
                    dbItem.isActive = !metadata.isDisabled
                    dbItem.isEnabledOnMobile = !metadata.isDisabledOnMobile
                    dbItem.isLocalizable = true
                } else {
                    dbItem.isActive = true
                    dbItem.isEnabledOnMobile = true
                    dbItem.isLocalizable = true
                }

                insertQueue.add(dbItem)
            }
        }
        Logging.info(LOG, "Inserting/Replacing {} attachments", insertQueue.size)
        // Same re-check before insert as processDataForStructure, here by planId and project; an
        // existing row drops the entity from the returned list.
        appState.daoSession.runInTx {
            val iter = insertQueue.listIterator()
            while (iter.hasNext()) {
                val attachment = iter.next()
                if (attachment.id == null) {
                    val atts = attachmentDao.queryBuilder().where(
                            AttachmentDao.Properties.PlanId.eq(attachment.planId),
                            AttachmentDao.Properties.ProjectId.eq(projectId)
                    ).list()
                    if (atts.size <= 0) {
                        attachmentDao.insert(attachment)
                    } else {
                        iter.remove()
                        continue
                    }
                } else {
                    attachmentDao.update(attachment)
                }
            }
        }
        Logging.info(LOG, "Inserting {} attachment assignments", insertAssignmentQueue.size)
        // Copies attachment ids onto queued links after the insert transaction.
        for (assignment in insertAssignmentQueue) {
            if (assignments.containsKey(assignment)) {
                val attachment = assignments[assignment]
                assignment.attachmentId = attachment!!.id
            }
        }
        appState.daoSession.runInTx {
            for (assignment in insertAssignmentQueue) {
                if (assignment.id == null) {
                    assignmentDao.insert(assignment)
                } else {
                    assignmentDao.update(assignment)
                }
            }
        }
        Logging.info(LOG, "Deleting {} obsolete attachment assignments", existingAssignments.size)
        // Leftover PLAN links go through deleteAttachmentAssignment and its mmId guard.
        for (assignment in existingAssignments.values) {
            deleteAttachmentAssignment(appState, assignment)
        }
        // Returns insertQueue itself, without the entries dropped during insertion.
        return insertQueue
    }

    /**
     * Copies image height and width from the scribble layer's File onto the stored attachment. The
     * row is reloaded by id, so the given instance only supplies the id, and only the reloaded
     * entity is updated.
     */
    @JvmStatic
    fun processDataForScribbleLayer(appState: AppState, attachment: Attachment, apiScribbleLayer: ApiScribbleLayer) {
        val dbItem = appState.daoSession.attachmentDao.queryBuilder().where(AttachmentDao.Properties.Id.eq(attachment.id)).unique()
        dbItem.originalHeight = apiScribbleLayer.File.imageHeight
        dbItem.originalWidth = apiScribbleLayer.File.imageWidth
        appState.daoSession.update(dbItem)
    }

    /**
     * Returns an unexecuted builder for attachments linked to the fault, so callers can add
     * conditions or ordering before listing.
     */
    @JvmStatic
    fun queryFaultAttachments(appState: AppState, fault: Fault): QueryBuilder<Attachment> {
        val builder = appState.daoSession.attachmentDao.queryBuilder()
        builder.join(AttachmentDao.Properties.Id, AttachmentAssignment::class.java, Properties.AttachmentId)
                .where(Properties.FaultId.eq(fault.id))
        return builder
    }

    /**
     * Builder form of getStructureAttachments for an explicit project and without ordering; an
     * attachment with several structure links can match once per link.
     */
    fun queryStructureAttachments(appState: AppState, project: Project): QueryBuilder<Attachment> {
        val builder: QueryBuilder<Attachment> = appState.daoSession.attachmentDao.queryBuilder()
                .where(AttachmentDao.Properties.ProjectId.eq(project.id))
        builder.join(AttachmentAssignment::class.java, Properties.AttachmentId)
                .where(Properties.StructureId.isNotNull)
        return builder
    }

    /**
     * Gives attachments of the project stuck at syncStatus 2 with a syncOn at or before
     * DateUtil.getTimeoutLimit() the status 0 again, so loadSyncList picks them up. Query and
     * batch update share one transaction; with no matches updateInTx gets an empty list.
     */
    @JvmStatic
    fun resetSyncStatusForTimeout(appState: AppState, projectId: Long) {
        val timeoutLimit = DateUtil.getTimeoutLimit()
        val daoSession = appState.daoSession
        daoSession.runInTx {
            val unsyncedItems = appState.daoSession.attachmentDao
                    .queryBuilder()
                    .where(AttachmentDao.Properties.ProjectId.eq(projectId))
                    .where(AttachmentDao.Properties.SyncStatus
                            .eq(2))
                    .where(AttachmentDao.Properties.SyncOn.le(timeoutLimit))
                    .list()
            Logging.debug(LOG, "Found {} unsynced Attachments where the timeout limit has been reached",
                    unsyncedItems.size)
            for (item in unsyncedItems) {
                item.syncStatus = 0
            }
            appState.daoSession.attachmentDao.updateInTx(unsyncedItems)
        }
    }

    /**
     * True as soon as any model's attachment has type PLAN_SECTION; other types, PLAN included, do
     * not count, and an empty list gives false.
     */
    @JvmStatic
    fun hasPlanAttachment(attachmentViewModels: List<AttachmentViewModel>): Boolean {
        for (model in attachmentViewModels) {
            if (model.attachment.type == AttachmentType.PLAN_SECTION) {
                return true
            }
        }
        return false
    }

    /**
     * Duplicates every scribble layer of one attachment, and every scribble in each layer, onto
     * another attachment. Copies are made by clearing ids and inserting the loaded entities again,
     * so the old rows stay in the database.
     */
    fun copyScribblesToAttachment(appState: AppState, oldAttachmentId: Long, newAttachmentId: Long) {
        val layerDao = appState.daoSession.attachmentScribbleLayerDao
        val scribbleDao = appState.daoSession.scribbleDao
        val layers = layerDao.queryBuilder().where(AttachmentScribbleLayerDao.Properties.AttachmentId.eq(oldAttachmentId)).list()
        for (layer in layers) {
            // Scribbles are loaded before layer.id is cleared, since the query needs the old layer
            // id.
            val scribbles = scribbleDao.queryBuilder().where(ScribbleDao.Properties.LayerId.eq(layer.id)).list()
            // A null id makes insert create a new row; greenDAO then writes the new id back into
            // layer, which the scribble copies use below.
            layer.id = null
            // Ownership and creation date are reset to the current user and time instead of being
            // carried over from the source layer.
            layer.creatorId = appState.session.loggedInUser.id
            layer.created_on = Date()
            layer.mmId = null
            layer.attachmentId = newAttachmentId
            layerDao.insert(layer)
            for (scribble in scribbles) {
                scribble.id = null
                scribble.mmId = null
                // Each scribble copy gets a fresh random syncId, no syncOn and syncStatus 0, so it
                // shares no sync state with the original.
                scribble.syncId = UUID.randomUUID().toString()
                scribble.syncOn = null
                scribble.syncStatus = 0
                scribble.layerId = layer.id
                scribbleDao.insert(scribble)
            }
        }
    }

    /**
     * Copies the given attachments together with their scribbles
     * and creates an AttachmentAssignment to the given fault for each copy.
     */
    @JvmStatic
    fun copyAttachmentFromViewModelForFault(appState: AppState, attachments: List<AttachmentViewModel>, faultId: Long?) {
        // Per model: open the old file through the content resolver, insert a new Attachment row
        // to obtain an id, name the copy after that id, copy the bytes, update size and status,
        // link it to the fault, then copy scribbles. An IOException, a missing file included, is
        // logged and the loop moves on to the next model.
        val attachmentDao = appState.daoSession.attachmentDao
        val assignmentDao = appState.daoSession.attachmentAssignmentDao
        for (model in attachments) {
            val attachmentsDirectory = File(appState.appFilesDirectory, "attachments")
            // The source path is the model attachment's path inside the attachments folder.
            val oldFile = File(attachmentsDirectory, model.attachment.path)
            val inputUri = Uri.fromFile(oldFile)
            var `is`: InputStream? = null
            try {
                `is` = appState.applicationContext.contentResolver.openInputStream(inputUri)
                val attachment = Attachment()
                // The copy belongs to the session's current project; !! throws when none is open.
                attachment.projectId = appState.session.project!!.id
                attachment.type = model.attachment.type
                attachment.documentTypeId = model.attachment.documentTypeId
                attachment.date = Date()
                attachment.fileName = model.attachment.fileName
                attachment.title = model.attachment.title
                attachment.comment = model.attachment.comment
                attachment.mimeType = model.attachment.mimeType
                // Inserted before copying so the file name can be built from the new id.
                attachmentDao.insert(attachment)
                val ext = UrlUtils.getExtensionFromUrl(oldFile.absolutePath)
                // Example: new id 57 and source '12.jpg' give '57.jpg'.
                attachment.path = attachment.id.toString() + "." + ext
                Logging.debug(LOG, "Extension:{} Path:{}", ext, attachment.path)
                val target = File(attachmentsDirectory, attachment.path)
                Logging.info(LOG, "Copying imported image to {}", oldFile)
                StreamUtil.copy(`is`, target)
                // Status and size are written only after the copy succeeded; size comes from the
                // source file.
                attachment.downloadStatus = 9
                attachment.size = oldFile.length()
                attachmentDao.update(attachment)
                // Each copy gets its own new assignment; the source attachment's assignments are
                // untouched.
                val assignment = AttachmentAssignment()
                assignment.faultId = faultId
                assignment.attachmentId = attachment.id
                assignmentDao.insert(assignment)
                // Scribbles follow the file, so an IOException during the copy leaves them
                // uncopied.
                copyScribblesToAttachment(appState, model.attachment.id, attachment.id)
            } catch (e: FileNotFoundException) {
                Logging.error(LOG, "Opening InputStream failed for uri $inputUri", e)
            } catch (e: IOException) {
                Logging.error(LOG, "IOException occurred for uri $inputUri", e)
            } finally {
                // The stream is closed whether or not the copy worked; a failure to close is only
                // logged.
                try {
                    `is`?.close()
                } catch (e: IOException) {
                    Logging.error(LOG, "Closing stream failed", e)
                }
            }
        }
    }
}
