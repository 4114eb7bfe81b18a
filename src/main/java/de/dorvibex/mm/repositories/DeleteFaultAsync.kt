package de.dorvibex.mm.repositories

import de.dorvibex.mm.api.models.ApiFault
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.SyncResult
import de.dorvibex.mm.core.events.PoolListRefreshRequestedEvent
import de.dorvibex.mm.data.controllers.DataFaultController
import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.util.Logging

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

internal suspend fun FaultRepository.deleteFaultAsync(faultToDelete: Fault): SyncResult<ApiFault> = coroutineScope {
    // Pools are read before the fault is deleted, because the links are needed to find pools it
    // leaves empty.
    val pools = async { poolsForFault(faultToDelete) }
    val result = withContext(Dispatchers.IO) { uploadFault(faultToDelete) }

    // code 1 means the upload succeeded
    if (result.code != 1) {
        Logging.info(FaultRepository.LOG, "SyncResult-Code is {}", result.code)
        // On any non-success code nothing local is changed and the caller gets the server result.
        return@coroutineScope result
    }

    val queryBuilder = async { attachmentAssignmentQuery(faultToDelete) }

    // A null query builder counts as "has attachments", so the fault is kept as delete pending.
    val faultsWithoutAttachments = queryBuilder.await()?.count() == 0L

    // only delete the fault if it's not still assigned to any attachments, otherwise it is marked as delete pending.
    if (faultsWithoutAttachments) {

        Logging.info(FaultRepository.LOG, "Deleting uploaded fault {} because the user activated this setting", faultToDelete.id)

        DataFaultController.deleteFault(AppState.getInstance(), faultToDelete.id)

        pools.await()?.apply {
            forEach { pool ->

                val poolQueryBuilder = async { poolAssignmentQuery(pool) }

                // Pool is orphaned once no link rows remain after the fault was deleted; null is
                // treated as not orphaned.
                val poolOrphaned = poolQueryBuilder.await()?.count() == 0L

                if (poolOrphaned) {
                    // Clears the session's current pool before deleting it so the session does not
                    // point at a removed row.
                    session.pool?.let { currentPool ->
                        if (currentPool.id == pool.id) {
                            session.setPool(null)
                        }
                    }
                    daoSession.delete(pool)
                    AppState.getInstance().eventBus.postDelayed(PoolListRefreshRequestedEvent())
                }
            }
        }
    } else {
        Logging.info(FaultRepository.LOG, "Can't delete fault {} yet because it still has attachments assigned", faultToDelete.id)

        // Kept locally and flagged so it can be deleted after its attachments are handled.
        faultToDelete.isDeletePending = true
        faultToDelete.update()
    }

    result
}
