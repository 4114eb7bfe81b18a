/*
 * Shows the pools produced by a loader and lets a tap add a pool to the filter service. A long
 * press opens a select mode for editing or deleting pools. onLoadFinished installs a new adapter
 * for each result, and enableSelectMode and updateCountText switch the toolbar between normal and
 * select mode based on that adapter's selection. Creating and editing open PoolEditFragment, while
 * deleting goes through DeleteService after a confirmation dialog. The adapter field stays null
 * until the first load finishes, so handlers that read it assume a load has completed.
 */
package de.dorvibex.mm.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.MMApplication;
import de.dorvibex.mm.core.constants.Loaders;
import de.dorvibex.mm.core.events.FaultDeleteStartEvent;
import de.dorvibex.mm.core.events.FaultListRefreshRequestedEvent;
import de.dorvibex.mm.core.events.StartActionRequestedEvent;
import de.dorvibex.mm.data.loaders.PoolListLoader;
import de.dorvibex.mm.data.models.Pool;
import de.dorvibex.mm.services.DeleteService;
import de.dorvibex.mm.services.IFilterService;
import de.dorvibex.mm.services.PoolFilterItem;
import de.dorvibex.mm.ui.adapters.PoolListAdapter;
import de.dorvibex.mm.ui.adapters.PoolViewModel;
import de.dorvibex.mm.ui.widgets.DividerItemDecoration;
import de.dorvibex.mm.util.ItemClickSupport;

import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PoolListFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(PoolListFragment.class);

    @Inject
    IFilterService _filterService;

    @BindView(de.oblenia.docma.pinlib.R.id.list)
    RecyclerView list;

    @BindView(R.id.category_icon)
    View categoryIcon;

    @BindView(R.id.no_content)
    View noContent;

    @BindView(R.id.delete_all_pools)
    ImageView deleteAllPoolsButton;
    @BindView(R.id.select_all_pools)
    ImageView selectAllPoolsButton;
    @BindView(R.id.edit_selected_pool)
    ImageView editSelectedPoolButton;
    @BindView(R.id.selected_pools_amount)
    TextView selectedPoolsAmountTextView;
    @BindView(R.id.close_select_mode)
    ImageView closeSelectModeButton;
    @BindView(R.id.create_pool)
    ImageView createPoolButton;

    /**
     * Opens the dialog without an id, so PoolEditFragment runs in create mode.
     */
    @OnClick(R.id.create_pool)
    public void onAddPoolClicked() {
        PoolEditFragment.showDialog(getActivity().getSupportFragmentManager());
    }

    @OnClick(R.id.select_all_pools)
    public void selectAllPoolsClicked() {
        selectAllPools();
    }

    @OnClick(R.id.edit_selected_pool)
    public void editSelectedPoolClicked() {
        // enableSelectMode(true) shows the edit button, and updateCountText then hides it unless
        // exactly one selected id other than -2 remains, so index 0 is that single selection. Only
        // a pool with a positive id opens the dialog, and select mode is closed afterwards.
        Pool pool = adapter.getPoolById(adapter.getSelectedArray()[0]);
        if(pool != null && pool.getId() > 0) {
            PoolEditFragment.showDialog(getFragmentManager(), pool.getId());
            enableSelectMode(false);
        }
    }

    @OnClick(R.id.delete_all_pools)
    public void deleteSelectedPools() {
        String message;

        // The message depends on the count: one selected pool gets the singular text, two or more
        // get the plural text.
        if(adapter.getSelectedCount() > 1) {
            message = AppState.getString(R.string.pools_delete_dialog_message);
        } else {
            message = AppState.getString(R.string.pool_delete_dialog_message);
        }

        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setNegativeButton(R.string.cancel, (dialog1, which) -> {
                })
                .setPositiveButton(R.string.pool_delete_dialog_confirmation_positive, (dialog12, which) -> {
                    // The delete-start event is posted at once, not delayed. The ids handed to
                    // DeleteService are read from the adapter when the user confirms.
                    AppState.getInstance().getEventBus().post(new FaultDeleteStartEvent());

                    long[] poolIds = adapter.getSelectedArray();
                    DeleteService.startDeleteByPools(getActivity(), poolIds);
                })
                .create().show();
        // This runs as soon as the dialog is shown, before the user answers it.
        enableSelectMode(false);
    }

    @OnClick(R.id.close_select_mode)
    public void closeSelectModeClicked() {
        enableSelectMode(false);
    }

    /**
     * Selects every entry, redraws the rows, and then refreshes the counter and the edit button's
     * visibility.
     */
    private void selectAllPools() {
        adapter.selectAllPools();
        adapter.notifyDataSetChanged();
        updateCountText();
    }

    /**
     * One flag drives the whole toolbar. In select mode, the delete, select-all, edit and close
     * buttons and the counter are shown and the create button is hidden, and the reverse when the
     * flag is off. The final redraw lets rows reflect the new mode.
     */
    private void enableSelectMode(boolean enabled) {
        adapter.enableSelectMode(enabled);
        deleteAllPoolsButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        selectAllPoolsButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        editSelectedPoolButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        closeSelectModeButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        selectedPoolsAmountTextView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        createPoolButton.setVisibility(enabled ? View.GONE : View.VISIBLE);

        adapter.notifyDataSetChanged();
    }

    /**
     * Assigned in onLoadFinished from the adapter it installs, and null before the first load
     * finishes.
     */
    PoolListAdapter adapter;

    private final LoaderManager.LoaderCallbacks<List<PoolViewModel>> loaderCallbacksPool = new LoaderManager.LoaderCallbacks<List<PoolViewModel>>() {
        @Override
        public Loader<List<PoolViewModel>> onCreateLoader(int id, Bundle args) {

            // Only the POOLS_NAVIGATION id is served: it builds a loader limited to used pools,
            // with an added select-all entry shown under the pools_select_all string. Any other id
            // returns null.
            if (id == Loaders.POOLS_NAVIGATION) {
                return new PoolListLoader.Builder()
                        .onlyLoadUsedPools()
                        .includeSelectAll()
                        .selectAllDisplayName(R.string.pools_select_all)
                        .build(getActivity());
            }

            return null;
        }

        @Override
        public void onLoadFinished(Loader<List<PoolViewModel>> loader, List<PoolViewModel> data) {

            // A result that arrives after the views are unbound, when list is null, is ignored.
            if(PoolListFragment.this.list == null) return;

            if (loader.getId() == Loaders.POOLS_NAVIGATION) {
                // Each finished load installs a new adapter, so the old adapter's selection is
                // dropped, and enableSelectMode(false) below leaves select mode.
                PoolListFragment.this.list.setAdapter(new PoolListAdapter(data));
                adapter = (PoolListAdapter) list.getAdapter();

                // Null or empty data shows the no-content view and the category icon and hides the
                // list. One or more items does the reverse.
                boolean hasData = data != null && data.size() > 0;
                noContent.setVisibility(hasData ? View.GONE : View.VISIBLE);
                categoryIcon.setVisibility(hasData ? View.GONE : View.VISIBLE);
                list.setVisibility(hasData ? View.VISIBLE : View.GONE);
                enableSelectMode(false);
            }
        }

        @Override
        public void onLoaderReset(Loader<List<PoolViewModel>> loader) {
        }
    };

    @Override
    Logger getLogger() {
        return LOG;
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection fills _filterService, which row taps and onViewCreated use. It is skipped when
        // getContext() is null.
        if(getContext() != null) {
            ((MMApplication) getContext().getApplicationContext())
                    .applicationComponent.inject(PoolListFragment.this);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pool_list, container, false);
        unbinder = ButterKnife.bind(PoolListFragment.this, view);

        TextView subTitle = view.findViewById(R.id.start_action_subtitle);
        if(subTitle != null) {
            subTitle.setText(AppState.getString(R.string.start_action_label_subtitle));
        }
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        list.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        // This handler reads the adapter from the RecyclerView rather than the field. Outside
        // select mode, a tap adds the pool to the filter and posts a delayed fault-list refresh.
        // Inside select mode, it adds the pool to the selection.
        ItemClickSupport.addTo(list).setOnItemClickListener((recyclerView, position, v) -> {
            PoolListAdapter adapter = (PoolListAdapter) recyclerView.getAdapter();
            Pool item = adapter.getItem(position).pool;

            if (!adapter.isSelectModeEnabled()) {
                _filterService.addFilterItem(new PoolFilterItem(item));
                adapter.notifyDataSetChanged();
                AppState.getInstance().getEventBus().postDelayed(new FaultListRefreshRequestedEvent());
            } else {
                addPoolToSelected(item);
                adapter.notifyDataSetChanged();
            }

        }).setOnItemLongClickListener((recyclerView, position, v) -> {
            // A long press acts only outside select mode: it turns select mode on, and then
            // addPoolToSelected runs updateCountText for the new selection.
            if(!adapter.isSelectModeEnabled()) {
                Pool item = adapter.getItem(position).pool;
                enableSelectMode(true);
                addPoolToSelected(item);
                adapter.notifyDataSetChanged();
            }

            return false;
        });
        // The list is registered for a context menu after the click and long-click listeners are
        // attached.
        registerForContextMenu(list);

        // The loader starts after the list has been bound and configured, and its results arrive
        // in loaderCallbacksPool.
        getLoaderManager().initLoader(Loaders.POOLS_NAVIGATION, null, loaderCallbacksPool);

        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A pool held by the session is added to the filter service each time the view is created.
        Pool pool = AppState.getInstance().getSession().getPool();
        if(pool != null) {
            _filterService.addFilterItem(new PoolFilterItem(pool));
        }
    }

    @OnClick(R.id.no_content)
    public void onNoContentClicked() {
        // Tapping the empty-state view opens the dialog in create mode, like the create button.
        PoolEditFragment.showDialog(getFragmentManager());
    }

    /**
     * Adds the pool's id to the adapter's selection, then redraws and updates the counter and
     * edit-button state.
     */
    private void addPoolToSelected(Pool pool) {
        adapter.addIdToSelected(pool.getId());
        adapter.notifyDataSetChanged();
        updateCountText();
    }

    private void updateCountText() {
        if(adapter.getSelectedCount() == 1) {
            // Exactly one entry selected; the entry with id -2 can't be edited
            if(adapter.getSelectedArray()[0] == -2) {
                editSelectedPoolButton.setVisibility(View.GONE);
            } else {
                editSelectedPoolButton.setVisibility(View.VISIBLE);
            }
        } else {
            editSelectedPoolButton.setVisibility(View.GONE);
        }
        // For example, three selected ids give "3 " followed by the text of R.string.selected.
        selectedPoolsAmountTextView.setText(adapter.getSelectedCount() + " " + AppState.getString(R.string.selected));
    }

    @OnClick(R.id.start_action_container)
    public void onStartActionContainerClicked() {
        // Posts the event immediately rather than delayed.
        AppState.getInstance().getEventBus().post(new StartActionRequestedEvent());
    }
}
