/*
 * Loads the companies and contacts of the current project together so that a choice on one side
 * can narrow the other. loadInBackground builds two greenDAO queries from the project, the view
 * point and the selected contact or company ids. It then drops inactive and deleted rows except
 * the selected ones and prepends placeholder rows. Event-bus subscribers update the selected ids
 * or the project and call onContentChanged to trigger a reload. Instances come from the nested
 * Builder, and each load is delivered as a Result holding both lists plus the selection state that
 * load used.
 */
package de.dorvibex.mm.data.loaders;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.collect.ImmutableMap;
import com.squareup.otto.Subscribe;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.Defaults;
import de.dorvibex.mm.core.events.DependentResponsibleSelectedEvent;
import de.dorvibex.mm.core.events.ProjectSelectedChangedEvent;
import de.dorvibex.mm.data.models.Company;
import de.dorvibex.mm.data.models.CompanyDao;
import de.dorvibex.mm.data.models.Contact;
import de.dorvibex.mm.data.models.ContactDao;
import de.dorvibex.mm.data.models.FaultDao;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.util.Logging;

import java.util.List;
import java.util.Objects;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ContactDependencyListLoader extends BaseLoader<ContactDependencyListLoader.Result> {
    /**
     * View point 0 switches off the view-point join in the last branch of loadInBackground, but
     * the company query still filters on it, so only companies with view point 0 match.
     */
    public static final int NO_VIEWPOINT = 0;
    private static final Logger LOG = LoggerFactory.getLogger(ContactDependencyListLoader.class);
    /**
     * Raw SQL condition that keeps only companies referenced by at least one contact; T is the
     * alias greenDAO's query builder gives the main table, so the subquery is correlated with each
     * company row.
     */
    private static final String CONTACT_ASSIGNMENT_FOR_COMPANY_TABLE = "EXISTS (SELECT ctemp._id FROM contacts ctemp WHERE ctemp." + ContactDao.Properties.CompanyId.columnName + " = T." + "_id)";
    /**
     * Same correlated pattern against faults: it keeps only contacts referenced by at least one
     * fault in the CO contact column, and the CT and SC variants below differ only in the column.
     */
    private static final String ASSIGNMENT_CONDITION_CONTACT_CO = "EXISTS (SELECT ftemp._id FROM faults ftemp WHERE ftemp." + FaultDao.Properties.ContactCoId.columnName + " = T." + "_id)";
    private static final String ASSIGNMENT_CONDITION_CONTACT_CT = "EXISTS (SELECT ftemp._id FROM faults ftemp WHERE ftemp." + FaultDao.Properties.ContactCtId.columnName + " = T." + "_id)";
    private static final String ASSIGNMENT_CONDITION_CONTACT_SC = "EXISTS (SELECT ftemp._id FROM faults ftemp WHERE ftemp." + FaultDao.Properties.ContactScId.columnName + " = T." + "_id)";
    /**
     * Maps the onlyAssignedItemsField value to its condition; any other key, including null or
     * empty, adds no filter.
     */
    private static final ImmutableMap<String, String> FIELD_ASSIGNMENT_CONDITION_MAP = ImmutableMap
            .<String, String>builder()
            .put("ResponsibleCO", ASSIGNMENT_CONDITION_CONTACT_CO)
            .put("ResponsibleCT", ASSIGNMENT_CONDITION_CONTACT_CT)
            .put("ResponsibleSC", ASSIGNMENT_CONDITION_CONTACT_SC)
            .build();
    private final boolean includeNoSelection;
    private final boolean includeMultiSelectItems;
    private final int viewPoint;
    private final String noSelectionCompanyDisplayName;
    private final String noSelectionContactDisplayName;
    private final String onlyAssignedItemsField;
    private final String diverseSelectionDisplayName;
    private final String inactiveString;
    private final String deletedString;
    /**
     * Stays 0 until a project is known; loadInBackground rereads the session while it is 0.
     */
    private long projectId;
    /**
     * Holds one of the Result.SOURCE_TYPE_* values and is set only by
     * onDependentResponsibleSelected; the initial 0 matches neither.
     */
    private int sourceType = 0;
    /**
     * -1 means nothing selected, as the Builder defaults; a selected id is also the one row kept
     * visible when it is inactive or deleted.
     */
    private long companyId;
    private long contactId;
    private boolean useAutoSelection = false;

    /**
     * Protected, and in the shown code only Builder calls it. Display strings are resolved once
     * here from resources, and the project id is taken from the session, staying 0 when no project
     * is selected.
     */
    protected ContactDependencyListLoader(Context context, boolean includeNoSelection,
                                          String noSelectionContactDisplayName, String noSelectionCompanyDisplayName,
                                          int viewPoint, String onlyAssignedItemsField, boolean includeMultiSelectItems,
                                          long contactId, long companyId) {
        super(context);
        this.includeNoSelection = includeNoSelection;
        this.includeMultiSelectItems = includeMultiSelectItems;
        this.noSelectionContactDisplayName = noSelectionContactDisplayName;
        this.noSelectionCompanyDisplayName = noSelectionCompanyDisplayName;
        this.viewPoint = viewPoint;
        this.onlyAssignedItemsField = onlyAssignedItemsField;
        this.contactId = contactId;
        this.companyId = companyId;
        this.diverseSelectionDisplayName = context.getString(R.string.fault_entry_diverse_label);
        Project selectedProject = AppState.getInstance().getSession().getProject();
        if (selectedProject != null) {
            this.projectId = selectedProject.getId();
        }
        this.inactiveString = context.getString(R.string.fault_entry_inactive_item);
        this.deletedString = context.getString(R.string.fault_entry_deleted_item);
    }

    @Override
    public Result loadInBackground() {
        // Retries the session lookup when construction saw no project; if there is still none,
        // null is returned and no query runs.
        if (projectId == 0) {
            Project project = AppState.getInstance().getSession().getProject();
            if (project == null) {
                return null;
            }
            projectId = project.getId();
        }

        ContactDao contactDao = AppState.getInstance().getDaoSession()
                .getContactDao();
        CompanyDao companyDao = AppState.getInstance().getDaoSession()
                .getCompanyDao();

        // Both queries start scoped to the project; companies are further limited to the view
        // point and to those that have contacts.
        QueryBuilder<Contact> contactQueryBuilder = contactDao.queryBuilder().where(ContactDao.Properties.ProjectId.eq(projectId));
        QueryBuilder<Company> companyQueryBuilder = companyDao
                .queryBuilder()
                .where(CompanyDao.Properties.ProjectId.eq(projectId),
                        CompanyDao.Properties.ViewPoint.eq(viewPoint),
                        new WhereCondition.StringCondition(CONTACT_ASSIGNMENT_FOR_COMPANY_TABLE));

        // Only the first matching branch applies. When the contact side or the company side
        // cleared its selection to -1, contacts widen to every company of the view point instead
        // of being narrowed by the other side's remaining id.
        if (sourceType == Result.SOURCE_TYPE_CONTACT && contactId == -1L) {
            contactQueryBuilder.join(ContactDao.Properties.CompanyId, Company.class)
                    .where(CompanyDao.Properties.ViewPoint.eq(viewPoint));
        } else if (sourceType == Result.SOURCE_TYPE_COMPANY && companyId == -1L) {
            contactQueryBuilder.join(ContactDao.Properties.CompanyId, Company.class)
                    .where(CompanyDao.Properties.ViewPoint.eq(viewPoint));
        } else if (contactId != -1L) {
            // A chosen contact narrows the contacts to those of its company and the companies to
            // that contact's company; if no row loads for the id, the contact list falls back to
            // matching that id alone.
            Contact selectedContact = contactDao.load(contactId);
            if (selectedContact != null) {
                contactQueryBuilder.where(ContactDao.Properties.CompanyId.eq(selectedContact.getCompanyId()));
            } else {
                contactQueryBuilder.where(ContactDao.Properties.Id.eq(contactId));
            }
            companyQueryBuilder.join(CompanyDao.Properties.Id, Contact.class, ContactDao.Properties.CompanyId)
                    .where(ContactDao.Properties.Id.eq(contactId));
        } else if (companyId != -1L) { // companyId was set, without contactId
            // Contacts are narrowed to the chosen company, while the company list keeps all
            // companies of the view point that have contacts.
            contactQueryBuilder.join(ContactDao.Properties.CompanyId, Company.class)
                    .where(CompanyDao.Properties.Id.eq(companyId));
        } else if (viewPoint != NO_VIEWPOINT) {
            // No selection on either side, so contacts follow the view point only.
            contactQueryBuilder.join(ContactDao.Properties.CompanyId, Company.class)
                    .where(CompanyDao.Properties.ViewPoint.eq(viewPoint));
        }

        // Added after the branch filters, so greenDAO ANDs the fault-assignment condition with
        // them.
        if (!TextUtils.isEmpty(onlyAssignedItemsField)
                && FIELD_ASSIGNMENT_CONDITION_MAP.containsKey(onlyAssignedItemsField)) {
            String condition = FIELD_ASSIGNMENT_CONDITION_MAP.get(onlyAssignedItemsField);
            contactQueryBuilder = contactQueryBuilder.where(new WhereCondition.StringCondition(condition));
        }
        // Sorts active rows first (descending on the boolean), then non-deleted before deleted,
        // then by name; for example, an inactive company named A sorts after an active one named
        // Z.
        List<Company> companyList = companyQueryBuilder
                .orderDesc(CompanyDao.Properties.IsActive)
                .orderAsc(CompanyDao.Properties.IsDeleted)
                .orderAsc(CompanyDao.Properties.DisplayName).list();
        List<Contact> contactList = contactQueryBuilder
                .orderDesc(ContactDao.Properties.IsActive)
                .orderAsc(ContactDao.Properties.IsDeleted)
                .orderAsc(ContactDao.Properties.DisplayName).list();

        // Filtering runs after the query so the currently selected company and contact stay
        // listed, only relabelled, even when they are inactive or deleted.
        deleteInactiveDeletedCompanies(companyList, companyId);
        deleteInactiveDeletedContacts(contactList, contactId);

        // -2147483648 marks the "diverse" entry, -1 the "no selection" entry
        if (includeMultiSelectItems && contactList.size() > 0) {
            // Both entries are inserted at index 0 with diverse first, which leaves no-selection,
            // diverse, then the real rows; for example, [A, B] becomes [none, diverse, A, B].
            // Diverse is added only when real contacts remain, but the else branch adds
            // no-selection even to an empty list.
            Contact diverseContact = new Contact(Defaults.DIVERSE_VALUE);
            diverseContact.setDisplayName(diverseSelectionDisplayName);
            contactList.add(0, diverseContact);
            Contact noSelectionContact = new Contact(Defaults.NO_SELECTION_ID);
            noSelectionContact.setDisplayName(noSelectionContactDisplayName);
            contactList.add(0, noSelectionContact);
        } else if (includeNoSelection) {
            Contact noSelectionContact = new Contact(Defaults.NO_SELECTION_ID);
            noSelectionContact.setDisplayName(noSelectionContactDisplayName);
            contactList.add(0, noSelectionContact);
        }

        if (includeMultiSelectItems && companyList.size() > 0) {
            // Same placeholder layout for companies, using the company-specific no-selection
            // label.
            Company diverseCompany = new Company(Defaults.DIVERSE_VALUE);
            diverseCompany.setDisplayName(diverseSelectionDisplayName);
            companyList.add(0, diverseCompany);
            Company noSelectionCompany = new Company(Defaults.NO_SELECTION_ID);
            noSelectionCompany.setDisplayName(noSelectionCompanyDisplayName);
            companyList.add(0, noSelectionCompany);
        } else if (includeNoSelection) {
            Company noSelectionCompany = new Company(Defaults.NO_SELECTION_ID);
            noSelectionCompany.setDisplayName(noSelectionCompanyDisplayName);
            companyList.add(0, noSelectionCompany);
        }

        // The ids, source type and auto-selection flag are the field values at the end of this
        // background load.
        return new Result(sourceType, companyList, contactList, useAutoSelection, contactId, companyId);
    }

    /**
     * Walks the list by index and removes every inactive, deleted or removed company except the
     * selected one. The counter does not advance after a removal because later items shift into
     * the current slot. Example with selected id -1: [A inactive, B active] removes A, checks B at
     * index 0 next, and gives [B]. A kept selected company gets the deleted suffix, or the
     * inactive suffix if it is only inactive.
     */
    private void deleteInactiveDeletedCompanies(List<Company> companyList, Long selectedCompanyId) {
        int counter = 0;
        while (counter < companyList.size()) {
            Company company = companyList.get(counter);
            if (company.getIsDeleted() || company.getIsRemoved() || !company.getIsActive()) {
                if (!Objects.equals(company.getId(), selectedCompanyId)) {
                    companyList.remove(company);
                    continue;
                } else {
                    // Detaching takes the entity out of greenDAO's identity scope, so the suffixed
                    // name stays on this instance and is not handed to other queries that would
                    // receive the cached object.
                    AppState.getInstance().getDaoSession().getCompanyDao().detach(company);
                    if (company.getIsDeleted() || company.getIsRemoved()) {
                        company.setDisplayName(company.getDisplayName() + " " + deletedString);
                        Logging.INSTANCE.debug(LOG, "Entity {} {} is deleted and gets marked",
                                company.getId(), company.getDisplayName());
                    } else if (!company.getIsActive()) {
                        company.setDisplayName(company.getDisplayName() + " " + inactiveString);
                        Logging.INSTANCE.debug(LOG, "Entity {} {} is not active and gets marked",
                                company.getId(), company.getDisplayName());
                    }
                }
            }
            counter++;
        }
    }

    /**
     * Contact counterpart of the company pass, with the same index walk, the same rule of keeping
     * the selected row and the same suffix precedence.
     */
    private void deleteInactiveDeletedContacts(List<Contact> contactList, Long selectedContactId) {
        int counter = 0;
        while (counter < contactList.size()) {
            Contact contact = contactList.get(counter);
            if (contact.getIsDeleted() || contact.getIsRemoved() || !contact.getIsActive()) {
                if (!Objects.equals(contact.getId(), selectedContactId)) {
                    contactList.remove(contact);
                    continue;
                } else {
                    // Detached before renaming for the same identity-scope reason as the company
                    // pass.
                    AppState.getInstance().getDaoSession().getContactDao().detach(contact);
                    if (contact.getIsDeleted() || contact.getIsRemoved()) {
                        contact.setDisplayName(contact.getDisplayName() + " " + deletedString);
                        Logging.INSTANCE.debug(LOG, "Entity {} {} is deleted and gets marked",
                                contact.getId(), contact.getDisplayName());
                    } else if (!contact.getIsActive()) {
                        contact.setDisplayName(contact.getDisplayName() + " " + inactiveString);
                        Logging.INSTANCE.debug(LOG, "Entity {} {} is not active and gets marked",
                                contact.getId(), contact.getDisplayName());
                    }
                }
            }
            counter++;
        }
    }

    @Subscribe
    public void onDependentResponsibleSelected(DependentResponsibleSelectedEvent event) {
        // Every loader subscribed to the bus receives the event; only the one whose loader id
        // matches reacts.
        if (getId() != event.targetLoaderId) {
            return;
        }
        // Skipped when both ids are unchanged, so a change of only sourceType or useAutoSelection
        // does not reload.
        if (companyId == event.selectedCompanyId && contactId == event.selectedContactId) {
            return;
        }
        sourceType = event.sourceType;
        companyId = event.selectedCompanyId;
        contactId = event.selectedContactId;
        useAutoSelection = event.useAutoSelection;
        // Per the Loader API, this reloads now if the loader is started, otherwise it marks the
        // content as changed for the next start.
        onContentChanged();
    }

    @Subscribe
    public void onProjectSelected(ProjectSelectedChangedEvent event) {
        // With no project the id becomes -1; because that differs from the 0 checked in
        // loadInBackground, the next load queries project -1 instead of rereading the session.
        if (event.project == null) {
            projectId = -1;
            onContentChanged();
            return;
        }
        long projectId = event.project.getId();
        // Reloads only when the project id actually changes.
        if (projectId != this.projectId) {
            this.projectId = projectId;
            onContentChanged();
        }
    }

    /**
     * Collects the loader options; the contact and company ids default to -1, meaning nothing is
     * selected.
     */
    public static class Builder {
        private boolean includeNoSelection;
        private boolean includeMultiSelectItems;
        private int viewPoint;
        private String noSelectionCompanyDisplayName;
        private int noSelectionCompanyDisplayNameResId;
        private String noSelectionContactDisplayName;
        private int noSelectionContactDisplayNameResId;
        private String onlyAssignedItemsField;
        private long contactId = -1L;
        private long companyId = -1L;

        public ContactDependencyListLoader build(Context context) {
            // A resource id set through the int overload wins over a label set through the String
            // overload, whatever the call order; 0 or less counts as unset.
            if (noSelectionCompanyDisplayNameResId > 0) {
                this.noSelectionCompanyDisplayName = context.getString(noSelectionCompanyDisplayNameResId);
            }
            if (noSelectionContactDisplayNameResId > 0) {
                this.noSelectionContactDisplayName = context.getString(noSelectionContactDisplayNameResId);
            }
            return new ContactDependencyListLoader(context, includeNoSelection, noSelectionContactDisplayName,
                    noSelectionCompanyDisplayName, viewPoint, onlyAssignedItemsField, includeMultiSelectItems,
                    contactId, companyId);
        }

        public Builder includeMultiSelectItems() {
            this.includeMultiSelectItems = true;
            return this;
        }

        public Builder includeNoSelection() {
            this.includeNoSelection = true;
            return this;
        }

        public Builder setContactId(long contactId) {
            this.contactId = contactId;
            return this;
        }

        public Builder setCompanyId(long companyId) {
            this.companyId = companyId;
            return this;
        }

        /**
         * Setting either label, by string or by resource, also switches on includeNoSelection.
         */
        public Builder noSelectionCompanyDisplayName(String noSelectionDisplayName) {
            this.includeNoSelection = true;
            this.noSelectionCompanyDisplayName = noSelectionDisplayName;
            return this;
        }

        public Builder noSelectionCompanyDisplayName(int displayNameRes) {
            this.includeNoSelection = true;
            this.noSelectionCompanyDisplayNameResId = displayNameRes;
            return this;
        }

        public Builder noSelectionContactDisplayName(String noSelectionDisplayName) {
            this.includeNoSelection = true;
            this.noSelectionContactDisplayName = noSelectionDisplayName;
            return this;
        }

        public Builder noSelectionContactDisplayName(int displayNameRes) {
            this.includeNoSelection = true;
            this.noSelectionContactDisplayNameResId = displayNameRes;
            return this;
        }

        /**
         * Only ResponsibleCO, ResponsibleCT and ResponsibleSC have an effect; other names are
         * ignored at load time.
         */
        public Builder onlyAssignedItemsField(String fieldName) {
            this.onlyAssignedItemsField = fieldName;
            return this;
        }

        /**
         * Stays 0, NO_VIEWPOINT, when this is not called.
         */
        public Builder viewPoint(int viewPoint) {
            this.viewPoint = viewPoint;
            return this;
        }
    }

    /**
     * Holds one load's output; the lists are the loader's working lists including the
     * placeholders, passed in as references.
     */
    public static class Result {
        /**
         * Values for sourceType; 0 means no selection event has arrived yet.
         */
        public static final int SOURCE_TYPE_CONTACT = 1;
        public static final int SOURCE_TYPE_COMPANY = 2;
        public final List<Company> companies;
        public final List<Contact> contacts;
        public final int sourceType;
        public final long selectedContact, selectedCompany;
        public final boolean useAutoSelection;

        public Result(int sourceType, List<Company> companies, List<Contact> contacts,
                      boolean useAutoSelection, long selectedContact, long selectedCompany) {
            this.sourceType = sourceType;
            this.companies = companies;
            this.contacts = contacts;
            this.useAutoSelection = useAutoSelection;
            this.selectedContact = selectedContact;
            this.selectedCompany = selectedCompany;
        }
    }
}
