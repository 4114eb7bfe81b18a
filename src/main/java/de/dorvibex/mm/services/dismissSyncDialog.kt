package de.dorvibex.mm.services

import de.dorvibex.mm.core.extensions.safeDismiss

/**
 * Closes the sync progress dialog through safeDismiss.
 */
private fun dismissSyncDialog(service: FaultSyncService) {
    service.progressDialog.safeDismiss()
}
