/*
 * Shows the current project's faults in a RecyclerView whose row layout (small, medium or large)
 * and sort order come from user preferences, and lets the user pick several faults for bulk
 * actions. The options menu reads the stored layout and sort, checks the matching items and starts
 * the cursor loader for that layout; when a loader delivers, the load callback builds the matching
 * adapter and keeps the scroll position. A sort change is only saved and posted on the event bus,
 * while a layout change starts another loader. Long-press opens a contextual action mode whose
 * actions depend on permissions and on the selected faults, and which can edit, add activities,
 * delete or queue attachment downloads. The fragment also listens for bus events to reload after a
 * fault download and to scroll back to the top.
 */
package de.dorvibex.mm.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.otto.Subscribe;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.MMApplication;
import de.dorvibex.mm.core.controllers.PermissionController;
import de.dorvibex.mm.core.events.ChangeFabVisibilityRequested;
import de.dorvibex.mm.core.events.FaultDownloadFinishedEvent;
import de.dorvibex.mm.core.events.FaultListRefreshRequestedEvent;
import de.dorvibex.mm.core.events.FaultListSortOptionChangedEvent;
import de.dorvibex.mm.core.events.MultiActivityEditRequestedEvent;
import de.dorvibex.mm.core.events.ScrollToTopRequestedEvent;
import de.dorvibex.mm.dagger.Injector;
import de.dorvibex.mm.data.controllers.DataAttachmentController;
import de.dorvibex.mm.data.controllers.DataFaultController;
import de.dorvibex.mm.data.controllers.DataTempItemController;
import de.dorvibex.mm.data.loaders.FaultListLargeLoader;
import de.dorvibex.mm.data.loaders.FaultListMediumLoader;
import de.dorvibex.mm.data.loaders.FaultListSmallLoader;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.TempItemDao;
import de.dorvibex.mm.repositories.IAttachmentRepository;
import de.dorvibex.mm.services.DeleteService;
import de.dorvibex.mm.services.FilterFragmentType;
import de.dorvibex.mm.services.IFaultUploadService;
import de.dorvibex.mm.services.IFilterService;
import de.dorvibex.mm.ui.adapters.FaultListBaseAdapter;
import de.dorvibex.mm.ui.adapters.FaultListLargeAdapter;
import de.dorvibex.mm.ui.adapters.FaultListMediumAdapter;
import de.dorvibex.mm.ui.adapters.FaultListSmallAdapter;
import de.dorvibex.mm.ui.adapters.layoutmanagers.WrapContentLinearLayoutManager;
import de.dorvibex.mm.ui.controls.FilterControl;
import de.dorvibex.mm.ui.widgets.DividerItemDecoration;
import de.dorvibex.mm.util.ItemClickSupport;
import de.dorvibex.mm.workers.AttachmentsDownloadWorker;
import de.dorvibex.mm.workers.ScribbleDownloadWorker;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The actionMode field doubles as the selection flag: while it is non-null, item taps toggle
 * selection instead of opening a fault, and only the action mode callback sets and clears it.
 */
public class FaultListFragment extends BaseFragment {
    private static final Logger LOG = LoggerFactory.getLogger(FaultListFragment.class);

    /**
     * Filled by the component injection in onCreate; the load callback asks it whether any newly
     * loaded fault is hidden by the current filter.
     */
    @Inject
    public IFilterService _filterService;

    @Inject
    IAttachmentRepository attachmentRepository;

    private ActionMode actionMode;

    /**
     * Stored sort code: 1 number, 2 creation date (the default), 3 sync status, 4 structure, 5
     * description, 6 the miSortyByCTNumber item. It is kept equal to the FAULT_LIST_SORT
     * preference and sent with each sort event.
     */
    private int currentSortOption;

    @BindView(R.id.list)
    RecyclerView list;

    @BindView(R.id.filter_control)
    FilterControl filterControl;

    /**
     * Looked up in onCreateOptionsMenu; onOptionsItemSelected and reportSortAnalytics use them, so
     * they rely on the menu having been created first.
     */
    private MenuItem miLarge, miMedium, miSmall, miSortDate, miSortDescription, miSortNumber, miSortStructure, miSortReversed, miSortSync, miSortyByCTNumber;


    /**
     * Divider built in onAttach once an activity exists and re-applied to the list on every
     * finished load.
     */
    private RecyclerView.ItemDecoration itemBorderDecoration;

    private IFaultUploadService _faultUploadService = Injector.get().faultUploadService();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The filter bar is already bound here because onCreateView, which runs ButterKnife, runs
        // before onViewCreated.
        filterControl.setFragmentType(FilterFragmentType.FAULT_FILTER);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Without an activity no divider is made and itemBorderDecoration stays null.
        if (getActivity() != null)
            itemBorderDecoration = new DividerItemDecoration(this.getActivity(), 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection fills the @Inject fields; _filterService must be set before any load finishes,
        // because the load callback calls it.
        if (getActivity() != null)
            ((MMApplication) this.getActivity().getApplicationContext()).applicationComponent.inject(this);

        // Needed for onCreateOptionsMenu to run at all, and that method is where the first list
        // load starts.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The menu is inflated before the context check, so an early return leaves the inflated
        // items as they are and starts no loader.
        inflater.inflate(R.menu.fault_list, menu);
        Context context = this.getContext();
        if (context == null) {
            log().warn(LOG, "Can't create OptionsMenu because getContext() is null");
            return;
        }
        SharedPreferences userPreferences = AppState.getInstance().getSession().getUserPreferences(context);
        // Layout codes are 1 small, 2 medium and 3 large; medium is used when nothing is stored.
        int layout = userPreferences.getInt("FAULT_LIST_LAYOUT", 2);
        currentSortOption = userPreferences.getInt("FAULT_LIST_SORT", 2);

        // A stored sort of 6 is kept only while the Number2 field is shown; otherwise it falls
        // back to date sorting and the fallback is saved, so the checked sort item is never a
        // hidden one.
        if (currentSortOption == 6 && !AppState.isNumberFieldVisible("Number2")) {
            currentSortOption = 2;
            userPreferences.edit().putInt("FAULT_LIST_SORT", currentSortOption).apply();
        }

        boolean sortReversed = userPreferences.getBoolean("FAULT_LIST_SORT_REVERSED", false);

        log().debug(LOG, "Layout={}, Sorting={}, Reversed={}", layout, currentSortOption, sortReversed);

        miSmall = menu.findItem(R.id.fault_list_small);
        miMedium = menu.findItem(R.id.fault_list_medium);
        miLarge = menu.findItem(R.id.fault_list_large);

        miSortDate = menu.findItem(R.id.fault_list_sort_creation_date);
        miSortDescription = menu.findItem(R.id.fault_list_sort_description);
        miSortNumber = menu.findItem(R.id.fault_list_sort_number);
        miSortyByCTNumber = menu.findItem(R.id.fault_list_sort_by_ct_number);
        // Shown under the same condition that the check above applies to sort option 6.
        miSortyByCTNumber.setVisible(AppState.isNumberFieldVisible("Number2"));
        miSortSync = menu.findItem(R.id.fault_list_sort_sync_status);
        miSortStructure = menu.findItem(R.id.fault_list_sort_structure);
        miSortReversed = menu.findItem(R.id.fault_list_sort_reverse);

        miSmall.setChecked(layout == 1);
        miMedium.setChecked(layout == 2);
        miLarge.setChecked(layout == 3);

        // Codes outside 1 to 6 fall into the default branch and check the date item, matching the
        // stored default of 2.
        switch (currentSortOption) {
            case 1:
                miSortNumber.setChecked(true);
                break;
            case 2:
            default:
                miSortDate.setChecked(true);
                break;
            case 3:
                miSortSync.setChecked(true);
                break;
            case 4:
                miSortStructure.setChecked(true);
                break;
            case 5:
                miSortDescription.setChecked(true);
                break;
            case 6:
                miSortyByCTNumber.setChecked(true);
                break;
        }

        miSortReversed.setChecked(sortReversed);

        // Only the loader for the stored layout starts; a layout code other than 1, 2 or 3 starts
        // none. initLoader reuses a loader that already exists for the id instead of starting
        // another one, so recreating the menu does not query again.
        switch (layout) {
            case 1:
                LoaderManager.getInstance(this).initLoader(LOADER_ID_SMALL, null, loaderCallbacksFaultsCursor);
                break;
            case 2:
                LoaderManager.getInstance(this).initLoader(LOADER_ID_MEDIUM, null, loaderCallbacksFaultsCursor);
                break;
            case 3:
                LoaderManager.getInstance(this).initLoader(LOADER_ID_LARGE, null, loaderCallbacksFaultsCursor);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife fills the @BindView fields from this view, so list and filterControl are
        // usable only after this binding.
        View view = inflater.inflate(R.layout.fragment_fault_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        list.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        list.setVerticalScrollBarEnabled(true);
        list.setLongClickable(true);

        // A tap opens the fault only outside action mode. The adapter's item id is used as the
        // fault's database id; when no row with that id exists any more, the shown list is stale,
        // so a refresh is requested instead of opening an editor for a missing fault.
        ItemClickSupport.addTo(list).setOnItemClickListener((recyclerView, position, v) -> {
            if (actionMode == null) {
                long faultId = recyclerView.getAdapter().getItemId(position);
                Fault f = AppState.getInstance().getDaoSession().getFaultDao().load(faultId);

                if (f != null) {
                    FaultEntryActivity.startNewInstance(getActivity(), faultId);
                } else {
                    AppState.getInstance().getEventBus().post(new FaultListRefreshRequestedEvent());
                }
            } else {
                addOrRemoveFaultFromSelectionList(position);
            }
        }).setOnItemLongClickListener((recyclerView, position, v) -> {
            // Long press starts the action mode first if none is running; startSupportActionMode
            // runs onCreateActionMode, which stores the mode in actionMode before the selection
            // helper below sets its title.
            if (actionMode == null) {
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) activity.startSupportActionMode(actionModeCallback);
            }
            addOrRemoveFaultFromSelectionList(position);
            return true;
        });

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // requireNonNull throws when the fragment has no context instead of passing null on to the
        // preference lookup.
        SharedPreferences userPreferences = AppState.getInstance().getSession().getUserPreferences(Objects.requireNonNull(this.getContext()));
        // sortChanged starts as the current reversed flag, and every sort event carries it
        // alongside the sort code.
        boolean sortChanged = miSortReversed.isChecked();

        switch (item.getItemId()) {
            // Each layout case saves the new code before calling initLoader: the load callback
            // compares the loader id with the saved layout, and apply() updates the in-memory
            // preferences at once, so the new loader's result is accepted while later results from
            // the previous layout's loader are ignored.
            case R.id.fault_list_large:
                AppState.getInstance().getAnalytics().selectContent("FAULT_LIST_LARGE");
                miSmall.setChecked(false);
                miMedium.setChecked(false);
                miLarge.setChecked(true);
                userPreferences.edit().putInt("FAULT_LIST_LAYOUT", 3).apply();
                this.getLoaderManager().initLoader(LOADER_ID_LARGE, null, loaderCallbacksFaultsCursor);
                return true;
            case R.id.fault_list_medium:
                AppState.getInstance().getAnalytics().selectContent("FAULT_LIST_MEDIUM");
                miSmall.setChecked(false);
                miMedium.setChecked(true);
                miLarge.setChecked(false);
                userPreferences.edit().putInt("FAULT_LIST_LAYOUT", 2).apply();
                this.getLoaderManager().initLoader(LOADER_ID_MEDIUM, null, loaderCallbacksFaultsCursor);
                return true;
            case R.id.fault_list_small:
                AppState.getInstance().getAnalytics().selectContent("FAULT_LIST_SMALL");
                miSmall.setChecked(true);
                miMedium.setChecked(false);
                miLarge.setChecked(false);
                userPreferences.edit().putInt("FAULT_LIST_LAYOUT", 1).apply();
                this.getLoaderManager().initLoader(LOADER_ID_SMALL, null, loaderCallbacksFaultsCursor);
                return true;
            // Sort cases store the code, post FaultListSortOptionChangedEvent and report
            // analytics; this fragment starts no reload itself for a sort change.
            case R.id.fault_list_sort_by_ct_number:
                miSortyByCTNumber.setChecked(true);
                currentSortOption = 6;
                userPreferences.edit().putInt("FAULT_LIST_SORT", currentSortOption).apply();
                AppState.getInstance().getEventBus().post(new FaultListSortOptionChangedEvent(currentSortOption, sortChanged));
                reportSortAnalytics();
                return true;

            case R.id.fault_list_sort_creation_date:
                miSortDate.setChecked(true);
                currentSortOption = 2;
                userPreferences.edit().putInt("FAULT_LIST_SORT", currentSortOption).apply();
                AppState.getInstance().getEventBus().post(new FaultListSortOptionChangedEvent(currentSortOption, sortChanged));
                reportSortAnalytics();
                return true;
            case R.id.fault_list_sort_description:
                miSortDescription.setChecked(true);
                currentSortOption = 5;
                userPreferences.edit().putInt("FAULT_LIST_SORT", currentSortOption).apply();
                AppState.getInstance().getEventBus().post(new FaultListSortOptionChangedEvent(currentSortOption, sortChanged));
                reportSortAnalytics();
                return true;
            case R.id.fault_list_sort_number:
                miSortNumber.setChecked(true);
                currentSortOption = 1;
                userPreferences.edit().putInt("FAULT_LIST_SORT", currentSortOption).apply();
                AppState.getInstance().getEventBus().post(new FaultListSortOptionChangedEvent(currentSortOption, sortChanged));
                reportSortAnalytics();
                return true;
            // The reverse item toggles, and sortChanged is read again after the toggle so the
            // event carries the new state: an unchecked item becomes checked and the event goes
            // out with the current code and true.
            case R.id.fault_list_sort_reverse:
                miSortReversed.setChecked(!miSortReversed.isChecked());
                sortChanged = miSortReversed.isChecked();
                userPreferences.edit().putBoolean("FAULT_LIST_SORT_REVERSED", miSortReversed.isChecked()).apply();
                AppState.getInstance().getEventBus().post(new FaultListSortOptionChangedEvent(currentSortOption, sortChanged));
                reportSortAnalytics();
                return true;
            case R.id.fault_list_sort_structure:
                miSortStructure.setChecked(true);
                currentSortOption = 4;
                userPreferences.edit().putInt("FAULT_LIST_SORT", currentSortOption).apply();
                AppState.getInstance().getEventBus().post(new FaultListSortOptionChangedEvent(currentSortOption, sortChanged));
                reportSortAnalytics();
                return true;
            case R.id.fault_list_sort_sync_status:
                miSortSync.setChecked(true);
                currentSortOption = 3;
                userPreferences.edit().putInt("FAULT_LIST_SORT", currentSortOption).apply();
                AppState.getInstance().getEventBus().post(new FaultListSortOptionChangedEvent(currentSortOption, sortChanged));
                reportSortAnalytics();
                return true;
        }

        // Items not handled above go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Finishing the mode runs onDestroyActionMode, which clears the adapter selection and
        // shows the FAB again, so no selection survives leaving the screen.
        if (actionMode != null) actionMode.finish();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        AppState.getInstance().getSession().getProject();

        super.onPrepareOptionsMenu(menu);
    }


    @Override
    Logger getLogger() {
        return LOG;
    }

    @Subscribe
    public void onScrollToTopRequested(ScrollToTopRequestedEvent event) {
        // Events with any other elementId are ignored, so only requests tagged with this id scroll
        // this list.
        if (event.elementId != 100010) return;

        list.scrollToPosition(0);
    }

    /**
     * Toggles one row and shows the new selection count as the action mode title; it expects a
     * running action mode and a FaultListBaseAdapter on the list. invalidate() makes
     * onPrepareActionMode re-check which actions fit the new selection.
     */
    private void addOrRemoveFaultFromSelectionList(int position) {
        FaultListBaseAdapter adapter = (FaultListBaseAdapter) list.getAdapter();
        adapter.selectOrDeselectPosition(position);
        actionMode.setTitle(String.valueOf(adapter.getSelectionCount()));
        actionMode.invalidate();
    }

    /**
     * One callback instance serves every action mode this fragment starts; lastSelectionCount
     * lives in it and is what onPrepareActionMode compares against.
     */
    private final ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        private int lastSelectionCount = 0;

        // Invoked when the action mode is created
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Hides the FAB while the mode runs and keeps the mode in actionMode; returning false
            // when there is no activity cancels the mode.
            if (getActivity() != null) {
                AppState.getInstance().getEventBus().post(new ChangeFabVisibilityRequested(1, false));

                MenuInflater inflater = getActivity().getMenuInflater();
                inflater.inflate(R.menu.fault_list_actionmode, menu);
                actionMode = mode;
                return true;
            }
            return false;
        }

        // Invoked just as the action mode is shown; return false to indicate
        // that no further updates are needed.
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            FaultListBaseAdapter adapter = (FaultListBaseAdapter) list.getAdapter();

            // Don't execute if no selection changes
            if (adapter.getSelectionCount() == lastSelectionCount) return false;

            // Recording the count here means later prepares with the same count return early and
            // leave the menu as it is.
            lastSelectionCount = adapter.getSelectionCount();

            boolean invalidate = false;
            AppState appState = AppState.getInstance();

            boolean canDeleteFaults;
            boolean canEditFaults;
            boolean canAddActivities;
            boolean allowAddActivities;
            boolean allowEditing;

            // Permission codes are checked as given; the delete right accepts either of two codes.
            canEditFaults = appState.getSession().hasSpecialActionPermission("3");
            canAddActivities = appState.getSession().hasSpecialActionPermission("6");
            canDeleteFaults = appState.getSession().hasSpecialActionPermission("9") || appState.getSession().hasSpecialActionPermission("10");

            // Project-level edit right for the session's current project.
            allowEditing = PermissionController.canEditFaultInProject(appState, appState.getSession().getProject().getId());

            // The permission inputs are combined with two queries on the selection stored under
            // CURRENT_SELECTION_UID, the same uid that the edit and add-activity actions copy
            // from.
            boolean fullSync = appState.getSession().getUserPreferences(getContext()).getBoolean("FAULT_EDITING_ENABLED", false);
            boolean selectionContainsLockedFaults = DataFaultController.selectedFaultsContainLockedStatus(appState.getDaoSession(), "CURRENT_SELECTION_UID");
            boolean selectionContainsSyncedFaults = DataFaultController.selectedFaultsContainSynced(appState.getDaoSession(), "CURRENT_SELECTION_UID");

            // Editing needs the edit permissions, no locked faults and either fault editing enabled or no synced faults in the selection
            boolean showEdit = allowEditing && canEditFaults && !selectionContainsLockedFaults && (fullSync || !selectionContainsSyncedFaults);

            // Adding activities also needs a delete permission and no locked fault; a session
            // holding code 6 but neither 9 nor 10 never sees the item.
            allowAddActivities = canAddActivities && canDeleteFaults && !selectionContainsLockedFaults;

            MenuItem addActivity = menu.findItem(R.id.add_activity);
            // Visibility is written only when it differs, and invalidate records that a change
            // happened; returning true tells the framework to refresh the menu.
            if (addActivity != null && addActivity.isVisible() != allowAddActivities) {
                addActivity.setVisible(allowAddActivities);
                invalidate = true;
            }

            MenuItem edit = menu.findItem(R.id.edit);
            if (edit != null && edit.isVisible() != showEdit) {
                edit.setVisible(showEdit);
                invalidate = true;

                // The subtitle is updated only when edit visibility flips: it names locked faults
                // whenever the selection has any, and is cleared otherwise.
                if (selectionContainsLockedFaults) {
                    mode.setSubtitle(AppState.getString(R.string.fault_selection_contains_locked_faults));
                } else {
                    mode.setSubtitle(null);
                }
            }

            return invalidate;
        }

        // Called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            FaultListBaseAdapter adapter = (FaultListBaseAdapter) list.getAdapter();
            switch (item.getItemId()) {
                case R.id.select_all:
                    // notifyDataSetChanged redraws every row with its new selected state; the
                    // title update and invalidate mirror what the selection helper does for single
                    // taps.
                    adapter.selectAll();
                    adapter.notifyDataSetChanged();
                    if (actionMode != null) {
                        actionMode.setTitle(String.valueOf(adapter.getSelectionCount()));
                        actionMode.invalidate();
                    }
                    return true;

                case R.id.delete:
                    // Deletion is started for the stored selection with the running mode passed
                    // along; this case does not finish the mode itself.
                    DeleteService.startDeleteFaultsBySelectionUid(getActivity(), actionMode);
                    return true;

                case R.id.edit:
                    // The target uid is cleared first so items from an earlier multi-edit are not
                    // mixed in, then the current selection is copied; the copy is made before
                    // finish(), which clears the adapter selection in onDestroyActionMode.
                    TempItemDao daotInstance = AppState.getInstance().getDaoSession().getTempItemDao();
                    DataTempItemController.clearTempItems(daotInstance, "MULTI_EDIT_FAULTS_UID");
                    DataTempItemController.copyByUid(daotInstance, "CURRENT_SELECTION_UID", "MULTI_EDIT_FAULTS_UID");
                    FaultEntryActivity.startNewInstanceForMultiEdit(getContext());


                    if (actionMode != null) actionMode.finish();// Action picked, so close the CAB
                    return true;

                case R.id.add_activity:
                    // A fresh random uid per request gives each multi-activity edit its own copy
                    // of the selection, so nothing has to be cleared first; the uid travels in the
                    // posted event.
                    String multiActivityEditUID = "activity_" + UUID.randomUUID().toString();
                    TempItemDao dao = AppState.getInstance().getDaoSession().getTempItemDao();
                    DataTempItemController.copyByUid(dao, "CURRENT_SELECTION_UID", multiActivityEditUID);
                    AppState.getInstance().getEventBus().post(new MultiActivityEditRequestedEvent(multiActivityEditUID));

                    if (actionMode != null) actionMode.finish();// Action picked, so close the CAB
                    return true;

                case R.id.download_attachments:
                    // The mode stays open until the user confirms a download in the dialog.
                    showAttachmentDownloadDialog();
                    return true;


                default:
                    // Any other item is still reported as handled.
                    return true;
            }
        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Nulling actionMode switches taps back to opening faults. Clearing the selection here
            // covers every way the mode ends: an action, onPause, or the user closing it.
            actionMode = null;
            if (list != null) {
                FaultListBaseAdapter adapter = (FaultListBaseAdapter) list.getAdapter();
                if (adapter != null) adapter.clearSelection();
            }
            AppState.getInstance().getEventBus().post(new ChangeFabVisibilityRequested(1, true));
        }
    };

    @Subscribe
    public void onFaultDownloadFinishedEvent(FaultDownloadFinishedEvent event) {
        // Without a context the event is ignored.
        if (this.getContext() != null) {

            // Use current layout from preferences
            SharedPreferences userPreferences = AppState.getInstance().getSession().getUserPreferences(this.getContext());
            int layout = userPreferences.getInt("FAULT_LIST_LAYOUT", 2);

            // restartLoader drops the current loader's data and queries again, unlike initLoader,
            // so faults from the finished download can appear; the id follows the stored layout.
            switch (layout) {
                case 1:
                    LoaderManager.getInstance(this).restartLoader(LOADER_ID_SMALL, null, loaderCallbacksFaultsCursor);
                    break;
                case 2:
                    LoaderManager.getInstance(this).restartLoader(LOADER_ID_MEDIUM, null, loaderCallbacksFaultsCursor);
                    break;
                case 3:
                    LoaderManager.getInstance(this).restartLoader(LOADER_ID_LARGE, null, loaderCallbacksFaultsCursor);
                    break;
            }
        }
    }


    // Loader ids, one per list layout
    private static final int LOADER_ID_SMALL = 8010;
    private static final int LOADER_ID_MEDIUM = 8020;
    private static final int LOADER_ID_LARGE = 8030;

    /**
     * Shared by all three loader ids; which loader and which adapter are built follows the id.
     */
    private final LoaderManager.LoaderCallbacks<Cursor> loaderCallbacksFaultsCursor =
            new LoaderManager.LoaderCallbacks<Cursor>() {
                // Create a new Loader when needed
                public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                    // Returns null for an unknown id; this fragment only ever passes the three ids
                    // above.
                    switch (id) {
                        case LOADER_ID_SMALL:
                            return new FaultListSmallLoader(getActivity());
                        case LOADER_ID_MEDIUM:
                            return new FaultListMediumLoader(getActivity());
                        case LOADER_ID_LARGE:
                            return new FaultListLargeLoader(getActivity());
                    }

                    return null;
                }

                // When the loader has results, swap them into the adapter
                public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                    // Results for any other id are dropped.
                    if (loader.getId() != LOADER_ID_SMALL && loader.getId() != LOADER_ID_MEDIUM && loader.getId() != LOADER_ID_LARGE)
                        return;

                    AppState appState = AppState.getInstance();

                    // Save current scroll position to restore after the adapter is replaced
                    int faultListPositionIndex = saveCurrentItemPosition();

                    // Setup the adapter if necessary
                    SharedPreferences userPreferences = appState.getSession().getUserPreferences(FaultListFragment.this.getActivity());
                    boolean showDebugId = userPreferences.getBoolean("SHOW_DEBUG_ID", false);
                    int layout = userPreferences.getInt("FAULT_LIST_LAYOUT", 2);

                    // Removing before adding keeps exactly one divider even though every load runs
                    // this again; removing a decoration that is not attached changes nothing.
                    list.removeItemDecoration(itemBorderDecoration);
                    list.addItemDecoration(itemBorderDecoration);

                    // A new adapter is set only when the loader's id matches the stored layout, so
                    // a late result from a previous layout's loader leaves the current adapter in
                    // place. Example: stored layout 1 and a result from LOADER_ID_MEDIUM set no
                    // adapter.
                    if (loader.getId() == LOADER_ID_SMALL && layout == 1) {
                        list.setAdapter(new FaultListSmallAdapter(showDebugId, cursor));
                    } else if (loader.getId() == LOADER_ID_MEDIUM && layout == 2) {
                        list.setAdapter(new FaultListMediumAdapter(showDebugId, cursor));
                    } else if (loader.getId() == LOADER_ID_LARGE && layout == 3) {
                        list.setAdapter(new FaultListLargeAdapter(showDebugId, cursor));
                    }

                    // Check if any of the loaded faults are filtered out
                    if (list.getAdapter() == null) return;
                    // The ids of all rows now shown go to the filter service; when it reports a
                    // hidden fault, a long toast appears and the filter settings are updated.
                    List<Long> displayingFaults = new ArrayList<>();
                    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                        displayingFaults.add(list.getAdapter().getItemId(i));
                    }

                    if (getActivity() != null) {
                        if (_filterService.showFaultMessage(displayingFaults) == true) {
                            Toast.makeText(getActivity(), AppState.getString(R.string.info_fault_created_but_invisible), Toast.LENGTH_LONG).show();
                            _filterService.updateFilterSettings();
                        }
                    }

                    // setAdapter resets scrolling, so the first visible row saved above is brought
                    // back to the top: if row 12 was first before the reload, row 12 is at the top
                    // again, even if the new cursor holds a different fault there.
                    restoreCurrentItemPosition(faultListPositionIndex);
                }

                // This is called when the last Cursor provided to onLoadFinished()
                // above is about to be closed.
                public void onLoaderReset(Loader<Cursor> loader) {
                }
            };

    /**
     * The cast requires the list's layout manager to be a LinearLayoutManager; offset 0 aligns the
     * row's top with the list's top.
     */
    private void restoreCurrentItemPosition(int faultListPositionIndex) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) list.getLayoutManager();
        linearLayoutManager.scrollToPositionWithOffset(faultListPositionIndex, 0);
    }

    /**
     * Returns the adapter position of the first row that is at least partly visible, or
     * RecyclerView.NO_POSITION when no row is laid out.
     */
    private int saveCurrentItemPosition() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) list.getLayoutManager();
        return linearLayoutManager.findFirstVisibleItemPosition();
    }

    /**
     * Sends one analytics name for the current code and reversed flag; code 3 with reverse checked
     * sends FAULT_LIST_SORT_SYNC_REVERSED. Codes 4 and 6 send nothing.
     */
    private void reportSortAnalytics() {
        boolean reversed = miSortReversed.isChecked();

        switch (currentSortOption) {
            case 1:
                if (reversed) {
                    AppState.getInstance().getAnalytics().selectContent("FAULT_LIST_SORT_NUMBER_REVERSED");
                } else {
                    AppState.getInstance().getAnalytics().selectContent("FAULT_LIST_SORT_NUMBER");
                }
                break;
            case 2:
                if (reversed) {
                    AppState.getInstance().getAnalytics().selectContent("FAULT_LIST_SORT_DATE_REVERSED");
                } else {
                    AppState.getInstance().getAnalytics().selectContent("FAULT_LIST_SORT_DATE");
                }
                break;
            case 3:
                if (reversed) {
                    AppState.getInstance().getAnalytics().selectContent("FAULT_LIST_SORT_SYNC_REVERSED");
                } else {
                    AppState.getInstance().getAnalytics().selectContent("FAULT_LIST_SORT_SYNC");
                }
                break;
            case 4:
                break;
            case 5:
                if (reversed) {
                    AppState.getInstance().getAnalytics().selectContent("FAULT_LIST_SORT_DESCRIPTION_REVERSED");
                } else {
                    AppState.getInstance().getAnalytics().selectContent("FAULT_LIST_SORT_DESCRIPTION");
                }
                break;
        }
    }

    /**
     * Maps the adapter's selected fault ids to attachment ids. A null result shows the
     * too-many-selected message, an empty array the none-found message, and any other array a
     * confirmation with the count; confirming queues the downloads and ends the action mode.
     */
    private void showAttachmentDownloadDialog() {
        FaultListBaseAdapter adapter = (FaultListBaseAdapter) list.getAdapter();
        long[] selectedAttachmentIds = DataAttachmentController.getAttachmentIds(AppState.getInstance(), adapter.getSelectedIds());

        if (getActivity() != null && selectedAttachmentIds == null) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(AppState.getString(R.string.fault_list_download_attachment_too_many_selected))
                    .setPositiveButton(R.string.ok, (dialog, id) -> {
                    })
                    .create()
                    .show();
        } else if (selectedAttachmentIds == null) {
            // A null result with no activity has no dialog to show, so nothing happens.
            return;
        } else {
            int attachmentCount = selectedAttachmentIds.length;

            if (attachmentCount == 0) {
                if (getActivity() != null) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(R.string.fault_list_download_attachment_none_found)
                            .setPositiveButton(R.string.ok, (dialog, id) -> {
                            })
                            .create()
                            .show();
                }
            } else {
                // The count is passed twice: once to choose the plural form, once as the format
                // argument.
                String message = getResources().getQuantityString(R.plurals.attachment_list_download_confirmation, attachmentCount, attachmentCount);

                if (getActivity() != null && getView() != null) {
                    // Read now and captured by the download lambda, so every queued request
                    // carries the same schema name.
                    String schemaName = AppState.getInstance().getSession().getUserPreferences(AppState.getInstance().getApplicationContext()).getString("SELECTED_SCHEMA_NAME", "");

                    new AlertDialog.Builder(getActivity())
                            .setMessage(message)
                            .setPositiveButton(R.string.download, (dialog, id) -> {
                                Snackbar.make(getView(), R.string.fault_list_download_attachment_download_started_notification, Snackbar.LENGTH_SHORT).show();

                                List<OneTimeWorkRequest> downloadRequests = new ArrayList<>();

                                // Two requests per attachment, a scribble download and an
                                // attachment download; three selected attachments give six
                                // requests.
                                for (long attachmentId : selectedAttachmentIds) {
                                    OneTimeWorkRequest w1 = AttachmentsDownloadWorker.create(new AttachmentsDownloadWorker.Companion.Params(attachmentId, 2, null, null, schemaName));
                                    OneTimeWorkRequest w3 = ScribbleDownloadWorker.create(new ScribbleDownloadWorker.Companion.Params(attachmentId, schemaName));
                                    downloadRequests.add(w3);
                                    downloadRequests.add(w1);
                                }

                                // beginWith on a list starts all its requests as one group that
                                // may run in parallel, so the scribble request added first is not
                                // guaranteed to run first.
                                if (!downloadRequests.isEmpty()) {
                                    WorkManager.getInstance(getActivity().getApplicationContext())
                                            .beginWith(downloadRequests)
                                            .enqueue();
                                }

                                if (actionMode != null)
                                    actionMode.finish();// Action picked, so close the CAB
                            })
                            .setNegativeButton(R.string.cancel, (dialog, id) -> {

                            }).create().show();
                }
            }
        }
    }
}
