/*
 * Shows statuses in a spinner by display name in both the closed view and the drop-down rows,
 * reusing the base class views and setting only text1. It has no addItem, so its items change only
 * through the base ArrayAdapter methods, and row ids are the status ids.
 */
package de.dorvibex.mm.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import de.dorvibex.mm.data.models.Status;

import java.util.List;

public class StatusSpinnerAdapter extends ArrayAdapter<Status> {
    //region private members
    private final List<Status> data;
    //endregion private members

    //region constructors
    public StatusSpinnerAdapter(Context context, List<Status> data) {
        super(context, android.R.layout.simple_spinner_item, data);
        // Same list given to the base class, kept for the empty check in getItemId.
        this.data = data;

        this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
// endregion constructors

    //region overrides ArrayAdapter<Status>
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View layout = super.getDropDownView(position, convertView, parent);
        Status status = getItem(position);

        CheckedTextView item = layout.findViewById(android.R.id.text1);
        item.setText(status.getDisplayName());
        return layout;
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for null or empty data; otherwise the status id.
        return (data == null || data.size() == 0) ? 0 : getItem(position).getId();
    }

    @Override
    public boolean hasStableIds() {
        // True because getItemId returns the model id, not the position.
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View layout = super.getView(position, convertView, parent);

        Status status = getItem(position);

        TextView item = layout.findViewById(android.R.id.text1);
        item.setText(status.getDisplayName());

        return layout;
    }
    //endregion overrides ArrayAdapter<Status>
}
