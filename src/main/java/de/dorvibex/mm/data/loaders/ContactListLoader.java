/*
 * Loads the contacts of the current project as a single list, optionally narrowed to one company
 * or a view point and to contacts already assigned to faults in a given role. loadInBackground
 * builds a greenDAO query, relabels inactive and deleted contacts instead of dropping them, and
 * prepends placeholder rows. Event-bus subscribers store a dependent company id or a new project
 * and trigger a reload through onContentChanged. Instances are created through the nested Builder.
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
import de.dorvibex.mm.data.models.FaultDao;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.util.Logging;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ContactListLoader extends BaseListLoader<Contact> {
    /**
     * When this value is set as the view point, loadInBackground adds no view-point join.
     */
    public static final int NO_VIEWPOINT = 0;
    private static final Logger LOG = LoggerFactory.getLogger(ContactListLoader.class);
    /**
     * Correlated with the contact row through T, the main-table alias of greenDAO's query builder;
     * it keeps contacts referenced by at least one fault in the CO column, and the next two differ
     * only in the column.
     */
    private static final String ASSIGNMENT_CONDITION_CONTACT_CO = "EXISTS (SELECT ftemp._id FROM faults ftemp WHERE ftemp." + FaultDao.Properties.ContactCoId.columnName + " = T." + "_id)";
    private static final String ASSIGNMENT_CONDITION_CONTACT_CT = "EXISTS (SELECT ftemp._id FROM faults ftemp WHERE ftemp." + FaultDao.Properties.ContactCtId.columnName + " = T." + "_id)";
    private static final String ASSIGNMENT_CONDITION_CONTACT_SC = "EXISTS (SELECT ftemp._id FROM faults ftemp WHERE ftemp." + FaultDao.Properties.ContactScId.columnName + " = T." + "_id)";
    /**
     * Any key other than these three, including null or empty, adds no assignment filter.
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
    private final String noSelectionDisplayName;
    private final String onlyAssignedItemsField;
    private final String diverseSelectionDisplayName;
    private final String inactiveString;
    private final String deletedString;
    /**
     * -1 means no company filter; the value comes from DependencyListChangedEvent.
     */
    private long dependentCompanyId = -1;
    /**
     * Stays 0 when no project was selected at construction; loadInBackground here does not reread
     * the session, so it then queries with project 0.
     */
    private long projectId;

    /**
     * Private, so the Builder is the only way to create an instance; labels come from resources
     * once, and the project comes from the session at construction.
     */
    private ContactListLoader(Context context, boolean includeNoSelection, String noSelectionDisplayName,
                              int viewPoint, String onlyAssignedItemsField, boolean includeMultiSelectItems) {
        super(context);
        this.includeNoSelection = includeNoSelection;
        this.includeMultiSelectItems = includeMultiSelectItems;
        this.noSelectionDisplayName = noSelectionDisplayName;
        this.viewPoint = viewPoint;
        this.onlyAssignedItemsField = onlyAssignedItemsField;
        this.diverseSelectionDisplayName = context.getString(R.string.fault_entry_diverse_label);
        Project selectedProject = AppState.getInstance().getSession().getProject();
        if (selectedProject != null) {
            this.projectId = selectedProject.getId();
        }
        this.inactiveString = context.getString(R.string.fault_entry_inactive_item);
        this.deletedString = context.getString(R.string.fault_entry_deleted_item);
    }

    @Override
    public List<Contact> loadInBackground() {
        ContactDao contactDao = AppState.getInstance().getDaoSession().getContactDao();

        QueryBuilder<Contact> queryBuilder = contactDao.queryBuilder().where(ContactDao.Properties.ProjectId.eq(projectId));
        // A dependent company takes precedence over the view point, and both filters use the
        // contact-to-company join.
        if (dependentCompanyId != -1L) {
            Logging.INSTANCE.debug(LOG, "Filtering Contacts by DependentCompany {}", dependentCompanyId);
            queryBuilder.join(ContactDao.Properties.CompanyId, Company.class)
                    .where(CompanyDao.Properties.Id.eq(dependentCompanyId));
        } else if (viewPoint != NO_VIEWPOINT) {
            Logging.INSTANCE.debug(LOG, "Filtering Contacts by ViewPoint {}", viewPoint);
            queryBuilder.join(ContactDao.Properties.CompanyId, Company.class)
                    .where(CompanyDao.Properties.ViewPoint.eq(viewPoint));
        }

        // ANDed onto the filters above; unknown or empty field names add nothing.
        if (!TextUtils.isEmpty(onlyAssignedItemsField)
                && FIELD_ASSIGNMENT_CONDITION_MAP.containsKey(onlyAssignedItemsField)) {
            String condition = FIELD_ASSIGNMENT_CONDITION_MAP.get(onlyAssignedItemsField);
            Logging.INSTANCE.debug(LOG, "Where Condition for loader: {}", condition);
            queryBuilder = queryBuilder.where(new WhereCondition.StringCondition(condition));
        }

        // Active contacts come first, then non-deleted before deleted, then alphabetical by
        // display name.
        List<Contact> contactList = queryBuilder
                .orderDesc(ContactDao.Properties.IsActive)
                .orderAsc(ContactDao.Properties.IsDeleted)
                .orderAsc(ContactDao.Properties.DisplayName).list();

        // Nothing is removed here: each deleted or removed contact gets the deleted suffix and
        // each other inactive one the inactive suffix. Each is detached first, so the entity
        // cached in greenDAO's identity scope keeps its original name.
        for (Contact contact : contactList) {
            if (contact.getIsDeleted() || contact.getIsRemoved()) {
                contactDao.detach(contact);
                contact.setDisplayName(contact.getDisplayName() + " " + deletedString);
                Logging.INSTANCE.debug(LOG, "Contact {} {} is deleted and gets marked",
                        contact.getId(), contact.getDisplayName());
            } else if (!contact.getIsActive()) {
                contactDao.detach(contact);
                contact.setDisplayName(contact.getDisplayName() + " " + inactiveString);
                Logging.INSTANCE.debug(LOG, "Contact {} {} is not active and gets marked",
                        contact.getId(), contact.getDisplayName());
            }
        }

        // -2147483648 marks the "diverse" entry, -1 the "no selection" entry
        if (includeMultiSelectItems && contactList.size() > 0) {
            // Both placeholders are inserted at index 0, leaving no-selection, diverse, then the
            // contacts; with an empty result neither branch adds a placeholder.
            Contact diverseContact = new Contact(-2147483648L);
            diverseContact.setDisplayName(diverseSelectionDisplayName);
            contactList.add(0, diverseContact);
            Contact noSelectionContact = new Contact(Defaults.NO_SELECTION_ID);
            noSelectionContact.setDisplayName(noSelectionDisplayName);
            contactList.add(0, noSelectionContact);
        } else if (includeNoSelection && contactList.size() > 0) {
            Contact noSelectionContact = new Contact(Defaults.NO_SELECTION_ID);
            noSelectionContact.setDisplayName(noSelectionDisplayName);
            contactList.add(0, noSelectionContact);
        }
        return contactList;
    }

    @Subscribe
    public void onDependencyListChanged(DependencyListChangedEvent event) {
        // Ignores events addressed to other loaders.
        if (event.targetLoaderId != getId()) {
            return;
        }
        Logging.INSTANCE.info(LOG, "DependencyListChangedEvent received. SourceType={} SourceDataId={}",
                event.sourceType, event.sourceDataId);
        // No reload when the company is unchanged; a sourceDataId of -1 clears the company filter
        // on the next load.
        if (dependentCompanyId == event.sourceDataId) {
            return;
        }
        dependentCompanyId = event.sourceDataId;
        onContentChanged();
    }

    @Subscribe
    public void onProjectSelected(ProjectSelectedChangedEvent event) {
        // With no project the id becomes -1 and the list reloads against it.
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
     * Defaults to no placeholders, view point 0 and no assignment filter.
     */
    public static class Builder {
        private boolean includeNoSelection;
        private boolean includeMultiSelectItems;
        private int viewPoint;
        private String noSelectionDisplayName;
        private int noSelectionDisplayNameResId;
        private String onlyAssignedItemsField;

        public ContactListLoader build(Context context) {
            // A resource id set through the int overload wins over a label set through the String
            // overload, whatever the call order; 0 or less counts as unset.
            if (noSelectionDisplayNameResId > 0) {
                this.noSelectionDisplayName = context.getString(noSelectionDisplayNameResId);
            }
            return new ContactListLoader(context, includeNoSelection, noSelectionDisplayName,
                    viewPoint, onlyAssignedItemsField, includeMultiSelectItems);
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
         * Either label setter also switches on includeNoSelection.
         */
        public Builder noSelectionDisplayName(String noSelectionDisplayName) {
            this.includeNoSelection = true;
            this.noSelectionDisplayName = noSelectionDisplayName;
            return this;
        }

        public Builder noSelectionDisplayName(int displayNameRes) {
            this.includeNoSelection = true;
            this.noSelectionDisplayNameResId = displayNameRes;
            return this;
        }

        public Builder onlyAssignedItemsField(String fieldName) {
            this.onlyAssignedItemsField = fieldName;
            return this;
        }

        public Builder viewPoint(int viewPoint) {
            this.viewPoint = viewPoint;
            return this;
        }
    }
}
