/*
 * Shows activity entries in a RecyclerView by copying each ActivityViewModel into a row holder on
 * bind. The flags toggle the lock, attachment and selection markers, and the due date is hidden
 * when it is empty. Each entry's id serves as the row's stable id and is also stored in the
 * holder. The list is held by reference, so a caller that changes it must notify the adapter.
 */
package de.dorvibex.mm.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;

import java.util.List;

public class ActivityListAdapter extends RecyclerView.Adapter<ActivityListAdapter.ViewHolder> {

    public boolean isMultiSelectionEnabled = false;

    private final List<ActivityViewModel> data;
    private final boolean showDebugId;

    public ActivityListAdapter(Context context, List<ActivityViewModel> data) {
        this.data = data;
        // With stable ids the RecyclerView can keep row views across data changes, so getItemId
        // must return a distinct id for each entry.
        setHasStableIds(true);

        // Read once, at construction time; changing the preference later has no effect on an
        // existing adapter.
        showDebugId = AppState.getInstance().getSession().getUserPreferences(context).getBoolean("SHOW_DEBUG_ID", false);
    }

    /**
     * Returns null for an index at or past the end instead of throwing; a negative index still
     * throws.
     */
    public ActivityViewModel getItem(int i) {
        if (data.size()>i) {
            return data.get(i);
        } else {
            return null;
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    @Override
    public long getItemId(int position) {
        // An empty list yields id 0.
        if (data==null || data.size()==0) {
            return 0;
        } else {
            return data.get(position).id;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ActivityViewModel vm = data.get(position);

        // Records which entry the recycled row now shows.
        holder.id = vm.id;
        holder.locked.setVisibility(vm.isLocked ? View.VISIBLE : View.GONE);

        holder.attachment.setVisibility(vm.hasAttachment ? View.VISIBLE : View.GONE);

        holder.debugId.setText(String.valueOf(vm.id));

        holder.description.setText(vm.description);

        holder.status.setText(vm.status);
        holder.viewPoint.setText(vm.viewPoint);
        holder.date.setText(vm.date);
        holder.due.setText(vm.dueDate);
        holder.replyUntil.setText(vm.replyUntil);
        // TextUtils.isEmpty treats null and "" alike, so either value hides the due date.
        holder.due.setVisibility(TextUtils.isEmpty(vm.dueDate) ? View.GONE : View.VISIBLE);
        holder.replyUntil.setVisibility(TextUtils.isEmpty(vm.dueDate) ? View.GONE : View.VISIBLE);

        holder.selectionIndicator.setVisibility(!vm.isSelected ? View.GONE : View.VISIBLE);
    }




    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.activity_list_item, parent, false);

        ViewHolder vh = new ViewHolder(view);

        return vh;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Fields are package-private because the binding class assigns them directly.
         */
        @BindView(R.id.attachment)
        View attachment;
        @BindView(R.id.debug_id)
        TextView debugId;

        @BindView(R.id.viewPoint)
        TextView viewPoint;
        @BindView(R.id.locked)
        View locked;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.due)
        TextView due;
        @BindView(R.id.selection_indicator)
        View selectionIndicator;
        @BindView(R.id.replyUntil)
        TextView replyUntil;

        /**
         * Id of the bound entry, overwritten on every bind.
         */
        long id;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }
}
