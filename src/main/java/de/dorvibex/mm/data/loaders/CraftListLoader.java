/*
 * Loads the non-removed crafts of the current project, sorted by display name, for selection
 * lists. Flags fixed by the Builder can restrict the list to crafts referenced by faults and can
 * prepend no-selection and mixed-selection entries. Event-bus handlers change the mutable state:
 * the project id, the dependent order or company, and whether dependency filtering is on. Each
 * handler then calls onContentChanged so that the next load applies the change.
 */
package de.dorvibex.mm.data.loaders;

import android.content.Context;

import com.squareup.otto.Subscribe;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.Defaults;
import de.dorvibex.mm.core.constants.DependencySwitchChangedEvent;
import de.dorvibex.mm.core.constants.Loaders;
import de.dorvibex.mm.core.events.DependencyListChangedEvent;
import de.dorvibex.mm.core.events.ProjectSelectedChangedEvent;
import de.dorvibex.mm.data.models.Craft;
import de.dorvibex.mm.data.models.CraftDao;
import de.dorvibex.mm.data.models.FaultDao;
import de.dorvibex.mm.data.models.Order;
import de.dorvibex.mm.data.models.OrderDao;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.util.Logging;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CraftListLoader extends BaseListLoader<Craft> {

    private static final Logger LOG = LoggerFactory.getLogger(CraftListLoader.class);

    private final boolean includeNoSelection;
    private final boolean includeMultiSelectItems;
    private final String noSelectionDisplayName;
    private final String diverseSelectionDisplayName;
    private final boolean onlyAssignedItems;
    /**
     * Stays 0 when no project is selected at construction; onProjectSelected later sets it to the
     * new id or to -1.
     */
    private long projectId;

    /**
     * -1 marks no dependency; these ids are set only through onDependencyListChanged.
     */
    private long dependentOrderId = -1L;
    private long dependentCompanyId = -1L;
    /**
     * Off until a DependencySwitchChangedEvent turns it on; while it is off, the dependent ids are
     * kept but ignored.
     */
    private boolean processesDependencyQueries;

    private CraftListLoader(Context context, boolean includeNoSelection, String noSelectionDisplayName, boolean onlyAssignedItems, boolean includeMultiSelectItems) {
        super(context);

        this.includeNoSelection = includeNoSelection;
        this.includeMultiSelectItems = includeMultiSelectItems;
        this.noSelectionDisplayName = noSelectionDisplayName;
        this.onlyAssignedItems = onlyAssignedItems;

        // The mixed-selection label comes from resources here, while the no-selection name is
        // supplied by the Builder.
        this.diverseSelectionDisplayName = context.getString(R.string.fault_entry_diverse_label);

        Project project = AppState.getInstance().getSession().getProject();

        if(project != null) {
            projectId = project.getId();
        }
    }

    @Override
    public List<Craft> loadInBackground() {

        QueryBuilder<Craft> queryBuilder = AppState.getInstance().getDaoSession().getCraftDao().queryBuilder()
                .where(CraftDao.Properties.ProjectId.eq(projectId))
                .orderAsc(CraftDao.Properties.DisplayName)
                .where(CraftDao.Properties.IsRemoved.eq(false));

        if(onlyAssignedItems) {
            // T is the alias greenDAO gives the craft table, so the subquery keeps only crafts
            // that at least one fault row points to.
            queryBuilder = queryBuilder.where(new WhereCondition.StringCondition("EXISTS (SELECT ftemp._id FROM faults" +
                    " ftemp WHERE ftemp."+FaultDao.Properties.CraftId.columnName+" = T._id)"));
        }

        if(processesDependencyQueries) {

            // An order id wins over a company id: when both are set, only the order join is
            // applied.
            if(dependentOrderId != -1) {
                Logging.INSTANCE.debug(LOG, "Filtering Crafts by DependentOrder {}", dependentOrderId);

                // Joins crafts to orders on the order's craft id and keeps the craft of that
                // single order.
                queryBuilder.join(CraftDao.Properties.Id, Order.class, OrderDao.Properties.CraftId)
                        .where(OrderDao.Properties.Id.eq(dependentOrderId));
            }
            else if(dependentCompanyId != -1) {
                Logging.INSTANCE.debug(LOG, "Filtering Crafts by DependentCompany {}", dependentCompanyId);

                // distinct keeps a craft once when several of the company's orders name it.
                queryBuilder.distinct().join(CraftDao.Properties.Id, Order.class, OrderDao.Properties.CraftId)
                        .where(OrderDao.Properties.CompanyId.eq(dependentCompanyId));
            }
        }

        final List<Craft> entries = queryBuilder.list();

        // Each insert goes to index 0, so the finished list reads no-selection, mixed, then
        // crafts. This branch adds the no-selection entry even when includeNoSelection is false,
        // and an empty result gets neither entry.
        if(includeMultiSelectItems && entries.size() > 0) {
            // marker entry for a mixed selection
            Craft diverseEntry = new Craft(Defaults.DIVERSE_VALUE);
            diverseEntry.setDisplayName(diverseSelectionDisplayName);
            entries.add(0, diverseEntry);

            Craft noSelectionEntry = new Craft(Defaults.NO_SELECTION_ID);
            noSelectionEntry.setDisplayName(this.noSelectionDisplayName);
            entries.add(0, noSelectionEntry);
        }
        else if(includeNoSelection && entries.size() > 0) {
            Craft noSelectionEntry = new Craft(Defaults.NO_SELECTION_ID);
            noSelectionEntry.setDisplayName(this.noSelectionDisplayName);
            entries.add(0, noSelectionEntry);
        }

        return entries;
    }


    @Subscribe
    public void onDependencyListChanged(DependencyListChangedEvent event) {

        // Events aimed at another loader id are ignored.
        if(event.targetLoaderId != getId()) {
            return;
        }

        Logging.INSTANCE.info(LOG, "DependencyListChangedEvent received. SourceType={} SourceDataId={}", event.sourceType, event.sourceDataId);

        // 2 = company, 3 = order
        if(event.sourceType == 2) {

            // An unchanged id returns without a reload. Any other source type falls through and
            // reloads with no state change.
            if(dependentCompanyId == event.sourceDataId) {
                return;
            }
            else {
                dependentCompanyId = event.sourceDataId;
            }
        }
        else if(event.sourceType == 3) {

            if(dependentOrderId == event.sourceDataId) {
                return;
            }
            else {
                dependentOrderId = event.sourceDataId;
            }
        }

        onContentChanged();
    }

    @Subscribe
    public void onDependencySwitchedChanged(DependencySwitchChangedEvent event) {

        // Only a loader whose id equals the crafts loader id reacts to the switch.
        if(getId() != Loaders.CRAFTS) {
            return;
        }

        if(processesDependencyQueries == event.isActive) {
            return;
        }

        processesDependencyQueries = event.isActive;
        onContentChanged();
    }

    @Subscribe
    public void onProjectSelected(ProjectSelectedChangedEvent event) {

        // No project sets projectId to -1 and always reloads; a new project reloads only when its
        // id differs.
        if(event.project == null) {
            projectId = -1;
            onContentChanged();
        }
        else {
            long newProjectId = event.project.getId();

            if(newProjectId != projectId) {
                projectId = newProjectId;
                onContentChanged();
            }
        }
    }

    public static class Builder {
        private boolean includeNoSelection;
        private boolean includeMultiSelectItems;
        private String noSelectionDisplayName;
        private int noSelectionDisplayNameResId;
        private boolean onlyAssignedItems;

        public CraftListLoader build(Context context) {

            // A resource id set through the int overload replaces any string name, because it is
            // resolved here last.
            if(this.noSelectionDisplayNameResId > 0) {
                this.noSelectionDisplayName = context.getString(this.noSelectionDisplayNameResId);
            }

            return new CraftListLoader(context, includeNoSelection, noSelectionDisplayName, onlyAssignedItems, includeMultiSelectItems);
        }

        public Builder includeMultiSelectItems() {
            this.includeMultiSelectItems = true;
            return this;
        }

        public Builder includeNoSelection() {
            this.includeNoSelection = true;
            return this;
        }

        /**
         * Both name setters also switch on the no-selection entry.
         */
        public Builder noSelectionDisplayName(String noSelectionDisplayName) {
            this.includeNoSelection = true;
            this.noSelectionDisplayName = noSelectionDisplayName;
            return this;
        }

        public Builder noSelectionDisplayName(int noSelectionDisplayNameResId) {
            this.includeNoSelection = true;
            this.noSelectionDisplayNameResId = noSelectionDisplayNameResId;
            return this;
        }

        public Builder onlyAssignedItems() {
            this.onlyAssignedItems = true;
            return this;
        }
    }
}
