package de.dorvibex.mm.services

import android.content.Context
import androidx.work.WorkManager
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.dagger.Injector
import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.repositories.HasFaultRepository
import de.dorvibex.mm.workers.api.ApiCoordinatesWorker

/** Informs user of conflicted faults. */
internal suspend fun FaultSyncService.showConflictedFaultsIfAny(ctx: Context) {
  // Coordinate work is only enqueued when a project is open, and is not awaited before loading
  // conflicts.
  session.project?.let {
    WorkManager.getInstance(AppState.getInstance().applicationContext)
      .enqueue(ApiCoordinatesWorker.create(it.id, false))
  }
  // Conflicts come from the fault repository, so the service must also implement
  // HasFaultRepository or this cast throws.
  val conflictedFaults: List<Fault> =
    (this as HasFaultRepository).faultRepository()
      .loadConflictedFaultsRoutineAsync()
      .await()
  // The dialog only opens when at least one conflicted fault exists.
  if (conflictedFaults.isNotEmpty()) showConflictedFaultsDialog(ctx)
}
