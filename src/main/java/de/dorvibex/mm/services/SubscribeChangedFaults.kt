package de.dorvibex.mm.services

import android.content.Context
import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.util.Logging
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Subscribes to a dialog to answer if changes should be uploaded or not.
 *
 * @param ctx to display the dialog with
 * @param dbFaults are the faults changed in database.
 */
internal fun FaultSyncService.subscribeChangedFaults(
  ctx: Context,
  dbFaults: List<Fault>
): Disposable =
  showChangedFaultsDialog(ctx, dbFaults.size)
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe({ startApiUploading ->
      if (startApiUploading) GlobalScope.launch { startUpload(ctx) }
    }, { Logging.error(FaultSyncService.LOG, "Error thrown {}", it) })
      .addTo(bag)
