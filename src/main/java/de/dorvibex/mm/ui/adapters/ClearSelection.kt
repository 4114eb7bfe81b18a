/*
 * Deletes every temp item stored under the selection key, emptying the adapter's selection.
 */
package de.dorvibex.mm.ui.adapters

import de.dorvibex.mm.data.controllers.DataTempItemController

fun clearSelection(adapter: FaultListAdapter)  {
    DataTempItemController.clearTempItems(adapter.tempItemDao, "CURRENT_SELECTION_UID")
}
