/*
 * Loads fault cursors for a compact list in one of two modes, fixed by the constructor used. Given
 * an id list, every load queries just those faults with a wider column set and no sort, filter or
 * project. Without one, it queries the selected project's faults with the stored sort option and a
 * filter picked from temporary state or the session pool, and posts a FaultsLoadedEvent. Otto
 * subscriber methods update sort, filter and project state and call onContentChanged to reload,
 * and a RefreshFaultSelectionEvent also reloads.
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
import de.dorvibex.mm.core.events.RefreshFaultSelectionEvent;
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

public class FaultListSmallLoader extends BaseCursorLoader {

    private static final Logger LOG = LoggerFactory.getLogger(FaultListSmallLoader.class);
    /**
     * Index for FaultQueryFields.SortOptions.parse; 2 matches the preference default and is
     * overwritten by both constructors.
     */
    private int sortOption = 2;
    private boolean isSortReversed = false;
    /**
     * -1 until a list-mode load or a project event sets it; onProjectSelected compares against it
     * to skip redundant reloads.
     */
    private long projectId = -1;
    /**
     * Null until the first list-mode load picks one; after that only its poolId is changed by
     * loads.
     */
    private FaultFilterSelection filter;
    /**
     * A non-null list selects id mode for every load; only the two-argument constructor sets it,
     * so a loader never changes mode.
     */
    private List<Long> _idList = null;

    public FaultListSmallLoader(Context context) {
        super(context);
        SharedPreferences prefs = AppState.getInstance().getSession().getUserPreferences(context);
        sortOption = prefs.getInt("FAULT_LIST_SORT", 2);
        isSortReversed = prefs.getBoolean("FAULT_LIST_SORT_REVERSED", false);
    }

    /**
     * The sort preferences are read here as well, although id mode passes no sort to the query.
     */
    public FaultListSmallLoader(Context context, List<Long> idList) {
        super(context);
        _idList = idList;
        SharedPreferences prefs = AppState.getInstance().getSession().getUserPreferences(context);
        sortOption = prefs.getInt("FAULT_LIST_SORT", 2);
        isSortReversed = prefs.getBoolean("FAULT_LIST_SORT_REVERSED", false);
    }

    @Override
    public Cursor loadInBackground() {

        // Id mode returns before any project check, so it works with no selected project and never
        // posts FaultsLoadedEvent.
        if (_idList != null) {
            return loadByIdInBackground();
        } else {

            AppState appState = AppState.getInstance();
            Project selectedProject = appState.getSession().getProject();
            if (selectedProject != null) {
                // Read from the session on each load, so projectId tracks the session even without
                // a project event.
                projectId = selectedProject.getId();

                Pool pool = appState.getSession().getPool();
                // First use: the temporary-state selection wins, then a new selection for a pool
                // with id above 0; otherwise filter stays null and goes to the query as null.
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
                        // Any non-null pool is applied here, including ids of 0 or below; a null
                        // pool keeps the previous poolId.
                        filter.poolId = pool.getId();
                    }
                }

                // List-mode columns; compared with id mode this set adds Number2 and
                // ATTACHMENT_RECORDING_COUNT and leaves out the last-activity, last-attachment,
                // CT/CO count and scribble columns.
                List<String> faultQueryFields = new ArrayList<>();
                faultQueryFields.add("Description1");
                faultQueryFields.add("STRNR1");
                faultQueryFields.add("Number");
                faultQueryFields.add("Number2");
                faultQueryFields.add("CreatedOn");
                faultQueryFields.add("UNSYNCED_CHANGES");
                faultQueryFields.add("ACTIVITY_COUNT");
                faultQueryFields.add("ATTACHMENT_IMAGE_COUNT");
                faultQueryFields.add("ATTACHMENT_RECORDING_COUNT");
                faultQueryFields.add("UNSYNCED_ACTIVITIES");
                faultQueryFields.add("UNSYNCED_PHOTOS");
                faultQueryFields.add("UNSYNCED_RECORDINGS");
                faultQueryFields.add("SYNC_STATUS");
                faultQueryFields.add("VALIDATION_STATUS");
                faultQueryFields.add("LOCKS_FAULT_CO");
                faultQueryFields.add("LOCKS_FAULT_CT");

                // Cast because FaultQueryBuilder.query takes an Android SQLiteDatabase.
                SQLiteDatabase database = (SQLiteDatabase) appState.getDaoSession().getDatabase().getRawDatabase();

                // Turns the stored option and direction into the sort string for the query.
                String sort = FaultQueryFields.SortOptions.parse(sortOption, isSortReversed);

                FaultQueryBuilder queryBuilder = new FaultQueryBuilder();

                // The elapsed time is only logged at debug level.
                Stopwatch sw = Stopwatch.createStarted();
                Cursor faultCursor = queryBuilder.query(database, projectId, faultQueryFields, sort, filter);
                sw.stop();
                long ms = sw.elapsed(TimeUnit.MILLISECONDS);
                Logging.INSTANCE.debug(LOG, "Loading time: {}ms", ms);

                // True when at least one row came back, false for an empty result.
                AppState.getInstance().getEventBus().post(new FaultsLoadedEvent(faultCursor.getCount() > 0));

                return faultCursor;
            }
        }
        // Reached only in list mode with no selected project; no query runs and no event is
        // posted.
        return null;
    }

    private Cursor loadByIdInBackground() {
        // An empty list returns null without querying; a null list never gets here because
        // loadInBackground takes the list branch then.
        if (_idList.isEmpty())
            return null;
        AppState appState = AppState.getInstance();
        // Id-mode columns, adding per-fault detail such as last activities, last attachment and
        // CT/CO activity counts.
        List<String> faultQueryFields = new ArrayList<>();
        faultQueryFields.add("Description1");
        faultQueryFields.add("STRNR1");
        faultQueryFields.add("LAST_FAULT_ATTACHMENT");
        faultQueryFields.add("ACTIVITY_COUNT");
        faultQueryFields.add("CT_ACTIVITY_COUNT");
        faultQueryFields.add("CO_ACTIVITY_COUNT");
        faultQueryFields.add("ATTACHMENT_IMAGE_COUNT");
        faultQueryFields.add("UNSYNCED_SCRIBBLES_COUNT");
        faultQueryFields.add("Number");
        faultQueryFields.add("CreatedOn");
        faultQueryFields.add("UNSYNCED_CHANGES");
        faultQueryFields.add("UNSYNCED_ACTIVITIES");
        faultQueryFields.add("UNSYNCED_ACTIVITY_ATTACHMENTS_COUNT");
        faultQueryFields.add("UNSYNCED_PHOTOS");
        faultQueryFields.add("UNSYNCED_RECORDINGS");
        faultQueryFields.add("SYNC_STATUS");
        faultQueryFields.add("VALIDATION_STATUS");
        faultQueryFields.add("LOCKS_FAULT_CO");
        faultQueryFields.add("LOCKS_FAULT_CT");
        faultQueryFields.add("LAST_ACTIVITY_CO");
        faultQueryFields.add("LAST_ACTIVITY_CT");
        SQLiteDatabase database = (SQLiteDatabase) appState.getDaoSession().getDatabase().getRawDatabase();
        FaultQueryBuilder queryBuilder = new FaultQueryBuilder();
        // The id-list overload takes no projectId, sort or filter, so row order is whatever
        // FaultQueryBuilder produces.
        Cursor faultCursor = queryBuilder.query(database, _idList, faultQueryFields);
        return faultCursor;
    }


    @Subscribe
    public void onFaultSelectionChanged(RefreshFaultSelectionEvent event) {
        // Reloads in either mode; each handler's onContentChanged forces a load if started, else
        // marks the loader to reload on start.
        onContentChanged();
    }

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
        // Also stored in id mode, where it has no effect on the query.
        filter = event.filter;
        onContentChanged();
    }

    /**
     * Quick-filter changes cause no reload.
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
        // Reloads even in id mode, although the new sort only applies in list mode.
        onContentChanged();
    }

    @Subscribe
    public void onPoolSelectedChanged(PoolSelectedChangedEvent event) {
        // The pool is not kept here; the next list-mode load reads it from the session.
        onContentChanged();
    }

    @Subscribe
    public void onProjectSelected(ProjectSelectedChangedEvent event) {
        // A null project resets projectId to -1 and always reloads.
        if (event.project == null) {
            projectId = -1;
            onContentChanged();
        } else {
            long id = event.project.getId();
            // With projectId 7, an event for 7 does nothing; an event for 8 stores 8 and reloads.
            if (id != projectId) {
                projectId = id;
                onContentChanged();
            }
        }
    }
}
