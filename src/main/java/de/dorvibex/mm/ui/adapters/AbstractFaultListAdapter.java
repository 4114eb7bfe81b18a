/*
 * Base for RecyclerView adapters over a caller-supplied FaultViewModel list, fixing a grey icon
 * tint and a debug-id flag at construction and keying rows by each item's id.
 */
package de.dorvibex.mm.ui.adapters;

import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class AbstractFaultListAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    protected final boolean showDebugId;
    protected final List<FaultViewModel> data;

    protected final int iconTintColor;

    public AbstractFaultListAdapter(boolean showDebugId, List<FaultViewModel> data) {
        this.showDebugId = showDebugId;
        this.data = data;

        // Stable ids let RecyclerView match rows by getItemId rather than by position.
        this.setHasStableIds(true);
        this.iconTintColor = Color.parseColor("#979797");
    }

    public FaultViewModel getItem(int position) {
        // Positions at or past the end yield null rather than an IndexOutOfBoundsException.
        if (this.data.size() > position) {
            return this.data.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return this.data != null ? this.data.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // A null or empty list reports id 0.
        if (this.data != null && this.data.size() != 0) {
            return this.data.get(position).id;
        } else {
            return 0;
        }
    }
}
