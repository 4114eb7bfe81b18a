/*
 * Shows StructureModel rows in a RecyclerView in one of two modes set by setCheckBoxUsed. With
 * checkboxes on, each row's checked state comes from a separate checked list matched by structure
 * id. With them off, the row whose structure id matches the selected structure gets its name
 * colored. Rows arrive through setData and the checked list through setCheckedData. Row and
 * checkbox clicks go to callbacks registered with onItemClick and onCheckboxItemClick.
 */
package de.dorvibex.mm.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.dorvibex.mm.R
import de.dorvibex.mm.core.extensions.getColorCompat
import de.dorvibex.mm.core.extensions.toggleWithCondition
import de.dorvibex.mm.data.models.StructureModel
import de.dorvibex.mm.databinding.StructureListItemCheckboxBinding
import de.dorvibex.mm.ui.adapters.dialog.BindableAdapter
import kotlin.properties.Delegates

class CheckableStructureListAdapter : RecyclerView.Adapter<CheckableStructureListAdapter.ViewHolder>(), BindableAdapter<List<StructureModel>> {
    
    private var data: List<StructureModel> = ArrayList()

    /**
     * A non-null selection redraws every row, so the old highlight clears and the new one shows; a
     * null selection triggers no redraw, so rows keep their last colors until the next refresh.
     */
    private var selected by Delegates.observable<StructureModel?>(null) { _, _, new ->
        if (new != null) {
            notifyItemRangeChanged(0, data.size)
        }
    }

    /**
     * stores data which are checked (active)
     */
    private var checkedData: List<StructureModel> = ArrayList()

    override fun getItemCount(): Int {
        return data.size
    }

    fun getItem(position: Int): StructureModel {
        return data[position]
    }

    internal var onItemClickClosure: ((StructureModel, Int) -> Unit)? = null
    internal var onCheckBoxItemClickClosure: ((StructureModel, Boolean) -> Unit)? = null

    override fun getItemId(position: Int): Long {
        // A row whose structure is null reports id 0.
        return getItem(position).structure?.id ?: 0
    }

    private var checkBoxUsed: Boolean = false

    fun setCheckBoxUsed(checkBoxUsed: Boolean) {
        this.checkBoxUsed = checkBoxUsed
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = StructureListItemCheckboxBinding.inflate(LayoutInflater.from(parent.context))
        return ViewHolder(binding)

    }

    fun onItemClick(callback: (StructureModel, Int) -> Unit) {
        onItemClickClosure = callback
    }

    fun onCheckboxItemClick(callback: (StructureModel, Boolean) -> Unit) {
        onCheckBoxItemClickClosure = callback
    }

    fun setSelectedStructure(structure: StructureModel) {
        // A structure not found in the current data by equals clears the selection to null, which,
        // per the observer above, does not redraw the rows.
        selected = if(data.contains(structure)) {
            structure
        } else null
    }

    override fun setData(data: List<StructureModel>) {
        this.data = data
        notifyDataSetChanged()
    }

    fun setCheckedData(checkedData: List<StructureModel>) {
        // No notify call is made here, so rows show the new checked states only when they are next
        // bound, e.g. after setData or setCheckBoxUsed.
        this.checkedData = checkedData
    }

    fun containsItem(item: StructureModel): Boolean {
        // This is a linear scan comparing structure ids rather than object identity, so a
        // different model with the same id counts as checked; an empty checked list always yields
        // false.
        for (structureModel in checkedData) {
            // Both sides must have a structure; a model whose structure returns null throws
            // here.
            if (item.structure!!.id == structureModel.structure!!.id)
                return true
        }
        return false
    }

    inner class ViewHolder(private val binding: StructureListItemCheckboxBinding)
        : RecyclerView.ViewHolder(binding.root) {

        init {
            // The item is inflated without a parent, so layout params are set here to make the row
            // fill the list's width.
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        fun bind(item: StructureModel) {
            binding.ivIndicator.toggleWithCondition(item.hasChildStructures)
            itemView.setOnClickListener {
                // adapterPosition is read when the click happens, so it reflects the row's current
                // position rather than its position at bind time.
                onItemClickClosure?.invoke(item, adapterPosition)

            }
            binding.checkBox.apply {
                if(checkBoxUsed) {
                    isChecked = containsItem(item)
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                    // highlight the selected structure
                    val tvName = binding.tvName
                    // tvName is nullable in the binding, so when the layout has no such view the
                    // highlight is skipped.
                    if(selected != null && tvName != null && selected?.structure?.id == item.structure?.id) {
                        // If getColorCompat returns null, color 0 is used.
                        tvName.setTextColor(itemView.context.getColorCompat(R.color.colorPrimary) ?: 0)
                    }
                    else {
                        tvName?.setTextColor(itemView.context.getColorCompat(R.color.colorPrimaryText) ?: 0)
                    }
                }
            }

            binding.tvName?.apply {
                // isRemoved == false is the only case that shows the plain name, so a null or true
                // isRemoved takes the deleted-marker branch. Any literal "null" text, such as a
                // formatted null displayName, is then stripped.
                item.structure?.let { structure ->
                    text = (if(structure.isRemoved==false) structure.displayName else context.getString(R.string.is_deleted_marker, structure.displayName))?.replace("null", "")
                }
            }


            // A checkbox toggles itself before its click listener runs, so the callback receives
            // the new checked state.
            binding.checkBox.setOnClickListener {
                onCheckBoxItemClickClosure?.invoke(item, binding.checkBox.isChecked)
            }
        }
    }
}
