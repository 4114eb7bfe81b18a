package de.dorvibex.mm.data.loaders;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.squareup.otto.Subscribe;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.events.PhaseSelectedEvent;
import de.dorvibex.mm.core.events.ProjectFilterChangedEvent;
import de.dorvibex.mm.core.events.ProjectListDownloadedEvent;
import de.dorvibex.mm.core.events.ProjectListRefreshRequestedEvent;
import de.dorvibex.mm.core.events.ProjectSyncStatusChanged;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.models.ProjectDao;
import de.dorvibex.mm.util.Logging;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads the project list
 */
public class ProjectListLoader extends BaseListLoader<Project> {
	private static final Logger LOG = LoggerFactory.getLogger(ProjectListLoader.class);

	/**
	 * Created on the constructing thread, so the throttle runnables run on that thread's looper,
	 * the same thread that delivers the filter events.
	 */
	private Handler handler = new Handler();
	private String filter;
	private boolean showOnlyCompleteProjects;
	private boolean showOnlyNewProjects;
	/**
	 * -1 means no phase filter; any other value restricts the new project list to that phase.
	 */
	private long selectedPhaseId = -1;

	private ProjectListLoader(final Context context) {
		super(context);
	}

	/**
	 * Factory for the list of projects that are not new; phase and text filters are never applied
	 * to it.
	 */
	public static ProjectListLoader initCompleteProjectsLoader(final Context context) {
		ProjectListLoader loader = new ProjectListLoader(context);
		loader.showOnlyCompleteProjects = true;

		return loader;
	}

	/**
	 * Factory for the list of new projects; only this variant honours phase selection and the text
	 * filter.
	 */
	public static ProjectListLoader initIncompleteProjectsLoader(final Context context) {
		ProjectListLoader loader = new ProjectListLoader(context);
		loader.showOnlyNewProjects = true;

		return loader;
	}

	/**
	 * Called on a worker thread to perform the actual load and to return
	 * the result of the load operation.
	 * <p/>
	 * Implementations should not deliver the result directly, but should return them from
	 * this method, which will eventually end up calling {@link #deliverResult} on the UI thread.
	 *
	 * @return The result of the load operation.
	 */
	@Override
	public List<Project> loadInBackground() {
		long loggedInUserId = getContext().getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE)
						.getLong("LOGGED_IN_USER", 0);
		Logging.INSTANCE.debug(LOG, "Loading projects for user {}", loggedInUserId);
		// 0 is the default when no user is stored, so no user is logged in and the loader delivers
		// null rather than an empty list.
		if(loggedInUserId == 0) {
			return null;
		}

		QueryBuilder<Project> queryBuilder = AppState.getInstance().getDaoSession().getProjectDao().queryBuilder()
						.where(ProjectDao.Properties.UserId.eq(loggedInUserId));
		// The two flags are exclusive in practice: each factory sets only one, and the new
		// projects flag wins if both were set.
		if(showOnlyNewProjects) {
			Logging.INSTANCE.debug(LOG, "Loading only new projects");
			queryBuilder = queryBuilder
							.where(ProjectDao.Properties.LastSyncDate.isNull())
							.where(ProjectDao.Properties.SyncStatus.notEq(2));

			if(selectedPhaseId != -1) {
				Logging.INSTANCE.debug(LOG, "Phase with id {} selected for filter", selectedPhaseId);
				queryBuilder = queryBuilder.where(ProjectDao.Properties.PhaseId.eq(selectedPhaseId));
			}

			// if a filter is entered, match it against Name1 or Name2
			if(!TextUtils.isEmpty(filter)) {
				Logging.INSTANCE.debug(LOG, "Project filter '{}' entered", filter);
				queryBuilder = queryBuilder.whereOr(
								ProjectDao.Properties.Name1.like("%" + filter + "%"),
								ProjectDao.Properties.Name2.like("%" + filter + "%")
				);
			}
		} else if(showOnlyCompleteProjects) {
			Logging.INSTANCE.debug(LOG, "Loading only completed projects");
			queryBuilder = queryBuilder
							.where(ProjectDao.Properties.SyncStatus.notEq(0));
		}

		// The result is also kept in the shared data field of the base loader.
		data = queryBuilder.orderAsc(ProjectDao.Properties.DisplayName).list();

		return data;
	}


	@Subscribe
	public void onPhaseSelected(final PhaseSelectedEvent event) {
		Logging.INSTANCE.debug(LOG, "Phase selected: {}", event.id);
		// Loaders for complete projects ignore the event entirely, so their selectedPhaseId stays
		// -1.
		if(!showOnlyNewProjects){
			// the phase filter only applies to the list of new projects
			return;
		}
		selectedPhaseId = event.id;
		onContentChanged();
	}

	@Subscribe
	public void onProjectFilterChanged(final ProjectFilterChangedEvent event) {
		// The field is set at once, so any throttle created earlier finds a different value and
		// does nothing when it fires.
		filter = event.filter;

		// this will wait for 500ms and then issue a new filter request (unless it was canceled because a new
		// filter request comes in)
		handler.postDelayed(new FilterThrottle(event.filter), 500);
	}

	@Subscribe
	public void onProjectListDownloaded(ProjectListDownloadedEvent event) {
		// A fresh download can only add projects that have never been synced, which is the list of
		// new projects.
		if(showOnlyNewProjects) {
			onContentChanged();
		}
	}

	@Subscribe
	public void onProjectListRefreshRequested(ProjectListRefreshRequestedEvent event) {
		onContentChanged();
	}

	@Subscribe
	public void onProjectSyncStatusChanged(ProjectSyncStatusChanged event) {
		// A changed sync status can move a project into the complete list, so only that variant
		// reloads.
		if(showOnlyCompleteProjects) {
			onContentChanged();
		}
	}

	/**
	 * Debounces filter input: a reload happens only if the filter has not changed since this
	 * runnable was posted.
	 */
	private class FilterThrottle implements Runnable {
		private final String currentFilter;

		public FilterThrottle(final String currentFilter) {
			this.currentFilter = currentFilter;
		}

		@Override
		public void run() {
			// if our filter request is not stale, issue the refresh (this could have happened because the user typed new letters or
			// paused his typing for the timeout duration
			Logging.INSTANCE.debug(LOG, "Checking filter '{}' againt currentFilter '{}'", filter, currentFilter);
			// TextUtils.equals treats two nulls as equal, so clearing the filter to null still
			// triggers a reload.
			if (TextUtils.equals(filter, currentFilter)) {
				Logging.INSTANCE.debug(LOG, "Applying filter '{}'", currentFilter);
				onContentChanged();
			}
		}
	}
}
