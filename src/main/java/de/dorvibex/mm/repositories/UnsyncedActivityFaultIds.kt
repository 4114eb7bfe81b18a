package de.dorvibex.mm.repositories

import de.dorvibex.mm.data.models.ActivityDao

/**
 * Fault ids of activities in the current project with no SyncOn; duplicates kept, null faultIds
 * dropped.
 */
suspend fun FaultRepository.unsyncedActivityFaultIds(): List<Long> {
    return daoSession.activityDao.queryBuilder().apply {
        where(ActivityDao.Properties.ProjectId.eq(session.projectStructure.projectId))
        where(ActivityDao.Properties.SyncOn.isNull)
    }.list().mapNotNull { it.faultId }
}
