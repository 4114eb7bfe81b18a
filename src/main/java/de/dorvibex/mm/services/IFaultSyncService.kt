/*
 * Declares fault upload and sync with access to a dao, a session and a fault repository through
 * the interfaces it extends; only startUpload is a suspend function, so it must be called from a
 * coroutine.
 */
package de.dorvibex.mm.services

import android.content.Context
import de.dorvibex.mm.core.extensions.HasDao
import de.dorvibex.mm.core.extensions.HasSession
import de.dorvibex.mm.repositories.HasFaultRepository

interface IFaultSyncService : HasDao, HasSession, HasFaultRepository {
    suspend fun startUpload(ctx: Context)

    fun startSync(ctx: Context)
    fun cancelSync()
}
