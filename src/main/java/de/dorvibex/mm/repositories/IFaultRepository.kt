/*
 * Declares the contract that FaultRepository fulfils: filtered fault ids, suspend loaders for all,
 * unsynced, existing-unsynced and conflicted faults, and deletion after upload. Two loaders return
 * a Deferred instead of a list.
 */
package de.dorvibex.mm.repositories

import de.dorvibex.mm.api.models.ApiFault
import de.dorvibex.mm.core.constants.SyncResult
import de.dorvibex.mm.core.extensions.HasDao
import de.dorvibex.mm.core.extensions.HasSession
import de.dorvibex.mm.data.models.Fault
import kotlinx.coroutines.Deferred

interface IFaultRepository : HasDao, HasSession {
    fun getFilteredFaultIds(): List<Long>
    suspend fun loadFaultsRoutineAsync(): Deferred<List<Fault>>
    suspend fun loadExisitingUnsyncedFaultsRoutine(): List<Fault>
    suspend fun loadConflictedFaultsRoutineAsync(): Deferred<List<Fault>>
    suspend fun loadUnsyncedFaultsRoutine(): List<Fault>
    suspend fun deleteFaultAsync(fault: Fault): SyncResult<ApiFault>
    val hasFaultsForProject: Boolean
}
