package de.dorvibex.mm.repositories

import de.dorvibex.mm.data.models.FaultDao

/**
 * Returns ids of faults in the current project that carry a local modification time. Both where
 * calls are combined with AND, and an empty list means nothing is pending.
 */
internal fun FaultRepository.loadUnsyncedFaultIds(): List<Long> {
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
