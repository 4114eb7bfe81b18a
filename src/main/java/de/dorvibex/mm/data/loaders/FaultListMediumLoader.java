/*
 * Loads a cursor of the selected project's faults with a fixed set of list columns, sorted by a
 * stored sort option and narrowed by a filter selection. The sort option and direction come from
 * user preferences at construction and are replaced by sort-change events. The filter is picked on
 * the first load from temporary state or the session pool, then kept, with filter events and pool
 * changes updating it. Otto subscriber methods call onContentChanged so that changes to faults,
 * activities, attachments, downloads, pool or project cause a reload. Each completed query posts a
 * FaultsLoadedEvent that tells whether any rows came back.
 */
package de.dorvibex.mm.data.loaders;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.base.Stopwatch;
import com.squareup.otto.Subscribe;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.events.ActivityChangedEvent;
import de.dorvibex.mm.core.events.AttachmentChangedEvent;
import de.dorvibex.mm.core.events.FaultChangedEvent;
import de.dorvibex.mm.core.events.FaultDownloadFinishedEvent;
import de.dorvibex.mm.core.events.FaultListFilterChangedEvent;
import de.dorvibex.mm.core.events.FaultListQuickFilterChangedEvent;
import de.dorvibex.mm.core.events.FaultListRefreshRequestedEvent;
import de.dorvibex.mm.core.events.FaultListSortOptionChangedEvent;
import de.dorvibex.mm.core.events.FaultsLoadedEvent;
import de.dorvibex.mm.core.events.PoolSelectedChangedEvent;
import de.dorvibex.mm.core.events.ProjectSelectedChangedEvent;
import de.dorvibex.mm.data.controllers.FaultQueryBuilder;
import de.dorvibex.mm.data.controllers.FaultQueryFields;
import de.dorvibex.mm.data.models.Pool;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.ui.controllers.FaultFilterSelection;
import de.dorvibex.mm.util.Logging;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FaultListMediumLoader extends BaseCursorLoader {

    private static final Logger LOG = LoggerFactory.getLogger(FaultListMediumLoader.class);
    /**
     * Index passed to FaultQueryFields.SortOptions.parse; 2 matches the preference default, and
     * the constructor overwrites it with the stored value.
     */
    private int sortOption = 2;
    private boolean isSortReversed = false;
    /**
     * Stays -1 until a load or a project event sets it; onProjectSelected compares against it to
     * skip reloads for the same project.
     */
    private long projectId = -1;
    /**
     * Null until the first load picks one; after that, later loads keep this object and only
     * change its poolId.
     */
    private FaultFilterSelection filter;

    public FaultListMediumLoader(Context context) {
        super(context);
        // Because the stored sort is read here, a new loader starts in the last saved order,
        // without waiting for a sort event.
        SharedPreferences prefs = AppState.getInstance().getSession().getUserPreferences(context);
        sortOption = prefs.getInt("FAULT_LIST_SORT", 2);
        isSortReversed = prefs.getBoolean("FAULT_LIST_SORT_REVERSED", false);
    }

    @Override
    public Cursor loadInBackground() {
        // Returns null when the session has no project; otherwise it builds the filter and sort,
        // runs the query and returns the cursor.
        AppState appState = AppState.getInstance();
        Project selectedProject = appState.getSession().getProject();
        if (selectedProject != null) {
            // Read from the session on every load, so projectId follows the session even when no
            // ProjectSelectedChangedEvent arrived.
            projectId = selectedProject.getId();

            Pool pool = appState.getSession().getPool();
            // Precedence on first use: the temporary-state selection wins, then a new selection
            // for a pool with id above 0; if neither applies, filter stays null and is passed to
            // the query as null.
            if (filter == null) {
                if (appState.getTemporaryState().faultFilterSelection != null) {
                    filter = appState.getTemporaryState().faultFilterSelection;
                } else if (pool != null && pool.getId() > 0) {
                    // only filter by the pool if a pool is selected
                    filter = new FaultFilterSelection();
                    filter.poolId = pool.getId();
                }
            } else {
                // if a pool is already applied to the selection, set the new pool
                if (pool != null) {
                    // Any non-null pool is applied here, including ids of 0 or below that the
                    // first branch skips; a null pool leaves the previous poolId unchanged.
                    filter.poolId = pool.getId();
                }
            }

            // Columns requested for each row; the names go to FaultQueryBuilder unchanged.
            List<String> defaultColumns = new ArrayList<>();
            defaultColumns.add("Description1");
            defaultColumns.add("STRNR1");
            defaultColumns.add("Company_Name1");
            defaultColumns.add("Craft_Name1");
            defaultColumns.add("ACTIVITY_COUNT");
            defaultColumns.add("ATTACHMENT_IMAGE_COUNT");
            defaultColumns.add("ATTACHMENT_RECORDING_COUNT");
            defaultColumns.add("UNSYNCED_CHANGES");
            defaultColumns.add("UNSYNCED_ACTIVITIES");
            defaultColumns.add("UNSYNCED_PHOTOS");
            defaultColumns.add("UNSYNCED_RECORDINGS");
            defaultColumns.add("Number");
            defaultColumns.add("Number2");
            defaultColumns.add("CreatedOn");
            defaultColumns.add("SYNC_STATUS");
            defaultColumns.add("VALIDATION_STATUS");
            defaultColumns.add("LOCKS_FAULT_CO");
            defaultColumns.add("LOCKS_FAULT_CT");

            // The cast is needed because FaultQueryBuilder.query takes an Android SQLiteDatabase,
            // not the DAO session's database wrapper.
            SQLiteDatabase database = (SQLiteDatabase) appState.getDaoSession().getDatabase().getRawDatabase();

            String sort = FaultQueryFields.SortOptions.parse(sortOption, isSortReversed);

            FaultQueryBuilder queryBuilder = new FaultQueryBuilder();

            // Timing only feeds the debug log and does not affect the returned cursor.
            Stopwatch sw = Stopwatch.createStarted();
            Cursor faultCursor = queryBuilder.query(database, projectId, defaultColumns, sort, filter);
            sw.stop();
            long ms = sw.elapsed(TimeUnit.MILLISECONDS);
            Logging.INSTANCE.debug(LOG, "Loading time: {}ms", ms);

            // Carries true for one or more rows; an empty result posts false.
            AppState.getInstance().getEventBus().post(new FaultsLoadedEvent(faultCursor.getCount() > 0));

            return faultCursor;
        }
        // With no project, no query runs and no FaultsLoadedEvent is posted.
        return null;
    }

    /**
     * These handlers call Loader.onContentChanged, which forces a new load if the loader is
     * started and otherwise marks it to reload on its next start.
     */
    @Subscribe
    public void onActivityChanged(ActivityChangedEvent event) {
        onContentChanged();
    }

    @Subscribe
    public void onAttachmentChanged(AttachmentChangedEvent event) {
        onContentChanged();
    }

    @Subscribe
    public void onFaultChanged(FaultChangedEvent event) {
        onContentChanged();
    }

    @Subscribe
    public void onFaultDownloadFinished(FaultDownloadFinishedEvent event) {
        onContentChanged();
    }

    @Subscribe
    public void onFaultListFilterChanged(FaultListFilterChangedEvent event) {
        // A null filter from the event makes the next load pick a filter again from temporary
        // state or the pool.
        filter = event.filter;
        onContentChanged();
    }

    /**
     * Quick-filter changes cause no reload in this loader.
     */
    @Subscribe
    public void onFaultListQuickFilterChanged(FaultListQuickFilterChangedEvent event) {
        // ignore
    }

    @Subscribe
    public void onFaultListRefreshRequested(FaultListRefreshRequestedEvent event) {
        onContentChanged();
    }

    @Subscribe
    public void onFaultListSortOptionChanged(FaultListSortOptionChangedEvent event) {
        sortOption = event.sortOption;
        isSortReversed = event.isReversed;
        onContentChanged();
    }

    @Subscribe
    public void onPoolSelectedChanged(PoolSelectedChangedEvent event) {
        // The pool is not stored here; the next load reads it from the session and writes it into
        // the filter.
        onContentChanged();
    }

    @Subscribe
    public void onProjectSelected(ProjectSelectedChangedEvent event) {
        // A null project resets projectId and always reloads; the reload still reads the project
        // from the session.
        if (event.project == null) {
            projectId = -1;
            onContentChanged();
        } else {
            long id = event.project.getId();
            // For example, with projectId 7 an event for project 7 does nothing, while project 8
            // stores 8 and reloads.
            if (id != projectId) {
                projectId = id;
                onContentChanged();
            }
        }
    }
}
