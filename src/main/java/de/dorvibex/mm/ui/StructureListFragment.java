/*
 * Shows one level of the structure tree as a list, with a path line above it and an autocomplete
 * search over all of the project's structures. One loader fills the list: onCreateLoader derives
 * its level and parent filter from selectedStructure. onLoadFinished then rebuilds the adapter,
 * updates the path from the loaded rows' parent and records that parent in parentStructure. Row
 * clicks, search picks and path clicks change selectedStructure, may add or remove a
 * StructureFilterItem in the filter service, and post StructureListSelectionChangedEvent on the
 * app's event bus when the tree should move to another level. The barcode event restarts the
 * loader with a new selection.
 */
package de.dorvibex.mm.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Objects;
import com.squareup.otto.Subscribe;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.MMApplication;
import de.dorvibex.mm.core.events.NavigationOptionChangeRequestedEvent;
import de.dorvibex.mm.core.events.ProjectSelectedChangedEvent;
import de.dorvibex.mm.core.events.StructureListSelectionChangedEvent;
import de.dorvibex.mm.core.events.StructureListSelectionChangedFromBarcodeEvent;
import de.dorvibex.mm.core.extensions.ContextExtensionKt;
import de.dorvibex.mm.core.extensions.ViewExtensionKt;
import de.dorvibex.mm.data.loaders.StructureListLoader;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.models.Structure;
import de.dorvibex.mm.data.models.StructureDao;
import de.dorvibex.mm.data.models.StructureModel;
import de.dorvibex.mm.services.FaultSearchService;
import de.dorvibex.mm.services.IFilterService;
import de.dorvibex.mm.services.StructureFilterItem;
import de.dorvibex.mm.ui.adapters.StructureArrayAdapter;
import de.dorvibex.mm.ui.adapters.StructureListAdapter;
import de.dorvibex.mm.ui.widgets.DividerItemDecoration;
import de.dorvibex.mm.util.ItemClickSupport;
import de.dorvibex.mm.util.Logging;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A fragment used to navigate through Structures
 *
 */
public class StructureListFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(StructureListFragment.class);
    /**
     * Checked in both loader callbacks; any other id gets no loader, and its results are ignored.
     */
    private static final int STRUCTURE_LOADER_ID = 7000;

    @BindView(R.id.list) RecyclerView list;
    @BindView(R.id.path) TextView path;
    @BindView(R.id.acTextView) AutoCompleteTextView acTextView;
    @BindColor(R.color.colorPrimary) int colorSelection;
    @BindColor(R.color.colorPrimaryText) int colorNoSelection;
    @Inject public IFilterService _filterService;

    /**
     * Parent of the level on screen, used by onPathClicked to move up. It starts as the argument
     * structure and then follows the first loaded row's parent or the parent of a search pick.
     */
    private Structure parentStructure;
    /**
     * Current selection. When it is null, onCreateLoader applies no level or parent filter and
     * onLoadFinished falls back to the session's structure.
     */
    private Structure selectedStructure;
    /**
     * When true, no handler passes selections to _filterService, and the search box keeps its
     * default styling.
     */
    private boolean ignoreFilterStructure;

    private final LoaderManager.LoaderCallbacks<List<Structure>> loaderCallbacksStructure = new LoaderManager.LoaderCallbacks<List<Structure>>() {
        @Override
        public Loader<List<Structure>> onCreateLoader(int id, Bundle args) {
            if (id != STRUCTURE_LOADER_ID) {
                return null;
            }

            StructureListLoader.Builder builder = new StructureListLoader.Builder();

            AppState app = AppState.getInstance();

            Structure projectStructure = app.getSession().getProjectStructure();

            // Selecting the project root, or having no selection, leaves the builder without level
            // or parent. Objects.equal compares the ids without throwing on null.
            if (selectedStructure != null && !Objects.equal(selectedStructure.getId(), projectStructure.getId())) {
                Logging.INSTANCE.debug(LOG, "Starting StructureLoader with id={} level={} parent={}. ProjectStructure={}", selectedStructure.getId(), selectedStructure.getLevel(), selectedStructure.getParentId(), projectStructure.getId());
                // Passes the selection's own level and parent id. For example, a selection at
                // level 3 under parent 12 gives level 3 and parent 12, while a selection without a
                // parent gives only the level.
                builder = builder.level(selectedStructure.getLevel());
                if (selectedStructure.getParentId() != null) {
                    builder = builder.parent(selectedStructure.getParentId());
                }
            }

            return builder.build(getActivity());
        }

        @Override
        public void onLoadFinished(Loader<List<Structure>> loader, List<Structure> data) {
            if (loader.getId() == STRUCTURE_LOADER_ID) {
                // Path handling needs at least one row; after an empty or null result the path
                // line keeps its previous text and visibility.
                if (data != null && data.size() > 0) {
                    // path and list are checked because the loader starts in onCreate and can
                    // finish before onCreateView has bound the views.
                    if (path != null) {
                        // update the path with the parent id of the first item
                        Long parentId = data.get(0).getParentId();
                        // A first row without a parent id hides the path line and leaves
                        // parentStructure unchanged.
                        if (parentId != null) {
                            // parentStructure follows the loaded rows here, so onPathClicked moves
                            // up from the level just loaded.
                            parentStructure = AppState.getInstance().getDaoSession().getStructureDao().load(parentId);
                            // If the parent row is not found, the path text stays as it was, but
                            // the line is still made visible.
                            if (parentStructure != null) {
                                String displayPath;
                                if (parentStructure.getDisplayPath() != null) {
                                    displayPath = parentStructure.getDisplayPath();
                                } else {
                                    displayPath = "";
                                }
                                path.setText(displayPath);
                            }
                            path.setVisibility(View.VISIBLE);
                        } else {
                            path.setVisibility(View.GONE);
                        }
                    }
                }

                // The loaded rows (none for a null result) go to a new adapter on the list. When
                // nothing is selected yet, the session's structure becomes the selection.
                if (list != null) {
                    // Each load builds a fresh adapter whose rows all start unselected, so any
                    // previously highlighted position is lost.
                    List<StructureModel> rows = new ArrayList<>();
                    if (data != null) {
                        for (Structure structure : data) {
                            rows.add(new StructureModel(structure, false));
                        }
                    }
                    StructureListAdapter adapter = new StructureListAdapter();
                    adapter.setData(rows);
                    list.setAdapter(adapter);
                    if (selectedStructure == null)
                        selectedStructure = AppState.getInstance().getSession().getStructure();
                }

            }
        }

        @Override
        public void onLoaderReset(Loader<List<Structure>> loader) {
        }
    };

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment StructureListFragment.
     */
    public static StructureListFragment newInstance() {
        // No arguments: selectedStructure stays null, so the first load uses the loader's default
        // query.
        return new StructureListFragment();
    }

    /**
     * Creates a new instance and optionally
     * navigates to a specific node in the structure tree.
     *
     * @param structureId An optional structure ID. The tree will navigate to the parent of this node.
     * @param ignoreFilterStructure setting if Structure was changed it will NOT be saved into the Filter Service!
     * @return A new instance of fragment StructureListFragment.
     */
    public static StructureListFragment newInstance(long structureId, boolean ignoreFilterStructure, boolean isSearchable) {
        // The structure travels as an id in the arguments, and onCreate loads it again from the
        // DAO.
        StructureListFragment fragment = new StructureListFragment();

        Bundle args = new Bundle();
        args.putLong("SELECTED_STRUCTURE", structureId);
        args.putBoolean("IGNORE_FILTER_STRUCTURE", ignoreFilterStructure);
        args.putBoolean("IS_SEARCHABLE",isSearchable);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Checked on every call. With project 5 and a selection whose project id is 3, the selection
     * is cleared and null is returned; without a session project, the selection is kept.
     */
    public Structure getSelectedStructure() {
        AppState app = AppState.getInstance();

        Project project = app.getSession().getProject();

        if ((project != null) && (selectedStructure != null) && (!Objects.equal(project.getId(), selectedStructure.getProjectId()))) {
            // Reset the selected structure if the project has changed
            selectedStructure = null;
        }
        return selectedStructure;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // _filterService is filled here through the application's component; without a context it
        // stays unset.
        if (getContext() != null) {
            ((MMApplication) getContext().getApplicationContext()).applicationComponent.inject(this);
        }

        if (getArguments() != null) {
            // Get the selected structure
            long structureId = getArguments().getLong("SELECTED_STRUCTURE");

            ignoreFilterStructure = getArguments().getBoolean("IGNORE_FILTER_STRUCTURE");

            Logging.INSTANCE.debug(LOG,"onCreate Selected Structure={}", structureId);

            selectedStructure = AppState.getInstance().getDaoSession().getStructureDao().load(structureId);

            // Until the first load finishes, moving up via the path starts from the argument
            // structure itself.
            parentStructure = selectedStructure;
        }

        // initLoader reuses an existing loader with this id; onStructureChangedEvent uses
        // restartLoader instead to force a new query.
        getLoaderManager().initLoader(STRUCTURE_LOADER_ID, null, loaderCallbacksStructure);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_structure_list, container, false);
        unbinder = ButterKnife.bind(this, v);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.addItemDecoration(new DividerItemDecoration(requireActivity(), 1));

        ItemClickSupport.addTo(list).setOnItemClickListener((recyclerView, position, view) -> {
            // The cast relies on onLoadFinished having set a StructureListAdapter; there are no
            // rows to click before that.
            final StructureListAdapter adapter = (StructureListAdapter) recyclerView.getAdapter();
            adapter.setSelectedPosition(position);
            selectedStructure = adapter.getItem(position).getStructure();


            if (!ignoreFilterStructure) {
                _filterService.addFilterItem(new StructureFilterItem(selectedStructure));
            }

            // Clears the search box after every row pick.
            ViewExtensionKt.clear(acTextView);

            // A gap of 1, e.g. lft 4 and rgt 5, keeps the list on this level and only redraws the
            // row. A larger gap, e.g. lft 4 and rgt 9, posts the selection with level + 1 and
            // colours the path as selected.
            if ((selectedStructure.getRgt() - selectedStructure.getLft()) > 1) {
                // Seitwärts "scrollen" nur, wenn der Knoten mehr hat als nur das Level darunter
                AppState.getInstance().getEventBus().post(new StructureListSelectionChangedEvent(selectedStructure.getLevel() + 1, selectedStructure));
                path.setTextColor(colorSelection);
            } else {
                // Guards notifyItemChanged against a position the adapter does not hold.
                if (adapter.getItemCount() > position){
                    adapter.notifyItemChanged(position);
                }
                path.setTextColor(colorNoSelection);
            }
        });

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Searchbar verarbeiten
        FaultSearchService faultSearchService = FaultSearchService.INSTANCE;
        // Queries all structures of the session project on a new thread and delivers them on the
        // main thread for the search suggestions.
        faultSearchService.getStructuresForProjectId(AppState.getInstance().getSession().getProject().getId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<Structure>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<Structure> structureList) {

                        // The fragment may be detached by the time the query finishes, so the
                        // adapter is only set while the fragment is added and has a context.
                        if ( StructureListFragment.this.isAdded() && getContext() != null ) {
                            StructureArrayAdapter adapter = new StructureArrayAdapter(getContext(), R.layout.structure_searchable_list_item, structureList);
                            acTextView.setAdapter(adapter);
                            // Suggestions appear after one typed character.
                            acTextView.setThreshold(1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed query only shows a toast with the exception message; the search
                        // box then has no suggestions.
                        ContextExtensionKt.toast(StructureListFragment.this.getContext(),e.getMessage());
                    }
                });

        // Hides the keyboard on every focus change, whether focus is gained or lost.
        acTextView.setOnFocusChangeListener((v, hasFocus) -> ViewExtensionKt.hideKeyboard(acTextView));

        // The search box is restyled only when selections feed the filter service.
        if (!ignoreFilterStructure) {
            acTextView.setBackgroundResource(R.drawable.side_nav_bar);
            acTextView.setHintTextColor(Color.parseColor("#A0FFFFFF"));
            acTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            acTextView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_search_white_24dp), null, null, null);
            ViewExtensionKt.setPaddingWithDp(acTextView, 22, 10, 22, 10);
        }

        acTextView.setOnItemClickListener((adapterView, currentView, position, id) -> {
            try {

                // The dropdown adapter yields Structure objects directly.
                selectedStructure = (Structure) adapterView.getItemAtPosition(position);
                // parentStructure moves to the pick's parent, so a later path click goes up from
                // there.
                parentStructure = AppState.getInstance().getDaoSession().getStructureDao().load(selectedStructure.getParentId());

                // Queries the pick's siblings by the same parent id; the pick's index among them
                // becomes the list's selected position, and an index of -1 leaves the highlight
                // unchanged.
                List<Structure> structureList = AppState.getInstance().getDaoSession().getStructureDao()
                        .queryBuilder()
                        .where(StructureDao.Properties.ParentId.eq(selectedStructure.getParentId()))
                        .list();

                final StructureListAdapter adapter = (StructureListAdapter) list.getAdapter();

                int selectedStructureIndex = structureList.indexOf(selectedStructure);
                if (selectedStructureIndex >= 0) {
                    adapter.setSelectedPosition(selectedStructureIndex);
                }

                //Hier die Weiterleitung zu einzelnen Eingaben:
                if (!ignoreFilterStructure) {
                    _filterService.addFilterItem(new StructureFilterItem(selectedStructure));
                }

                // The path shows the parent's short display path, and only when the pick has a
                // short path of its own.
                if (selectedStructure.getDisplayPathShort() != null) {
                    Structure parentOfSelectedStructure = AppState.getInstance().getDaoSession().getStructureDao().load(selectedStructure.getParentId());
                    String parentPath = parentOfSelectedStructure.getDisplayPathShort();
                    path.setText(parentPath);
                }

                // Skip to the next structure level
                if ((selectedStructure.getRgt() - selectedStructure.getLft()) > 1) {
                    // Seitwärts "scrollen" nur, wenn der Knoten mehr hat als nur das Level darunter
                    AppState.getInstance().getEventBus().post(new StructureListSelectionChangedEvent(selectedStructure.getLevel() + 1, selectedStructure));
                    path.setTextColor(colorSelection);
                } else {
                    if (adapter.getItemCount() > position){
                        adapter.notifyItemChanged(position);
                    }
                    path.setTextColor(colorNoSelection);
                }
            } catch (Exception e) {
                // Any exception in the chain is only printed; the selection may already have
                // changed when it is thrown.
                e.printStackTrace();
            } finally {
                // Clears the search text after success and failure alike.
                ViewExtensionKt.clear(acTextView);
            }
        });
    }

    @OnClick(R.id.path)
    public void onPathClicked() {
        // Clicking on path moves back up to parent structure
        if (this.parentStructure == null) {
            return;
        }
        // Loads the structure above parentStructure; null means parentStructure is at the top.
        Structure parentOfSelectedStructure = AppState.getInstance().getDaoSession().getStructureDao().load(this.parentStructure.getParentId());
        // Posts parentStructure's level with the structure above it, mirroring the row click,
        // which posts a structure's level plus one. For example, parentStructure at level 2 posts
        // level 2 with its own parent.
        AppState.getInstance().getEventBus().post(new StructureListSelectionChangedEvent(this.parentStructure.getLevel(), parentOfSelectedStructure));
        if (parentOfSelectedStructure == null) {
            // Posted in addition when there is no structure above.
            AppState.getInstance().getEventBus().post(new NavigationOptionChangeRequestedEvent(1));
        }

        // The selection becomes parentStructure; parentStructure itself is only updated by the
        // next load.
        selectedStructure = this.parentStructure;
        path.setTextColor(colorNoSelection);

        if (!ignoreFilterStructure) {
            // At the top, the structure filter is removed by passing a StructureFilterItem without
            // a structure; otherwise the filter is set to the new selection.
            if (parentOfSelectedStructure == null) {
                _filterService.removeFilterItem(new StructureFilterItem());
            } else {
                _filterService.addFilterItem(new StructureFilterItem(selectedStructure));
            }
        }
    }

    @Subscribe
    public void onStructureChangedEvent(StructureListSelectionChangedFromBarcodeEvent event) {
        // restartLoader discards the current loader so onCreateLoader runs again with the new
        // selection, while initLoader would keep the old query.
        selectedStructure = event.parent;
        getLoaderManager().restartLoader(STRUCTURE_LOADER_ID, null, loaderCallbacksStructure);
    }

    @Subscribe
    public void onProjectSelectedChanged(ProjectSelectedChangedEvent data) {
        // Only clears the selection; the list is not reloaded here, and the next load falls back
        // to the session's structure.
        selectedStructure = null;
    }

    @Override
    Logger getLogger() {
        return LOG;
    }
}
