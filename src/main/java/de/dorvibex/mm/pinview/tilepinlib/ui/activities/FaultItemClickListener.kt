/*
 * On a click on a list row, opens the fault entry screen with the adapter's item id at that
 * position.
 */
package de.dorvibex.mm.pinview.tilepinlib.ui.activities

import de.dorvibex.mm.ui.FaultEntryActivity
import de.dorvibex.mm.ui.adapters.FaultListAdapter

class FaultItemClickListener(private val activity: TilePinViewActivity) : Function2<FaultListAdapter, Int, Unit> {
    override fun invoke(adapter: FaultListAdapter, position: Int) {
        FaultEntryActivity.startNewInstance(activity.context, adapter.getItemId(position))

    }

}
