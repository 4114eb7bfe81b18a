/*
 * Suspend wrappers that switch to the main dispatcher before notifying a RecyclerView adapter, so
 * coroutines on background threads can refresh lists.
 */
package de.dorvibex.mm.core.extensions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <VH : androidx.recyclerview.widget.RecyclerView.ViewHolder> androidx.recyclerview.widget.RecyclerView.Adapter<VH>?.notifyDataSetChangedRoutine() {
    withContext(Dispatchers.Main) {
        // A null adapter makes the call a no-op, although the dispatcher switch still happens.
        this@notifyDataSetChangedRoutine?.notifyDataSetChanged()
    }
}

suspend fun <VH : androidx.recyclerview.widget.RecyclerView.ViewHolder> androidx.recyclerview.widget.RecyclerView.Adapter<VH>?.notifyItemChangedRoutine(position: Int) {
    withContext(Dispatchers.Main) {
        this@notifyItemChangedRoutine?.notifyItemChanged(position)
    }
}
