/*
 * Shows structure matches with a rating percentage in a RecyclerView. Each result carries only a
 * structure id and a rating, so every bind launches a coroutine on the main dispatcher that loads
 * the Structure through the DAO session on the IO dispatcher and then hands the structure and
 * rating to the holder. The holder keeps its own load job so that a rebind cancels the older load,
 * and the adapter cancels its current parent job when it is detached.
 */
package de.dorvibex.mm.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.extensions.getColorCompat
import de.dorvibex.mm.data.controllers.DataPlanStructureCoordinatesController
import de.dorvibex.mm.data.models.DaoSession
import de.dorvibex.mm.data.models.Structure
import de.dorvibex.mm.databinding.PlanStructureCoordinatesItemBinding
import java.util.Locale
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlanStructureCoordinatesAdapter(val data: List<DataPlanStructureCoordinatesController.PlanStructureCoordinatesDistanceResult>) :
    RecyclerView.Adapter<PlanStructureCoordinatesAdapter.ViewHolder>() {


    /**
     * Parent of the load coroutine from the latest bind; each bind replaces it.
     */
    private lateinit var job: CompletableJob

    /**
     * Read from the app state on each access; when it is null, the load yields a null structure.
     */
    val daoSession: DaoSession?
        get() {
            return AppState.getInstance().daoSession
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolder {
        val binding = PlanStructureCoordinatesItemBinding.inflate(
            LayoutInflater.from(parent.context)
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
    ) {
        job = Job()
        // Cancelling the holder's earlier load keeps a recycled view from being filled with the
        // item of its previous position.
        holder.loadJob?.cancel()
        holder.loadJob = GlobalScope.launch(Dispatchers.Main + job) {
            val deferred = getItemAsync(position)
            holder.bind(deferred.await())
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // The check avoids an uninitialized-property exception when no row was ever bound.
        if (::job.isInitialized) job.cancel()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Starts the DAO load on IO and returns its Deferred, which onBindViewHolder awaits back on
     * the main dispatcher.
     */
    suspend fun getItemAsync(position: Int) = withContext(Dispatchers.IO) {
        async {
            val structure = daoSession?.structureDao?.load(data[position].structureId)
            Pair(structure, data[position].rating)
        }
    }


    class ViewHolder(private val binding: PlanStructureCoordinatesItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        var loadJob: Job? = null

        fun bind(item: Pair<Structure?, Double>) {
            // A missing structure leaves the row's views as they were.
            val structure = item.first ?: return
            binding.name.text = structure.displayName
            binding.path.text = structure.displayPath
            binding.percent.text = String.format(Locale.getDefault(), "", item.second)
            binding.percent?.let {
                // Formats with no decimals and a width of two, so 7.4 gives " 7%" and 93.6 gives
                // "94%".
                it.text = String.format(Locale.getDefault(), "%1\$2.0f%%", item.second)
                // This truncates while the label rounds, so 50.7 shows as 51% but counts as 50 and
                // gets red.
                val percentAsInt = item.second.toInt()
                // Bands: 0 to 50 is red with white text, 51 to 85 is yellow with black text, and
                // any other value is green with white text; a null color from getColorCompat falls
                // back to 0.
                if (percentAsInt in 0..50) {
                    binding.percent?.let { view ->
                        view.setBackgroundColor(
                            view.context.getColorCompat(R.color.rating_red) ?: 0
                        )
                    }
                    binding.percent?.let { view ->
                        view.setTextColor(
                            view.context.getColorCompat(R.color.white) ?: 0
                        )
                    }
                } else if (percentAsInt in 51..85) {
                    binding.percent?.let { view ->
                        view.setBackgroundColor(
                            view.context.getColorCompat(R.color.rating_yellow) ?: 0
                        )
                    }

                    binding.percent?.let { view ->
                        view.setTextColor(
                            view.context.getColorCompat(android.R.color.black) ?: 0
                        )
                    }
                } else {
                    binding.percent?.let { view ->
                        view.setBackgroundColor(
                            view.context.getColorCompat(R.color.rating_green) ?: 0
                        )
                    }
                    binding.percent?.let { view ->
                        view.setTextColor(
                            view.context.getColorCompat(R.color.white) ?: 0
                        )
                    }
                }
            }
        }
    }
}
