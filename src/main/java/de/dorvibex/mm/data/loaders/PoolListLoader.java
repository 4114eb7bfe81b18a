/*
 * Builds the pool list for the current project as view models that carry each pool's fault count.
 * loadInBackground reads the project from the session, picks either "used" pools (unsynced ones
 * plus those with faults) or all pools, optionally only synced ones. It adds optional "select all"
 * and "no selection" rows, then counts faults for each real pool. The projectId field set here is
 * what onProjectSelected compares against. Fault downloads, refresh requests and project changes
 * all lead to onContentChanged and a new load.
 */
package de.dorvibex.mm.data.loaders;

import android.content.Context;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;
import com.squareup.otto.Subscribe;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.events.FaultDownloadFinishedEvent;
import de.dorvibex.mm.core.events.PoolListRefreshRequestedEvent;
import de.dorvibex.mm.core.events.ProjectSelectedChangedEvent;
import de.dorvibex.mm.data.models.Pool;
import de.dorvibex.mm.data.models.PoolDao;
import de.dorvibex.mm.data.models.PoolFault;
import de.dorvibex.mm.data.models.PoolFaultDao;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.ui.adapters.PoolViewModel;
import de.dorvibex.mm.util.Logging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PoolListLoader extends BaseListLoader<PoolViewModel> {

    private static final Logger LOG = LoggerFactory.getLogger(PoolListLoader.class);
    private final boolean includeNoSelection;
    private final String noSelectionDisplayName;
    private final boolean onlyLoadUsedPools;
    private final boolean onlySyncedPools;
    private final boolean includeSelectAll;
    private final String includeSelectAllDisplayName;
    /**
     * Written by each load and by onProjectSelected, so a project event only reloads when it names
     * a different project.
     */
    private long projectId;
    private PoolListRefreshRequestedEvent lastPoolListRefreshRequestedEvent;

    public PoolListLoader(Context context, boolean includeNoSelection, String noSelectionDisplayName, boolean onlyLoadUsedPools, boolean onlySyncedPools,
                          boolean includeSelectAll, String includeSelectAllDisplayName) {

        super(context);

        this.includeNoSelection = includeNoSelection;
        this.noSelectionDisplayName = noSelectionDisplayName;
        this.onlyLoadUsedPools = onlyLoadUsedPools;
        this.onlySyncedPools = onlySyncedPools;
        this.includeSelectAll = includeSelectAll;
        this.includeSelectAllDisplayName = includeSelectAllDisplayName;
    }

    @Override
    public List<PoolViewModel> loadInBackground() {
        final Project project = AppState.getInstance().getSession().getProject();

        if (project == null) { // kein Projekt ausgewählt
            // Returns null when no project is selected, not an empty list.
            return null;
        }

        projectId = project.getId();

        Logging.INSTANCE.debug(LOG, "Loading Pools for project {}", projectId);

        PoolDao poolDao = AppState.getInstance().getDaoSession().getPoolDao();
        PoolFaultDao poolFaultDao = AppState.getInstance().getDaoSession().getPoolFaultDao();

        List<Pool> pools = new ArrayList<>();

        if (onlyLoadUsedPools) {
            Logging.INSTANCE.debug(LOG, "Only loading Pools which are used");

            // Alle nicht synchronisierten Pools anzeigen
            List<Pool> unsyncedPools = poolDao.queryBuilder()
                    .where(PoolDao.Properties.MmId.eq(0))
                    .where(PoolDao.Properties.ProjectId.eq(projectId)).list();

            Logging.INSTANCE.debug(LOG, "Found {} pools which are not synced yet", unsyncedPools.size());
            List<Long> unsyncedPoolIds = new ArrayList<>();
            for (Pool pool : unsyncedPools) {
                unsyncedPoolIds.add(pool.getId());
            }
            pools.addAll(unsyncedPools);

            // Alle bereits verwendeten Pools anzeigen
            QueryBuilder<Pool> qb = poolDao.queryBuilder().where(PoolDao.Properties.ProjectId.eq(projectId)).where(PoolDao.Properties.Id.notIn(unsyncedPoolIds));
            qb.join(PoolDao.Properties.Id, PoolFault.class, PoolFaultDao.Properties.PoolId);

            // The join gives one row per assigned fault, so distinct is needed to get each pool
            // only once.
            List<Pool> poolsFromFaults = qb.distinct().list();

            Logging.INSTANCE.debug(LOG, "Found {} pools which have faults assigned", poolsFromFaults.size());
            pools.addAll(poolsFromFaults);

            // combo the pools and sort them in memory
            Collections.sort(pools, new Ordering<Pool>() {
                @Override
                public int compare(Pool left, Pool right) {
                    return ComparisonChain.start()
                            .compare(left.getName(), right.getName(), String.CASE_INSENSITIVE_ORDER)
                            .compare(left.getId(), right.getId())
                            .result();
                }
            });

        } else {
            QueryBuilder<Pool> qb = poolDao.queryBuilder().where(PoolDao.Properties.ProjectId.eq(projectId));

            // onlySyncedPools is only checked in this branch; in used-pools mode, unsynced pools
            // are listed anyway.
            if (onlySyncedPools) {
                qb = qb.where(PoolDao.Properties.MmId.notEq(0));
            }

            pools = qb.orderAsc(PoolDao.Properties.Name).list();
        }

        // Select-all uses id -2 and no-selection uses id -1. Both are inserted at index 0 in this
        // order, so the final list reads no-selection, select-all, then real pools.
        if (includeSelectAll && pools.size() > 0) {
            Pool pool = new Pool(-2L);
            pool.setName(this.includeSelectAllDisplayName);
            pools.add(0, pool);
        }

        // After a select-all row has been added the size is already above zero, but both rows
        // still need at least one real pool to appear.
        if (includeNoSelection && pools.size() > 0) {
            Pool pool = new Pool(-1L);
            pool.setName(this.noSelectionDisplayName);
            pools.add(0, pool);
        }

        List<PoolViewModel> viewModels = new ArrayList<>();

        for (Pool pool : pools) {
            long poolFaultCount;

            // Ids of zero or below mark special rows; each real pool costs one count query over
            // its pool-fault links.
            if (pool.getId() > 0) {
                poolFaultCount = poolFaultDao.queryBuilder().where(PoolFaultDao.Properties.PoolId.eq(pool.getId())).count();
                viewModels.add(new PoolViewModel(pool, poolFaultCount));
            } else {
                // Special Pool
                viewModels.add(new PoolViewModel(pool, -1L));
            }
        }

        return viewModels;
    }

    @Subscribe
    public void onFaultDownloadFinished(FaultDownloadFinishedEvent event) {
        // Newly downloaded faults can change both which pools count as used and their fault
        // counts, so the whole list is reloaded.
        onContentChanged();
    }

    @Subscribe
    public void onPoolListRefreshRequested(PoolListRefreshRequestedEvent event) {
        lastPoolListRefreshRequestedEvent = event;
        onContentChanged();
    }

    @Subscribe
    public void onProjectSelected(ProjectSelectedChangedEvent event) {
        // A cleared project always reloads, and that load then returns null because the session
        // has no project.
        if (event.project == null) {
            projectId = -1;
            onContentChanged();
            return;
        }

        long newProjectId = event.project.getId();
        if (newProjectId != projectId) {
            projectId = newProjectId;
            onContentChanged();
        }
    }

    public static class Builder {
        private boolean includeNoSelection;
        private boolean includeSelectAll;
        private boolean onlyLoadUsedPools;
        private boolean onlySyncedPools;
        private int noSelectionDisplayNameResId;
        private int includeSelectAllDisplayNameResId;
        private String noSelectionDisplayName;
        private String includeSelectAllDisplayName;

        public Builder() {

        }

        /**
         * A resource id greater than zero overrides a label given as a string, for both labels.
         */
        public PoolListLoader build(Context context) {
            if (noSelectionDisplayNameResId > 0) {
                this.noSelectionDisplayName = context.getString(this.noSelectionDisplayNameResId);
            }

            if (includeSelectAllDisplayNameResId > 0) {
                this.includeSelectAllDisplayName = context.getString(this.includeSelectAllDisplayNameResId);
            }

            return new PoolListLoader(context, includeNoSelection, noSelectionDisplayName, onlyLoadUsedPools, onlySyncedPools, includeSelectAll,
                    includeSelectAllDisplayName);
        }

        public Builder includeNoSelection() {
            this.includeNoSelection = true;
            return this;
        }

        public Builder includeSelectAll() {
            this.includeSelectAll = true;
            return this;
        }

        public Builder noSelectionDisplayName(String value) {
            // Setting a label also turns on the matching special row, just as selectAllDisplayName
            // turns on select-all.
            this.includeNoSelection = true;
            this.noSelectionDisplayName = value;
            return this;
        }

        public Builder noSelectionDisplayName(int resId) {
            this.includeNoSelection = true;
            this.noSelectionDisplayNameResId = resId;
            return this;
        }

        public Builder onlyLoadUsedPools() {
            this.onlyLoadUsedPools = true;
            return this;
        }

        public Builder onlySyncedPools() {
            this.onlySyncedPools = true;
            return this;
        }

        public Builder selectAllDisplayName(String value) {
            this.includeSelectAll = true;
            this.includeSelectAllDisplayName = value;
            return this;
        }

        public Builder selectAllDisplayName(int resId) {
            this.includeSelectAll = true;
            this.includeSelectAllDisplayNameResId = resId;
            return this;
        }
    }
}
