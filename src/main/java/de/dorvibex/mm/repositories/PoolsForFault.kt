package de.dorvibex.mm.repositories

import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.data.models.Pool
import de.dorvibex.mm.data.models.PoolDao
import de.dorvibex.mm.data.models.PoolFault
import de.dorvibex.mm.data.models.PoolFaultDao

/**
 * Pools with MmId 0 that are linked to the fault through the pool-fault table; null when the DAO
 * is missing.
 */
internal suspend fun FaultRepository.poolsForFault(fault: Fault): MutableList<Pool>? {
    return daoSession
        .poolDao
        ?.queryBuilder()
        ?.apply {
            where(PoolDao.Properties.MmId.eq(0))
            // PoolFault is joined on PoolId, so a pool linked twice to the same fault can appear
            // twice.
            join(
                PoolDao.Properties.Id,
                PoolFault::class.java,
                PoolFaultDao.Properties.PoolId
            )
            where(PoolFaultDao.Properties.FaultId.eq(fault.id))
        }
        ?.list()
}
