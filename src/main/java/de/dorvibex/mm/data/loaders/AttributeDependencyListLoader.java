/*
 * Loads the attribute groups of the current project and the attributes that belong to them,
 * optionally narrowed to one group. It then prepends placeholder entries for no selection and for
 * a diverse multi-select value, and returns both lists with the current selection in a Result. The
 * project id comes from the session at construction or, failing that, at load time, and
 * project-change events replace it later. A dependent-selection event addressed to this loader's
 * id replaces the selected group, attribute, source type and auto-selection flag. Both handlers
 * call onContentChanged, so the loader reloads with the new state, which loadInBackground reads on
 * its background thread.
 */
package de.dorvibex.mm.data.loaders;

import android.content.Context;

import com.squareup.otto.Subscribe;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.Defaults;
import de.dorvibex.mm.core.events.DependentAttributeSelectedEvent;
import de.dorvibex.mm.core.events.ProjectSelectedChangedEvent;
import de.dorvibex.mm.data.models.Attribute;
import de.dorvibex.mm.data.models.AttributeDao;
import de.dorvibex.mm.data.models.AttributeGroup;
import de.dorvibex.mm.data.models.AttributeGroupDao;
import de.dorvibex.mm.data.models.Project;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AttributeDependencyListLoader extends BaseLoader<AttributeDependencyListLoader.Result> {
    final private boolean includeNoSelection;
    final private boolean includeMultiSelectItems;
    final private String diverseSelectionDisplayName;
    private final String noSelectionAttributeDisplayName;
    private final String noSelectionGroupDisplayName;
    /**
     * Stays 0 when no project was selected at construction; loadInBackground treats 0 as unset,
     * and onProjectSelected writes -1 when the project is cleared.
     */
    private long projectId;
    private int sourceType = 0;
    /**
     * -1 means no group filter; the Builder sets it first and DependentAttributeSelectedEvent
     * replaces it.
     */
    private long groupId;
    private long attributeId;
    private boolean useAutoSelection = false;

    private static final Logger LOG = LoggerFactory.getLogger(AttributeDependencyListLoader.class);

    protected AttributeDependencyListLoader(Context context, final boolean includeNoSelection, final String noSelectionAttributeDisplayName, final String noSelectionGroupDisplayName, final boolean includeMultiSelectItems, final long groupId, final long attributeId) {
        super(context);
        this.includeNoSelection = includeNoSelection;
        this.includeMultiSelectItems = includeMultiSelectItems;
        this.noSelectionAttributeDisplayName = noSelectionAttributeDisplayName;
        this.noSelectionGroupDisplayName = noSelectionGroupDisplayName;
        this.diverseSelectionDisplayName = context.getString(R.string.fault_entry_diverse_label);
        this.groupId = groupId;
        this.attributeId = attributeId;

        final Project project = AppState.getInstance().getSession().getProject();
        if (project != null)
            this.projectId = project.getId();
    }

    @Override
    public Result loadInBackground() {
        // Only the unset value 0 triggers a fresh session lookup; a -1 written by
        // onProjectSelected is passed to the queries as is. If there is still no project, the load
        // returns null instead of a Result.
        if (projectId == 0) {
            Project project = AppState.getInstance().getSession().getProject();

            if (project == null)
                return null;

            projectId = project.getId();
        }

        AttributeDao attributeDao = AppState.getInstance().getDaoSession().getAttributeDao();
        AttributeGroupDao attributeGroupDao = AppState.getInstance().getDaoSession().getAttributeGroupDao();

        QueryBuilder<Attribute> attributeQueryBuilder = attributeDao.queryBuilder();
        QueryBuilder<AttributeGroup> attributeGroupQueryBuilder = attributeGroupDao.queryBuilder().where(AttributeGroupDao.Properties.ProjectId.eq(projectId));

        // The inner join to each attribute's group keeps only attributes whose group belongs to
        // the current project, so attributes of other projects never appear even without a group
        // filter.
        attributeQueryBuilder.join(AttributeDao.Properties.Attribute_groupId, AttributeGroup.class)
                .where(AttributeGroupDao.Properties.ProjectId.eq(projectId));

        // -1 means no group selected
        if (groupId != -1L) {
            attributeQueryBuilder = attributeQueryBuilder.where(AttributeDao.Properties.Attribute_groupId.eq(groupId));
        }

        List<AttributeGroup> attributeGroups = attributeGroupQueryBuilder.list();
        List<Attribute> attributes = attributeQueryBuilder.list();

        // With no groups the attribute list is emptied, which also keeps the multi-select
        // placeholders below from being added.
        if (attributeGroups.size() == 0) {
            attributes.clear();
        }

        // Both inserts go to index 0, so the no-selection entry ends up first and the diverse
        // entry second, ahead of the queried attributes; for example [A, B] becomes [no selection,
        // diverse, A, B].
        if (includeMultiSelectItems && attributes.size() > 0) {
            Attribute diverseSelection = new Attribute(Defaults.DIVERSE_VALUE);
            diverseSelection.setDisplayName(this.diverseSelectionDisplayName);
            attributes.add(0, diverseSelection);

            Attribute noSelection = new Attribute(Defaults.NO_SELECTION_ID);
            noSelection.setDisplayName(this.noSelectionAttributeDisplayName);
            attributes.add(0, noSelection);
        }

        // Added even to an empty list, so a project without attributes still yields this one
        // entry.
        if (includeNoSelection) {
            Attribute noSelection = new Attribute(Defaults.NO_SELECTION_ID);
            noSelection.setDisplayName(this.noSelectionAttributeDisplayName);
            attributes.add(0, noSelection);
        }

        if (includeMultiSelectItems && attributeGroups.size() > 0) {
            AttributeGroup diverseSelection = new AttributeGroup(Defaults.DIVERSE_VALUE);
            diverseSelection.setDisplayName(this.diverseSelectionDisplayName);
            attributeGroups.add(0, diverseSelection);

            AttributeGroup noSelection = new AttributeGroup(Defaults.NO_SELECTION_ID);
            noSelection.setDisplayName(this.noSelectionGroupDisplayName);
            attributeGroups.add(0, noSelection);
        }

        if (includeNoSelection) {
            AttributeGroup noSelection = new AttributeGroup(Defaults.NO_SELECTION_ID);
            noSelection.setDisplayName(this.noSelectionGroupDisplayName);
            attributeGroups.add(0, noSelection);
        }

        // groupId and attributeId hold the latest selection event's values, so the receiver can
        // reselect them in the new lists.
        return new Result(sourceType, attributeGroups, attributes, useAutoSelection, attributeId, groupId);
    }

    @Subscribe
    public void onDependentResponsibleSelected(DependentAttributeSelectedEvent event) {
        // getId is the loader id; events aimed at other loaders on the same bus are ignored.
        if (this.getId() != event.targetLoaderId)
            return;

        // An unchanged group and attribute pair returns early, so sourceType and useAutoSelection
        // are not updated and no reload happens.
        if (this.groupId == event.selectedGroupId && this.attributeId == event.selectedAttributeId)
            return;

        this.sourceType = event.sourceType;
        this.groupId = event.selectedGroupId;
        this.attributeId = event.selectedAttributeId;
        this.useAutoSelection = event.useAutoSelection;

        // onContentChanged makes the Loader reload, so the next Result carries the new selection.
        onContentChanged();
    }

    @Subscribe
    public void onProjectSelected(ProjectSelectedChangedEvent event) {
        if (event.project == null) {
            // A cleared project still triggers a reload, so the lists follow the empty selection.
            projectId = -1L;
            onContentChanged();
            return;
        }

        long projectIdCandidate = event.project.getId();
        // Reloads only when the id actually changes, so a repeated event for the same project runs
        // no query.
        if (projectIdCandidate != this.projectId) {
            this.projectId = projectIdCandidate;
            onContentChanged();
        }
    }

    public static class Result {
        public static final int SOURCE_TYPE_ATTRIBUTE = 1;
        public static final int SOURCE_TYPE_GROUP = 2;
        public final int sourceType;
        public final List<AttributeGroup> groups;
        /**
         * The lists are stored as passed in, so they are the same instances the loader built,
         * placeholders included.
         */
        public final List<Attribute> attributes;
        public final boolean useAutoSelection;
        public final long selectedAttribute;
        public final long selectedGroup;

        public Result(final int sourceType, final List<AttributeGroup> groups, final List<Attribute> attributes, final boolean useAutoSelection, final long selectedAttribute, final long selectedGroup) {

            this.sourceType = sourceType;
            this.groups = groups;
            this.attributes = attributes;
            this.useAutoSelection = useAutoSelection;
            this.selectedAttribute = selectedAttribute;
            this.selectedGroup = selectedGroup;
        }
    }

    public static class Builder {
        private boolean includeNoSelection;
        private boolean includeMultiSelectItems;
        private String noSelectionAttributeDisplayName;
        private String noSelectionGroupDisplayName;
        private int noSelectionGroupDisplayNameResId;
        private int noSelectionAttributeDisplayNameResId;
        /**
         * Defaults to -1, the value loadInBackground reads as no group filter.
         */
        private long groupId = -1L;
        private long attributeId = -1L;

        public AttributeDependencyListLoader build(Context context) {
            // A resource id above 0 overrides any string name set directly, whatever the call
            // order.
            if (noSelectionGroupDisplayNameResId > 0) {
                noSelectionGroupDisplayName = context.getString(noSelectionGroupDisplayNameResId);
            }

            if (noSelectionAttributeDisplayNameResId > 0) {
                noSelectionAttributeDisplayName = context.getString(noSelectionAttributeDisplayNameResId);
            }

            // includeNoSelection is passed as true, so loaders built here always prepend the
            // no-selection entries regardless of the builder field.
            return new AttributeDependencyListLoader(context, true, noSelectionAttributeDisplayName, noSelectionGroupDisplayName, includeMultiSelectItems, groupId, attributeId);
        }

        public Builder setGroupId(final long groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setAttributeId(final long attributeId) {
            this.attributeId = attributeId;
            return this;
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
        public Builder noSelectionGroupDisplayName(final String noSelectionGroupDisplayName) {
            this.includeNoSelection = true;
            this.noSelectionGroupDisplayName = noSelectionGroupDisplayName;
            return this;
        }

        public Builder noSelectionGroupDisplayName(final int resId) {
            this.includeNoSelection = true;
            this.noSelectionGroupDisplayNameResId = resId;
            return this;
        }

        public Builder noSelectionAttributeDisplayName(final String noSelectionAttributeDisplayName) {
            this.includeNoSelection = true;
            this.noSelectionAttributeDisplayName = noSelectionAttributeDisplayName;
            return this;
        }

        public Builder noSelectionAttributeDisplayName(final int resId) {
            this.includeNoSelection = true;
            this.noSelectionAttributeDisplayNameResId = resId;
            return this;
        }
    }
}
