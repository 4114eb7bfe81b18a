package de.dorvibex.mm.repositories

import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.data.models.FaultDao

/**
 * Every fault of the current project, unfiltered.
 */
suspend fun FaultRepository.loadFaults(): List<Fault> {
    return daoSession.faultDao.queryBuilder().apply {
        where(FaultDao.Properties.ProjectId.eq(session.projectStructure.projectId))
    }.list()
}
