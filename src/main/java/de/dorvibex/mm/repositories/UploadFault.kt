package de.dorvibex.mm.repositories

import de.dorvibex.mm.api.controllers.ApiFaultController
import de.dorvibex.mm.api.models.ApiFault
import de.dorvibex.mm.core.constants.SyncResult
import de.dorvibex.mm.data.models.Fault

/**
 * Sends the fault to the server; the result code tells callers whether the server accepted it.
 */
internal suspend fun uploadFault(fault: Fault): SyncResult<ApiFault> {
    return ApiFaultController.uploadNewFault(fault)
}
