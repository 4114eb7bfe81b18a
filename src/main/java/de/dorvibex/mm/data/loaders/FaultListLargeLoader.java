/*
 * Loads the fault list for the session's current project as a raw database cursor, and reloads it
 * whenever a subscribed event reports a change. The sort option and direction start from the
 * user's preferences and can later be replaced by a sort event. The filter comes from temporary
 * app state, from the selected pool, or from a filter event. Each load chooses a column list, runs
 * FaultQueryBuilder against the raw SQLite database, and posts FaultsLoadedEvent telling whether
 * any row came back.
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

public class FaultListLargeLoader extends BaseCursorLoader {
    private static final Logger
            LOG =
            LoggerFactory.getLogger(FaultListLargeLoader.class);

    /**
     * Overwritten from the session's project on every load. Otherwise it only tells
     * onProjectSelected whether the project really changed.
     */
    private long projectId = -1L;

    /**
     * Default sort option, used until the preference is read in the constructor. The preference
     * lookup also falls back to 2.
     */
    private int sortOption = 2;
    private boolean isSortReversed = false;

    /**
     * Stays null until the first load finds a filter or a pool. A null filter is passed on to the
     * query as is.
     */
    private FaultFilterSelection filter;

    public FaultListLargeLoader(final Context context) {
        super(context);

        final SharedPreferences userPreferences = AppState.getInstance().getSession().getUserPreferences(context);
        sortOption = userPreferences.getInt("FAULT_LIST_SORT", 2);
        isSortReversed = userPreferences.getBoolean("FAULT_LIST_SORT_REVERSED", false);
    }

    @Override
    public Cursor loadInBackground() {
        final
        AppState state = AppState.getInstance();
        final Project project = state.getSession().getProject();
        // Without a project in the session the load returns null, and no FaultsLoadedEvent is
        // posted.
        if (project != null) {
            projectId = project.getId();

            // Two special-action permissions decide which last-activity column is added. If both
            // are granted, only the first one's column is used.
            final boolean isShowLastActivityCo =
                    state.getSession().hasSpecialActionPermission("9");
            final boolean isShowLastActivityCt =
                    state.getSession().hasSpecialActionPermission("10");

            final Pool pool = state.getSession().getPool();
            // A missing filter is taken from temporary state first. Otherwise a new one is created
            // only for a pool id above 0, so with no usable pool the filter stays null.
            if (filter == null) {
                if (state.getTemporaryState().faultFilterSelection != null) {
                    filter = state.getTemporaryState().faultFilterSelection;
                } else {
                    if (pool != null && pool.getId() > 0L) {
                        filter = new FaultFilterSelection();
                        filter.poolId = pool.getId();
                    }
                }
            } else {
                // An existing filter always follows the session's pool, whatever that pool's id
                // is.
                if (pool != null) {
                    filter.poolId = pool.getId();
                }
            }

            final List<String> columns = new ArrayList<>();
            columns.add("Description1");
            columns.add("STRNR1");
            columns.add("Company_Name1");
            columns.add("Craft_Name1");
            if (isShowLastActivityCo) {
                columns.add("LAST_ACTIVITY_CO");
            } else if (isShowLastActivityCt) {
                columns.add("LAST_ACTIVITY_CT");
            }
            columns.add("LAST_FAULT_ATTACHMENT");
            columns.add("ACTIVITY_COUNT");
            columns.add("ATTACHMENT_IMAGE_COUNT");
            columns.add("ATTACHMENT_RECORDING_COUNT");
            columns.add("Number");
            columns.add("Number2");
            columns.add("CreatedOn");
            columns.add("UNSYNCED_CHANGES");
            columns.add("UNSYNCED_ACTIVITIES");
            columns.add("UNSYNCED_PHOTOS");
            columns.add("UNSYNCED_RECORDINGS");
            columns.add("SYNC_STATUS");
            columns.add("VALIDATION_STATUS");
            columns.add("LOCKS_FAULT_CO");
            columns.add("LOCKS_FAULT_CT");

            final SQLiteDatabase db = ((SQLiteDatabase) state.getDaoSession().getDatabase().getRawDatabase());
            // Turns the sort option and direction into the order passed to the query as its
            // fallback order.
            final String fallbackOrder = FaultQueryFields.SortOptions.parse(sortOption, isSortReversed);
            final FaultQueryBuilder faultQueryBuilder = new FaultQueryBuilder();
            final com.google.common.base.Stopwatch stopwatch = Stopwatch.createStarted();
            final Cursor result = faultQueryBuilder.query(db, projectId, columns, fallbackOrder, filter);
            stopwatch.stop();
            final long elapsed = stopwatch.elapsed(TimeUnit.MILLISECONDS);
            Logging.INSTANCE.debug(LOG, "Loading time: {}ms", elapsed);
            // The event tells subscribers whether the cursor has any rows. It is posted from the
            // loader's background thread before the cursor is delivered.
            AppState.getInstance().getEventBus().post(new FaultsLoadedEvent(result.getCount() > 0));
            return result;
        }
        return null;
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onActivityChanged(final ActivityChangedEvent event) {
        onContentChanged();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onAttachmentChanged(final AttachmentChangedEvent event) {
        onContentChanged();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onFaultChanged(final FaultChangedEvent event) {
        onContentChanged();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onFaultDownloadFinished(final FaultDownloadFinishedEvent event) {
        onContentChanged();
    }


    @SuppressWarnings("unused")
    @Subscribe
    public void onFaultListQuickFilterChanged(final FaultListQuickFilterChangedEvent event) {

    }

    @Subscribe
    public void onFaultListFilterChanged(FaultListFilterChangedEvent event) {
        // Replaces the filter outright. A null filter from the event makes the next load pick one
        // again from temporary state or the pool.
        filter = event.filter;
        onContentChanged();
    }


    @SuppressWarnings("unused")
    @Subscribe
    public void onFaultListRefreshRequested(final FaultListRefreshRequestedEvent event) {
        onContentChanged();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onFaultListSortOptionChanged(final FaultListSortOptionChangedEvent event) {
        // The new sort takes effect on the reload. It is not written back to the preferences here.
        sortOption = event.sortOption;
        isSortReversed = event.isReversed;
        onContentChanged();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onPoolSelectedChanged(final PoolSelectedChangedEvent event) {
        onContentChanged();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onProjectSelected(final ProjectSelectedChangedEvent event) {
        // A null project resets the id and always reloads; the load itself then returns null while
        // the session has no project.
        if (event.project == null) {
            projectId = -1L;
            onContentChanged();
        } else {
            final long newProjectId = event.project.getId();
            // Reloads only when the id differs, so selecting the same project again costs nothing.
            if (newProjectId != projectId) {
                projectId = newProjectId;
                onContentChanged();
            }
        }
    }
}
