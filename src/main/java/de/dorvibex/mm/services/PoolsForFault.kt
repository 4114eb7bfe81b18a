package de.dorvibex.mm.services

import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.data.models.Pool
import de.dorvibex.mm.data.models.PoolDao
import de.dorvibex.mm.data.models.PoolFault
import de.dorvibex.mm.data.models.PoolFaultDao

/**
 * Get all Pools not yet uploaded that have a relation to the Fault specified
 *
 * @param fault Fault that relates to the Pools
 * @return List with all Pool
 */
internal fun poolsForFault(service: FaultUploadService, fault: Fault): List<Pool> {
    val poolDao = service.daoSession.poolDao
    val builder = poolDao.queryBuilder()
    // A Pool with MmId 0 counts as not yet uploaded; the join keeps only Pools linked to this
    // Fault through a PoolFault row.
    builder.where(PoolDao.Properties.MmId.eq(0))
        .join(PoolDao.Properties.Id, PoolFault::class.java, PoolFaultDao.Properties.PoolId)
        .where(PoolFaultDao.Properties.FaultId.eq(fault.id))
    // An empty list comes back when no such Pool exists.
    return builder.list()
}
