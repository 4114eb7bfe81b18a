/*
 * Shows Structure rows with name1, displayPath and an indicator icon, and narrows the list through
 * a Filter on typed text. Rows are read from data, and allData is the unfiltered copy that the
 * first filter run fills from data. performFiltering searches that copy on a worker thread, and
 * publishResults puts the matches into data on the UI thread. No method here replaces allData once
 * it is set, so later searches go over the list the first filter run copied.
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
import de.dorvibex.mm.data.models.Structure
import java.util.Locale

class StructureArrayAdapter(context: Context, private @LayoutRes val layout: Int, private var data: List<Structure>) :
    ArrayAdapter<Structure>(
        context,
        layout,
        data
    ) {

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): Structure {
        return data[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val v = convertView ?: LayoutInflater.from(parent.context).inflate(layout, parent, false)
        getItem(position)?.let {
            v.findViewById<TextView>(R.id.text1).text = it.name1
            v.findViewById<TextView>(R.id.tvPath).text = it.displayPath
            val indicator = v.findViewById<ImageView>(R.id.indicator)
            // The indicator shows only when rgt exceeds lft by more than one: lft 3 and rgt 8 show
            // it, while lft 4 and rgt 5 hide it.
            if (it.rgt - it.lft > 1) {
                indicator.visibility = View.VISIBLE
            } else {
                indicator.visibility = View.GONE
            }
        }
        return v
    }

    /**
     * Stays null until the first filter run copies data into it.
     */
    private var allData: List<Structure>? = null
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
            if (prefix == null || prefix.isEmpty()) {
                synchronized(lock) {
                    results.values = allData
                    results.count = allData!!.size
                }
            } else {
                val prefixString = prefix.toString().lowercase(Locale.getDefault())
                val values = ArrayList<Structure>()
                // name2 may be null, and a null name2 never matches, so name1 alone decides. The
                // text may appear anywhere in either name, ignoring case.
                val filtered: List<Structure> = allData?.filter { obj: Structure ->
                    val text2 = obj.name2
                    val containsText2 = if (text2 != null) {
                        text2.contains(prefixString, ignoreCase = true)
                    } else {
                        false
                    }
                    return@filter obj.name1.contains(prefixString, ignoreCase = true) ||
                            containsText2
                } ?: emptyList()
                values.addAll(filtered)
                results.values = values
                results.count = values.size
            }
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Copies the result, so after publishing, data is never the same list object as
            // allData.
            data = if (results != null && results.values != null) {
                ArrayList(results.values as ArrayList<Structure>)
            } else {
                ArrayList()
            }
            // Zero matches invalidate the list, and any match reports a change.
            if (results != null && results.count > 0) {
                notifyDataSetChanged()
            } else {
                notifyDataSetInvalidated()
            }
        }
    }
}
