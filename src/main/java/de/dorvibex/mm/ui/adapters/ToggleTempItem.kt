/*
 * Flips one id's membership in the selection, removing it if stored and adding it otherwise.
 */
package de.dorvibex.mm.ui.adapters

import de.dorvibex.mm.data.controllers.DataTempItemController

fun toggleTempItem(adapter: FaultListAdapter, iD: Long?) {
    // A null id leaves the selection unchanged.
    iD?.let {
        if (DataTempItemController.count(adapter.tempItemDao, it, "CURRENT_SELECTION_UID") > 0) {
            DataTempItemController.removeTempItem(adapter.tempItemDao, it, "CURRENT_SELECTION_UID")
        } else {
            DataTempItemController.addTempItem(adapter.tempItemDao, it, "CURRENT_SELECTION_UID")
        }
    }

}
