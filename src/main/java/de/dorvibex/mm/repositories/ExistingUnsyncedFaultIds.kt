package de.dorvibex.mm.repositories

import de.dorvibex.mm.data.models.FaultDao

/**
 * Ids of project faults that have both a LocallyModifiedOn and an MmId set.
 */
suspend fun FaultRepository.existingUnsyncedFaultIds(): List<Long> {
    return daoSession.faultDao.queryBuilder().apply {
        where(
            FaultDao.Properties.ProjectId.eq(session.projectStructure.projectId),
            FaultDao.Properties.LocallyModifiedOn.isNotNull,
            FaultDao.Properties.MmId.isNotNull
        )
    }.list().mapNotNull { it.id }
}
