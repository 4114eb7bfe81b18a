/*
 * Displays users as rows with name, schema, database, id and token, plus a colored strip per
 * database and a single-choice selection mark. The constructor gives each distinct database name
 * one color. onBindViewHolder reads that map and the set of selected positions, and
 * changeSelection replaces the selection and redraws every row. getSelectedItem then maps the
 * stored position back to a user in the same list.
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

import de.dorvibex.mm.R;
import de.dorvibex.mm.data.models.User;
import de.dorvibex.mm.util.ColorHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder> implements ISelectableItemAdapter {
    //region ViewHolder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.indicator)
        View indicator;

        @BindView(R.id.selection_indicator)
        View selectionIndicator;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.schema)
        TextView schema;

        @BindView(R.id.db)
        TextView db;

        @BindView(R.id.dbid)
        TextView dbid;

        @BindView(R.id.token)
        TextView token;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    //endregion ViewHolder

    //region private members
    private final List<User> data;
    /**
     * Holds at most one position, because changeSelection clears it before adding.
     */
    private final HashSet<Integer> selectedPositions = new HashSet<>();
    /**
     * Maps a database name to its color; filled only in the constructor, so users added to the
     * list later have no entry and get no strip.
     */
    private final HashMap<String, Integer> colorSet = new HashMap<>();
    //endregion private members

    //region constructor
    public UserListAdapter(List<User> data) {
        this.data = data;

        for (User user : data) {
            // Each name is colored once and duplicates reuse the first entry; for users on
            // databases A, A and B the map ends up with two entries.
            if (!colorSet.containsKey(user.getDbName())) {
                int color = ColorHelper.calculateColor(user.getDbName());
                colorSet.put(user.getDbName(), color);
            }
        }
    }
    //endregion constructor

    //region overrides RecyclerView.Adapter<ViewHolder>
    @Override
    public int getItemCount() {
        return (data != null) ? data.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        User user = data.get(position);

        // The strip appears only when users span more than one database: with A, A and B every row
        // shows its color, while with A and A the map has one entry and all strips are hidden.
        if (colorSet.size() > 1 && colorSet.containsKey(user.getDbName())) {
            int color = colorSet.get(user.getDbName());
            holder.indicator.setBackgroundColor(color);
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            holder.indicator.setVisibility(View.GONE);
        }

        // Set on every bind, so a recycled row never keeps a mark from another position.
        holder.selectionIndicator.setVisibility(selectedPositions.contains(position) ? View.VISIBLE : View.GONE);
        holder.name.setText(user.getFirstName() + " " + user.getLastName());
        // Falls back to the schema name when the description is null or empty.
        if (!TextUtils.isEmpty(user.getSchemaDescription()))
            holder.schema.setText(user.getSchemaDescription());
        else
            holder.schema.setText(user.getSchemaName());

        holder.db.setText(user.getDbName());
        holder.dbid.setText(user.getDbId());
        holder.token.setText(user.getToken());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_item, parent, false);

        return new UserListAdapter.ViewHolder(v);
    }
    //endregion overrides RecyclerView.Adapter<ViewHolder>

    //region public extensions
    public User getSelectedItem() {
        // Selection is stored by position, so if the list changes after a pick this returns
        // whichever user now sits at that index; it returns null when nothing has been picked.
        if (selectedPositions.size() > 0) {
            Integer selectedIndex = selectedPositions.iterator().next();
            return data.get(selectedIndex);
        }

        return null;
    }
    //endregion public extensions

    //region public extensions ISelectableItemAdapter
    @Override
    public void changeSelection(int position) {
        selectedPositions.clear();
        selectedPositions.add(position);
        // Redraws every row, because both the old and the new selected rows need their marks
        // updated and the old position has already been cleared.
        this.notifyDataSetChanged();
    }
    //endregion public extensions ISelectableItemAdapter
}
