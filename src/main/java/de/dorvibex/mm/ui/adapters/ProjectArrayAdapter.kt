/*
 * Shows Project rows with name1 and displayName, and narrows them through a Filter on typed text.
 * getCount, getItem and getView read data, while allData holds the unfiltered copy that every
 * search starts from. The first filter run copies data into allData. After that, performFiltering
 * builds matches on a worker thread and publishResults swaps them into data on the UI thread.
 * update replaces only allData, so its rows appear once the next filter result is published.
 */
package de.dorvibex.mm.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import de.dorvibex.mm.R
import de.dorvibex.mm.data.models.Project
import java.util.Locale

class ProjectArrayAdapter(context: Context, private @LayoutRes val layout: Int, private var data: List<Project>) :
    ArrayAdapter<Project>(
        context,
        layout,
        data
    ) {

    /**
     * Null until the first filter run or an update call; after that it is the full list every
     * search starts from.
     */
    private var allData: List<Project>? = null

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): Project {
        return data[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses the recycled row when one is given, otherwise inflates the layout passed to the
        // constructor.
        val v = convertView ?: LayoutInflater.from(parent.context).inflate(layout, parent, false)
        getItem(position)?.let {
            v.findViewById<TextView>(R.id.text1).text = it.name1
            v.findViewById<TextView>(R.id.tvPath).text = it.displayName
            // Project rows never show the indicator icon.
            v.findViewById<ImageView>(R.id.indicator).visibility = View.GONE
        }
        return v
    }

    private val listFilter = ListFilter()

    override fun getFilter(): Filter {
        return listFilter
    }


    inner class ListFilter : Filter() {
        private val lock = Any()

        override fun performFiltering(prefix: CharSequence?): FilterResults {
            val results = FilterResults()
            if (allData == null) {
                synchronized(lock) {
                    allData = ArrayList(data)
                }
            }
            // Null or empty text returns the whole unfiltered list, which brings back every row.
            if (prefix == null || prefix.isEmpty()) {
                synchronized(lock) {
                    results.values = allData
                    results.count = allData!!.size
                }
            } else {
                val prefixString = prefix.toString().lowercase(Locale.getDefault())
                val values = ArrayList<Project>()
                // Matches the text anywhere in name1 or name2, ignoring case: typing "ab" keeps a
                // project named "Slab".
                val filtered: List<Project> = allData?.filter { obj: Project ->
                    obj.name1.contains(prefixString, ignoreCase = true) ||
                    obj.name2.contains(prefixString, ignoreCase = true)
                } ?: emptyList()
                values.addAll(filtered)
                results.values = values
                results.count = values.size
            }
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            data = if (results != null && results.values != null) {
                ArrayList(results.values as ArrayList<Project>)
            } else {
                ArrayList()
            }
            // An empty result invalidates the list instead of reporting a change.
            if (results != null && results.count > 0) {
                notifyDataSetChanged()
            } else {
                notifyDataSetInvalidated()
            }
        }
    }

    fun update(data: List<Project>?) {
        if (data == null) {
            return;
        }
        allData = ArrayList(data)
        notifyDataSetChanged()
    }
}
