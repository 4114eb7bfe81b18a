/*
 * Shows chips for a filtered and sorted view of a shared list of filter items. getShownItems
 * rebuilds that view on every call: it keeps the items that are used and that list this adapter's
 * fragment type, ordered by sort order. getItemCount and onBindViewHolder both call it, so a
 * position matches the count only while the list stays unchanged between the two calls.
 */
package de.dorvibex.mm.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.dorvibex.mm.databinding.ListItemFilterBinding;
import de.dorvibex.mm.services.FilterFragmentType;
import de.dorvibex.mm.services.IFilterItem;
import de.dorvibex.mm.services.MemoryStructureFilterItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The active filters as chips of a FilterControl: the items of the filter service that are in use
 * and belong to the control's screen, in their sort order. A chip's clear button removes the
 * filter, a tap on the chip opens where it is edited.
 */
public class FilterItemAdapter extends RecyclerView.Adapter<FilterItemAdapter.ViewHolder> {

    /**
     * Receives the filter item of a tapped chip or clear button.
     */
    public interface IFilterItemCallback {
        void onFilterItem(IFilterItem item);
    }

    private final List<IFilterItem> filterItems;
    private final IFilterItemCallback onDeleteClicked;
    private final IFilterItemCallback onItemClicked;
    private final FilterFragmentType fragmentType;

    /**
     * @param filterItems the filter service's live list; notifyDataSetChanged shows its changes
     */
    public FilterItemAdapter(List<IFilterItem> filterItems, IFilterItemCallback onDeleteClicked,
                             IFilterItemCallback onItemClicked, FilterFragmentType fragmentType) {
        this.filterItems = filterItems;
        this.onDeleteClicked = onDeleteClicked;
        this.onItemClicked = onItemClicked;
        this.fragmentType = fragmentType;
    }

    private List<IFilterItem> getShownItems() {
        List<IFilterItem> shown = new ArrayList<>();
        for (IFilterItem item : filterItems) {
            // An item whose fragment types are null is left out and does not cause a failure.
            if (item.isUsed() && item.getFragmentTypes() != null && item.getFragmentTypes().contains(fragmentType)) {
                shown.add(item);
            }
        }
        // Collections.sort is stable, so items with equal sort order keep their order from the
        // service's list.
        Collections.sort(shown, new Comparator<IFilterItem>() {
            @Override
            public int compare(IFilterItem lhs, IFilterItem rhs) {
                return Integer.compare(lhs.getSortOrder(), rhs.getSortOrder());
            }
        });
        return shown;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ListItemFilterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes a freshly rebuilt filtered list, so it matches getItemCount only if
        // the items have not changed since that count.
        final IFilterItem item = getShownItems().get(position);
        holder.binding.contentText.setText(item.getItemText());
        // Only memory structure filters show the memory icon; for every other item it is set to
        // gone, which also resets a recycled chip.
        holder.binding.memoryIcon.setVisibility(item instanceof MemoryStructureFilterItem ? View.VISIBLE : View.GONE);
        // Both listeners capture this bind's item, so a tap reports the filter that the chip
        // currently shows.
        holder.binding.btnClearItem.setOnClickListener(v -> onDeleteClicked.onFilterItem(item));
        holder.binding.getRoot().setOnClickListener(v -> onItemClicked.onFilterItem(item));
    }

    @Override
    public int getItemCount() {
        // Counts only the shown items, not the whole list.
        return getShownItems().size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ListItemFilterBinding binding;

        ViewHolder(ListItemFilterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
