package de.dorvibex.mm.repositories

import de.dorvibex.mm.data.models.AttachmentAssignmentDao
import de.dorvibex.mm.data.models.FaultDao

/**
 * Runs one assignment query per fault of the project, then keeps image, plan section and audio
 * attachments whose sync status is 0, 2 or 3.
 */
suspend fun FaultRepository.existingUnsyncedAttachmentFaultIds(): List<Long> {
    return daoSession.faultDao.queryBuilder().apply {
        where(FaultDao.Properties.ProjectId.eq(session.projectStructure.projectId))
    }.list().mapNotNull { it.id }.map {
        // Ten faults mean ten extra queries here.
        daoSession.attachmentAssignmentDao.queryBuilder().apply {
            where(AttachmentAssignmentDao.Properties.FaultId.eq(it))
        }.list()
    }.flatten().asSequence()
        .filter(AttachmentTypeFilter)
        .filter(AttachmentSyncStatusFilter)
        .mapNotNull(AttachmentFaultId)
        .toList()
}
