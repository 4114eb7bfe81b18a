/*
 * Spinner of attribute groups that can include placeholder entries. In the open drop-down, groups
 * with a positive id are left-aligned in black, other entries are centred in red, and id -1 shows
 * as an empty row. The closed spinner shows the display name for every entry. New groups are
 * appended through addItem.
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

import de.dorvibex.mm.data.models.AttributeGroup;

import java.util.List;

public class AttributeGroupSpinnerAdapter extends AbstractSpinnerWithHeaderAdapter<AttributeGroup> implements IChangeableAdapter<AttributeGroup> {

    private final boolean isEmptyItemSelectable;

    public AttributeGroupSpinnerAdapter(Context context, List<AttributeGroup> data) {
        this(context, data, true);
    }

    public AttributeGroupSpinnerAdapter(Context context, List<AttributeGroup> data, boolean isEmptyItemSelectable) {
        super(context, data);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        this.isEmptyItemSelectable = isEmptyItemSelectable;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = super.getDropDownView(position, convertView, parent);
        AttributeGroup item = getItem(position);
        // The cast holds because text1 in simple_spinner_dropdown_item is a CheckedTextView.
        CheckedTextView tv = (CheckedTextView)row.findViewById(android.R.id.text1);
        // For ids [-1, 0, 4]: row 0 is an empty, centred red line, row 1 shows its name centred in
        // red, and row 2 shows its name left-aligned in black.
        if (item.getId() > 0) {
            tv.setGravity(Gravity.START);
            tv.setTextColor(Color.BLACK);
        } else {
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            tv.setTextColor(Color.RED);
        }
        // Long names are shortened in the middle, so their start and end stay visible.
        tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        if (item.getId() != -1) {
            tv.setText(item.getDisplayName());
        } else {
            tv.setText("");
        }

        return row;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttributeGroup item = getItem(position);
        View row = super.getView(position, convertView, parent);
        TextView tv = (TextView)row.findViewById(android.R.id.text1);
        tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);

        tv.setText(item.getDisplayName());

        return row;
    }

    @Override
    public long getItemId(int i) {
        // An empty list returns id 0.
        if (data==null || data.size()==0) {
            return 0;
        } else {
            return getItem(i).getId();
        }
    }


    @Override
    public void addItem(AttributeGroup item) {
        // ArrayAdapter.add appends to the shared list and, by default, tells the spinner that the
        // data changed.
        add(item);
    }
}
