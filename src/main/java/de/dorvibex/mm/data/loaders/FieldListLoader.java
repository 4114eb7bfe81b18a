/*
 * Loads a project's fields, ordered by display name and optionally narrowed by a substring filter.
 * The project id comes from the session at construction and then follows project-selection events,
 * and a reload request reloads at once. A filter event stores the new text right away but reloads
 * only after a 500 ms pause, through a FilterThrottle posted on a Handler, so a burst of quick
 * changes leads to one reload for the last text.
 */
package de.dorvibex.mm.data.loaders;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.squareup.otto.Subscribe;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.events.FieldFilterChangedEvent;
import de.dorvibex.mm.core.events.FieldReloadRequestedEvent;
import de.dorvibex.mm.core.events.ProjectSelectedChangedEvent;
import de.dorvibex.mm.data.models.Field;
import de.dorvibex.mm.data.models.FieldDao;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.util.Logging;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FieldListLoader extends BaseListLoader<Field> {

    private static final Logger LOG = LoggerFactory.getLogger(FieldListLoader.class);
    private String filter;
    /**
     * 0, the long default, when no project was selected at construction; -1 after a null project
     * event.
     */
    private long projectId;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so FilterThrottle runs on
     * that thread.
     */
    private Handler handler = new Handler();

    public FieldListLoader(Context context) {
        super(context);
        AppState appState = AppState.getInstance();
        Project selectedProject = appState.getSession().getProject();
        if (selectedProject != null) {
            projectId = selectedProject.getId();
        }
    }

    @Override
    public List<Field> loadInBackground() {
        AppState appState = AppState.getInstance();
        FieldDao fieldDao = appState.getDaoSession().getFieldDao();
        QueryBuilder<Field> filedQueryBuilder = fieldDao.queryBuilder().where(FieldDao.Properties.ProjectId.eq(projectId));

        if (!TextUtils.isEmpty(filter)) {
            // Matches DefaultName or DisplayName containing the text anywhere, e.g. "oor" matches
            // "Floor 2"; the text is put into LIKE unchanged, so any % or _ in it acts as a
            // wildcard.
            filedQueryBuilder.whereOr(FieldDao.Properties.DefaultName.like("%" + filter + "%"), FieldDao.Properties.DisplayName.like("%" + filter + "%"));
        }
        List<Field> fields = filedQueryBuilder.orderAsc(FieldDao.Properties.DisplayName).list();

        // A null or empty result becomes a new empty list, so callers always get a non-null list.
        if (fields == null || fields.size() == 0) {
            return new ArrayList<>();
        }
        return fields;
    }

    @Subscribe
    public void onFilterChangedEvent(FieldFilterChangedEvent event) {
        filter = event.filter;

        // Typing "a" then "ab" within 500 ms: the "a" check runs after filter is already "ab" and
        // does nothing, and only the "ab" check reloads.
        handler.postDelayed(new FilterThrottle(event.filter), 500);
    }

    @Subscribe
    public void onFieldReloadRequested(FieldReloadRequestedEvent event) {
        onContentChanged();
    }

    @Subscribe
    public void onProjectSelected(ProjectSelectedChangedEvent event) {
        if (event.project == null) {
            projectId = -1;
            onContentChanged();
        } else {
            long id = event.project.getId();
            if (id != projectId) {
                projectId = id;
                onContentChanged();
            }
        }
    }

    /**
     * Holds the filter text as it was when posted, so run can tell whether a newer filter event
     * came in since.
     */
    private class FilterThrottle implements Runnable {

        private final String currentFilter;

        public FilterThrottle(String currentFilter) {
            this.currentFilter = currentFilter;
        }

        @Override
        public void run() {
            Logging.INSTANCE.debug(LOG, "Checking filter '{}' againt currentFilter '{}'", filter, currentFilter);
            // TextUtils.equals counts two nulls as equal, so clearing the filter to null still
            // reloads.
            if (TextUtils.equals(filter, currentFilter)) {
                Logging.INSTANCE.debug(LOG, "Applying filter '{}'", currentFilter);
                // only refresh if no more filter changes were detected
                onContentChanged();
            }
        }
    }
}
