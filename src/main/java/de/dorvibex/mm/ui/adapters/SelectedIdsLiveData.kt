/*
 * Reads the ids stored under the selection key and emits them as a list to a LiveData builder
 * scope.
 */
package de.dorvibex.mm.ui.adapters

import androidx.lifecycle.LiveDataScope
import de.dorvibex.mm.data.controllers.DataTempItemController

suspend fun emitSelectedIds(scope: LiveDataScope<List<Long>>, adapter: FaultListAdapter) {
    val ids = DataTempItemController.getIds(adapter.tempItemDao, "CURRENT_SELECTION_UID").asList()

    scope.emit(ids)
}
