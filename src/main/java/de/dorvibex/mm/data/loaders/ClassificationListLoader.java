/*
 * Queries the non-removed classifications of one type within the current project, ordered by
 * display name. It can narrow them to those referenced by at least one fault in the matching
 * classification column. Placeholder entries for no selection and for a diverse multi-select value
 * are then prepended, but only to a non-empty list. The project id is taken from the session at
 * construction and replaced by project-change events, which trigger a reload through
 * onContentChanged. A Builder gathers the type and options and resolves a string resource into the
 * no-selection display name.
 */
package de.dorvibex.mm.data.loaders;

import android.content.Context;

import com.squareup.otto.Subscribe;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.Defaults;
import de.dorvibex.mm.core.events.ProjectSelectedChangedEvent;
import de.dorvibex.mm.data.models.Classification;
import de.dorvibex.mm.data.models.ClassificationDao;
import de.dorvibex.mm.data.models.FaultDao;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.util.Logging;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loader to load a list of {@link Classification}s of a specified type.
 * <p/>
 * Method {@link #onProjectSelected(ProjectSelectedChangedEvent)} will be executed on each {@link ProjectSelectedChangedEvent} and
 * reloads the data if the ProjectId changed.
 */
public class ClassificationListLoader extends BaseListLoader<Classification> {
    private final int classificationType;
    final private String noSelectionDisplayName;
    final private String diverseSelectionDisplayName;
    final private boolean onlyAssignedItems;
    final private boolean includeMultiSelectItems;
    final private boolean includeNoSelection;
    /**
     * Stays 0 if no project was selected at construction; loadInBackground does not re-read the
     * session and queries with whatever value is stored here.
     */
    private long projectId;

    private static final Logger LOG = LoggerFactory.getLogger(ClassificationListLoader.class);

    public ClassificationListLoader(final Context context,
                                    final int classificationType,
                                    final boolean includeNoSelection,
                                    final String noSelectionDisplayName,
                                    final boolean onlyAssignedItems,
                                    final boolean includeMultiSelectItems) {
        super(context);
        this.classificationType = classificationType;
        this.includeNoSelection = includeNoSelection;
        this.includeMultiSelectItems = includeMultiSelectItems;
        this.noSelectionDisplayName = noSelectionDisplayName;
        this.onlyAssignedItems = onlyAssignedItems;
        // The diverse label is resolved from resources once, at construction.
        this.diverseSelectionDisplayName = context.getString(R.string.fault_entry_diverse_label);

        final Project project = AppState.getInstance().getSession().getProject();
        if (project != null)
            this.projectId = project.getId();
    }

    @Override
    public List<Classification> loadInBackground() {
        final ClassificationDao classificationDao = AppState.getInstance().getDaoSession().getClassificationDao();
        // Successive where calls are combined with AND, so a row must match the project and the
        // type and must not be removed.
        QueryBuilder<Classification> queryBuilder =
                classificationDao
                        .queryBuilder()
                        .where(ClassificationDao.Properties.ProjectId.eq(this.projectId))
                        .where(ClassificationDao.Properties.Type.eq(this.classificationType))
                        .where(ClassificationDao.Properties.IsRemoved.eq(false));

        if (this.onlyAssignedItems) {
            Logging.INSTANCE.debug(LOG, "Loading only assigned items");

            // Each condition is a raw SQL EXISTS subquery correlated on T._id, greenDAO's alias
            // for the classification table. It names the faults table literally and takes the
            // column name from the Fault DAO.
            final String classification1JoinCondition = "EXISTS (SELECT ftemp._id FROM faults ftemp WHERE "
                    + "ftemp."
                    + FaultDao.Properties.Classification1Id.columnName
                    + " = T._id)";

            final String classification2JoinCondition = "EXISTS (SELECT ftemp._id FROM faults ftemp WHERE "
                    + "ftemp."
                    + FaultDao.Properties.Classification2Id.columnName
                    + " = T._id)";

            final String classification3JoinCondition = "EXISTS (SELECT ftemp._id FROM faults ftemp WHERE "
                    + "ftemp."
                    + FaultDao.Properties.Classification3Id.columnName
                    + " = T._id)";

            final String classification4JoinCondition = "EXISTS (SELECT ftemp._id FROM faults ftemp WHERE "
                    + "ftemp."
                    + FaultDao.Properties.Classification4Id.columnName
                    + " = T._id)";

            // The type picks which fault column must reference the classification; for example
            // type 3 keeps only classifications whose id appears in some fault's
            // Classification3Id. Any type outside 1 to 4 adds no condition, so all items of that
            // type are returned.
            switch (this.classificationType) {
                case 1: {
                    queryBuilder = queryBuilder.where(new WhereCondition.StringCondition(classification1JoinCondition));
                    break;
                }
                case 2: {
                    queryBuilder = queryBuilder.where(new WhereCondition.StringCondition(classification2JoinCondition));
                    break;
                }
                case 3: {
                    queryBuilder = queryBuilder.where(new WhereCondition.StringCondition(classification3JoinCondition));
                    break;
                }
                case 4: {
                    queryBuilder = queryBuilder.where(new WhereCondition.StringCondition(classification4JoinCondition));
                    break;
                }
            }
        }

        // The database sorts by display name before the placeholders are prepended, so the
        // placeholders stay on top.
        List<Classification> classificationList = queryBuilder.orderAsc(ClassificationDao.Properties.DisplayName).list();

        // Multi-select takes precedence over includeNoSelection, so at most one no-selection entry
        // is added; for example [A, B] becomes [no selection, diverse, A, B]. An empty result
        // stays empty in both branches.
        if (this.includeMultiSelectItems && classificationList.size() > 0) {
            Classification diverseSelection = new Classification(-2147483648L);
            diverseSelection.setDisplayName(this.diverseSelectionDisplayName);
            classificationList.add(0, diverseSelection);

            Classification noSelection = new Classification(Defaults.NO_SELECTION_ID);
            noSelection.setDisplayName(this.noSelectionDisplayName);
            classificationList.add(0, noSelection);
        } else if (this.includeNoSelection && classificationList.size() > 0) {
            Classification noSelection = new Classification(Defaults.NO_SELECTION_ID);
            noSelection.setDisplayName(this.noSelectionDisplayName);
            classificationList.add(0, noSelection);
        }

        return classificationList;
    }

    @Subscribe
    public void onProjectSelected(ProjectSelectedChangedEvent event) {
        // A cleared project sets -1 and reloads, so the query then filters on project id -1.
        if (event.project == null) {
            projectId = -1L;
            onContentChanged();
            return;
        }

        long projectIdCandidate = event.project.getId();
        // Reloads only when the id changes, so repeated events for the same project run no query.
        if (projectIdCandidate != this.projectId) {
            this.projectId = projectIdCandidate;
            onContentChanged();
        }
    }

    public static class Builder {
        /**
         * Defaults to 0 when type() is never called, which matches no case of the assigned-items
         * switch.
         */
        private int classificationType;
        private boolean includeNoSelection;
        private boolean includeMultiSelectItems;
        private String noSelectionDisplayName;
        private int noSelectionDisplayNameResId;
        private boolean onlyAssignedItems;

        public ClassificationListLoader build(Context context) {
            // A resource id above 0 overrides a name set by string, whatever the call order.
            if (noSelectionDisplayNameResId > 0) {
                noSelectionDisplayName = context.getString(noSelectionDisplayNameResId);
            }

            return new ClassificationListLoader(context,
                    classificationType,
                    includeNoSelection,
                    noSelectionDisplayName,
                    onlyAssignedItems,
                    includeMultiSelectItems);
        }

        public Builder includeMultiSelectItems() {
            includeMultiSelectItems = true;
            return this;
        }

        public Builder includeNoSelection() {
            includeNoSelection = true;
            return this;
        }

        /**
         * Setting a name, by string or by resource id, also turns on includeNoSelection.
         */
        public Builder noSelectionDisplayName(final String noSelectionDisplayName) {
            this.includeNoSelection = true;
            this.noSelectionDisplayName = noSelectionDisplayName;
            return this;
        }

        public Builder noSelectionDisplayName(final int resId) {
            this.includeNoSelection = true;
            this.noSelectionDisplayNameResId = resId;
            return this;
        }

        /**
         * Turns on the EXISTS subquery that keeps only classifications used by at least one fault.
         */
        public Builder onlyAssignedItems() {
            this.onlyAssignedItems = true;
            return this;
        }

        public Builder type(final int classificationType) {
            this.classificationType = classificationType;
            return this;
        }
    }
}
