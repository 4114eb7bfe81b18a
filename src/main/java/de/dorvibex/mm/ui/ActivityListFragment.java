/*
 * Lists the activities of one fault in a RecyclerView and opens the edit screen for a tapped one.
 * The fault id comes from the "FAULT_ID" argument, or 0 when it is missing, and feeds both the
 * ActivityListLoader and the intent. Results arrive in loaderCallbacks, which replace the list's
 * adapter. The binding is held only between onCreateView and onDestroyView.
 */
package de.dorvibex.mm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.Loaders;
import de.dorvibex.mm.core.events.SelectedFaultChangedEvent;
import de.dorvibex.mm.data.loaders.ActivityListLoader;
import de.dorvibex.mm.databinding.FragmentActivityListBinding;
import de.dorvibex.mm.ui.adapters.ActivityListAdapter;
import de.dorvibex.mm.ui.adapters.ActivityViewModel;
import de.dorvibex.mm.ui.views.activities.ActivityEditActivity;
import de.dorvibex.mm.ui.widgets.DividerItemDecoration;
import de.dorvibex.mm.util.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The activities tab of FaultEntryActivity: the activities of the fault in the "FAULT_ID"
 * argument; a tap opens the activity.
 */
public class ActivityListFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(ActivityListFragment.class);

    /**
     * Set in onCreateView and cleared in onDestroyView; null means there is no view.
     */
    private FragmentActivityListBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentActivityListBinding.inflate(inflater, container, false);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.list.addItemDecoration(new DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL));
        // An empty adapter up front, so the list is ready before the first result arrives.
        binding.list.setAdapter(new ActivityListAdapter(requireContext(), new ArrayList<>()));
        ItemClickSupport.addTo(binding.list).setOnItemClickListener((recyclerView, position, v) -> {
            // The adapter read from the view is the one onLoadFinished last set, so the position
            // matches the shown data; a null item opens nothing.
            final ActivityViewModel item = ((ActivityListAdapter) recyclerView.getAdapter()).getItem(position);
            if (item != null) {
                openActivity(item.id);
            }
        });

        // The LoaderManager keeps the loader across view recreation, so a new view gets the
        // existing loader's data instead of starting a second query.
        LoaderManager.getInstance(this).initLoader(Loaders.ACTIVITIES, null, loaderCallbacks);
        return binding.getRoot();
    }

    /**
     * The fault may have been saved meanwhile (a new fault gets its id then); the loader follows
     * the current argument.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppState.getInstance().getEventBus().post(new SelectedFaultChangedEvent(getFaultId()));
    }

    private long getFaultId() {
        final Bundle args = getArguments();
        // 0 stands for a missing argument bundle or a missing key.
        return args == null ? 0 : args.getLong("FAULT_ID", 0);
    }

    private void openActivity(long activityId) {
        final Intent intent = new Intent(getActivity(), ActivityEditActivity.class);
        intent.putExtra("ARG_ACTIVITY_ID", activityId);
        // Both ids go along; the fault id is read again here, so it reflects the current argument.
        intent.putExtra("ARG_FAULT_ID", getFaultId());
        startActivity(intent);
    }

    private final LoaderManager.LoaderCallbacks<List<ActivityViewModel>> loaderCallbacks =
            new LoaderManager.LoaderCallbacks<List<ActivityViewModel>>() {
                @NonNull
                @Override
                public Loader<List<ActivityViewModel>> onCreateLoader(int id, @Nullable Bundle args) {
                    // The fault id is read once, when the loader is created.
                    return new ActivityListLoader(requireContext(), getFaultId());
                }

                @Override
                public void onLoadFinished(@NonNull Loader<List<ActivityViewModel>> loader, List<ActivityViewModel> data) {
                    // Results can arrive after the view is gone; they are dropped then.
                    if (binding == null) {
                        return;
                    }
                    // A new adapter for each result; null data shows an empty list.
                    binding.list.setAdapter(new ActivityListAdapter(requireContext(),
                            data == null ? new ArrayList<>() : data));
                }

                @Override
                public void onLoaderReset(@NonNull Loader<List<ActivityViewModel>> loader) {
                }
            };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references, so the fragment does not keep a destroyed view alive.
        binding = null;
    }

    @Override
    Logger getLogger() {
        return LOG;
    }
}
