/*
 * Finds or creates the current project's pool for today and makes it the session's selected pool.
 * A pool counts as today's when its creation time equals the start of the current day, which is
 * the exact value stamped on new pools, so repeated calls on the same day reuse it. Listeners
 * learn of the change through event bus posts.
 */
package de.dorvibex.mm.ui.controllers;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.events.GeneralNotificationReceivedEvent;
import de.dorvibex.mm.core.events.PoolListRefreshRequestedEvent;
import de.dorvibex.mm.core.events.PoolSelectedChangedEvent;
import de.dorvibex.mm.data.controllers.DataPoolController;
import de.dorvibex.mm.data.models.Pool;
import de.dorvibex.mm.data.models.PoolDao;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.util.Logging;

import java.util.List;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainActivityController {
    private static final Logger LOG = LoggerFactory.getLogger(MainActivityController.class);

    /**
     * Returns null when the session has no project or when createPool gives null. A list refresh
     * event is posted on both the reuse path and the create path.
     */
    public static Pool createAndSetDefaultPool(final AppState appState) {
        DateTime todayStart = new DateTime().withTimeAtStartOfDay();

        Project project = appState.getSession().getProject();
        if (project == null) {
            Logging.INSTANCE.warn(LOG, "No Project in Session. Can't continue");
            return null;
        }
        // limit(1) keeps unique() to a single row even when several pools share the timestamp.
        Pool pool = appState.getDaoSession().getPoolDao().queryBuilder().where(
                PoolDao.Properties.ProjectId.eq(project.getId())
        ).where(PoolDao.Properties.CreatedOn.eq(todayStart.toDate()))
                .limit(1)
                .unique();

        if (pool != null) {
            appState.getSession().setPool(pool);
            appState.getEventBus().post(new PoolSelectedChangedEvent(pool));
            appState.getEventBus().post(new PoolListRefreshRequestedEvent());
            return pool;
        }

        pool = DataPoolController.createPool(appState);


        // remove default attribute from all pools
        final List<Pool> defaultPools = appState.getDaoSession().getPoolDao().queryBuilder().where(
                PoolDao.Properties.ProjectId.eq(project.getId())
        ).where(PoolDao.Properties.IsDefault.eq(true))
                .list();
        // Runs even when createPool returned null, so the project can end up with no default pool.
        for (Pool entry : defaultPools) {
            entry.setIsDefault(false);
            entry.update();
        }

        if (pool != null) {
            pool.setIsDefault(true);
            // Stamping the start of day is what lets the lookup above find this pool on later
            // calls that day.
            pool.setCreatedOn(todayStart.toDate());
            appState.getDaoSession().insert(pool);
            appState.getSession().setPool(pool);
            appState.getEventBus().post(new PoolSelectedChangedEvent(pool));

            String message = appState.getApplicationContext().getResources().getString(R.string.pool_new_default_created_notification, pool.getName());
            AppState.getInstance().getEventBus().post(GeneralNotificationReceivedEvent.info(message));
        }
        appState.getEventBus().post(new PoolListRefreshRequestedEvent());

        return pool;
    }


}
