package de.dorvibex.mm.core.controllers;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.events.SessionUpdatedEvent;
import de.dorvibex.mm.data.models.Pool;
import de.dorvibex.mm.data.models.PoolDao;
import de.dorvibex.mm.data.models.Project;

import java.util.List;

/**
 * Session updates that follow from switching the active project.
 */
public class SessionController {

    /**
     * When a project is activated, some values in the current session needs to be updated.
     * For example the default pool of the project must be set.
     */
    public static void applyProjectSettings(AppState appState, Project project) {

        AppState.Session session = appState.getSession();

        // Clearing the project also clears the pool, and no update event is posted in this case.
        if (project == null) {
            session.setPool(null);
            session.setProject(null);
        } else {

            long projectId = project.getId();
            session.setProject(project);


            List<Pool> result = appState.getDaoSession().getPoolDao().queryBuilder()
                    .where(PoolDao.Properties.ProjectId.eq(projectId))
                    .where(PoolDao.Properties.IsDefault.eq(true))
                    .list();

            // When the project has no default pool, the pool in the session is cleared.
            if (result.size() > 0) {
                session.setPool(result.get(0));
            } else {
                session.setPool(null);
            }

            // Posted only after project and pool are both set, so listeners see a consistent
            // session.
            appState.getEventBus().postDelayed(new SessionUpdatedEvent());
        }
    }
}
