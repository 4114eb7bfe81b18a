/*
 * Holds a data-binding row; bind sets the item as one binding variable and applies it at once.
 */
package de.dorvibex.mm.ui.adapters.dialog

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class CustomViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root), IViewHolder {

    override fun bind(item: Any, resourceId: Int) {
        binding.setVariable(resourceId, item)
        binding.executePendingBindings()
    }
}
