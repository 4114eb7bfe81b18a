/*
 * Loads the orders of the current project for a selection list and keeps that list current through
 * bus events. The builder fixes the options once. loadInBackground turns them, plus the company,
 * craft and order filters and the project id held in fields, into one greenDAO query. It then
 * marks deleted and inactive rows and puts placeholder rows at the front. The three @Subscribe
 * handlers only change those fields and call onContentChanged to trigger a new load, so every
 * filter change goes through a reload.
 */
package de.dorvibex.mm.data.loaders;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.collect.ImmutableMap;
import com.squareup.otto.Subscribe;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.Defaults;
import de.dorvibex.mm.core.constants.DependencySwitchChangedEvent;
import de.dorvibex.mm.core.constants.Loaders;
import de.dorvibex.mm.core.events.DependencyListChangedEvent;
import de.dorvibex.mm.core.events.ProjectSelectedChangedEvent;
import de.dorvibex.mm.data.models.Company;
import de.dorvibex.mm.data.models.CompanyDao;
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

public class OrderListLoader extends BaseListLoader<Order> {

    private static final Logger LOG = LoggerFactory.getLogger(OrderListLoader.class);
    /**
     * Raw SQL fragment that keeps an order only if at least one row in the faults table points to
     * it through its order column. "T" is the alias greenDAO gives the table being queried.
     */
    private static final String ASSIGNMENT_CONDITION_ORDER = "EXISTS (SELECT ftemp._id FROM faults ftemp" +
            " WHERE ftemp." + FaultDao.Properties.OrderId.columnName + " = T._id)";
    /**
     * Same EXISTS test, but it matches faults through their cost-order column instead of their
     * order column.
     */
    private static final String ASSIGNMENT_CONDITION_RESPONSIBLE_ORDER = "EXISTS (SELECT ftemp._id FROM faults ftemp" +
            " WHERE ftemp." + FaultDao.Properties.CostsOrderId.columnName + " = T._id)";
    /**
     * Maps the value given to onlyAssignedItemsField to its SQL condition; a field name not in
     * this map adds no condition at all.
     */
    private static final ImmutableMap<String, String> FIELD_ASSIGNMENT_CONDITION_MAP = new ImmutableMap.Builder<String, String>()
            .put("Order_Name1", ASSIGNMENT_CONDITION_ORDER)
            .put("CostsResponsible_Order", ASSIGNMENT_CONDITION_RESPONSIBLE_ORDER).build();
    private final boolean includeNoSelection;
    private final boolean includeMultiSelectItems;
    private final String noSelectionDisplayName;
    private final String onlyAssignedItemsField;
    private final String diverseSelectionDisplayName;
    private final String inactiveString;
    private final String deletedString;
    /**
     * The three dependent ids use -1 for "no filter"; they are only read while
     * processesDependencyQueries is true.
     */
    private long dependentCompanyId = -1;
    private long dependentCraftId = -1;
    private long dependentOrderId = -1;
    private boolean processesDependencyQueries;
    /**
     * Stays 0 if no project is selected when the loader is built, until onProjectSelected sets it.
     */
    private long projectId;

    /**
     * Private, so instances only come from Builder, which has already resolved the no-selection
     * label from a resource id.
     */
    private OrderListLoader(Context context, boolean includeNoSelection, String noSelectionDisplayName, boolean processesDependencyQueries,
                            String onlyAssignedItemsField, boolean includeMultiSelectItems) {

        super(context);

        this.includeNoSelection = includeNoSelection;
        this.includeMultiSelectItems = includeMultiSelectItems;
        this.noSelectionDisplayName = noSelectionDisplayName;
        this.processesDependencyQueries = processesDependencyQueries;
        this.onlyAssignedItemsField = onlyAssignedItemsField;
        this.diverseSelectionDisplayName = context.getString(R.string.fault_entry_diverse_label);

        final Project project = AppState.getInstance().getSession().getProject();

        if (project != null) {
            projectId = project.getId();
        }

        inactiveString = context.getString(R.string.fault_entry_inactive_item);
        deletedString = context.getString(R.string.fault_entry_deleted_item);
    }


    @Override
    public List<Order> loadInBackground() {
        QueryBuilder<Order> qb = AppState.getInstance().getDaoSession().getOrderDao().queryBuilder();
        qb = qb.where(OrderDao.Properties.ProjectId.eq(projectId));
        if (processesDependencyQueries) {
            // A concrete order id replaces the company and craft filters completely, so only that
            // one order can come back.
            if (dependentOrderId != -1) { // bestimmter Auftrag ausgewählt?
                qb = qb.where(OrderDao.Properties.Id.eq(dependentOrderId));
            } else {
                if (dependentCompanyId != -1) {
                    Logging.INSTANCE.debug(LOG, "Filtering Orders by DependentCompany {}", dependentCompanyId);
                    // The join is attached to qb itself, so its return value need not be kept;
                    // with both ids set, an order must match the company and the craft.
                    qb.join(OrderDao.Properties.CompanyId, Company.class).where(CompanyDao.Properties.Id.eq(dependentCompanyId));
                }
                if (dependentCraftId != -1) {
                    Logging.INSTANCE.debug(LOG, "Filtering Orders by DependentCraft {}", dependentCraftId);
                    qb.join(OrderDao.Properties.CraftId, Craft.class).where(CraftDao.Properties.Id.eq(dependentCraftId));
                }
            }
        }

        if (!TextUtils.isEmpty(onlyAssignedItemsField) && FIELD_ASSIGNMENT_CONDITION_MAP.containsKey(onlyAssignedItemsField)) {
            String whereCondition = FIELD_ASSIGNMENT_CONDITION_MAP.get(onlyAssignedItemsField);
            Logging.INSTANCE.debug(LOG, "Where Condition for loader: {}", whereCondition);
            qb = qb.where(new WhereCondition.StringCondition(whereCondition));
        }

        // Active orders come first, then non-deleted before deleted, then by name. For example, an
        // active "B" lists before an inactive "A".
        List<Order> orders = qb.orderDesc(OrderDao.Properties.IsActive).orderAsc(OrderDao.Properties.IsDeleted).orderAsc(OrderDao.Properties.DisplayName).list();

        for (Order order : orders) {
            // Deleted or removed takes priority over inactive, so an order that is both gets only
            // the deleted suffix. Detaching first removes the entity from the DAO session, so
            // later queries will not hand back this instance with its changed name.
            if (order.getIsDeleted() || order.getIsRemoved()) {
                AppState.getInstance().getDaoSession().getOrderDao().detach(order);
                order.setDisplayName(order.getDisplayName() + " " + deletedString);
                Logging.INSTANCE.debug(LOG, "Order {} {} is deleted and gets marked", order.getId(), order.getDisplayName());
            } else if (!order.getIsActive()) {
                AppState.getInstance().getDaoSession().getOrderDao().detach(order);
                order.setDisplayName(order.getDisplayName() + " " + inactiveString);
                Logging.INSTANCE.debug(LOG, "Order {} {} is not active and gets marked", order.getId(), order.getDisplayName());
            }
        }

        // Both special rows are added only when real orders exist, so an empty project gives an
        // empty list. In this branch the no-selection row is added even if includeNoSelection is
        // false.
        if (includeMultiSelectItems && orders.size() > 0) {
            Order order = new Order(Defaults.DIVERSE_VALUE);
            order.setDisplayName(this.diverseSelectionDisplayName);
            // Each row is inserted at index 0, so the final order is no-selection, then diverse,
            // then the real orders.
            orders.add(0, order);

            Order noSelectionOrder = new Order(Defaults.NO_SELECTION_ID);
            noSelectionOrder.setDisplayName(this.noSelectionDisplayName);
            orders.add(0, noSelectionOrder);
        } else {
            if (includeNoSelection && orders.size() > 0) {
                Order order = new Order(Defaults.NO_SELECTION_ID);
                // This placeholder gets no display name, unlike the one in the multi-select
                // branch.
                orders.add(0, order);
            }
        }

        return orders;
    }

    @Subscribe
    public void onDependencyListChanged(DependencyListChangedEvent event) {
        // Each loader instance receives every posted event, so events meant for another loader id
        // are ignored.
        if (event.targetLoaderId != getId()) {
            return;
        }

        Logging.INSTANCE.info(LOG, "DependencyListChangedEvent received. SourceType={} SourceDataId={}", event.sourceType, event.sourceDataId);

        // Source type 2 updates the company filter and 1 the craft filter. Any other type changes
        // nothing but still falls through to the reload below.
        if (event.sourceType == 2) {
            if (this.dependentCompanyId == event.sourceDataId) { // keine Veränderung
                return;
            }

            this.dependentCompanyId = event.sourceDataId;
        } else if (event.sourceType == 1) {
            if (this.dependentCraftId == event.sourceDataId) { // keine Veränderung
                return;
            }

            this.dependentCraftId = event.sourceDataId;
        }

        onContentChanged();
    }


    @Subscribe
    public void onDependencySwitchedChanged(DependencySwitchChangedEvent event) {
        // Reacts only when this loader was started under the Loaders.ORDERS id.
        if (getId() != Loaders.ORDERS)
            return;

        // If the switch state has not changed, the ids carried by the event are ignored too.
        if (this.processesDependencyQueries == event.isActive) {
            return;
        }

        this.processesDependencyQueries = event.isActive;
        // All three ids are replaced together, so a filter left over from the previous state does
        // not stay in effect.
        this.dependentCompanyId = event.companyId;
        this.dependentCraftId = event.craftId;
        this.dependentOrderId = event.orderId;

        onContentChanged();
    }

    @Subscribe
    public void onProjectSelected(ProjectSelectedChangedEvent event) {
        // A cleared project always forces a reload with -1, which no order's project id is
        // expected to match.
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


    /**
     * Settings collected here are applied only at build time; unset flags stay false and unset
     * strings stay null.
     */
    public static class Builder {
        private boolean includeNoSelection;
        private boolean processesDependencyQueries;
        private String noSelectionDisplayName;
        private String onlyAssignedItemsField;
        private int noSelectionDisplayNameResId;
        private boolean includeMultiSelectItems;

        public OrderListLoader build(Context context) {
            // A resource id greater than zero overrides any label set as a string, whichever
            // setter was called last.
            if (noSelectionDisplayNameResId > 0) {
                noSelectionDisplayName = context.getString(noSelectionDisplayNameResId);
            }
            return new OrderListLoader(context, includeNoSelection, noSelectionDisplayName, processesDependencyQueries, onlyAssignedItemsField,
                    includeMultiSelectItems);
        }

        public Builder includeMultiSelectItems() {
            includeMultiSelectItems = true;

            return this;
        }

        public Builder includeNoSelection() {
            this.includeNoSelection = true;
            return this;
        }

        public Builder noSelectionDisplayName(int resId) {
            // Setting a label also turns the no-selection row on, so includeNoSelection need not
            // be called as well.
            this.includeNoSelection = true;
            this.noSelectionDisplayNameResId = resId;
            return this;
        }

        public Builder noSelectionDisplayName(String value) {
            this.includeNoSelection = true;
            this.noSelectionDisplayName = value;
            return this;
        }

        public Builder onlyAssignedItemsField(String value) {
            this.onlyAssignedItemsField = value;
            return this;
        }

        public Builder processesDependencyQueries(boolean value) {
            this.processesDependencyQueries = value;
            return this;
        }
    }
}
