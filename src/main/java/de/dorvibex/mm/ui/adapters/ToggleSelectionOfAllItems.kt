/*
 * Toggles between selecting every filtered item and selecting nothing, using the temp item store.
 */
package de.dorvibex.mm.ui.adapters

import de.dorvibex.mm.core.extensions.size
import de.dorvibex.mm.data.controllers.DataTempItemController

fun toggleSelectionOfAllItems(adapter: FaultListAdapter) {
    // A full selection means the count equals the data size: 5 of 5 clears the selection, while 3
    // of 5 copies the filter's ids into it.
    if (DataTempItemController.countByUid(adapter.tempItemDao, "CURRENT_SELECTION_UID") == adapter.data.size) {
        DataTempItemController.clearTempItems(adapter.tempItemDao, "CURRENT_SELECTION_UID")
    } else {
        DataTempItemController.copyByUid(adapter.tempItemDao, "CURRENT_FILTER_UID", "CURRENT_SELECTION_UID")
    }
}
