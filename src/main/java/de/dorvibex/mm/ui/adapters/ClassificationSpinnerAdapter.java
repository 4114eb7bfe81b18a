/*
 * Spinner of classifications that shows each item's display name, shortened in the middle when too
 * long, both in the closed spinner and in the drop-down. Unlike the attribute adapters, it has no
 * placeholder styling, and it reports stable ids taken from each classification's id.
 */
package de.dorvibex.mm.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import de.dorvibex.mm.data.models.Classification;

import java.util.List;

public class ClassificationSpinnerAdapter extends ArrayAdapter<Classification> implements IChangeableAdapter<Classification> {

    private final List<Classification> data;

    public ClassificationSpinnerAdapter(@NonNull Context context, List<Classification> data) {
        super(context, android.R.layout.simple_spinner_item, data);

        this.data = data;
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = super.getDropDownView(position, convertView, parent);
        Classification item = getItem(position);
        CheckedTextView tv = (CheckedTextView)row.findViewById(android.R.id.text1);
        tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        tv.setText(item.getDisplayName());

        return row;
    }

    @Override
    public boolean hasStableIds() {
        // Declares that an item keeps its id when the data changes, which matches getItemId below.
        return true;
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
    public void addItem(Classification item) {
        // Appends to the list this adapter shares with ArrayAdapter.
        add(item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        Classification item = getItem(position);
        View row = super.getView(position, convertView, parent);
        TextView tv = (TextView)row.findViewById(android.R.id.text1);
        tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);

        tv.setText(item.getDisplayName());

        return row;
    }
}
