/*
 * Adapts a list of Contact models for a spinner. The drop-down marks rows with an id of 0 or less
 * as headers, the closed view always shows the display name, and getItemId hands the model id to
 * the spinner. Only the text1 view of the rows made by the base adapter is changed.
 */
package de.dorvibex.mm.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import de.dorvibex.mm.data.models.Contact;

import java.util.List;

/**
 * Shows contacts by display name. As in the attribute adapters, drop-down rows with an id of 0
 * or less (no selection, diverse, list separators) are styled as headers: centred and red; the
 * no-selection row (-1) is shown blank.
 */
public class ContactSpinnerAdapter extends AbstractSpinnerWithHeaderAdapter<Contact> implements IChangeableAdapter<Contact> {

    private final boolean isEmptyItemSelectable;

    public ContactSpinnerAdapter(Context context, List<Contact> data) {
        this(context, data, true);
    }

    public ContactSpinnerAdapter(Context context, List<Contact> data, boolean isEmptyItemSelectable) {
        super(context, data);
        // The drop-down rows come from the platform layout whose text view is a CheckedTextView
        // with id text1, which the cast in getDropDownView relies on.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        this.isEmptyItemSelectable = isEmptyItemSelectable;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = super.getDropDownView(position, convertView, parent);
        Contact item = getItem(position);
        CheckedTextView tv = (CheckedTextView)row.findViewById(android.R.id.text1);
        // Both branches set gravity and colour because convertView may be a row last used for the
        // other kind. Example: a contact with id 5 turns black and start-aligned, and the
        // separator with id 0 turns red and centred.
        if (item.getId() > 0) {
            tv.setGravity(Gravity.START);
            tv.setTextColor(Color.BLACK);
        } else {
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            tv.setTextColor(Color.RED);
        }
        tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        // Only the no-selection row (-1) gets an empty text. Any other header id keeps its display
        // name.
        if (item.getId() != -1) {
            tv.setText(item.getDisplayName());
        } else {
            tv.setText("");
        }

        return row;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Contact item = getItem(position);
        View row = super.getView(position, convertView, parent);
        TextView tv = (TextView)row.findViewById(android.R.id.text1);
        // The closed spinner gets no header styling, so a selected -1 item shows its display name
        // here rather than a blank.
        tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);

        tv.setText(item.getDisplayName());

        return row;
    }

    @Override
    public long getItemId(int i) {
        // Returns 0 for an empty list so the spinner can ask for an id without an item.
        if (data==null || data.size()==0) {
            return 0;
        } else {
            return getItem(i).getId();
        }
    }


    @Override
    public void addItem(Contact item) {
        add(item);
    }
}
