/*
 * Lists pools in a spinner, showing only each pool's name in both the closed view and the
 * drop-down. Items are PoolViewModel wrappers; this adapter reads only their pool, and row ids are
 * the pool ids.
 */
package de.dorvibex.mm.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import de.dorvibex.mm.data.models.Pool;

import java.util.List;

public class PoolSpinnerAdapter extends ArrayAdapter<PoolViewModel>  implements IChangeableAdapter<PoolViewModel> {
    //region private members
    private final List<PoolViewModel> data;
    //endregion

    //region constructors
    public PoolSpinnerAdapter(Context context, List<PoolViewModel> data) {
        super(context, android.R.layout.simple_spinner_item, data);
        this.data = data;
        this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
    //endregion

    //region IChangeableAdapter implementation
    @Override
    public void addItem(PoolViewModel item) {
        // Lets code that only knows IChangeableAdapter append a pool entry.
        this.add(item);
    }
    //endregion IChangeableAdapter implementation

    //region overrides ArrayAdapter<PoolViewModel>
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View layout = super.getDropDownView(position, convertView, parent);
        Pool pool = getItem(position).pool;

        CheckedTextView item = layout.findViewById(android.R.id.text1);
        item.setText(pool.getName());
        return layout;
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 when there is no data; otherwise the wrapped pool's id, so an id stays with
        // its pool even if the pool's position changes.
        return (data == null || data.size() == 0) ? 0 : getItem(position).pool.getId();
    }

    @Override
    public boolean hasStableIds() {
        // True because row ids are pool ids, not positions.
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        PoolViewModel item = getItem(position);
        Pool pool = item.pool;

        TextView textView = v.findViewById(android.R.id.text1);
        textView.setText(pool.getName());

        return v;
    }
    //endregion overrides ArrayAdapter<PoolViewModel>
}
