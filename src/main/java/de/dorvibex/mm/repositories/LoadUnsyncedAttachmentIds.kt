package de.dorvibex.mm.repositories

import de.dorvibex.mm.data.models.AttachmentAssignmentDao
import de.dorvibex.mm.data.models.FaultDao

/**
 * Runs one attachment-assignment query per fault id of the current project, so cost grows with the
 * fault count. Only assignments that were created locally and are not fetching data yield ids, and
 * assignments without an attachment are dropped.
 */
internal fun FaultRepository.loadUnsyncedAttachmentIds(): List<Long> {
    return daoSession.faultDao
        .queryBuilder()
        .where(FaultDao.Properties.ProjectId.eq(session.projectStructure.projectId))
        .list()
        .mapNotNull { it.id }
        .map { daoSession.attachmentAssignmentDao.queryBuilder().where(AttachmentAssignmentDao.Properties.FaultId.eq(it)).list() }
        .flatten()
        .asSequence()
        .filter { it.locallyCreated }
        .filter { !it.fetchingData }
        .mapNotNull { it.attachment?.id }
        .toList()
}
