package de.dorvibex.mm.repositories

import de.dorvibex.mm.data.models.Pool
import de.dorvibex.mm.data.models.PoolFault
import de.dorvibex.mm.data.models.PoolFaultDao

import org.greenrobot.greendao.query.QueryBuilder

/**
 * Builds a query over the pool-fault links of one pool; null if the DAO is missing, so callers
 * must treat null as unknown, not empty.
 */
internal suspend fun FaultRepository.poolAssignmentQuery(pool: Pool): QueryBuilder<PoolFault>? {
    return daoSession
        .poolFaultDao
        ?.queryBuilder()
        ?.apply {
            where(PoolFaultDao.Properties.PoolId.eq(pool.id))
        }
}
