/*
 * Binds a list of projects to drawer rows and marks the selected project and any project with sync
 * status 3. The selected id is fixed at construction, so a new selection needs a new adapter.
 * Stable ids are switched on and come from each project's id.
 */
package de.dorvibex.mm.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.databinding.ProjectListItemBinding;

import java.util.List;

/**
 * Rows of the drawer's project list: the project's name, a marker on the selected project and an
 * error marker on a project whose last download failed (sync status 3).
 */
public class ProjectListAdapter extends RecyclerView.Adapter<ProjectListAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ProjectListItemBinding binding;

        ViewHolder(ProjectListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final List<Project> data;
    private final Long selectedProjectId;

    public ProjectListAdapter(List<Project> data, Long selectedProjectId) {
        this.data = data;
        this.selectedProjectId = selectedProjectId;
        // With stable ids, the RecyclerView can match rows by project id across data set changes;
        // getItemId supplies them.
        setHasStableIds(true);
    }

    public Project getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, but getItem, getItemId and onBindViewHolder read the list
        // without a null check.
        return data == null ? 0 : data.size();
    }

    @Override
    public long getItemId(int position) {
        return data.get(position).getId();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ProjectListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Project project = data.get(position);
        holder.binding.name.setText(project.getDisplayName());
        // equals compares the boxed ids, so a null selectedProjectId marks no project;
        // project.getId must not be null here.
        holder.binding.selectionIndicator.setVisibility(project.getId().equals(selectedProjectId) ? View.VISIBLE : View.GONE);
        holder.binding.errorIndicator.setVisibility(project.getSyncStatus() == 3 ? View.VISIBLE : View.GONE);
    }
}
