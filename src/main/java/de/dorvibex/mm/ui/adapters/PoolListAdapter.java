/*
 * Shows a list of pools in a RecyclerView, with one row per PoolViewModel giving the name, an
 * optional comment and an optional fault count. The adapter has two modes. In normal mode the name
 * of the pool held by the current session is highlighted. In select mode the pools whose ids sit
 * in selectedPoolIds are highlighted instead, and callers toggle ids, select all and read the
 * result back as a long array. Rows only pick up a change of mode or selection when the caller
 * asks the RecyclerView to rebind them; nothing here notifies it.
 */
package de.dorvibex.mm.ui.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Objects;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.Pool;
import de.dorvibex.mm.ui.widgets.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class PoolListAdapter extends RecyclerView.Adapter<PoolListAdapter.ViewHolder> {

    /**
     * Stored exactly as passed to the constructor and shared with the caller, so changes made to
     * it elsewhere show through getItems and the binding calls.
     */
    private final List<PoolViewModel> items;

    public int getContextMenuPosition() {
        return contextMenuPosition;
    }

    public void setContextMenuPosition(int contextMenuPosition) {
        this.contextMenuPosition = contextMenuPosition;
    }

    /**
     * Only stored and returned here, with a starting value of 0.
     */
    private int contextMenuPosition = 0;

    private boolean selectMode = false;

    /**
     * Ordered by insertion and free of duplicates, because addIdToSelected toggles an id instead
     * of adding it twice.
     */
    private List<Long> selectedPoolIds;

    /**
     * The selection is cleared only when the mode turns on, so turning it off keeps the last
     * selection readable through getSelectedArray.
     */
    public void enableSelectMode(boolean selectMode){
        this.selectMode = selectMode;
        if (selectMode){
            selectedPoolIds.clear();
        }
    }

    public boolean isSelectModeEnabled() {
        return this.selectMode;
    }

    /**
     * Toggles the id: ids of 0 or less are ignored, and a repeated id is removed. For example, 5
     * adds 5, a second 5 removes it, and -2 changes nothing.
     */
    public void addIdToSelected(long id) {
        if (id > 0) {
            if (!selectedPoolIds.contains(id)) {
                selectedPoolIds.add(id);
            } else {
                // A long cannot narrow to int, so this boxes to Long and calls remove(Object),
                // which removes the value, not the entry at that index.
                selectedPoolIds.remove(id);
            }
        }
    }

    /**
     * Unboxes into a fresh array in selection order; an empty selection gives a zero-length array.
     */
    public long[] getSelectedArray() {
        long[] selected = new long[selectedPoolIds.size()];
        for (int i = 0; i < selectedPoolIds.size(); i++) {
            selected[i] = selectedPoolIds.get(i);
        }
        return selected;
    }

    /**
     * Works as a toggle driven by the count. With 4 items, one of them with id -2, the condition
     * compares against 3: if 3 ids are selected the selection is emptied; otherwise it is rebuilt
     * with the ids of every item whose id is positive, in list order.
     */
    public void selectAllPools(){
        if (selectedPoolIds.size() == items.size()-1){
            selectedPoolIds.clear();
        } else {
            selectedPoolIds.clear();
            for (PoolViewModel item : items) {
                if (item.pool.getId() > 0) {
                    selectedPoolIds.add(item.pool.getId());
                }
            }
        }
    }

    public int getSelectedCount(){
        return selectedPoolIds.size();
    }

    /**
     * Returns null when the list is absent or the position lies past its end; the position must
     * not be negative.
     */
    public PoolViewModel getItem(int position) {
        if (items == null || items.size() <= position) {
            return null;
        } else {
            return items.get(position);
        }
    }

    /**
     * Linear scan that returns the first pool with a matching id, or null when no pool matches.
     */
    public Pool getPoolById(long id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).pool.getId().equals(id)) {
                return items.get(i).pool;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Out-of-range positions give -1 instead of throwing; otherwise the pool id is unboxed.
     */
    @Override
    public long getItemId(int i) {
        if (items == null || items.size() <= i) {
            return -1;
        }
        return items.get(i).pool.getId();
    }

    public List<PoolViewModel> getItems() {
        return items;
    }

    public PoolListAdapter(List<PoolViewModel> items) {
        this.items = items;
        selectedPoolIds = new ArrayList<>();
    }

    /**
     * hasContextMenu is decided at bind time and read by code outside this class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.fault_count)
        TextView count;

        @BindView(R.id.comment)
        TextView comment;

        boolean hasContextMenu = false;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public PoolListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pool_list_item, parent, false);

        // Applied to every freshly inflated row before the holder is built.
        RecyclerViewUtil.applyMatchContentFix(parent, view);

        // The colors are loaded from resources on the first holder only; 0 marks them as not yet
        // loaded.
        if (colorPrimary == 0) {
            colorPrimary = parent.getContext().getResources().getColor(R.color.colorPrimary);
            colorPrimaryText = parent.getContext().getResources().getColor(R.color.colorPrimaryText);
            colorInactive = parent.getContext().getResources().getColor(R.color.colorInactive);
        }

        return new ViewHolder(view);
    }

    private int colorPrimary = 0;
    private int colorPrimaryText = 0;
    private int colorInactive = 0;

    @Override
    public void onBindViewHolder(PoolListAdapter.ViewHolder holder, int position) {
        PoolViewModel item = items.get(position);
        Pool pool = item.pool;

        // Only pools with a positive id allow a context menu, so the entry with id -2, or one with
        // no id, gets none.
        holder.hasContextMenu = pool.getId() != null && pool.getId() > 0;

        holder.name.setText(pool.getName());
        // TextUtils.isEmpty also accepts null, so a missing comment hides the line, the same as an
        // empty one.
        if (!TextUtils.isEmpty(pool.getComment())) {
            holder.comment.setText(pool.getComment());
            holder.comment.setVisibility(View.VISIBLE);
        } else {
            holder.comment.setVisibility(View.GONE);
        }
        // A negative count hides the label; 7 shows as "(7)", and 0 shows as "(0)".
        if (item.faultCount >= 0) {
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText("(" + String.valueOf(item.faultCount) + ")");
        } else {
            holder.count.setVisibility(View.GONE);
        }
        if (!selectMode) {
            // Looked up again on every bind, so a changed session pool shows once the row is
            // rebound.
            Pool sessionPool = AppState.getInstance().getSession().getPool();

            // without a session pool, the entry with id -2 is highlighted
            boolean selectedPool = sessionPool != null && Objects.equal(pool.getId(), sessionPool.getId()) || sessionPool == null && Objects.equal(pool.getId(), -2L);
            if (selectedPool) {
                holder.name.setTextColor(colorPrimary);
            } else {
                holder.name.setTextColor(colorPrimaryText);
            }
        } else {
            // In select mode the session pool plays no part, and only membership in
            // selectedPoolIds decides the color.
            if (selectedPoolIds.contains(pool.getId())) {
                holder.name.setTextColor(colorPrimary);
            } else {
                holder.name.setTextColor(colorPrimaryText);
            }
        }
    }
}
