/*
 * Coroutine helpers move Fault syncing and deletion off the calling thread onto the IO dispatcher.
 * Uploading chooses a create or update request by whether the fault has an mmId and returns the
 * controller's SyncResult. Deletion passes the app-wide AppState instance to the data controller.
 */
package de.dorvibex.mm.core.extensions

import de.dorvibex.mm.api.controllers.ApiFaultController
import de.dorvibex.mm.api.models.ApiFault
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.SyncResult
import de.dorvibex.mm.data.controllers.DataFaultController
import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.util.Logging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

/**
 * Logger is keyed to the Fault class, so messages from both routines appear under that category.
 */
private val LOG = LoggerFactory.getLogger(Fault::class.java)

suspend fun Fault.uploadRoutine(): SyncResult<ApiFault> {
    return withContext(Dispatchers.IO) {
        Logging.info(LOG, "Uploading Routine with Fault ${this@uploadRoutine.id}")
        if (this@uploadRoutine.mmId == null) {
            Logging.info(LOG, "Uploading new Fault cause mmId is null")
            ApiFaultController.uploadNewFault(this@uploadRoutine)
        } else {
            Logging.info(LOG, "Uploading Fault data cause mmId is not null for id ${this@uploadRoutine.id}")
            ApiFaultController.uploadUpdatedFault(this@uploadRoutine)
        }
    }
}

suspend fun Fault.deleteRoutine() {
    withContext(Dispatchers.IO) {
        DataFaultController.deleteFault(AppState.getInstance(), this@deleteRoutine)
    }
}
