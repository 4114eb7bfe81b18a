/*
 * Lists the fully downloaded projects and makes a tapped or searched project the session's
 * project. A loader feeds showProjects, which rebuilds the list adapter around the selected
 * project's id and updates the search field's adapter in place. Buttons open the download dialog,
 * post a resync request on the event bus, or start a code scan. Event bus handlers queue the
 * resync work and drive the progress bar from download events. The binding exists only between
 * onCreateView and onDestroyView, and the loader callback checks it because results can arrive
 * outside that span.
 */
package de.dorvibex.mm.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.work.WorkManager;

import com.google.zxing.integration.android.IntentIntegrator;
import com.squareup.otto.Subscribe;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.events.ProjectDownloadStartedEvent;
import de.dorvibex.mm.core.events.ProjectResyncRequestEvent;
import de.dorvibex.mm.core.events.ProjectSelectedChangedEvent;
import de.dorvibex.mm.core.events.ProjectSyncProgressUpdatedEvent;
import de.dorvibex.mm.core.extensions.ContextExtensionKt;
import de.dorvibex.mm.data.loaders.ProjectListLoader;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.models.User;
import de.dorvibex.mm.databinding.FragmentProjectListBinding;
import de.dorvibex.mm.services.IFilterService;
import de.dorvibex.mm.ui.adapters.ProjectArrayAdapter;
import de.dorvibex.mm.ui.adapters.ProjectListAdapter;
import de.dorvibex.mm.ui.widgets.DividerItemDecoration;
import de.dorvibex.mm.util.ItemClickSupport;
import de.dorvibex.mm.workers.ProjectDownloadWorker;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The drawer's list of downloaded projects: a tap (or a pick in the search field) makes the
 * project the session's project. It also offers the project download, the resync of the selected
 * project and the code scan, and shows the progress of a running project download.
 */
public class ProjectListFragment extends BaseFragment {
    private static final Logger LOG = LoggerFactory.getLogger(ProjectListFragment.class);
    /**
     * Identifies this fragment's loader in its LoaderManager. Calling initLoader again with the
     * same id reuses the existing loader instead of starting another.
     */
    private static final int LOADER_ID = 2501;
    /**
     * Lets showProjectDownload find an already open download dialog so that a second one is not
     * added.
     */
    private static final String DOWNLOAD_DIALOG_TAG = "ProjectDownloadFragment";

    /**
     * Set during onCreate by the members injector; selectProject relies on it being set before any
     * click can arrive.
     */
    @Inject
    IFilterService _filterService;

    private FragmentProjectListBinding binding;

    /**
     * The loader belongs to the fragment, not to its view, so it can outlive a view and redeliver
     * its last result to the next one.
     */
    private final LoaderManager.LoaderCallbacks<List<Project>> loaderCallbacks = new LoaderManager.LoaderCallbacks<List<Project>>() {
        @NonNull
        @Override
        public Loader<List<Project>> onCreateLoader(int id, @Nullable Bundle args) {
            return ProjectListLoader.initCompleteProjectsLoader(requireContext());
        }

        @Override
        public void onLoadFinished(@NonNull Loader<List<Project>> loader, List<Project> data) {
            // A result that arrives while no view exists is dropped; initLoader in the next
            // onCreateView gets the result delivered again.
            if (binding != null) {
                showProjects(data == null ? new ArrayList<>() : data);
            }
        }

        @Override
        public void onLoaderReset(@NonNull Loader<List<Project>> loader) {
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before any view exists, so _filterService is set by the time clicks can
        // reach selectProject.
        ContextExtensionKt.inject(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentProjectListBinding.inflate(inflater, container, false);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.list.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        // The list adapter is replaced on every load, so the item is read from whichever adapter
        // is attached at click time.
        ItemClickSupport.addTo(binding.list).setOnItemClickListener((recyclerView, position, v) ->
                selectProject(((ProjectListAdapter) recyclerView.getAdapter()).getItem(position)));
        binding.acTextView.setOnItemClickListener((parent, view, position, id) -> {
            Project project = (Project) parent.getItemAtPosition(position);
            // Clearing the search text after a pick leaves the field empty for the next search.
            binding.acTextView.setText("");
            selectProject(project);
        });
        binding.projectDownload.setOnClickListener(v -> showProjectDownload());
        binding.noContent.setOnClickListener(v -> showProjectDownload());
        // The resync reaches onProjectResyncRequested through the event bus rather than by a
        // direct call.
        binding.projectRefresh.setOnClickListener(v -> AppState.getInstance().getEventBus().post(new ProjectResyncRequestEvent()));
        // The scan is started on the activity, so its result goes to the activity's
        // onActivityResult, not to this fragment.
        binding.btnScanQr.setOnClickListener(v -> new IntentIntegrator(requireActivity()).initiateScan());

        LoaderManager.getInstance(this).initLoader(LOADER_ID, null, loaderCallbacks);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views. The loader callback checks for null before touching them.
        binding = null;
    }

    private void showProjects(List<Project> projects) {
        Project selected = AppState.getInstance().getSession().getProject();
        // The selected id lets the adapter mark the session's project; with no project in the
        // session, nothing is marked.
        binding.list.setAdapter(new ProjectListAdapter(projects, selected == null ? null : selected.getId()));
        // A reload (a download ending) keeps what the search field offers for the text typed.
        if (binding.acTextView.getAdapter() instanceof ProjectArrayAdapter) {
            ((ProjectArrayAdapter) binding.acTextView.getAdapter()).update(projects);
        } else {
            binding.acTextView.setAdapter(new ProjectArrayAdapter(requireContext(), R.layout.structure_searchable_list_item, projects));
        }
        // An empty list hides the list and shows the placeholder and icon instead; tapping the
        // placeholder opens the download dialog.
        boolean hasData = !projects.isEmpty();
        binding.list.setVisibility(hasData ? View.VISIBLE : View.GONE);
        binding.noContent.setVisibility(hasData ? View.GONE : View.VISIBLE);
        binding.categoryIcon.setVisibility(hasData ? View.GONE : View.VISIBLE);
    }

    /**
     * The filters of the previous project do not apply to the new one, so they are reset first.
     */
    private void selectProject(Project project) {
        log().info(LOG, "Project {} selected", project.getId());
        // The event is posted only after the session holds the new project, so subscribers that
        // read the session see it.
        _filterService.resetFilter();
        AppState.getInstance().getSession().setProject(project);
        AppState.getInstance().getEventBus().post(new ProjectSelectedChangedEvent(project));
    }

    private void showProjectDownload() {
        // Repeated taps on the download button or the placeholder find the open dialog by its tag
        // and add no second one.
        if (getParentFragmentManager().findFragmentByTag(DOWNLOAD_DIALOG_TAG) == null) {
            new ProjectDownloadFragment().show(getParentFragmentManager(), DOWNLOAD_DIALOG_TAG);
        }
    }

    /**
     * Downloads the selected project again.
     */
    @Subscribe
    public void onProjectResyncRequested(ProjectResyncRequestEvent event) {
        Project project = AppState.getInstance().getSession().getProject();
        User user = AppState.getInstance().getSession().getLoggedInUser();
        if (project == null || user == null) {
            log().warn(LOG, "No project or no user in the session. Can't resync");
            return;
        }
        // The application context keeps the work request independent of this fragment's lifetime.
        Context context = requireContext().getApplicationContext();
        // The worker gets the logged-in user's id and the selected project's id; without both, the
        // method returns before queuing anything.
        WorkManager.getInstance(context).enqueue(ProjectDownloadWorker.create(new ProjectDownloadWorker.Companion.Params(user.getId(), project.getId())));
        binding.syncProgressContainer.setVisibility(View.VISIBLE);
        // The bar stays indeterminate until the first progress event supplies a maximum.
        binding.projectSyncProgress.setIndeterminate(true);
    }

    @Subscribe
    public void onProjectDownloadStarted(ProjectDownloadStartedEvent event) {
        binding.syncProgressContainer.setVisibility(View.VISIBLE);
        binding.projectSyncProgress.setIndeterminate(true);
        binding.projectSyncDetail.setText("");
    }

    @Subscribe
    public void onProjectSyncProgressUpdated(ProjectSyncProgressUpdatedEvent event) {
        // A finished event only hides the progress container; its other values are ignored.
        if (event.isFinished) {
            binding.syncProgressContainer.setVisibility(View.GONE);
            return;
        }
        binding.syncProgressContainer.setVisibility(View.VISIBLE);
        binding.projectSyncProgress.setIndeterminate(false);
        // The maximum is set before the progress because ProgressBar clamps progress to the
        // current maximum. For example, max 40 followed by progress 12 shows 30 percent.
        binding.projectSyncProgress.setMax(event.maxProgress);
        binding.projectSyncProgress.setProgress(event.progress);
        binding.projectSyncDetail.setText(event.message);
    }

    @Override
    Logger getLogger() {
        return LOG;
    }
}
