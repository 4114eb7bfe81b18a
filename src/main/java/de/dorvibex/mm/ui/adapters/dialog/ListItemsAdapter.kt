/*
 * Feeds a list of IListItem rows into a RecyclerView. Each item's layoutResource serves as its
 * view type, so onCreateViewHolder inflates that layout through data binding into a
 * CustomViewHolder. onBindViewHolder then sets the item on the binding under its bindingResourceId
 * and sends a click on the row to the callback. setData swaps the whole list and redraws every
 * row.
 */
package de.dorvibex.mm.ui.adapters.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class ListItemsAdapter(context: Context, private var items: List<IListItem>, private val callback: (IListItem: IListItem) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), BindableAdapter<List<IListItem>> {

    private var _context: Context

    init {
        _context = context
    }

    override fun setData(data: List<IListItem>) {
        this.items = data
        notifyDataSetChanged()
    }

    /**
     * viewTypeResource is the layout id from getItemViewType, so items that share a layout share
     * holders.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewTypeResource: Int): RecyclerView.ViewHolder {
        val viewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(_context), viewTypeResource, parent as ViewGroup?, false)
        val viewHolder = CustomViewHolder(viewDataBinding)
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CustomViewHolder).bind(items[position], items[position].bindingResourceId)
        holder.binding.root.setOnClickListener({ callback(items[position]) })
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].layoutResource
    }

}
