/*
 * Loads the companies of the current project for a select box on a background thread. The list can
 * be narrowed by a view point, by an EXISTS sub-select picked from a field key, and, while no
 * order is selected, by the company of a selected contact. Deleted, removed or inactive companies
 * are detached from the DAO session and get a suffix on their display name, and dummy "no
 * selection" or "diverse" entries may be put at the top. Methods marked @Subscribe update the
 * project id and the dependent order and contact ids, then call onContentChanged to trigger a
 * reload.
 */
package de.dorvibex.mm.data.loaders;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.collect.ImmutableMap;
import com.squareup.otto.Subscribe;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.Defaults;
import de.dorvibex.mm.core.events.DependencyListChangedEvent;
import de.dorvibex.mm.core.events.ProjectSelectedChangedEvent;
import de.dorvibex.mm.data.models.Company;
import de.dorvibex.mm.data.models.CompanyDao;
import de.dorvibex.mm.data.models.Contact;
import de.dorvibex.mm.data.models.ContactDao;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.FaultDao;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.util.Logging;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Responsible for loading all companies that should be shown inside a select box.
 *
 * Criteria:
 *
 * 1) Always show all companies of current project.
 * 2) By selecting a contact (while no order is selected), only use the company of this contact.
 */
public class CompanyListLoader extends BaseListLoader<Company> {

    /**
     * A Builder whose viewPoint is never set keeps the int default 0, which equals this value, so
     * no view-point filter is applied.
     */
    public static final int NO_VIEWPOINT = 0;

    private static final Logger LOG = LoggerFactory.getLogger(CompanyListLoader.class);

    /**
     * T._id refers to the company row of the outer greenDAO query, so this condition keeps a
     * company only if at least one fault points to it through the named fault column.
     */
    private static final String ASSIGNMENT_CONDITION_COMPANY =
            "EXISTS (SELECT ftemp._id FROM faults ftemp " +
                    "WHERE ftemp." + FaultDao.Properties.CompanyId.columnName + " = T._id)";
    private static final String ASSIGNMENT_CONDITION_RESPONSIBLE =
            "EXISTS (SELECT ftemp._id FROM faults ftemp " +
                    "WHERE ftemp." + FaultDao.Properties.CostsCompanyId.columnName + " = T._id)";
    /**
     * The contact variants go one step further: a company is kept if some fault's contact column
     * holds the id of a contact whose CompanyId is this company.
     */
    private static final String ASSIGNMENT_CONDITION_CONTACT_CO =
            "EXISTS (SELECT ftemp._id FROM faults ftemp " +
                    "WHERE ftemp." + FaultDao.Properties.ContactCoId.columnName +
                    " IN (SELECT conTemp._id FROM contacts conTemp " +
                    "WHERE conTemp." + ContactDao.Properties.CompanyId.columnName + " = T._id" +
                    "))";
    private static final String ASSIGNMENT_CONDITION_CONTACT_CT =
            "EXISTS (SELECT ftemp._id FROM faults ftemp " +
                    "WHERE ftemp." + FaultDao.Properties.ContactCtId.columnName +
                    " IN (SELECT conTemp._id FROM contacts conTemp " +
                    "WHERE conTemp." + ContactDao.Properties.CompanyId.columnName + " = T._id" +
                    "))";
    private static final String ASSIGNMENT_CONDITION_CONTACT_SC =
            "EXISTS (SELECT ftemp._id FROM faults ftemp " +
                    "WHERE ftemp." + FaultDao.Properties.ContactScId.columnName +
                    " IN (SELECT conTemp._id FROM contacts conTemp " +
                    "WHERE conTemp." + ContactDao.Properties.CompanyId.columnName + " = T._id" +
                    "))";
    /**
     * Keys accepted by Builder.onlyAssignedItemsField; a key not found here leaves the query
     * without an assignment filter.
     */
    private static final ImmutableMap<String, String> FIELD_ASSIGNMENT_CONDITION_MAP = ImmutableMap.<String, String>builder()
            .put("Company_Name1", ASSIGNMENT_CONDITION_COMPANY)
            .put("CostsResponsible_Company", ASSIGNMENT_CONDITION_RESPONSIBLE)
            .put("ResponsibleCO", ASSIGNMENT_CONDITION_CONTACT_CO)
            .put("ResponsibleCT", ASSIGNMENT_CONDITION_CONTACT_CT)
            .put("ResponsibleSC", ASSIGNMENT_CONDITION_CONTACT_SC)
            .build();

    private DependencyListChangedEvent dependencyEvent;

    //criteria for this loader
    private long projectId;
    /**
     * -1 means nothing is selected; onDependencyListChanged replaces these with the ids carried by
     * the event.
     */
    private long dependentOrderId = -1;
    private long dependentContactId = -1;
    private final int viewPoint;
    private final String onlyAssignedItemsField;
    private final boolean includeNoSelection;
    private final boolean includeMultiSelectItems;
    private final String noSelectionDisplayName;
    private final String diverseSelectionDisplayName;
    private final String inactiveString;
    private final String deletedString;

    /**
     * Private so that instances are made through Builder, which resolves the no-selection name
     * before calling this.
     */
    private CompanyListLoader(
            final Context context,
            final boolean includeNoSelection,
            final String noSelectionDisplayName,
            final int viewPoint,
            final String onlyAssignedItemsField,
            final boolean includeMultiSelectItems) {
        super(context);
        this.includeNoSelection = includeNoSelection;
        this.includeMultiSelectItems = includeMultiSelectItems;
        this.noSelectionDisplayName = noSelectionDisplayName;
        this.viewPoint = viewPoint;
        this.onlyAssignedItemsField = onlyAssignedItemsField;
        this.diverseSelectionDisplayName = context.getString(R.string.fault_entry_diverse_label);

        // With no project in the session, projectId keeps its default 0 until onProjectSelected
        // sets it.
        Project currentProject = AppState.getInstance().getSession().getProject();
        if (currentProject != null) {
            this.projectId = currentProject.getId();
        }

        this.inactiveString = context.getString(R.string.fault_entry_inactive_item);
        this.deletedString = context.getString(R.string.fault_entry_deleted_item);
    }

    @Override
    public List<Company> loadInBackground() {

        DaoSession daoSession = AppState.getInstance().getDaoSession();

        // Each where call on the greenDAO QueryBuilder is ANDed with the ones before, so every
        // optional filter below only narrows this project-scoped query.
        QueryBuilder<Company> companyQueryBuilder = daoSession.getCompanyDao().queryBuilder()
                        .where(CompanyDao.Properties.ProjectId.eq(projectId));

        if (viewPoint != NO_VIEWPOINT) {
            companyQueryBuilder = companyQueryBuilder.where(CompanyDao.Properties.ViewPoint.eq(viewPoint));
        }

        if (!TextUtils.isEmpty(onlyAssignedItemsField) &&
                FIELD_ASSIGNMENT_CONDITION_MAP.containsKey(onlyAssignedItemsField)) {
            String whereCondition = FIELD_ASSIGNMENT_CONDITION_MAP.get(onlyAssignedItemsField);
            Logging.INSTANCE.debug(LOG, "Where Condition for loader: {}", whereCondition);
            WhereCondition stringWhere = new WhereCondition.StringCondition(whereCondition);
            companyQueryBuilder = companyQueryBuilder.where(stringWhere);
        }

        // Contact narrowing applies only while no order is selected. The join keeps companies
        // whose id equals the CompanyId of that contact; for example, if contact 17 belongs to
        // company 5, only company 5 can remain.
        if (dependentOrderId == -1 && dependentContactId != -1) {
            companyQueryBuilder.join(CompanyDao.Properties.Id, Contact.class, ContactDao.Properties.CompanyId)
                    .where(ContactDao.Properties.Id.eq(dependentContactId));
        }

        // IsActive descending puts active companies first, and IsDeleted ascending puts
        // non-deleted ones before deleted ones; removed companies are not part of the sort.
        List<Company> companies = companyQueryBuilder.orderDesc(CompanyDao.Properties.IsActive)
                .orderAsc(CompanyDao.Properties.IsDeleted)
                .orderAsc(CompanyDao.Properties.DisplayName)
                .list();


        //mark deleted and inactive companies in their display text
        for (Company company : companies) {
            // Detaching before changing the name keeps the suffixed entity out of the session's
            // identity scope, so later loads of the same id get the stored name. The continue
            // gives a company that is both deleted and inactive only the deleted suffix.
            if (company.getIsDeleted() || company.getIsRemoved()) {
                daoSession.getCompanyDao().detach(company);
                company.setDisplayName(company.getDisplayName() + " " + deletedString);
                Logging.INSTANCE.debug(LOG, "Company {} {} is deleted and gets marked", company.getId(), company.getDisplayName());
                continue;
            }
            if (!company.getIsActive()) {
                daoSession.getCompanyDao().detach(company);
                company.setDisplayName(company.getDisplayName() + " " + inactiveString);
                Logging.INSTANCE.debug(LOG, "Company {} {} is not active and gets marked", company.getId(), company.getDisplayName());
            }
        }

        // Dummies are added only when at least one real company was found, so an empty result
        // stays empty. Both inserts go at index 0, which gives the order: no selection, diverse,
        // then the companies. Multi-select also adds the no-selection entry even when
        // includeNoSelection is false.
        if (this.includeMultiSelectItems && companies.size() > 0) {
            Company diverseSelectionCompany = new Company(Long.valueOf(Defaults.DIVERSE_VALUE));
            diverseSelectionCompany.setDisplayName(diverseSelectionDisplayName);
            companies.add(0, diverseSelectionCompany);

            Company noneDummy = new Company(Long.valueOf(Defaults.NO_SELECTION_ID));
            noneDummy.setDisplayName(this.noSelectionDisplayName);
            companies.add(0, noneDummy);
        } else if (this.includeNoSelection && companies.size() > 0) {
            Company noneDummy = new Company(Long.valueOf(Defaults.NO_SELECTION_ID));
            noneDummy.setDisplayName(this.noSelectionDisplayName);
            companies.add(0, noneDummy);
        }

        return companies;
    }

    @Subscribe
    public void onDependencyListChanged(DependencyListChangedEvent event) {
        // Events carry the id of the loader they are meant for; every other loader that receives
        // the event ignores it.
        if (event.targetLoaderId != getId()) {
            Logging.INSTANCE.debug(
                    LOG, "Received DependencyListChangedEvent for loader {} but we {} are NOT the target",
                    event.targetLoaderId, this.getId());
            return;
        }

        Logging.INSTANCE.info(
                LOG, "DependencyListChangedEvent received. SourceType={} SourceDataId={}",
                event.sourceType, event.sourceDataId);

        // A reload happens only when the stored id actually changes, and any other source type is
        // ignored. An order id other than -1 turns off the contact narrowing in loadInBackground.
        boolean doRefresh = false;
        // source type 4: contact, source type 3: order
        if (event.sourceType == 4) {
            if (this.dependentContactId != event.sourceDataId) {
                this.dependentContactId = event.sourceDataId;
                doRefresh = true;
            }
        } else if (event.sourceType == 3) {
            if (this.dependentOrderId != event.sourceDataId) {
                this.dependentOrderId = event.sourceDataId;
                doRefresh = true;
            }
        }

        if (doRefresh) {
            this.onContentChanged();
        }
    }

    /**
     * A null project sets projectId to -1 and always reloads; otherwise the loader reloads only
     * when the project id differs from the current one.
     */
    @Subscribe
    public void onProjectSelected(ProjectSelectedChangedEvent event) {
        if (event.project == null) {
            this.projectId = -1;
            this.onContentChanged();
        } else if (event.project.getId() != this.projectId) {
            this.projectId = event.project.getId();
            this.onContentChanged();
        }
    }

    public static class Builder {
        private boolean includeNoSelection;
        private String noSelectionDisplayName;
        private int noSelectionDisplayNameResId;
        private int viewPoint;
        private String onlyAssignedItemsField;
        private boolean includeMultiSelectItems;

        public CompanyListLoader build(final Context context) {
            // A resource id above 0 overrides a name given as a string, whatever order the two
            // setters were called in; 0 means no resource was set.
            if (noSelectionDisplayNameResId > 0) {
                noSelectionDisplayName = context.getString(noSelectionDisplayNameResId);
            }
            return new CompanyListLoader(
                    context, includeNoSelection, noSelectionDisplayName, viewPoint, onlyAssignedItemsField,
                    includeMultiSelectItems);
        }

        /**
         * Whether {@link #includeNoSelection()} or multiselect style
         */
        public Builder includeMultiSelectItems() {
            this.includeMultiSelectItems = true;
            return this;
        }

        /**
         * Whether to include dummy item for "No selection"
         */
        public Builder includeNoSelection() {
            this.includeNoSelection = true;
            return this;
        }

        /**
         * Whether to include dummy item for "No selection"
         *
         * @param noSelectionDisplayNameResId StringID resource for "No selection" dummy item
         */
        public Builder noSelectionDisplayName(int noSelectionDisplayNameResId) {
            // Setting a name, either as a resource or as a string, also turns the no-selection
            // entry on.
            this.includeNoSelection = true;
            this.noSelectionDisplayNameResId = noSelectionDisplayNameResId;
            return this;
        }

        /**
         * Whether to include dummy item for "No selection"
         *
         * @param noSelectionDisplayName "No selection" display name
         */
        public Builder noSelectionDisplayName(String noSelectionDisplayName) {
            this.includeNoSelection = true;
            this.noSelectionDisplayName = noSelectionDisplayName;
            return this;
        }

        /**
         * If field name is set, this loader will check the table and only loads the
         * companies which contains objects on this key field.
         *
         * @param fieldKeyName Field or connection table key name
         * @return Builder
         */
        public Builder onlyAssignedItemsField(String fieldKeyName) {
            // A null or unknown key disables the filter; see FIELD_ASSIGNMENT_CONDITION_MAP for
            // the keys that are accepted.
            this.onlyAssignedItemsField = fieldKeyName;
            return this;
        }

        public Builder viewPoint(int viewPoint) {
            this.viewPoint = viewPoint;
            return this;
        }
    }
}
