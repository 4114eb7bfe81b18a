package de.dorvibex.mm.services

import android.content.Context
import de.dorvibex.mm.R
import de.dorvibex.mm.core.extensions.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Warns user when there are no faults for upload. */
internal suspend fun showNoFaultsToast(ctx: Context) {
  // Toasts must be shown from the main thread, and this function may be called from a background
  // coroutine.
  withContext(Dispatchers.Main) {
    ctx.toast(R.string.warning_no_faults_to_refresh)
  }
}
