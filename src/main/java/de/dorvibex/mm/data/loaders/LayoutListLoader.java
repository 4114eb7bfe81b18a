/*
 * Loads a project's layouts ordered by Scope descending, then Name1 ascending, optionally with a
 * placeholder "no selection" entry in front. The constructor is private, so instances come from
 * the nested Builder, whose options decide whether the placeholder is added and what name it
 * shows. projectId is read from the session on the first load with none set, and then follows
 * project-selection events.
 */
package de.dorvibex.mm.data.loaders;

import android.content.Context;

import com.squareup.otto.Subscribe;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.events.ProjectSelectedChangedEvent;
import de.dorvibex.mm.data.models.Layout;
import de.dorvibex.mm.data.models.LayoutDao;
import de.dorvibex.mm.data.models.Project;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LayoutListLoader extends BaseListLoader<Layout> {

    private static final Logger LOG = LoggerFactory.getLogger(LayoutListLoader.class);

    private final String noSelectionDisplayName;
    private final boolean includeNoSelection;

    /**
     * Null means not yet known; after a null project event it is -1L, so loads query -1 instead of
     * rereading the session.
     */
    private Long projectId;

    private LayoutListLoader(Context context, boolean includeNoSelection, String noSelectionDisplayName) {
        super(context);
        this.includeNoSelection = includeNoSelection;
        this.noSelectionDisplayName = noSelectionDisplayName;
    }

    @Override
    public List<Layout> loadInBackground() {
        if (projectId == null) {
            AppState appState = AppState.getInstance();
            Project selectedProject = appState.getSession().getProject();
            if (selectedProject != null) {
                projectId = selectedProject.getId();
            } else {
                // projectId stays null, so the next load checks the session again.
                return null;
            }
        }

        AppState appState = AppState.getInstance();
        LayoutDao layoutDao = appState.getDaoSession().getLayoutDao();
        List<Layout> items = layoutDao.queryBuilder()
                .where(LayoutDao.Properties.ProjectId.eq(projectId))
                .orderDesc(LayoutDao.Properties.Scope)
                .orderAsc(LayoutDao.Properties.Name1).list();

        // The placeholder, with id -1L, is added only when real layouts exist; e.g. two layouts
        // give three items with the placeholder first, and none gives an empty list.
        if (includeNoSelection && items.size() > 0) {
            Layout layout = new Layout(-1L);
            layout.setName1(noSelectionDisplayName);
            items.add(0, layout);
        }

        return items;
    }

    @Subscribe
    public void onProjectSelected(ProjectSelectedChangedEvent event) {
        if (event.project == null) {
            projectId = -1L;
            onContentChanged();
        } else {
            long id = event.project.getId();
            // The null check must come first, since comparing against a null Long would unbox it
            // and throw a NullPointerException.
            if (projectId == null || id != projectId) {
                projectId = id;
                onContentChanged();
            }
        }
    }

    public static class Builder {
        private String noSelectionDisplayName;
        private boolean includeNoSelection;
        private int noSelectionDisplayNameResId;

        public LayoutListLoader build(Context context) {
            // A resource id above 0 replaces any name given as a string; 0, the unset default,
            // keeps the string.
            if (noSelectionDisplayNameResId > 0) {
                noSelectionDisplayName = context.getString(noSelectionDisplayNameResId);
            }

            // With no name given, the placeholder's Name1 is null.
            return new LayoutListLoader(
                    context,
                    includeNoSelection,
                    noSelectionDisplayName);
        }

        public Builder includeNoSelection() {
            includeNoSelection = true;
            return this;
        }

        /**
         * Giving a name also turns the placeholder on, so includeNoSelection need not be called as
         * well.
         */
        public Builder noSelectionDisplayName(String noSelectionDisplayName) {
            includeNoSelection = true;
            this.noSelectionDisplayName = noSelectionDisplayName;
            return this;
        }

        public Builder noSelectionDisplayName(int noSelectionDisplayNameResId) {
            includeNoSelection = true;
            this.noSelectionDisplayNameResId = noSelectionDisplayNameResId;
            return this;
        }
    }
}
