package de.dorvibex.mm.services

import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.data.models.Structure
import de.dorvibex.mm.data.models.StructureDao

import io.reactivex.Single

/**
 * Fault search related DB queries
 */
object FaultSearchService : IFaultSearchService {

    /**
     * Load all child [Structure]s of a [Project] by [Project.id]
     */
    override fun getStructuresForProjectId(projectId: Long): Single<List<Structure>> {
        // Deferred so the DAO query runs at subscription, on the subscriber's scheduler, not when
        // the Single is built.
        return Single.defer {
            Single.just(AppState.getInstance().daoSession.structureDao.queryBuilder().where(StructureDao.Properties.ProjectId.eq(projectId)).list())
        }
    }

    /**
     * Load all child [Structure]s of a [Structure] by [Structure.id]
     */
    override fun getStructuresForParentId(parentId: Long): Single<List<Structure>> {
        // Same deferral; a parent with no children yields an empty list, not an error.
        return Single.defer {
            Single.just(AppState.getInstance().daoSession.structureDao.queryBuilder().where(StructureDao.Properties.ParentId.eq(parentId)).list())
        }
    }
}
