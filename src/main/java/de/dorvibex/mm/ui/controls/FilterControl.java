/*
 * Shows the active filter items of the injected IFilterService in a horizontal list, and hides
 * itself when there is nothing to show for the current fragment type. Construction injects the
 * service and registers this view as its change listener. setFragmentType then builds the adapter
 * and the list. Each onFilterChange recomputes visibility, refreshes the adapter and posts a
 * FaultListRefreshRequestedEvent. Detaching from the window ends the listener registration.
 */
package de.dorvibex.mm.ui.controls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.MMApplication;
import de.dorvibex.mm.core.events.FaultListRefreshRequestedEvent;
import de.dorvibex.mm.services.FilterFragmentType;
import de.dorvibex.mm.services.IFilterChangeListener;
import de.dorvibex.mm.services.IFilterItem;
import de.dorvibex.mm.services.IFilterService;
import de.dorvibex.mm.services.MemoryStructureFilterItem;
import de.dorvibex.mm.services.PoolFilterItem;
import de.dorvibex.mm.services.StructureFilterItem;
import de.dorvibex.mm.ui.FaultFilterActivity;
import de.dorvibex.mm.ui.MainActivity;
import de.dorvibex.mm.ui.adapters.FilterItemAdapter;

import javax.inject.Inject;

public class FilterControl extends LinearLayout implements IFilterChangeListener {

    @Inject
    public IFilterService _filterService;
    private Context _context;
    /**
     * Null until setFragmentType runs; onFilterChange checks for that before refreshing.
     */
    private FilterItemAdapter _adapter;
    /**
     * Chooses the visibility rule in onFilterChange; while it is null, no rule branch matches.
     */
    private FilterFragmentType _type;

    public FilterControl(Context context) {
        super(context);
        init(context);
    }

    public FilterControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public FilterControl(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(final Context context) {
        ((MMApplication) context.getApplicationContext()).applicationComponent.inject(this);
        _filterService.setFilterChangeListener(this);
        _context = context;
    }

    /**
     * A structure item has its structure cleared before the service drops it.
     */
    private void onDeleteClicked(IFilterItem filterItem) {
        if (filterItem instanceof StructureFilterItem) {
            ((StructureFilterItem) filterItem).setStructure(null);
        }
        _filterService.removeFilterItem(filterItem);
    }

    /**
     * Structure and pool items open the navigation drawer, but only when the context is a
     * MainActivity. Every other item type starts FaultFilterActivity instead.
     */
    private void onItemClick(IFilterItem item) {
        if (item instanceof StructureFilterItem || item instanceof PoolFilterItem) {
            if (_context instanceof MainActivity) {
                ((MainActivity) _context).openNavigationDrawer();
            }
        } else {
            Intent intent = new Intent(_context, FaultFilterActivity.class);
            _context.startActivity(intent);
        }
    }

    @Override
    public void onFilterChange() {
        // The first pass records whether any StructureFilterItem and any MemoryStructureFilterItem
        // is present. When no known type is set, the structure flag alone decides visibility.
        boolean hasStructure = false;
        boolean hasMemoryStructure = false;
        for (IFilterItem item : _filterService.getFilterItems()) {
            if (item instanceof StructureFilterItem && !hasStructure) {
                hasStructure = true;
            }
            if (item instanceof MemoryStructureFilterItem && !hasMemoryStructure) {
                hasMemoryStructure = true;
            }
        }

        // Fault filter: visible when the list is non-empty, unless its only item is a
        // memory-structure item. For example, [memory structure] hides the strip and [memory
        // structure, pool] shows it.
        if (_type == FilterFragmentType.FAULT_FILTER) {
            hasStructure = _filterService.getFilterItems().size() > 0 &&
                    (_filterService.getFilterItems().size() != 1 || !hasMemoryStructure);
        } else if (_type == FilterFragmentType.PLAN_FILTER) {
            hasStructure = hasStructure || hasMemoryStructure;
        } else if (_type == FilterFragmentType.PIN_VIEW_FILTER) {
            hasStructure = _filterService.getFilterItems().size() > 0;
        }

        // Visibility and the adapter refresh run on the UI thread through runOnUiThread. Without
        // an Activity context neither happens, but the refresh event below is still posted.
        if (_context instanceof Activity) {
            final boolean visible = hasStructure;
            ((Activity) _context).runOnUiThread(() -> {
                setVisibility(visible ? View.VISIBLE : View.GONE);
                if (_adapter == null) {
                    return;
                }
                _adapter.notifyDataSetChanged();
            });
        }

        AppState.getInstance().getEventBus().post(new FaultListRefreshRequestedEvent());
    }

    public void setFragmentType(FilterFragmentType type) {
        _type = type;
        // The adapter gets the service's item list and this control's delete and click handlers.
        _adapter = new FilterItemAdapter(_filterService.getFilterItems(), this::onDeleteClicked, this::onItemClick, type);
        LayoutInflater layoutInflator = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no inflater, the adapter is created but nothing is inflated and onFilterChange is
        // not run.
        if (layoutInflator == null) {
            return;
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(_context, LinearLayoutManager.HORIZONTAL, false);
        RecyclerView recyclerView = layoutInflator.inflate(R.layout.filter_control_layout, this, true).findViewById(R.id.topFilterRecyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(_adapter);

        // Applies the visibility rule for the new type right away rather than waiting for the next
        // filter change.
        onFilterChange();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters so the service stops calling back into a detached view.
        _filterService.removeFilterChangeListener(this);
    }
}
