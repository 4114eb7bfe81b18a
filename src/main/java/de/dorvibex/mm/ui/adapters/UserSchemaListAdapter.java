/*
 * Lists users by schema and database, with a colored strip identifying the database whenever more
 * than one database appears. Colors are computed once per distinct database name in the
 * constructor and looked up on each bind. Rows carry no selection state.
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
import java.util.List;

public class UserSchemaListAdapter extends RecyclerView.Adapter<UserSchemaListAdapter.ViewHolder> {
    //region ViewHolder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.indicator)
        View indicator;

        @BindView(R.id.schema)
        TextView schema;

        @BindView(R.id.database)
        TextView database;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    //endregion ViewHolder

    //region private members
    private final List<User> data;
    /**
     * Maps a database name to its color, filled only in the constructor; users added later get no
     * entry and so no strip.
     */
    private final HashMap<String, Integer> colorSet = new HashMap<>();
    //endregion private members

    //region constructor
    public UserSchemaListAdapter(List<User> data) {
        this.data = data;

        for (User user : data) {
            // Duplicates reuse the first color; for databases A, A and B the map ends up with two
            // entries.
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
    public long getItemId(int position) {
        // Returns 0 for null data or for a position at or past the end instead of throwing;
        // otherwise the user id.
        return (data == null || data.size() <= position) ? 0 : data.get(position).getId();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        User user = data.get(position);

        // Shown only when users span more than one database: with A and B each row gets its color,
        // while with only A every strip is hidden.
        if (colorSet.size() > 1 && colorSet.containsKey(user.getDbName())) {
            int color = colorSet.get(user.getDbName());
            holder.indicator.setBackgroundColor(color);
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            holder.indicator.setVisibility(View.GONE);
        }

        // Falls back to the schema name when the description is null or empty.
        if (!TextUtils.isEmpty(user.getSchemaDescription()))
            holder.schema.setText(user.getSchemaDescription());
        else
            holder.schema.setText(user.getSchemaName());

        holder.database.setText(user.getDbName());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_schema_item, parent, false);

        // Binding of the row's views happens in the ViewHolder constructor, so onBindViewHolder
        // can use the fields directly.
        return new ViewHolder(v);
    }
    //endregion overrides RecyclerView.Adapter<ViewHolder>
}
