/*
 * Fills a spinner with DocumentType entries on top of AbstractSpinnerWithHeaderAdapter. Each entry
 * is labeled name1 alone, or "name1 - name2" when name2 is non-empty. The closed spinner and the
 * drop-down list build the same label but truncate it differently, and addItem appends further
 * types.
 */
package de.dorvibex.mm.ui.adapters

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import de.dorvibex.mm.data.models.DocumentType

class DocumentTypeSpinnerAdapter(context: Context, data: List<DocumentType>) : AbstractSpinnerWithHeaderAdapter<DocumentType>(context, data), IChangeableAdapter<DocumentType> {

    init {
        this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    override fun getItemId(position: Int): Long {
        // Ids come from each type's id. A null or empty list reports 0, while a null item or id
        // throws.
        return if (data == null || data.isEmpty()) 0 else getItem(position)!!.id!!.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)

        val documentType = getItem(position)

        val textView = view.findViewById<CheckedTextView>(android.R.id.text1)
        // Middle ellipsis in the drop-down keeps both ends of a long label visible, e.g. the start
        // of name1 and the end of name2.
        textView.ellipsize = TextUtils.TruncateAt.MIDDLE
        val name1 = documentType?.name1
        val name2 = documentType?.name2
        // If name1 is null but name2 is set, the template yields "null - name2".
        textView.text = if(name2.isNullOrEmpty()) name1 else "$name1 - $name2"

        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)

        val documentType = getItem(position)

        val textView = view.findViewById<TextView>(android.R.id.text1)
        // The closed spinner truncates the label at its end instead.
        textView.ellipsize = TextUtils.TruncateAt.END
        val name1 = documentType?.name1
        val name2 = documentType?.name2
        textView.text = if(name2.isNullOrEmpty()) name1 else "$name1 - $name2"
        return view
    }

    override fun addItem(item: DocumentType) {
        this.add(item)
    }

}
