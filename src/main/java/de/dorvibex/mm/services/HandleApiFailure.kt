package de.dorvibex.mm.services

import android.content.Context
import de.dorvibex.mm.R
import de.dorvibex.mm.core.extensions.toast
import de.dorvibex.mm.util.Logging

internal fun FaultSyncService.handleApiFailure(
  result: FaultSyncService.Result,
  ctx: Context
) {
  Logging.warn(FaultSyncService.LOG, "Api call failed with $result")
  this.cancelSync()
  // The cast assumes callers pass only Error results; any other Result throws here, after the sync
  // was already cancelled.
  val code = (result as FaultSyncService.Result.Error).request.code()
  // Any 4xx status is treated as an authorization problem; other codes get a generic network
  // toast.
  if (code in 400..499) {
    showNotAuthorizedDialog(ctx)
  } else {
    ctx.toast(R.string.error_network_failure_title)
  }
}
