/*
 * Lists projects as checkable rows and tracks which project ids the user has ticked. Stable ids
 * come from each Project's id. selectedItems is kept across setData calls, so a ticked project
 * stays ticked when rows are rebound or the list is replaced. Each click updates selectedItems and
 * republishes that same set instance through selectedItemsLiveData.
 */
package de.dorvibex.mm.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import de.dorvibex.mm.data.models.Project
import de.dorvibex.mm.databinding.ProjectDownloadItemBinding
import de.dorvibex.mm.ui.adapters.dialog.BindableAdapter

class ProjectDownloadAdapter : RecyclerView.Adapter<ProjectDownloadAdapter.ViewHolder>(), BindableAdapter<List<Project>> {

    private var data: List<Project> = ArrayList()
    val selectedItemsLiveData = MutableLiveData<HashSet<Long>>()
    val selectedItems = HashSet<Long>()

    init {
        setHasStableIds(true)
    }

    /**
     * The binding is inflated without a parent, so ViewHolder sets full-width layout params
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        ProjectDownloadItemBinding.inflate(
            LayoutInflater.from(parent.context)
        )
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun getItemCount(): Int = data.size

    override fun getItemId(position: Int): Long = getItem(position).id

    fun getItem(position: Int) = data[position]


    override fun setData(data: List<Project>) {
        this.data = data
        notifyDataSetChanged()
    }

    inner class ViewHolder(private val binding: ProjectDownloadItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        /**
         * The click listener is set again on every bind, so a recycled row always acts on the
         * project it currently shows.
         */
        fun bind(item: Project) {
            binding.name.text = item.displayName
            binding.name.isChecked = selectedItems.contains(item.id)
            binding.name.setOnClickListener {
                val set = selectedItems
                val id = item.id
                // Reads the checked state at click time to decide whether the id joins or leaves
                // the selection.
                if (binding.name.isChecked) {
                    set.add(id)
                } else {
                    set.remove(id)
                }
                selectedItemsLiveData.value = selectedItems
            }
        }
    }
}
