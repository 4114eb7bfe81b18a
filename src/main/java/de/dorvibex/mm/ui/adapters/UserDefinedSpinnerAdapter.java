/*
 * Shows user-defined entries in a spinner by display name, shortening long names in the middle in
 * both the closed view and the drop-down. The list can grow through IChangeableAdapter.addItem,
 * and row ids are the entries' own ids.
 */
package de.dorvibex.mm.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import de.dorvibex.mm.data.models.UserDefined;

import java.util.List;

public class UserDefinedSpinnerAdapter extends ArrayAdapter<UserDefined>  implements IChangeableAdapter<UserDefined> {
    //region private members
    private final List<UserDefined> data;
    //endregion

    //region constructors
    public UserDefinedSpinnerAdapter(Context context, List<UserDefined> data) {
        super(context, android.R.layout.simple_spinner_item, data);
        // Same list given to the base class, kept for the empty check in getItemId.
        this.data = data;

        this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
    //endregion constructors

    //region IChangeableAdapter implementation
    @Override
    public void addItem(UserDefined item) {
        // Lets code that only knows IChangeableAdapter append an entry.
        this.add(item);
    }
    //endregion IChangeableAdapter implementation

    //region overrides ArrayAdapter<UserDefined>
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View layout = super.getDropDownView(position, convertView, parent);

        UserDefined userDefined = getItem(position);

        CheckedTextView item = layout.findViewById(android.R.id.text1);
        // MIDDLE keeps both ends of a long name visible, with an ellipsis in between.
        item.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        item.setText(userDefined.getDisplayName());
        return layout;
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for null or empty data; otherwise the entry id.
        return (data == null || data.size() == 0) ? 0 : getItem(position).getId();
    }

    @Override
    public boolean hasStableIds() {
        // True because ids come from the entries, not from their positions.
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View layout = super.getView(position, convertView, parent);

        UserDefined userDefined = getItem(position);

        TextView item = layout.findViewById(android.R.id.text1);
        item.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        // Uses the same ellipsizing as the drop-down, so the selected value looks like its row in
        // the list.
        item.setText(userDefined.getDisplayName());

        return layout;
    }
    //endregion overrides ArrayAdapter<UserDefined>
}
