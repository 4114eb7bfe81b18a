/*
 * Shows a list of structure models as rows, each with a name (marked when removed), a child
 * indicator, an optional percent badge and a highlight for the selected structure. setData
 * replaces the list and redraws every row. setSelectedStructure and setSuggestions only store
 * state that each row reads when it is next bound. A selection that is not null also forces every
 * row to redraw, while new suggestions show up only on the next rebind. onItemClick registers the
 * callback that each row calls on click.
 */
package de.dorvibex.mm.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.dorvibex.mm.R
import de.dorvibex.mm.core.extensions.click
import de.dorvibex.mm.core.extensions.getColorCompat
import de.dorvibex.mm.core.extensions.toggleWithCondition
import de.dorvibex.mm.data.controllers.DataPlanStructureCoordinatesController.PlanStructureCoordinatesDistanceResult
import de.dorvibex.mm.data.models.StructureModel
import de.dorvibex.mm.databinding.StructureListItemBinding
import de.dorvibex.mm.ui.adapters.dialog.BindableAdapter
import java.util.Locale
import kotlin.properties.Delegates

class StructureListAdapter : RecyclerView.Adapter<StructureListAdapter.ViewHolder>(),
    BindableAdapter<List<StructureModel>> {

    override fun setData(data: List<StructureModel>) {
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    fun getItem(position: Int): StructureModel = data[position]

    override fun getItemCount(): Int = data.size

    /**
     * Rows whose structure is null all get id 0.
     */
    override fun getItemId(position: Int): Long = getItem(position).structure?.id ?: 0

    private var onItemClickClosure: ((StructureModel, Int) -> Unit)? = null
    /**
     * Only a non-null selection redraws the rows, so clearing it to null leaves existing
     * highlights until the rows are bound again.
     */
    private var selected: StructureModel? by Delegates.observable(null) { _, _, newValue ->
        if (newValue != null)
            notifyItemRangeChanged(0, data.size)
    }
    private var suggestions: List<PlanStructureCoordinatesDistanceResult>? = null
    private var data: List<StructureModel> = listOf<StructureModel>()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(item = getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflating without a parent leaves the root without layout params, so the ViewHolder init
        // supplies them.
        val binding = StructureListItemBinding.inflate(inflater)
        return ViewHolder(binding)
    }

    fun setSelectedStructure(structure: StructureModel) {
        // Uses equality against the current list, so a structure not in it clears the selection.
        selected = if (data.contains(structure))
            structure
        else
            null
    }

    fun setSuggestions(suggestions: List<PlanStructureCoordinatesDistanceResult>) {
        this.suggestions = suggestions
    }

    inner class ViewHolder(private val binding: StructureListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // Makes each row fill the list's width, since the binding was inflated without a
            // parent.
            itemView.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        fun bind(item: StructureModel) =
            with(item) {
                binding.tvName?.let { textView ->
                    structure?.let {
                        textView.text = (if (it.isRemoved) {
                            textView.context.getString(R.string.is_deleted_marker, it.displayName)
                        } else it.displayName)
                            .replace("null", "")
                    }
                }

                binding.ivIndicator.toggleWithCondition(hasChildStructures)

                // Hides the badge first so a recycled row does not keep the badge of its last item
                // when no suggestion matches.
                binding.tvPercent.toggleWithCondition(false)
                suggestions?.let { suggestions ->
                    if (suggestions.isNotEmpty()) {
                        // Only the first suggestion whose structureId equals this row's structure
                        // id is used.
                        suggestions.firstOrNull { it.structureId == structure?.id }
                            .let { streamUnit ->
                                binding.tvPercent.toggleWithCondition(streamUnit != null)
                                val rating = streamUnit?.rating ?: 0.0
                                binding.tvPercent?.apply {
                                    // Rounds to whole percent, e.g. 72.4 shows as "72%", and
                                    // values under 10 are padded to two characters.
                                    text = String.format(Locale.getDefault(), "%1$2.0f%%", rating)
                                    // Buckets use the truncated value, so 50.6 shows "51%" but
                                    // stays red, 85.9 is yellow and 86 turns green; negative
                                    // ratings fall into the green branch.
                                    when (rating.toInt()) {
                                        in 0..50 -> {
                                            setBackgroundColor(context.getColorCompat(R.color.rating_red) ?: 0)
                                            setTextColor(context.getColorCompat(R.color.white) ?: 0)
                                        }
                                        in 51..85 -> {
                                            setBackgroundColor(context.getColorCompat(R.color.rating_yellow) ?: 0)
                                            setTextColor(context.getColorCompat(android.R.color.black) ?: 0)
                                        }
                                        else -> {
                                            setBackgroundColor(context.getColorCompat(R.color.rating_green) ?: 0)
                                            setTextColor(context.getColorCompat(R.color.white) ?: 0)
                                        }
                                    }
                                }
                            }
                    }
                }

                // Colors every row each bind so recycled views never keep an old highlight; only
                // the row whose structure id matches the selection gets the primary color.
                selected?.let { selected ->
                    binding.tvName?.let { tvName ->
                        tvName.setTextColor(
                            tvName.context.getColorCompat(
                                if (selected.structure?.id == structure?.id) R.color.colorPrimary else R.color.colorPrimaryText
                            ) ?: 0
                        )
                    }
                } ?: run {
                    binding.tvName?.let { tvName ->
                        tvName.setTextColor(tvName.context.getColorCompat(R.color.colorPrimaryText) ?: 0)
                    }
                }

                itemView.click {
                    // The position is read at click time, so it follows later moves and can be
                    // RecyclerView.NO_POSITION when the row is being removed.
                    onItemClickClosure?.invoke(this, adapterPosition)
                }
            }
    }

    /**
     * Replaces any earlier callback; rows bound later invoke the new one, since the listener reads
     * the field at click time.
     */
    fun onItemClick(callback: (item: StructureModel, position: Int) -> Unit) {
        onItemClickClosure = callback
    }

    fun setSelectedPosition(position: Int) {

    }
}
