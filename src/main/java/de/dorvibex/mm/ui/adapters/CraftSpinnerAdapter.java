/*
 * Adapts a list of Craft models for a spinner, showing each craft's display name in both the
 * closed view and the drop-down. Unlike the company and contact adapters, no row is styled as a
 * header. Item ids are the model ids, and hasStableIds reports them as stable.
 */
package de.dorvibex.mm.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import de.dorvibex.mm.data.models.Craft;

import java.util.List;

/**
 * Shows Craft items using their display name. Long names are shortened in the middle, so the start
 * and end stay visible.
 */
public class CraftSpinnerAdapter extends AbstractSpinnerWithHeaderAdapter<Craft> implements IChangeableAdapter<Craft> {
    //region constructor
    public CraftSpinnerAdapter(Context context, List<Craft> data) {
        super(context, data);

        // The drop-down layout set here is the one whose text1 view is a CheckedTextView, matching
        // the cast in getDropDownView.
        this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
    //endregion constructor

    //region IChangeableAdapter implementation
    @Override
    public void addItem(Craft item) {
        this.add(item);
    }
    //endregion IChangeableAdapter implementation

    //region overrides ArrayAdapter<T>
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View layout = super.getDropDownView(position, convertView, parent);
        Craft craft = getItem(position);

        // android.R.id.text1 is the text view inside the simple_spinner layouts set for this
        // adapter.
        CheckedTextView item = layout.findViewById(android.R.id.text1);
        item.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        // The text is set on every call, so a recycled row never keeps an earlier craft's name.
        // Ids of 0 or less are shown like any other craft.
        item.setText(craft.getDisplayName());
        return layout;
    }

    @Override
    public long getItemId(int position) {
        // Stable ids come from the craft id. With an empty or null list the id is 0, so an id of 0
        // can stand for either case.
        return (data == null || data.size() == 0) ? 0 : getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View layout = super.getView(position, convertView, parent);

        Craft craft = getItem(position);

        TextView item = layout.findViewById(android.R.id.text1);
        item.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        // Like the drop-down, the closed view writes the display name each time, because the base
        // adapter may hand back a reused view.
        item.setText(craft.getDisplayName());

        return layout;
    }

    @Override
    public boolean hasStableIds() {
        // True is only valid while getItemId returns the model id, which stays the same when rows
        // move.
        return true;
    }

    //endregion overrides ArrayAdapter<T>
}
