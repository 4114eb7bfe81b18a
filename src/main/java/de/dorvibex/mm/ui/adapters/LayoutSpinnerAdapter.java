/*
 * Adapts a list of Layout items to a spinner. It builds on the rows from
 * AbstractSpinnerWithHeaderAdapter and only replaces their text with getName1 and sets middle
 * ellipsizing. Item ids are the layouts' ids, and hasStableIds reports that these ids stay fixed.
 */
package de.dorvibex.mm.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import de.dorvibex.mm.data.models.Layout;

import java.util.List;

/**
 * Shows Layout items by their name (a layout has no display name). Long names are shortened in
 * the middle, so the start and end stay visible.
 */
public class LayoutSpinnerAdapter extends AbstractSpinnerWithHeaderAdapter<Layout> {
    //region constructor
    public LayoutSpinnerAdapter(Context context, List<Layout> data) {
        super(context, data);

        // Uses the platform's standard dropdown row, whose text view is android.R.id.text1, the
        // view that getDropDownView looks up.
        this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
    //endregion constructor

    //region overrides ArrayAdapter<T>
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The parent builds or reuses the row; only its text and ellipsizing are replaced here.
        View row = super.getDropDownView(position, convertView, parent);
        Layout entry = getItem(position);

        CheckedTextView item = row.findViewById(android.R.id.text1);
        item.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        item.setText(entry.getName1());
        return row;
    }

    @Override
    public long getItemId(int position) {
        // The spinner's item id is the layout id, 0 for an empty list.
        return (data == null || data.size() == 0) ? 0 : getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        Layout entry = getItem(position);

        // The closed spinner row is also looked up by android.R.id.text1, so the base row layout
        // must have a TextView with that id.
        TextView item = row.findViewById(android.R.id.text1);
        item.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        item.setText(entry.getName1());
        return row;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
    //endregion overrides ArrayAdapter<T>
}
