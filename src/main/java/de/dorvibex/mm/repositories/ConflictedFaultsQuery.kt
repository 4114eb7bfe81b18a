package de.dorvibex.mm.repositories

import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.data.models.FaultDao

/**
 * Faults of the current project whose sync status is 3 or 4; an empty list when none match.
 */
internal suspend fun FaultRepository.conflictedFaultsQuery(): MutableList<Fault>? {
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
