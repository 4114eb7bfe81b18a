package de.dorvibex.mm.services

import de.dorvibex.mm.core.extensions.safeDismiss
import de.dorvibex.mm.core.extensions.setAnimatedProgressRoutine
import kotlinx.coroutines.delay

/**
 * Async clean up of progressDialog.
 *
 * Completes the progress if needed and waits a little before dismissing.
 */
internal suspend fun FaultSyncService.dismissProgressDialog() {
  // A null dialog counts as not complete, so the animation is still requested; only a dialog
  // already at 100 skips it.
  if (! (progressDialog?.progress == 100))
    progressDialog.setAnimatedProgressRoutine(
      100,
      350L
    )
  // The 500 ms wait outlasts the 350 ms animation, so the bar visibly reaches 100 before
  // dismissal.
  delay(500L)
  progressDialog.safeDismiss()
}
