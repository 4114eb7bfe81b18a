/*
 * Moves fault data between the fault entry form, the greenDAO database and the session: it seeds
 * faults with defaults, loads a fault into the form, reads the form back, detects changes and
 * saves. fillDefaultData sets a generated description and visibility flags, then copies pinned
 * fields from a source fault of the project through applyPinValues. setFaultValues fills each form
 * section that exists and shows a label for fields the multi-edit model marks as diverse;
 * getFaultValues reads the sections back and writes only the fields the permission map allows,
 * unless it is exporting. hasChanges compares the edited fault with its stored row through the
 * accessor table in Fields, and saveFault stamps, snapshots and writes the fault. The methods
 * share the AppState singleton's session (project, pool, project structure) and its temporary
 * state: saveFault records the currently edited fault that setFaultValues reads, and
 * fillDefaultData reads a last modified fault id from it.
 */
package de.dorvibex.mm.ui.controllers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Objects;
import com.google.common.collect.ImmutableMap;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.Fields;
import de.dorvibex.mm.core.events.GeneralNotificationReceivedEvent;
import de.dorvibex.mm.dagger.Injector;
import de.dorvibex.mm.data.controllers.DataCompanyController;
import de.dorvibex.mm.data.controllers.DataFaultController;
import de.dorvibex.mm.data.controllers.DataPoolController;
import de.dorvibex.mm.data.controllers.DataStructureController;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.FaultDao;
import de.dorvibex.mm.data.models.FaultOriginal;
import de.dorvibex.mm.data.models.FaultOriginalDao;
import de.dorvibex.mm.data.models.Field;
import de.dorvibex.mm.data.models.FieldDao;
import de.dorvibex.mm.data.models.Pool;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.models.Structure;
import de.dorvibex.mm.data.models.SyncConflictDao;
import de.dorvibex.mm.repositories.ISettingsRepository;
import de.dorvibex.mm.ui.adapters.FaultEntryViewHolder;
import de.dorvibex.mm.ui.adapters.FaultMultiEditViewModel;
import de.dorvibex.mm.util.FaultDefaultsUtil;
import de.dorvibex.mm.util.FormatUtil;
import de.dorvibex.mm.util.Logging;
import de.dorvibex.mm.util.PrettyPrint;
import de.dorvibex.mm.util.StringUtil;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every member is static and the class keeps no state of its own. The methods read session data
 * either from the AppState passed in or from AppState.getInstance(), so the filling, saving and
 * form-loading methods need a selected project.
 */
public class FaultController {

    private final static Logger LOG = LoggerFactory.getLogger(FaultController.class);

    /**
     * Copies the values of pinned fields from pinnedFaultSource onto faultTarget, one field per
     * default name; a name with no matching branch is ignored. faultTarget is written without a
     * null check, so it must be non-null once any writable pin matches. fillDefaultData calls this
     * last, so pinned values override the description and visibility defaults it has already set.
     */
    private static void applyPinValues(List<Field> pinnedFields, Fault pinnedFaultSource,
            Fault faultTarget) {
        // Returns when nothing is pinned, or when the project has no fault to copy from (the
        // queries in fillDefaultData return null then). In both cases the target keeps its
        // defaults.
        if (pinnedFields == null || pinnedFields.size() == 0 || pinnedFaultSource == null) {
            return;
        }

        // check if pinned field is still writable
        HashSet<String> allPins = new HashSet<>();
        // A pin is copied only when its field permission is 1 or 2; a pinned field with any other
        // permission, such as 0, goes into allPins alone and is skipped. Every name added here is
        // also added to allPins, so each paired check below passes exactly when the name is in
        // writablePins.
        HashSet<String> writablePins = new HashSet<>();
        for (Field pinnedField : pinnedFields) {
            allPins.add(pinnedField.getDefaultName());
            if (pinnedField.getPermission() == 2
                    || pinnedField.getPermission() == 1) {
                writablePins.add(pinnedField.getDefaultName());
            }
        }

        // Description1 to Description6 fill two groups of three: 1 to 3 go to desc11 to desc13,
        // and 4 to 6 go to desc21 to desc23, so Description4 lands in desc21. Description7 to
        // Description9 go to text1 to text3 further down.
        if (writablePins.contains("Description1") && allPins
                .contains("Description1")) {
            faultTarget.setDesc11(pinnedFaultSource.getDesc11());
        }
        if (writablePins.contains("Description2") && allPins
                .contains("Description2")) {
            faultTarget.setDesc12(pinnedFaultSource.getDesc12());
        }
        if (writablePins.contains("Description3") && allPins
                .contains("Description3")) {
            faultTarget.setDesc13(pinnedFaultSource.getDesc13());
        }
        if (writablePins.contains("Description4") && allPins
                .contains("Description4")) {
            faultTarget.setDesc21(pinnedFaultSource.getDesc21());
        }
        if (writablePins.contains("Description5") && allPins
                .contains("Description5")) {
            faultTarget.setDesc22(pinnedFaultSource.getDesc22());
        }
        if (writablePins.contains("Description6") && allPins
                .contains("Description6")) {
            faultTarget.setDesc23(pinnedFaultSource.getDesc23());
        }

        if (writablePins.contains("Number2") && allPins
                .contains("Number2")) {
            try {
                // When the source has a Number2 prefix that differs from its full Number2, only
                // the prefix is carried over. Example: number2 "A-17" with prefix "A-" gives the
                // target "A-". With a null prefix, or a prefix equal to number2, the full number2
                // is copied. saveFault fills the prefix from number2 on insert when the auto
                // mobile CT setting is on.
                if (!Objects
                        .equal(pinnedFaultSource.getNumber2(), pinnedFaultSource.getNumber2Prefix())
                        && pinnedFaultSource.getNumber2Prefix() != null) {
                    faultTarget.setNumber2(pinnedFaultSource.getNumber2Prefix());
                } else {
                    faultTarget.setNumber2(pinnedFaultSource.getNumber2());
                }
            } catch (Exception ex) {
                // Any exception in the prefix branch is logged and the plain number2 is copied
                // instead, so the pin is still applied.
                LOG.error("Error: " + ex.getMessage());
                faultTarget.setNumber2(pinnedFaultSource.getNumber2());
            }
        }

        // Structure, and each reference field below, sets the entity and its id from the same
        // source, so both match the source fault.
        if (writablePins.contains("STRNR1") && allPins.contains("STRNR1")) {
            faultTarget.setStructure(pinnedFaultSource.getStructure());
            faultTarget.setStructureId(pinnedFaultSource.getStructureId());
        }

        if (writablePins.contains("Costs1") && allPins.contains("Costs1")) {
            faultTarget.setCost1(pinnedFaultSource.getCost1());
        }
        if (writablePins.contains("Costs2") && allPins.contains("Costs2")) {
            faultTarget.setCost2(pinnedFaultSource.getCost2());
        }
        if (writablePins.contains("Costs3") && allPins.contains("Costs3")) {
            faultTarget.setCost3(pinnedFaultSource.getCost3());
        }
        if (writablePins.contains("Costs4") && allPins.contains("Costs4")) {
            faultTarget.setCost4(pinnedFaultSource.getCost4());
        }
        if (writablePins.contains("Costs5") && allPins.contains("Costs5")) {
            faultTarget.setCost5(pinnedFaultSource.getCost5());
        }

        if (writablePins.contains("Craft_Name1") && allPins.contains("Craft_Name1")) {
            faultTarget.setCraft(pinnedFaultSource.getCraft());
            faultTarget.setCraftId(pinnedFaultSource.getCraftId());
        }
        if (writablePins.contains("Company_Name1") && allPins.contains("Company_Name1")) {
            faultTarget.setCompany(pinnedFaultSource.getCompany());
            faultTarget.setCompanyId(pinnedFaultSource.getCompanyId());
        }
        if (writablePins.contains("Order_Name1") && allPins.contains("Order_Name1")) {
            faultTarget.setOrder(pinnedFaultSource.getOrder());
            faultTarget.setOrderId(pinnedFaultSource.getOrderId());
        }
        if (writablePins.contains("Date1") && allPins.contains("Date1")) {
            faultTarget.setDate1(pinnedFaultSource.getDate1());
        }
        if (writablePins.contains("Date2") && allPins.contains("Date2")) {
            faultTarget.setDate2(pinnedFaultSource.getDate2());
        }
        if (writablePins.contains("Date3") && allPins.contains("Date3")) {
            faultTarget.setDate3(pinnedFaultSource.getDate3());
        }

        if (writablePins.contains("Description7") && allPins.contains("Description7")) {
            faultTarget.setText1(pinnedFaultSource.getText1());
        }
        if (writablePins.contains("Description8") && allPins.contains("Description8")) {
            faultTarget.setText2(pinnedFaultSource.getText2());
        }
        if (writablePins.contains("Description9") && allPins.contains("Description9")) {
            faultTarget.setText3(pinnedFaultSource.getText3());
        }

        if (writablePins.contains("Classification1_Name1") && allPins
                .contains("Classification1_Name1")) {
            faultTarget.setClassification1(pinnedFaultSource.getClassification1());
            faultTarget.setClassification1Id(pinnedFaultSource.getClassification1Id());
        }
        if (writablePins.contains("Classification2_Name1") && allPins
                .contains("Classification2_Name1")) {
            faultTarget.setClassification2(pinnedFaultSource.getClassification2());
            faultTarget.setClassification2Id(pinnedFaultSource.getClassification2Id());
        }
        if (writablePins.contains("Classification3_Name1") && allPins
                .contains("Classification3_Name1")) {
            faultTarget.setClassification3(pinnedFaultSource.getClassification3());
            faultTarget.setClassification3Id(pinnedFaultSource.getClassification3Id());
        }
        if (writablePins.contains("Classification4_Name1") && allPins
                .contains("Classification4_Name1")) {
            faultTarget.setClassification4(pinnedFaultSource.getClassification4());
            faultTarget.setClassification4Id(pinnedFaultSource.getClassification4Id());
        }

        // Each of the three responsible contacts is a separate pin, so pinning ResponsibleCO
        // carries only the CO contact and its id.
        if (writablePins.contains("ResponsibleCO") && allPins
                .contains("ResponsibleCO")) {
            faultTarget.setContactCO(pinnedFaultSource.getContactCO());
            faultTarget.setContactCoId(pinnedFaultSource.getContactCoId());
        }
        if (writablePins.contains("ResponsibleCT") && allPins
                .contains("ResponsibleCT")) {
            faultTarget.setContactCT(pinnedFaultSource.getContactCT());
            faultTarget.setContactCtId(pinnedFaultSource.getContactCtId());
        }
        if (writablePins.contains("ResponsibleSC") && allPins
                .contains("ResponsibleSC")) {
            faultTarget.setContactSC(pinnedFaultSource.getContactSC());
            faultTarget.setContactScId(pinnedFaultSource.getContactScId());
        }
        if (writablePins.contains("CostsResponsible_Company") && allPins
                .contains("CostsResponsible_Company")) {
            faultTarget.setCostsCompany(pinnedFaultSource.getCostsCompany());
            faultTarget.setCostsCompanyId(pinnedFaultSource.getCostsCompanyId());
        }
        if (writablePins.contains("CostsResponsible_Order") && allPins
                .contains("CostsResponsible_Order")) {
            faultTarget.setCostsOrder(pinnedFaultSource.getCostsOrder());
            faultTarget.setCostsOrderId(pinnedFaultSource.getCostsOrderId());
        }

        if (writablePins.contains("ProjectSpecific_Name1") && allPins
                .contains("ProjectSpecific_Name1")) {
            faultTarget.setUserDefined1Id(pinnedFaultSource.getUserDefined1Id());
            faultTarget.setUserDefined1(pinnedFaultSource.getUserDefined1());
        }
        if (writablePins.contains("ProjectSpecific2_Name1") && allPins
                .contains("ProjectSpecific2_Name1")) {
            faultTarget.setUserDefined2Id(pinnedFaultSource.getUserDefined2Id());
            faultTarget.setUserDefined2(pinnedFaultSource.getUserDefined2());
        }

        // Option1 to Option9 copy the source's Boolean values as they are, null included.
        if (writablePins.contains("Option1") && allPins.contains("Option1")) {
            faultTarget.setOpt1(pinnedFaultSource.getOpt1());
        }
        if (writablePins.contains("Option2") && allPins.contains("Option2")) {
            faultTarget.setOpt2(pinnedFaultSource.getOpt2());
        }
        if (writablePins.contains("Option3") && allPins.contains("Option3")) {
            faultTarget.setOpt3(pinnedFaultSource.getOpt3());
        }
        if (writablePins.contains("Option4") && allPins.contains("Option4")) {
            faultTarget.setOpt4(pinnedFaultSource.getOpt4());
        }
        if (writablePins.contains("Option5") && allPins.contains("Option5")) {
            faultTarget.setOpt5(pinnedFaultSource.getOpt5());
        }
        if (writablePins.contains("Option6") && allPins.contains("Option6")) {
            faultTarget.setOpt6(pinnedFaultSource.getOpt6());
        }
        if (writablePins.contains("Option7") && allPins.contains("Option7")) {
            faultTarget.setOpt7(pinnedFaultSource.getOpt7());
        }
        if (writablePins.contains("Option8") && allPins.contains("Option8")) {
            faultTarget.setOpt8(pinnedFaultSource.getOpt8());
        }
        if (writablePins.contains("Option9") && allPins.contains("Option9")) {
            faultTarget.setOpt9(pinnedFaultSource.getOpt9());
        }

        // Attribute is the one reference copied by id only; the target's attribute entity is not
        // set here.
        if (writablePins.contains("Attribute_Name1") && allPins
                .contains("Attribute_Name1")) {
            faultTarget.setAttributeId(pinnedFaultSource.getAttributeId());
        }

        // The visibility flags that fillDefaultData took from the settings repository are
        // overwritten here when these fields are pinned and writable.
        if (writablePins.contains("IsVisibleForCO") && allPins
                .contains("IsVisibleForCO")) {
            faultTarget.setIsVisibleForCO(pinnedFaultSource.getIsVisibleForCO());
        }
        if (writablePins.contains("IsVisibleForCT") && allPins
                .contains("IsVisibleForCT")) {
            faultTarget.setIsVisibleForCT(pinnedFaultSource.getIsVisibleForCT());
        }

    }

    /**
     * Returns a new set of accessor names from Fields.FAULT_FIELD_ACCESSORS whose values differ
     * between the two faults. Two null faults give an empty set. Exactly one null gives every
     * accessor name, as happens in hasChanges for a fault not found in the database.
     */
    public static HashSet<String> determineChangedFields(Fault priorFault, Fault newFault) {
        HashSet<String> changedFields = new HashSet<>();
        if (priorFault == null && newFault == null) {
            return changedFields;
        }
        if (priorFault == null || newFault == null) {
            changedFields.addAll(Fields.FAULT_FIELD_ACCESSORS.keySet());
            return changedFields;
        }

        for (Map.Entry<String, Fields.IFieldAccessor> entry : Fields.FAULT_FIELD_ACCESSORS.entrySet()) {
            String fieldName = entry.getKey();
            Fields.IFieldAccessor accessor = Fields.FAULT_FIELD_ACCESSORS.get(fieldName);
            Object priorValue = accessor.getValue(priorFault);
            Object newValue = accessor.getValue(newFault);
            // Guava's Objects.equal is null-safe, so two nulls count as equal while null against a
            // blank string counts as a change. getFaultValues turns empty text into null, which
            // keeps an untouched blank field equal to a stored null.
            if (!Objects.equal(priorValue, newValue)) {
                changedFields.add(fieldName);
            }
        }

        return changedFields;
    }

    /**
     * Entry point that considers every pinned field; it delegates with a null exclusion set.
     */
    public static void fillDefaultData(Context context, AppState appState, Fault fault) {
        fillDefaultData(context, appState, fault, null);
    }

    /**
     * Fills a fault with defaults in a fixed order: generated description, then visibility flags
     * from settings, then pinned values, so later steps override earlier ones. fieldsToExclude
     * holds default names of pinned fields to leave out. For example, {"Description1"} keeps the
     * generated description even when Description1 is pinned. A null fault returns after only the
     * repository lookup.
     */
    static void fillDefaultData(Context context, AppState appState, Fault fault,
            HashSet<String> fieldsToExclude) {
        ISettingsRepository settingsRepository = Injector.get().settingsRepository();

        if (fault == null) {
            return;
        }

        // Without a selected project nothing is filled; a persistent error notification is posted
        // on the event bus instead.
        Project project = appState.getSession().getProject();
        if (project == null) {
            appState.getEventBus()
                    .post(GeneralNotificationReceivedEvent.errorPersistent(R.string.error_project_not_selected));
            return;
        }

        // These are the per-user preferences from the session, not the app-wide settings
        // repository used for the visibility flags.
        SharedPreferences sp = appState.getSession().getUserPreferences(context);

        // Generating desc11 is opt-in: a missing key reads as false and leaves desc11 untouched.
        if (sp.getBoolean("GENERAL_FAULT_GENERATE_DESC11", false)) {
            String description = FaultDefaultsUtil.getDefaultDescription(context);
            fault.setDesc11(description);
        }
        fault.setIsVisibleForCO(settingsRepository.isCOVisible());
        fault.setIsVisibleForCT(settingsRepository.isCTVisible());

        // fill pinned values
        List<Field> pinnedFields = null;
        // Pinned fields are the project's Field rows with IsPinActive true. Each row's default
        // name selects one branch in applyPinValues, and its permission decides whether that
        // branch is copied.
        QueryBuilder<Field> queryBuilder = appState.getDaoSession().getFieldDao().queryBuilder()
                .where(FieldDao.Properties.ProjectId.eq(project.getId()))
                .where(FieldDao.Properties.IsPinActive.eq(true));
        // The exclusion is pushed into the query as NOT IN on the default name, so excluded pins
        // never reach applyPinValues.
        if (fieldsToExclude != null) {
            queryBuilder = queryBuilder.where(
                    FieldDao.Properties.DefaultName.notIn(fieldsToExclude));
        }
        pinnedFields = queryBuilder.list();

        // The source fault is loaded only when something is pinned, so the fault query is skipped
        // otherwise.
        if (pinnedFields.size() > 0) {
            Fault pinnedFaultSource = null;
            // The last modified fault id comes from the singleton's temporary state, not from the
            // appState parameter. The lookup also filters by the current project, so an id from
            // another project finds nothing and no pins are applied.
            if (AppState.getInstance().getTemporaryState().getLastModifiedFaultId() != null) {
                pinnedFaultSource = appState.getDaoSession().getFaultDao().queryBuilder()
                        .where(FaultDao.Properties.ProjectId.eq(project.getId()))
                        .where(FaultDao.Properties.Id.eq(AppState.getInstance().getTemporaryState()
                                .getLastModifiedFaultId())).limit(1).unique();
            } else {
                // Without a remembered id, the project's fault with the latest LocallyModifiedOn
                // is the source. limit(1) with unique() returns it, or null for a project with no
                // faults.
                pinnedFaultSource = appState.getDaoSession().getFaultDao().queryBuilder()
                        .where(FaultDao.Properties.ProjectId.eq(project.getId()))
                        .orderDesc(FaultDao.Properties.LocallyModifiedOn).limit(1).unique();
            }

            applyPinValues(pinnedFields, pinnedFaultSource, fault);
        }
    }

    /**
     * Turns a null date into an empty string, so the text view is cleared instead of keeping a
     * stale value.
     */
    private static String formatDate(DateFormat dateFormat, Date date) {
        if (date == null) {
            return "";
        } else {
            return dateFormat.format(date);
        }
    }

    /**
     * Form-to-fault variant for editing: each field is written only where allFieldPermissions
     * grants a permission of 1 or more.
     */
    public static Fault getFaultValues(FaultEntryViewHolder viewHolder,
            ImmutableMap<String, Field> allFieldPermissions, Fault fault) {
        return getFaultValues(viewHolder, allFieldPermissions, fault, false);
    }

    /**
     * Export variant. It passes an empty permission map, so every section guard below, which also
     * requires a non-null map, reads its section, and forExport writes every field.
     */
    public static Fault getFaultValues(FaultEntryViewHolder viewHolder, Fault fault) {
        return getFaultValues(viewHolder, ImmutableMap.<String, Field>of(), fault, true);
    }

    /**
     * Reads the entry form back into fault and returns it. A null fault is replaced by a new one;
     * a null viewHolder returns that fault unchanged. A section is read only if its view group
     * exists and the map is non-null, and a field only if forExport is set or hasWritePermission
     * allows it; skipped fields keep the value the fault already had. Text goes through
     * convertEmptyStringToNull, spinners yield only ids, and the structure, Number1 and date
     * fields are not read here.
     */
    private static Fault getFaultValues(FaultEntryViewHolder viewHolder,
            ImmutableMap<String, Field> allFieldPermissions, Fault fault,
            boolean forExport) {
        if (fault == null) {
            Logging.INSTANCE.debug(LOG, "getFaultValues: Fault is null. Creating new Fault");
            fault = new Fault();
        }
        if (viewHolder == null) {
            Logging.INSTANCE.debug(LOG,
                    "getFaultValues: viewholder is null. Can't get values, return empty fault");
            return fault;
        }

        FaultEntryViewHolder.Views views = viewHolder.views;

        if (views.description != null && allFieldPermissions != null) {
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "Description1")) {
                fault.setDesc11(StringUtil.convertEmptyStringToNull(
                        views.description.txtDesc11.getText().toString()));
            }
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "Description2")) {
                fault.setDesc12(StringUtil.convertEmptyStringToNull(
                        views.description.txtDesc12.getText().toString()));
            }
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "Description3")) {
                fault.setDesc13(StringUtil.convertEmptyStringToNull(
                        views.description.txtDesc13.getText().toString()));
            }
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "Description4")) {
                fault.setDesc21(StringUtil.convertEmptyStringToNull(
                        views.description.txtDesc21.getText().toString()));
            }
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "Description5")) {
                fault.setDesc22(StringUtil.convertEmptyStringToNull(
                        views.description.txtDesc22.getText().toString()));
            }
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "Description6")) {
                fault.setDesc23(StringUtil.convertEmptyStringToNull(
                        views.description.txtDesc23.getText().toString()));
            }
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "Number2")) {
                fault.setNumber2(StringUtil.convertEmptyStringToNull(
                        views.description.txtNumber2.getText().toString()));
            }
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "Description7")) {
                fault.setText1(StringUtil.convertEmptyStringToNull(
                        views.description.txtText1.getText().toString()));
            }
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "Description8")) {
                fault.setText2(StringUtil.convertEmptyStringToNull(
                        views.description.txtText2.getText().toString()));

            }
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "Description9")) {
                fault.setText3(StringUtil.convertEmptyStringToNull(
                        views.description.txtText3.getText().toString()));
            }

            // The attribute spinner sits in views.attribute but is read inside the description
            // block. It is therefore read only when the description section exists, and
            // views.attribute must then be non-null.
            if (views.attribute.spAttributeShort != null && (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "Attribute_Name1"))) {
                fault.setAttributeId(SpinnerUtil
                        .getSelectedItemId(views.attribute.spAttributeShort));
            }
        }

        if (views.execution != null && allFieldPermissions != null) {
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "Company_Name1")) {
                fault.setCompanyId(SpinnerUtil.getSelectedItemId(views.execution.spCompany));
            }
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "Order_Name1")) {
                fault.setOrderId(SpinnerUtil.getSelectedItemId(views.execution.spOrder));
            }
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "Craft_Name1")) {
                fault.setCraftId(SpinnerUtil.getSelectedItemId(views.execution.spCraft));
            }
        }

        if (views.responsible != null && allFieldPermissions != null) {
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "ResponsibleCO")) {
                fault.setContactCoId(
                        SpinnerUtil.getSelectedItemId(views.responsible.spResponsibleCOContact));
            }
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "ResponsibleCT")) {
                fault.setContactCtId(
                        SpinnerUtil.getSelectedItemId(views.responsible.spResponsibleCTContact));
            }
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "ResponsibleSC")) {
                fault.setContactScId(
                        SpinnerUtil.getSelectedItemId(views.responsible.spResponsibleSCContact));
            }
            // The two visibility switches are read whenever the responsible section exists, with
            // no permission check, in edit mode as well as export.
            fault.setIsVisibleForCO(views.responsible.swResponsibleCO.isChecked());
            fault.setIsVisibleForCT(views.responsible.swResponsibleCT.isChecked());
        }

        if (views.classification != null && allFieldPermissions != null) {
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "Classification1_Name1")) {
                fault.setClassification1Id(
                        SpinnerUtil.getSelectedItemId(views.classification.spClass1));
            }
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "Classification2_Name1")) {
                fault.setClassification2Id(
                        SpinnerUtil.getSelectedItemId(views.classification.spClass2));
            }
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "Classification3_Name1")) {
                fault.setClassification3Id(
                        SpinnerUtil.getSelectedItemId(views.classification.spClass3));
            }
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "Classification4_Name1")) {
                fault.setClassification4Id(
                        SpinnerUtil.getSelectedItemId(views.classification.spClass4));
            }
        }

        // The project-specific section has two reference spinners and nine option checkboxes. Each
        // checkbox is stored as its checked state, so an unchecked box gives false, not null.
        if (views.projectSpecific != null && allFieldPermissions != null) {
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "ProjectSpecific_Name1")) {
                fault.setUserDefined1Id(
                        SpinnerUtil.getSelectedItemId(views.projectSpecific.spProject1));
            }
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "ProjectSpecific2_Name1")) {
                fault.setUserDefined2Id(
                        SpinnerUtil.getSelectedItemId(views.projectSpecific.spProject2));
            }
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "Option1")) {
                fault.setOpt1(views.projectSpecific.opt1.isChecked());
            }
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "Option2")) {
                fault.setOpt2(views.projectSpecific.opt2.isChecked());
            }
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "Option3")) {
                fault.setOpt3(views.projectSpecific.opt3.isChecked());
            }
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "Option4")) {
                fault.setOpt4(views.projectSpecific.opt4.isChecked());
            }
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "Option5")) {
                fault.setOpt5(views.projectSpecific.opt5.isChecked());
            }
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "Option6")) {
                fault.setOpt6(views.projectSpecific.opt6.isChecked());
            }
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "Option7")) {
                fault.setOpt7(views.projectSpecific.opt7.isChecked());
            }
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "Option8")) {
                fault.setOpt8(views.projectSpecific.opt8.isChecked());
            }
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "Option9")) {
                fault.setOpt9(views.projectSpecific.opt9.isChecked());
            }
        }

        if (views.costs != null && allFieldPermissions != null) {
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "CostsResponsible_Company")) {
                fault.setCostsCompanyId(
                        SpinnerUtil.getSelectedItemId(views.costs.spCostsResponsible));
            }
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "CostsResponsible_Order")) {
                fault.setCostsOrderId(
                        SpinnerUtil.getSelectedItemId(views.costs.spCostsResponsibleOrder));
            }
            // Cost text is converted with FormatUtil.formatCosts, the same helper setFaultValues
            // uses in the other direction to fill these fields.
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "Costs1")) {
                fault.setCost1(FormatUtil.formatCosts(views.costs.txtCosts1.getText().toString()));
            }
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "Costs2")) {
                fault.setCost2(FormatUtil.formatCosts(views.costs.txtCosts2.getText().toString()));
            }
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "Costs3")) {
                fault.setCost3(FormatUtil.formatCosts(views.costs.txtCosts3.getText().toString()));
            }
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "Costs4")) {
                fault.setCost4(FormatUtil.formatCosts(views.costs.txtCosts4.getText().toString()));
            }
            if (forExport || FaultController
                    .hasWritePermission(allFieldPermissions, "Costs5")) {
                fault.setCost5(FormatUtil.formatCosts(views.costs.txtCosts5.getText().toString()));
            }
        }

        // A non-null fault passed in is the same instance returned, so callers may ignore the
        // return value; only a null input gives a new object.
        return fault;
    }

    /**
     * Maps a null Boolean to false, so a checkbox bound to an unset option shows unchecked.
     */
    private static boolean getNullSafeValue(Boolean value) {
        return value != null && value;
    }

    /**
     * Returns the id selected in the pool spinner; the view holder and its pool section must be
     * non-null.
     */
    public static Long getSelectedPool(FaultEntryViewHolder viewHolder) {
        return SpinnerUtil.getSelectedItemId(viewHolder.views.pool.spPool);
    }

    /**
     * Convenience form that discards the names of the changed fields.
     */
    public static boolean hasChanges(AppState appState, Fault newFault) {
        return hasChanges(appState, newFault, new HashSet<String>());
    }

    /**
     * changedFields is filled in place and not cleared first, so a caller passing a non-empty set
     * gets old and new names mixed. An unsaved fault counts as changed in every field.
     */
    public static boolean hasChanges(AppState appState, Fault newFault, HashSet<String> changedFields) {

        // unsaved faults count as changed in every field
        if (newFault == null || newFault.getId() == null) {
            // Adds every accessor name before returning true, even though no stored row was read.
            changedFields.addAll(Fields.FAULT_FIELD_ACCESSORS.keySet());
            return true;
        }

        FaultDao faultDao = appState.getDaoSession().getFaultDao();
        // detach so that the stored fault is loaded as a separate object
        faultDao.detach(newFault);
        // Without the detach, greenDAO's identity scope would hand back the same cached instance
        // from load, and newFault would be compared with itself. oldFault is null when no row
        // exists for the id, and that marks every field as changed.
        Fault oldFault = faultDao.load(newFault.getId());

        // determine changed fields
        changedFields.addAll(determineChangedFields(oldFault, newFault));

        // When no accessor field differs, the structure ids are compared as a last check, so a
        // structure change alone still reports true. oldFault and its structure id must be
        // non-null here.
        if (changedFields.size() == 0) {
            boolean structuresAreEqual = oldFault.getStructureId().equals(newFault.getStructureId());
            return !structuresAreEqual;
        }
        else {
            // construct logging message
            StringBuilder sb = new StringBuilder();
            // Builds a comma list with a trailing comma, in HashSet order; two changed fields A
            // and B log as "A,B," or "B,A,".
            for (String changedField : changedFields) {
                sb.append(changedField).append(",");
            }
            Logging.INSTANCE.debug(LOG, "Fault {} has changes in fields: {}", newFault.getId(), sb.toString());
        }


        return true;

    }

    /**
     * True only when the map has an entry for fieldName and its permission is at least 1; a
     * missing name gives false. An empty map therefore denies every field, and the export variant
     * depends on forExport short-circuiting these checks.
     */
    private static boolean hasPermission(
            ImmutableMap<String, Field> allFieldPermissions, String fieldName) {
        return allFieldPermissions.containsKey(fieldName) &&
                allFieldPermissions.get(fieldName).getPermission() >= 1;
    }

    /**
     * Applies the same test as hasPermission, so any permission of 1 or more counts as writable
     * when reading the form, while applyPinValues copies pins only for permission 1 or 2.
     */
    private static boolean hasWritePermission(
            ImmutableMap<String, Field> allFieldPermissions, String fieldName) {
        return hasPermission(allFieldPermissions, fieldName);

    }

    /**
     * A field is diverse when the multi-edit model lists its identifier in DIVERSE_FIELDS; a null
     * model makes no field diverse.
     */
    private static boolean isDiverseValue(FaultMultiEditViewModel faultToEdit,
            String faultFieldIdentifier) {
        return faultToEdit != null && faultToEdit.DIVERSE_FIELDS
                .contains(faultFieldIdentifier);
    }

    /**
     * Saves a Fault and also creates a pool assignment if the fault is new.
     */
    public static void saveFault(DaoSession daoSession, Fault fault) {
        // A fault counts as new when createdOn is missing, not when the id is missing. Newness
        // decides the stamping below and the pool assignment at the end, while insert versus
        // update is chosen separately by the id.
        boolean newFault = false;
        if (fault.getCreatedOn() == null) {
            newFault = true;
            FaultDefaultsUtil.fillCreationInfo(fault, false);
            fault.setLocallyModifiedOn(new Date());
            fault.setIsNew(false);
            // The session must hold a project here, and also a project structure whenever the
            // fault has no structure id.
            fault.setProjectId(AppState.getInstance().getSession().getProject().getId());
            if (fault.getStructureId() == null) {
                // fall back to the project structure
                fault.setStructureId(
                        AppState.getInstance().getSession().getProjectStructure().getId());
            }
        } else {
            // Only faults with an mmId get an original snapshot. The first save of such a fault
            // stores a FaultOriginal built from the database row; later saves find that snapshot
            // by project and mmId and leave it as it is.
            if (fault.getMmId() != null) {
                FaultOriginal originalFault = daoSession.getFaultOriginalDao().queryBuilder()
                        .where(FaultOriginalDao.Properties.ProjectId.eq(fault.getProjectId()))
                        .where(FaultOriginalDao.Properties.MmId.eq(fault.getMmId())).unique();
                if (originalFault == null) {

                    // The detach makes load return the stored row rather than the edited instance,
                    // so the snapshot holds the values from before this edit.
                    daoSession.getFaultDao().detach(fault);
                    Fault fOld = daoSession.getFaultDao().load(fault.getId());
                    originalFault = DataFaultController.copyFaultToFaultOriginal(fOld);
                    daoSession.insert(originalFault);
                }
            }

            // Each save of an existing fault stamps the local modification time, which
            // fillDefaultData uses to pick the most recent fault as its pin source.
            fault.setLocallyModifiedOn(new Date());
            fault.setIsNew(false);

            // if there are no conflicts - set syncStatus to 0
            if (daoSession.getSyncConflictDao().queryBuilder()
                    .where(SyncConflictDao.Properties.FaultId.eq(fault.getId())).count() == 0) {
                fault.setSyncStatus(0);
            } else {
                // Any SyncConflict row for this fault id gives status 4 instead of 0.
                fault.setSyncStatus(4);
            }
        }
        // A fault with createdOn but no id is inserted, and a new fault that already has an id is
        // updated.
        if (fault.getId() == null) {
            // insert new fault
            if (Injector.get().settingsRepository().isAutoMobileCTEnabled()) {
                // keep number 2 as prefix
                fault.setNumber2Prefix(fault.getNumber2());
            }
            // The Number2 prefix is stored only on this insert path, and only with the auto mobile
            // CT setting on; updates keep whatever prefix the fault already had.
            daoSession.insert(fault);
        } else {
            // save existing fault
            daoSession.update(fault);
        }

        // The pool assignment comes after the write, so the fault is already stored when it is
        // assigned to the session's pool.
        if (newFault) {
            // create the pool assignment for the new fault
            Pool pool = AppState.getInstance().getSession().getPool();
            DataPoolController.createPoolAssignment(AppState.getInstance(), pool, fault);
        }

        // The saved fault becomes the currently edited fault; setFaultValues takes its structure
        // when it is called without a selected structure.
        AppState.getInstance().getTemporaryState().setCurrentlyEditedFault(fault);
        Logging.INSTANCE.debug(LOG, "Saving Fault: {}", PrettyPrint.print(fault));
    }

    /**
     * Fills the views of the view holder based on the provided fault
     */
    public static void setFaultValues(FaultEntryViewHolder viewHolder, Fault fault,
            FaultMultiEditViewModel faultToEdit, Structure selectedStructure) {
        // A null fault leaves the form untouched. viewHolder is used without a check and must be
        // non-null.
        if (fault == null) {
            return;
        }

        FaultEntryViewHolder.Views v = viewHolder.views;

        final AppState appState = AppState.getInstance();

        // Without a project the method logs and returns before any view is changed.
        Project project = appState.getSession().getProject();
        if (project == null) {
            Logging.INSTANCE.error(LOG, "Project is null");
            return;
        }

        Context applicationContext = appState.getApplicationContext();

        // Fields that the multi-edit model marks as diverse show this label instead of a value.
        String diverseFieldValue = applicationContext
                .getString(R.string.fault_entry_diverse_label);

        // Attaching the DaoSession lets the lazy relation getters, such as getStructure and
        // getCompany, load their entities for a fault that is not attached, for example a new one
        // built by getFaultValues.
        fault.__setDaoSession(appState.getDaoSession());

        // The structure section shows the fault's own structure. When none is set, it falls back
        // to the project structure and stores that on the fault. A removed structure is shown
        // through the is_deleted_marker string, with its name as argument.
        if (v.structure != null) {
            if (!isDiverseValue(faultToEdit, "STRNR1")) {
                if (fault.getStructure() == null) {
                    fault.setStructure(
                            DataStructureController.getProjectStructure(appState, project.getId()));
                }
                Structure structure = fault.getStructure();
                if (!structure.getIsRemoved()) {
                    v.structure.txtStructure.setText(structure.getDisplayName());
                } else {
                    String text = v.structure.txtStructure.getContext()
                            .getString(R.string.is_deleted_marker, structure.getDisplayName());
                    v.structure.txtStructure.setText(text);
                }
                v.structure.lblStructurePath.setText(structure.getDisplayPath());
            } else {
                v.structure.txtStructure.setText(diverseFieldValue);
                v.structure.lblStructurePath.setText("");
            }
        }

        if (v.description != null) {

            // Number1 is display only: it is formatted here, never marked diverse, and not read
            // back by getFaultValues. A null number clears the field.
            if (fault.getNumber1() != null) {
                v.description.txtNumber1
                        .setText(FormatUtil.formatFaultNumber1(fault.getNumber1()));
            } else {
                v.description.txtNumber1.setText("");
            }
            if (isDiverseValue(faultToEdit, "Description1")) {
                v.description.txtDesc11.setText(diverseFieldValue);
            } else {
                v.description.txtDesc11.setText(fault.getDesc11());
            }

            if (isDiverseValue(faultToEdit, "Description2")) {
                v.description.txtDesc12.setText(diverseFieldValue);
            } else {
                v.description.txtDesc12.setText(fault.getDesc12());
            }

            if (isDiverseValue(faultToEdit, "Description3")) {
                v.description.txtDesc13.setText(diverseFieldValue);
            } else {
                v.description.txtDesc13.setText(fault.getDesc13());
            }

            // The description section picks its structure differently: selectedStructure wins,
            // then the structure of the currently edited fault in temporary state, then the
            // project structure. The choice replaces the fault's structure, including one the
            // structure section above has just shown.
            if (!isDiverseValue(faultToEdit, "STRNR1")) {
                if (selectedStructure == null) {

                    // check local temp
                    if (AppState.getInstance().getTemporaryState().getCurrentlyEditedFault() != null
                            && AppState.getInstance().getTemporaryState()
                            .getCurrentlyEditedFault().getStructure() != null) {
                        fault.setStructure(AppState.getInstance().getTemporaryState()
                                .getCurrentlyEditedFault().getStructure());
                    } else {
                        // load from db
                        fault.setStructure(DataStructureController
                                .getProjectStructure(appState, project.getId()));
                    }

                } else {
                    fault.setStructure(selectedStructure);
                }
                Structure structure = fault.getStructure();
                if (!structure.getIsRemoved()) {
                    v.description.txtStructure.setText(structure.getDisplayName());
                } else {
                    String text = v.description.txtStructure.getContext()
                            .getString(R.string.is_deleted_marker, structure.getDisplayName());
                    v.description.txtStructure.setText(text);
                }
                v.description.lblStructurePath.setText(structure.getDisplayPath());
            } else {
                v.description.txtStructure.setText(diverseFieldValue);
                v.description.lblStructurePath.setText("");
            }

            if (isDiverseValue(faultToEdit, "Description4")) {
                v.description.txtDesc21.setText(diverseFieldValue);
            } else {
                v.description.txtDesc21.setText(fault.getDesc21());
            }

            if (isDiverseValue(faultToEdit, "Description5")) {
                v.description.txtDesc22.setText(diverseFieldValue);
            } else {
                v.description.txtDesc22.setText(fault.getDesc22());
            }

            if (isDiverseValue(faultToEdit, "Description6")) {
                v.description.txtDesc23.setText(diverseFieldValue);
            } else {
                v.description.txtDesc23.setText(fault.getDesc23());
            }

            if (isDiverseValue(faultToEdit, "Number2")) {
                v.description.txtNumber2.setText(diverseFieldValue);
            } else {
                v.description.txtNumber2.setText(fault.getNumber2());
            }

            if (isDiverseValue(faultToEdit, "Description7")) {
                v.description.txtText1.setText(diverseFieldValue);
            } else {
                v.description.txtText1.setText(fault.getText1());
            }

            if (isDiverseValue(faultToEdit, "Description8")) {
                v.description.txtText2.setText(diverseFieldValue);
            } else {
                v.description.txtText2.setText(fault.getText2());
            }

            if (isDiverseValue(faultToEdit, "Description9")) {
                v.description.txtText3.setText(diverseFieldValue);
            } else {
                v.description.txtText3.setText(fault.getText3());
            }

            // One date format serves all three dates, and formatDate clears the field for a null
            // date. The dates are shown here but not read back by getFaultValues.
            DateFormat dateFormat = FormatUtil.getFaultEntryDateFormat();
            if (isDiverseValue(faultToEdit, "Date1")) {
                v.description.txtDate1.setText(diverseFieldValue);
            } else {
                v.description.txtDate1.setText(formatDate(dateFormat, fault.getDate1()));
            }

            if (isDiverseValue(faultToEdit, "Date2")) {
                v.description.txtDate2.setText(diverseFieldValue);
            } else {
                v.description.txtDate2.setText(formatDate(dateFormat, fault.getDate2()));
            }

            if (isDiverseValue(faultToEdit, "Date3")) {
                v.description.txtDate3.setText(diverseFieldValue);
            } else {
                v.description.txtDate3.setText(formatDate(dateFormat, fault.getDate3()));
            }

        }

        if (v.execution != null) {

            // The dependency checkbox is unchecked while the spinners below are set, then restored
            // to the state it had on entry, so the programmatic selections happen with it off.
            boolean dependency = v.execution.dependency.isChecked();
            v.execution.dependency.setChecked(false);

            // A null id leaves the spinner as it is. When selectItem finds no item with the id it
            // returns false; the fault's related entity is then added and selected, so a value
            // missing from the list is still shown. The same pattern repeats for the other
            // reference spinners.
            if (fault.getCompanyId() != null && !SpinnerUtil
                    .selectItem(v.execution.spCompany, fault.getCompanyId())) {
                SpinnerUtil.addItemAndSelect(v.execution.spCompany, fault.getCompany());
            }

            if (fault.getOrderId() != null && !SpinnerUtil
                    .selectItem(v.execution.spOrder, fault.getOrderId())) {
                SpinnerUtil.addItemAndSelect(v.execution.spOrder, fault.getOrder());
            }

            if (fault.getCraftId() != null && !SpinnerUtil
                    .selectItem(v.execution.spCraft, fault.getCraftId())) {
                SpinnerUtil.addItemAndSelect(v.execution.spCraft, fault.getCraft());
            }

            v.execution.dependency.setChecked(dependency);
        }

        if (v.responsible != null) {

            // When a contact is found in its list and has a positive id, the matching company
            // spinner is set to the company looked up for that contact. A contact added through
            // the fallback leaves the company spinner unchanged.
            if (fault.getContactCoId() != null) {
                if (!SpinnerUtil.selectItem(v.responsible.spResponsibleCOContact,
                        fault.getContactCoId())) {
                    SpinnerUtil.addItemAndSelect(v.responsible.spResponsibleCOContact,
                            fault.getContactCO());
                } else {
                    if (fault.getContactCoId() > 0) {
                        Long companyId = DataCompanyController
                                .getCompanyIdFromContact(appState.getDaoSession(),
                                        fault.getContactCoId());
                        SpinnerUtil
                                .selectItem(v.responsible.spResponsibleCOCompany, companyId);
                    }
                }
            }

            if (fault.getContactCtId() != null) {
                if (!SpinnerUtil.selectItem(v.responsible.spResponsibleCTContact,
                        fault.getContactCtId())) {
                    SpinnerUtil.addItemAndSelect(v.responsible.spResponsibleCTContact,
                            fault.getContactCT());
                } else {
                    if (fault.getContactCtId() > 0) {
                        Long companyId = DataCompanyController
                                .getCompanyIdFromContact(appState.getDaoSession(),
                                        fault.getContactCtId());
                        SpinnerUtil
                                .selectItem(v.responsible.spResponsibleCTCompany, companyId);
                    }
                }
            }

            if (fault.getContactScId() != null) {
                if (!SpinnerUtil.selectItem(v.responsible.spResponsibleSCContact,
                        fault.getContactScId())) {
                    SpinnerUtil.addItemAndSelect(v.responsible.spResponsibleSCContact,
                            fault.getContactSC());
                } else {
                    if (fault.getContactScId() > 0) {
                        Long companyId = DataCompanyController
                                .getCompanyIdFromContact(appState.getDaoSession(),
                                        fault.getContactScId());
                        SpinnerUtil
                                .selectItem(v.responsible.spResponsibleSCCompany, companyId);
                    }
                }
            }

            // A null visibility flag (the multi-edit's common fault holds only the project's
            // fields) leaves the switch off.
            v.responsible.swResponsibleCO.setChecked(Boolean.TRUE.equals(fault.getIsVisibleForCO()));
            v.responsible.swResponsibleCT.setChecked(Boolean.TRUE.equals(fault.getIsVisibleForCT()));

        }

        // Classification ids of 0 or below are treated as empty, as are the project-specific ids
        // below: the spinner keeps its selection and nothing is added.
        if (v.classification != null) {

            // ignore empty 0 values
            if (fault.getClassification1Id() != null && fault.getClassification1Id() > 0 &&
                    !SpinnerUtil
                            .selectItem(v.classification.spClass1, fault.getClassification1Id())) {
                SpinnerUtil.addItemAndSelect(v.classification.spClass1, fault.getClassification1());
            }

            // ignore empty 0 values
            if (fault.getClassification2Id() != null && fault.getClassification2Id() > 0 &&
                    !SpinnerUtil
                            .selectItem(v.classification.spClass2, fault.getClassification2Id())) {
                SpinnerUtil.addItemAndSelect(v.classification.spClass2, fault.getClassification2());
            }

            // ignore empty 0 values
            if (fault.getClassification3Id() != null && fault.getClassification3Id() > 0 &&
                    !SpinnerUtil
                            .selectItem(v.classification.spClass3, fault.getClassification3Id())) {
                SpinnerUtil.addItemAndSelect(v.classification.spClass3, fault.getClassification3());
            }

            // ignore empty 0 values
            if (fault.getClassification4Id() != null && fault.getClassification4Id() > 0 &&
                    !SpinnerUtil
                            .selectItem(v.classification.spClass4, fault.getClassification4Id())) {
                SpinnerUtil.addItemAndSelect(v.classification.spClass4, fault.getClassification4());
            }

        }

        if (v.projectSpecific != null) {

            // ignore empty 0 values
            if (fault.getUserDefined1Id() != null && fault.getUserDefined1Id() > 0 &&
                    !SpinnerUtil
                            .selectItem(v.projectSpecific.spProject1, fault.getUserDefined1Id())) {
                SpinnerUtil.addItemAndSelect(v.projectSpecific.spProject1, fault.getUserDefined1());
            }

            // ignore empty 0 values
            if (fault.getUserDefined2Id() != null && fault.getUserDefined2Id() > 0 &&
                    !SpinnerUtil
                            .selectItem(v.projectSpecific.spProject2, fault.getUserDefined2Id())) {
                SpinnerUtil.addItemAndSelect(v.projectSpecific.spProject2, fault.getUserDefined2());
            }

            // Options have no diverse handling; each box shows the fault's value, with null shown
            // as unchecked.
            v.projectSpecific.opt1.setChecked(getNullSafeValue(fault.getOpt1()));
            v.projectSpecific.opt2.setChecked(getNullSafeValue(fault.getOpt2()));
            v.projectSpecific.opt3.setChecked(getNullSafeValue(fault.getOpt3()));
            v.projectSpecific.opt4.setChecked(getNullSafeValue(fault.getOpt4()));
            v.projectSpecific.opt5.setChecked(getNullSafeValue(fault.getOpt5()));
            v.projectSpecific.opt6.setChecked(getNullSafeValue(fault.getOpt6()));
            v.projectSpecific.opt7.setChecked(getNullSafeValue(fault.getOpt7()));
            v.projectSpecific.opt8.setChecked(getNullSafeValue(fault.getOpt8()));
            v.projectSpecific.opt9.setChecked(getNullSafeValue(fault.getOpt9()));
        }

        // Costs also ignore diverse fields. Both reference spinners use the select-or-add pattern,
        // and the five cost fields are filled through FormatUtil.formatCosts.
        if (v.costs != null) {

            if (fault.getCostsCompanyId() != null && !SpinnerUtil
                    .selectItem(v.costs.spCostsResponsible, fault.getCostsCompanyId())) {
                SpinnerUtil.addItemAndSelect(v.costs.spCostsResponsible, fault.getCostsCompany());
            }

            if (fault.getCostsOrderId() != null && !SpinnerUtil
                    .selectItem(v.costs.spCostsResponsibleOrder, fault.getCostsOrderId())) {
                SpinnerUtil.addItemAndSelect(v.costs.spCostsResponsibleOrder,
                        fault.getCostsOrder());
            }

            v.costs.txtCosts1.setText(FormatUtil.formatCosts(fault.getCost1()));
            v.costs.txtCosts2.setText(FormatUtil.formatCosts(fault.getCost2()));
            v.costs.txtCosts3.setText(FormatUtil.formatCosts(fault.getCost3()));
            v.costs.txtCosts4.setText(FormatUtil.formatCosts(fault.getCost4()));
            v.costs.txtCosts5.setText(FormatUtil.formatCosts(fault.getCost5()));
        }
    }

}
