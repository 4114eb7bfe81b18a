/*
 * Shows a list of Phase objects in a spinner and labels both the closed view and each drop-down
 * row with the phase's name1. The list given to the constructor is the one ArrayAdapter holds, and
 * assigning data copies the new items into that list in place and then tells the spinner to
 * redraw.
 */
package de.dorvibex.mm.ui.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import de.dorvibex.mm.data.models.Phase
import de.dorvibex.mm.ui.adapters.dialog.BindableArrayAdapter

class PhaseSpinnerAdapter(context: Context, data: ArrayList<Phase>) : ArrayAdapter<Phase>(context, android.R.layout.simple_spinner_item, data),
    BindableArrayAdapter<ArrayList<Phase>> {

    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    /**
     * The setter mutates the held list instead of swapping the reference, because ArrayAdapter
     * keeps the constructor list for its count; a new reference would leave super counting the old
     * items.
     */
    override var data = data
        set(value) {
            field.clear()
            field.addAll(value)
            notifyDataSetChanged()
        }

    override fun getItem(position: Int): Phase = data[position]
    /**
     * A phase with a null id reports 0 as its item id.
     */
    override fun getItemId(position: Int) = getItem(position).id ?: 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        view.findViewById<TextView>(android.R.id.text1)?.text = getItem(position).name1
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)
        view.findViewById<TextView>(android.R.id.text1).text = getItem(position).name1
        return view
    }

    override fun hasStableIds() = true
}
