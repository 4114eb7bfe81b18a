package de.dorvibex.mm.services

import android.content.Context
import android.widget.Toast
import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.extensions.safeDismiss
import de.dorvibex.mm.core.extensions.toast

/**
 * Shows a long toast saying the download found nothing, then dismisses the service's progress
 * dialog.
 */
private fun showNoResults(context: Context, service: FaultSyncService) {
    context.toast(AppState.getString(R.string.fault_download_no_results), Toast.LENGTH_LONG)
    service.progressDialog.safeDismiss()
}
