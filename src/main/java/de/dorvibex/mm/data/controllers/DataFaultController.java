/*
 * Keeps fault records in the local SQLite database through greenDAO and raw SQL, and covers
 * editing, copying, deleting, syncing and validating them. Multi-edit works on a set of faults
 * chosen by a TEMP_ITEMS uid. collectMultiEditData reads the values the faults share and marks
 * fields that differ as diverse. applyMultiEditData first snapshots server-known faults into
 * FAULT_ORIGINALS, then writes back only the changed, non-diverse values, then validates. Server
 * data arrives through processData and mapData, which resolve references by server id (MmId)
 * within the project and decide, fault by fault, whether to take server values, keep local ones or
 * hand over to conflict handling. Validation uses BitwiseUtil to set or clear flag 1 for
 * references to removed items and flag 2 for empty mandatory fields.
 */
package de.dorvibex.mm.data.controllers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.common.base.Objects;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Ordering;

import de.dorvibex.mm.R;
import de.dorvibex.mm.api.models.ApiFault;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.AttachmentType;
import de.dorvibex.mm.core.constants.Defaults;
import de.dorvibex.mm.core.constants.Fields;
import de.dorvibex.mm.core.events.FaultChangedEvent;
import de.dorvibex.mm.core.events.FaultListRefreshRequestedEvent;
import de.dorvibex.mm.dagger.Injector;
import de.dorvibex.mm.data.models.Activity;
import de.dorvibex.mm.data.models.ActivityDao;
import de.dorvibex.mm.data.models.Attachment;
import de.dorvibex.mm.data.models.AttachmentAssignment;
import de.dorvibex.mm.data.models.AttachmentAssignmentDao;
import de.dorvibex.mm.data.models.AttachmentDao;
import de.dorvibex.mm.data.models.Attribute;
import de.dorvibex.mm.data.models.AttributeDao;
import de.dorvibex.mm.data.models.Classification;
import de.dorvibex.mm.data.models.ClassificationDao;
import de.dorvibex.mm.data.models.Company;
import de.dorvibex.mm.data.models.CompanyDao;
import de.dorvibex.mm.data.models.Contact;
import de.dorvibex.mm.data.models.ContactDao;
import de.dorvibex.mm.data.models.Craft;
import de.dorvibex.mm.data.models.CraftDao;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.FaultDao;
import de.dorvibex.mm.data.models.FaultOriginal;
import de.dorvibex.mm.data.models.FaultOriginalDao;
import de.dorvibex.mm.data.models.Field;
import de.dorvibex.mm.data.models.FieldDao;
import de.dorvibex.mm.data.models.Order;
import de.dorvibex.mm.data.models.OrderDao;
import de.dorvibex.mm.data.models.PlanStructureCoordinate;
import de.dorvibex.mm.data.models.PlanStructureCoordinateDao;
import de.dorvibex.mm.data.models.Pool;
import de.dorvibex.mm.data.models.PoolFault;
import de.dorvibex.mm.data.models.PoolFaultDao;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.models.Structure;
import de.dorvibex.mm.data.models.StructureDao;
import de.dorvibex.mm.data.models.SyncConflict;
import de.dorvibex.mm.data.models.SyncConflictDao;
import de.dorvibex.mm.data.models.TempItem;
import de.dorvibex.mm.data.models.TempItemDao;
import de.dorvibex.mm.data.models.UserDefined;
import de.dorvibex.mm.data.models.UserDefinedDao;
import de.dorvibex.mm.repositories.HasSettingsRepository;
import de.dorvibex.mm.services.DeleteService;
import de.dorvibex.mm.services.FaultValidationService;
import de.dorvibex.mm.ui.adapters.AttachmentViewModel;
import de.dorvibex.mm.ui.adapters.FaultMultiEditViewModel;
import de.dorvibex.mm.ui.controllers.MainActivityController;
import de.dorvibex.mm.util.BitwiseUtil;
import de.dorvibex.mm.util.DateUtil;
import de.dorvibex.mm.util.FaultDefaultsUtil;
import de.dorvibex.mm.util.Logging;
import de.dorvibex.mm.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.LazyList;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every member is static, so no per-instance state exists. The shared state is the cached
 * isAutoCTEnabled flag and the two field maps built in the static block.
 */
public class DataFaultController implements HasSettingsRepository {

    /**
     * A typed bridge between one SQLite cursor column and ContentValues for a single fault field,
     * plus the placeholder used when the selected faults disagree on that field.
     * collectMultiEditData reads through getValue and applyMultiEditData writes through setValue.
     * One accessor must therefore match the column's storage type in both directions.
     */
    public interface IFaultCursorAccessor<FieldType> {
        FieldType getValue(Cursor cursor, int columnIndex);
        void setValue(ContentValues contentValues, String columnName, FieldType value);

        /**
         * A field still equal to this value is skipped by applyMultiEditData. A user who enters
         * exactly this value therefore never has it written to the database.
         */
        FieldType getDiverseValue();
    }

    /**
     * Stateless accessor implementations, one per column storage type. They are shared through the
     * constants at the end of this class.
     */
    public static class FaultCursorAccessors {

        public static class StringAccessor implements IFaultCursorAccessor<String> {

            public String getValue(Cursor cursor, int columnIndex) {
                return cursor.getString(columnIndex);
            }

            /**
             * Null becomes an explicit putNull, so a cleared text field sets the column to NULL
             * instead of being left out of the UPDATE.
             */
            public void setValue(ContentValues contentValues, String columnName, String value) {
                if(value != null) {
                    contentValues.put(columnName, value);
                }
                else {
                    contentValues.putNull(columnName);
                }
            }

            @Override
            public String getDiverseValue() {
                // Placeholder kept in text fields that differ across the selection.
                // applyMultiEditData also skips a value equal to the localized diverse label, so
                // either form is treated as no change.
                return "<diverse>xXKey";
            }
        }

        public static class LongAccessor implements IFaultCursorAccessor<Long> {

            @Override
            public Long getDiverseValue() {
                // Placeholder from Defaults for every LONG_ACCESSOR field: structure, craft,
                // company, order, contacts, classifications, project-specific entries, cost
                // responsibles and attribute.
                return Defaults.DIVERSE_VALUE;
            }

            /**
             * A primitive getLong cannot report NULL, so the isNull check keeps an empty reference
             * column as null instead of turning it into a number.
             */
            public Long getValue(Cursor cursor, int columnIndex) {
                if(!cursor.isNull(columnIndex))
                    return cursor.getLong(columnIndex);
                else
                    return null;
            }

            /**
             * Writes either the id or an explicit NULL, so clearing a reference in multi-edit
             * unlinks it in every selected fault.
             */
            public void setValue(ContentValues contentValues, String columnName, Long value) {
                if(value != null) {
                    contentValues.put(columnName, value);
                }
                else {
                    contentValues.putNull(columnName);
                }
            }
        }

        public static class DoubleAccessor implements IFaultCursorAccessor<Double> {

            @Override
            public Double getDiverseValue() {
                // Placeholder from Fields for the DOUBLE_ACCESSOR fields, which are Number and
                // Costs1 to Costs5.
                return Fields.DIVERSE_VALUE_DOUBLE;
            }

            public Double getValue(Cursor cursor, int columnIndex) {
                if(!cursor.isNull(columnIndex))
                    return cursor.getDouble(columnIndex);
                else
                    return null;
            }

            /**
             * Numbers and costs are written as doubles. A null amount is stored as SQL NULL, not
             * 0, so a cost cleared in multi-edit stays empty.
             */
            public void setValue(ContentValues contentValues, String columnName, Double value) {
                if(value != null) {
                    contentValues.put(columnName, value);
                }
                else {
                    contentValues.putNull(columnName);
                }
            }
        }

        public static class DateAccessor implements IFaultCursorAccessor<Date> {

            @Override
            public Date getDiverseValue() {
                // Placeholder from Fields for Date1 to Date3 when the selected faults hold
                // different dates.
                return Fields.DIVERSE_VALUE_DATE;
            }

            /**
             * Dates live in an integer column as epoch milliseconds. Example: a stored 86400000
             * reads back as one day after the epoch.
             */
            public Date getValue(Cursor cursor, int columnIndex) {
                if(!cursor.isNull(columnIndex))
                {
                    long time = cursor.getLong(columnIndex);
                    return new Date(time);
                }
                else
                    return null;
            }

            public void setValue(ContentValues contentValues, String columnName, Date value) {
                if(value != null) {
                    // getTime() gives the same epoch-millisecond form that getValue reads, so a
                    // date survives the round trip unchanged.
                    contentValues.put(columnName, value.getTime());
                }
                else {
                    contentValues.putNull(columnName);
                }
            }
        }

        public static class BooleanAccessor implements IFaultCursorAccessor<Boolean> {

            @Override
            public Boolean getDiverseValue() {
                // Boolean fields have no placeholder of their own, so a differing option or
                // visibility field is set to null in the edit model. In applyMultiEditData a
                // boolean value of null equals this placeholder and is skipped, so it is never
                // written.
                return null;
            }

            /**
             * The column is read as an integer: any non-zero value is true and 0 is false, while
             * SQL NULL stays null.
             */
            public Boolean getValue(Cursor cursor, int columnIndex) {
                if(!cursor.isNull(columnIndex))
                    return cursor.getInt(columnIndex) != 0;
                else
                    return null;
            }

            public void setValue(ContentValues contentValues, String columnName, Boolean value) {
                if(value != null) {
                    contentValues.put(columnName, value);
                }
                else {
                    contentValues.putNull(columnName);
                }
            }
        }

        /**
         * One shared instance per accessor type serves every field in
         * FAULT_FIELD_CURSOR_ACCESSORS, because the accessors hold no state.
         */
        public static final StringAccessor STRING_ACCESSOR = new StringAccessor();
        public static final LongAccessor LONG_ACCESSOR = new LongAccessor();
        public static final BooleanAccessor BOOLEAN_ACCESSOR = new BooleanAccessor();
        public static final DoubleAccessor DOUBLE_ACCESSOR = new DoubleAccessor();
        public static final DateAccessor DATE_ACCESSOR = new DateAccessor();
    }

    /**
     * Maps a field's default name, as stored in Field rows and used by
     * Fields.FAULT_FIELD_ACCESSORS, to its FAULTS column. A name with no entry gets no column in
     * collectMultiEditData and no write in applyMultiEditData.
     */
    private static final ImmutableMap<String, String> FAULT_FIELD_TO_COLUMN_MAP;
    /**
     * Uses the same 46 keys as FAULT_FIELD_TO_COLUMN_MAP, in the same order. Each key gives the
     * accessor whose type matches its column: Number uses DOUBLE_ACCESSOR, while Number2 is text
     * and uses STRING_ACCESSOR.
     */
    private static final ImmutableMap<String, IFaultCursorAccessor> FAULT_FIELD_CURSOR_ACCESSORS;

    /**
     * Copies each selected fault's current values into FAULT_ORIGINALS before a multi-edit
     * overwrites them, so processData can still compare against the pre-edit state. Only faults
     * with an MM_ID are copied. NOT EXISTS skips any fault that already has an original for the
     * same MM_ID and project, so repeated edits keep the first snapshot. The single parameter is
     * the TEMP_ITEMS uid.
     */
    private static final String QUERY_CREATE_FAULT_ORIGINALS_FOR_MULTI_EDIT = ""
            + "INSERT INTO FAULT_ORIGINALS (PROJECT_ID, MM_ID, NUMBER1, NUMBER2, DESC11, DESC12, DESC13, DESC21, DESC22, DESC23, "
            + " COST1, COST2, COST3, COST4, COST5, TEXT1, TEXT2, TEXT3, DATE1, DATE2, DATE3, "
            + " OPT1, OPT2, OPT3, OPT4, OPT5, OPT6, OPT7, OPT8, OPT9, "
            + " STRUCTURE_ID, CRAFT_ID, COMPANY_ID, ORDER_ID, "
            + " CONTACT_CO_ID, CONTACT_CT_ID, CONTACT_SC_ID, "
            + " CLASSIFICATION1_ID, CLASSIFICATION2_ID, CLASSIFICATION3_ID, CLASSIFICATION4_ID, "
            + " USER_DEFINED1_ID, USER_DEFINED2_ID, COSTS_COMPANY_ID, COSTS_ORDER_ID, "
            + " IS_VISIBLE_FOR_CO, IS_VISIBLE_FOR_CT, PLAN_POSITION_X, PLAN_POSITION_Y, PLAN_MM_ID, "
            + " CREATOR, MODIFIER, CREATED_ON, MODIFIED_ON) SELECT "
            + " f.PROJECT_ID, f.MM_ID, f.NUMBER1, f.NUMBER2, f.DESC11, f.DESC12, f.DESC13, f.DESC21, f.DESC22, f.DESC23, "
            + " f.COST1, f.COST2, f.COST3, f.COST4, f.COST5, f.TEXT1, f.TEXT2, f.TEXT3, f.DATE1, f.DATE2, f.DATE3, "
            + " f.OPT1, f.OPT2, f.OPT3, f.OPT4, f.OPT5, f.OPT6, f.OPT7, f.OPT8, f.OPT9, "
            + " f.STRUCTURE_ID, f.CRAFT_ID, f.COMPANY_ID, f.ORDER_ID, "
            + " f.CONTACT_CO_ID, f.CONTACT_CT_ID, f.CONTACT_SC_ID, "
            + " f.CLASSIFICATION1_ID, f.CLASSIFICATION2_ID, f.CLASSIFICATION3_ID, f.CLASSIFICATION4_ID, "
            + " f.USER_DEFINED1_ID, f.USER_DEFINED2_ID, f.COSTS_COMPANY_ID, f.COSTS_ORDER_ID, "
            + " f.IS_VISIBLE_FOR_CO, f.IS_VISIBLE_FOR_CT, f.PLAN_POSITION_X, f.PLAN_POSITION_Y, f.PLAN_MM_ID, "
            + " f.CREATOR, f.MODIFIER, f.CREATED_ON, f.MODIFIED_ON FROM FAULTS f JOIN TEMP_ITEMS ON f._id=ITEM_ID WHERE UID=?"
            + " AND f.MM_ID IS NOT NULL"
            + " AND NOT EXISTS ("
            + "    SELECT MM_ID FROM FAULT_ORIGINALS fo"
            + "    WHERE fo.MM_ID=f.MM_ID "
            + "    AND fo.PROJECT_ID=f.PROJECT_ID)";

    /**
     * Counts the faults selected under the uid that carry a server id (MM_ID).
     * selectedFaultsContainSynced reads this count.
     */
    private static final String QUERY_COUNT_SYNCED_FAULTS = ""
            + " SELECT COUNT(*) FROM FAULTS f"
            + " JOIN TEMP_ITEMS ti ON ti.ITEM_ID = f._id"
            + " WHERE ti.UID=? AND f.MM_ID IS NOT NULL ";


    /**
     * Counts selected faults with a server id whose LAST_ACTIVITY_CO points to an activity whose
     * status has LOCKS_FAULT=1. The inner joins drop faults with no last activity, so those never
     * count as locked.
     */
    private static final String QUERY_COUNT_LOCKED_CO_FAULTS = ""
            + " SELECT COUNT(*) FROM FAULTS f"
            + " JOIN TEMP_ITEMS ti ON ti.ITEM_ID = f._id"
            + " JOIN ACTIVITIES a ON f.LAST_ACTIVITY_CO = a._id"
            + " JOIN STATUS s ON a.STATUS_ID = s._id"
            + " WHERE ti.UID=? AND f.MM_ID IS NOT NULL "
            + " AND s.LOCKS_FAULT=1";

    /**
     * Identical to the CO query except that it follows LAST_ACTIVITY_CT.
     */
    private static final String QUERY_COUNT_LOCKED_CT_FAULTS = ""
            + " SELECT COUNT(*) FROM FAULTS f"
            + " JOIN TEMP_ITEMS ti ON ti.ITEM_ID = f._id"
            + " JOIN ACTIVITIES a ON f.LAST_ACTIVITY_CT = a._id"
            + " JOIN STATUS s ON a.STATUS_ID = s._id"
            + " WHERE ti.UID=? AND f.MM_ID IS NOT NULL "
            + " AND s.LOCKS_FAULT=1";

    private static final Logger LOG = LoggerFactory.getLogger(DataFaultController.class);

    /**
     * Read once through the injector when the class is initialized. setCTNumber uses this cached
     * value for every copy instead of reading the setting again.
     */
    private static boolean isAutoCTEnabled = Injector.get().settingsRepository().isAutoMobileCTEnabled();

    static {
        // Keys are field default names and values are FAULTS column names. Several names do not
        // match their column: Description7 maps to TEXT1 and STRNR1 maps to STRUCTURE_ID, so every
        // column lookup goes through this map.
        ImmutableMap.Builder<String, String> builder = ImmutableMap.<String, String>builder()
                .put("Description1", "DESC11")
                .put("Description2", "DESC12")
                .put("Description3", "DESC13")
                .put("Number", "NUMBER1")
                .put("Description4", "DESC21")
                .put("Description5", "DESC22")
                .put("Description6", "DESC23")
                .put("Number2", "NUMBER2")
                .put("STRNR1", "STRUCTURE_ID")
                .put("Costs1", "COST1")
                .put("Costs2", "COST2")
                .put("Costs3", "COST3")
                .put("Costs4", "COST4")
                .put("Costs5", "COST5")
                .put("Craft_Name1", "CRAFT_ID")
                .put("Company_Name1", "COMPANY_ID")
                .put("Order_Name1", "ORDER_ID")
                .put("Description7", "TEXT1")
                .put("Description8", "TEXT2")
                .put("Description9", "TEXT3")
                .put("Date1", "DATE1")
                .put("Date2", "DATE2")
                .put("Date3", "DATE3")
                .put("Classification1_Name1", "CLASSIFICATION1_ID")
                .put("Classification2_Name1", "CLASSIFICATION2_ID")
                .put("Classification3_Name1", "CLASSIFICATION3_ID")
                .put("Classification4_Name1", "CLASSIFICATION4_ID")
                .put("ResponsibleCO", "CONTACT_CO_ID")
                .put("ResponsibleCT", "CONTACT_CT_ID")
                .put("ResponsibleSC", "CONTACT_SC_ID")
                .put("IsVisibleForCO", "IS_VISIBLE_FOR_CO")
                .put("IsVisibleForCT", "IS_VISIBLE_FOR_CT")
                .put("CostsResponsible_Company", "COSTS_COMPANY_ID")
                .put("CostsResponsible_Order", "COSTS_ORDER_ID")
                .put("ProjectSpecific_Name1", "USER_DEFINED1_ID")
                .put("ProjectSpecific2_Name1", "USER_DEFINED2_ID")
                .put("Option1", "OPT1")
                .put("Option2", "OPT2")
                .put("Option3", "OPT3")
                .put("Option4", "OPT4")
                .put("Option5", "OPT5")
                .put("Option6", "OPT6")
                .put("Option7", "OPT7")
                .put("Option8", "OPT8")
                .put("Option9", "OPT9")
                .put("Attribute_Name1", "ATTRIBUTE_ID");

        FAULT_FIELD_TO_COLUMN_MAP = builder.build();

        // Each accessor must match how its column is stored. Text columns use STRING_ACCESSOR, ids
        // use LONG_ACCESSOR, costs and Number use DOUBLE_ACCESSOR, dates use DATE_ACCESSOR (epoch
        // ms), and visibility and options use BOOLEAN_ACCESSOR.
        ImmutableMap.Builder<String, IFaultCursorAccessor> cursorAccessorBuilder = ImmutableMap.<String, IFaultCursorAccessor>builder()
                .put("Description1", FaultCursorAccessors.STRING_ACCESSOR)
                .put("Description2", FaultCursorAccessors.STRING_ACCESSOR)
                .put("Description3", FaultCursorAccessors.STRING_ACCESSOR)
                .put("Number", FaultCursorAccessors.DOUBLE_ACCESSOR)
                .put("Description4", FaultCursorAccessors.STRING_ACCESSOR)
                .put("Description5", FaultCursorAccessors.STRING_ACCESSOR)
                .put("Description6", FaultCursorAccessors.STRING_ACCESSOR)
                .put("Number2", FaultCursorAccessors.STRING_ACCESSOR)
                .put("STRNR1", FaultCursorAccessors.LONG_ACCESSOR)
                .put("Costs1", FaultCursorAccessors.DOUBLE_ACCESSOR)
                .put("Costs2", FaultCursorAccessors.DOUBLE_ACCESSOR)
                .put("Costs3", FaultCursorAccessors.DOUBLE_ACCESSOR)
                .put("Costs4", FaultCursorAccessors.DOUBLE_ACCESSOR)
                .put("Costs5", FaultCursorAccessors.DOUBLE_ACCESSOR)
                .put("Craft_Name1", FaultCursorAccessors.LONG_ACCESSOR)
                .put("Company_Name1", FaultCursorAccessors.LONG_ACCESSOR)
                .put("Order_Name1", FaultCursorAccessors.LONG_ACCESSOR)
                .put("Description7", FaultCursorAccessors.STRING_ACCESSOR)
                .put("Description8", FaultCursorAccessors.STRING_ACCESSOR)
                .put("Description9", FaultCursorAccessors.STRING_ACCESSOR)
                .put("Date1", FaultCursorAccessors.DATE_ACCESSOR)
                .put("Date2", FaultCursorAccessors.DATE_ACCESSOR)
                .put("Date3", FaultCursorAccessors.DATE_ACCESSOR)
                .put("Classification1_Name1", FaultCursorAccessors.LONG_ACCESSOR)
                .put("Classification2_Name1", FaultCursorAccessors.LONG_ACCESSOR)
                .put("Classification3_Name1", FaultCursorAccessors.LONG_ACCESSOR)
                .put("Classification4_Name1", FaultCursorAccessors.LONG_ACCESSOR)
                .put("ResponsibleCO", FaultCursorAccessors.LONG_ACCESSOR)
                .put("ResponsibleCT", FaultCursorAccessors.LONG_ACCESSOR)
                .put("ResponsibleSC", FaultCursorAccessors.LONG_ACCESSOR)
                .put("IsVisibleForCO", FaultCursorAccessors.BOOLEAN_ACCESSOR)
                .put("IsVisibleForCT", FaultCursorAccessors.BOOLEAN_ACCESSOR)
                .put("CostsResponsible_Company", FaultCursorAccessors.LONG_ACCESSOR)
                .put("CostsResponsible_Order", FaultCursorAccessors.LONG_ACCESSOR)
                .put("ProjectSpecific_Name1", FaultCursorAccessors.LONG_ACCESSOR)
                .put("ProjectSpecific2_Name1", FaultCursorAccessors.LONG_ACCESSOR)
                .put("Option1", FaultCursorAccessors.BOOLEAN_ACCESSOR)
                .put("Option2", FaultCursorAccessors.BOOLEAN_ACCESSOR)
                .put("Option3", FaultCursorAccessors.BOOLEAN_ACCESSOR)
                .put("Option4", FaultCursorAccessors.BOOLEAN_ACCESSOR)
                .put("Option5", FaultCursorAccessors.BOOLEAN_ACCESSOR)
                .put("Option6", FaultCursorAccessors.BOOLEAN_ACCESSOR)
                .put("Option7", FaultCursorAccessors.BOOLEAN_ACCESSOR)
                .put("Option8", FaultCursorAccessors.BOOLEAN_ACCESSOR)
                .put("Option9", FaultCursorAccessors.BOOLEAN_ACCESSOR)
                .put("Attribute_Name1", FaultCursorAccessors.LONG_ACCESSOR);
        FAULT_FIELD_CURSOR_ACCESSORS = cursorAccessorBuilder.build();
    }


    /**
     * Writes the fields the user changed in the multi-edit model to every fault selected under the
     * uid, using one UPDATE. A field is considered only if it is in Fields.MULTI_EDIT_FIELDS and
     * has permission 1 or 2. It is skipped when its end value equals its start value, when it
     * equals a diverse marker, or when the structure was cleared. If anything remains, originals
     * are snapshotted, the faults are marked unsynced and then validated.
     */
    public static void applyMultiEditData(AppState appState, long projectId, FaultMultiEditViewModel faultMultiEditViewModel, String uid) {
        // The localized label shown for diverse fields. A value equal to it is treated like the
        // accessor's placeholder, so a text field still showing the label is not written.
        String diverseValueLabel = appState.getApplicationContext().getString(R.string.fault_entry_diverse_label);
        // greenDAO joins these conditions with AND: project, then permission 1 OR 2, then
        // membership in MULTI_EDIT_FIELDS. A field with any other permission is never written,
        // even if it changed in the model.
        List<Field> fields = appState.getDaoSession().getFieldDao().queryBuilder()
                .where(FieldDao.Properties.ProjectId.eq(projectId))
                .whereOr(FieldDao.Properties.Permission.eq(1),
                        FieldDao.Properties.Permission.eq(2))
                .where(FieldDao.Properties.DefaultName.in(Fields.MULTI_EDIT_FIELDS)).list();
        ContentValues values = new ContentValues();

        // endFault is the edited copy. faultMultiEditViewModel.faultStart is the untouched copy
        // that collectMultiEditData filled with the same starting values.
        Fault endFault = faultMultiEditViewModel.fault;
        for(Field field : fields) {
            String defaultName = field.getDefaultName();
            // A name without a map entry gives a null column name. It also has no cursor accessor,
            // so the null check below skips the field.
            String columnName = FAULT_FIELD_TO_COLUMN_MAP.get(defaultName);
            IFaultCursorAccessor cursorAccessor = FAULT_FIELD_CURSOR_ACCESSORS.get(defaultName);
            Fields.IFieldAccessor fieldAccessor = Fields.FAULT_FIELD_ACCESSORS.get(defaultName);
            Object value = fieldAccessor.getValue(endFault);
            Object startValue = fieldAccessor.getValue(faultMultiEditViewModel.faultStart);
            // Objects.equal treats two nulls as equal, so a field that was empty and is still
            // empty stays out of the update. So does a diverse field the user never touched,
            // because its start and end both hold the placeholder.
            if(Objects.equal(value, startValue)) {
                Logging.INSTANCE.debug(LOG, "{}: Fault values are unchanged. Skipping", defaultName);
                continue;
            }

            if(cursorAccessor != null) {
                // Catches a field whose value changed but still equals a diverse marker, such as
                // text typed back to the localized label. Writing it would store the marker in
                // every selected fault.
                if(Objects.equal(cursorAccessor.getDiverseValue(), value) || Objects.equal(diverseValueLabel, value)) {
                    Logging.INSTANCE.debug(LOG, "{}: Fault value is <diverse> value. Skipping", defaultName);
                    continue;
                }
                // A null structure is never written. Clearing the structure in multi-edit
                // therefore leaves each fault's STRUCTURE_ID as it was.
                if(java.util.Objects.equals(field.getDefaultName(), "STRNR1") && value == null) {
                    // structure has been reset
                    continue;
                }
                // Adds the column to the pending UPDATE. For every other field a null value
                // becomes putNull, so clearing the field does set the column to NULL in every
                // selected fault.
                cursorAccessor.setValue(values, columnName, value);
            }
        }
        // When no field changed, nothing happens: no originals are created, no sync status changes
        // and no validation runs.
        if(values.valueSet().size() == 0) {
            Logging.INSTANCE.info(LOG, "No values to write in MultiEdit");
            return;
        }
        // Marks every updated fault as locally modified now, with SYNC_STATUS 0. loadSyncList and
        // loadSyncListByTempItem select status 0 as not yet synced.
        values.put("LOCALLY_MODIFIED_ON", new Date().getTime());
        values.put("SYNC_STATUS", 0);

        // Logs each column and value of the pending update, but only when info logging is enabled.
        if(LOG.isInfoEnabled()) {
            Logging.INSTANCE.info(LOG, "Writing Fault MultiEdit data:");
            Ordering<Map.Entry<String, Object>> sorting = new Ordering<Map.Entry<String, Object>>() {
                @Override
                public int compare(@Nullable Map.Entry<String, Object> left, @Nullable Map.Entry<String, Object> right) {
                    return left.getKey().compareTo(right.getKey());
                }
            };
            for(Map.Entry<String, Object> value : values.valueSet()) {
                Logging.INSTANCE.info(LOG, "{} = {}", value.getKey(), value.getValue());
            }
        }

        // The same single argument binds the uid placeholder in both the INSERT…SELECT and the
        // UPDATE subquery.
        String[] whereArgs = new String[] { uid };

        Logging.INSTANCE.debug(LOG, "Creating FaultOriginals for multi edit: {}", QUERY_CREATE_FAULT_ORIGINALS_FOR_MULTI_EDIT);
        DaoSession session = appState.getDaoSession();
        SQLiteDatabase database = (SQLiteDatabase) session.getDatabase().getRawDatabase();
        Logging.INSTANCE.debug(LOG, "TempItem Uid: {}", uid);
        // Must run before the update. The INSERT…SELECT copies the faults' current values, so
        // running it afterwards would store the edited values as the originals.
        database.execSQL(QUERY_CREATE_FAULT_ORIGINALS_FOR_MULTI_EDIT, whereArgs);
        // One UPDATE covers every FAULTS row whose _id is listed in TEMP_ITEMS under the uid.
        // updateCount is the number of rows changed.
        int updateCount = database.update("FAULTS", values, "_id IN (SELECT ITEM_ID FROM TEMP_ITEMS WHERE UID=?)", whereArgs);
        // Example: 40 updated faults are validated right here through validateAll for the uid. 250
        // updated faults instead trigger a toast and FaultValidationService, which receives only
        // the project id.
        if(updateCount < 100) {
            validateAll(session, session.getProjectDao().load(projectId), uid);
        }
        else {
            Toast.makeText(appState.getApplicationContext(), AppState.getString(R.string.fault_validation_started), Toast.LENGTH_LONG).show();
            FaultValidationService.startValidateFaults(appState.getApplicationContext(), projectId);
        }
    }

    /**
     * Collects the default names of fields that hold a value in the fault. Text fields count when
     * non-empty (TextUtils.isEmpty treats null and "" alike); reference and cost fields count when
     * not null. Dates, options, visibility, structure, Number, classifications, project-specific
     * entries and attribute are never included. Example: a fault with only Desc11 "Crack" and
     * CraftId 7 returns {Description1, Craft_Name1}.
     */
    public static HashSet<String> assignedFields(Fault fault) {
        HashSet<String> fields = new HashSet<>();
        if(!TextUtils.isEmpty(fault.getDesc11()))
            fields.add("Description1");
        if(!TextUtils.isEmpty(fault.getDesc12()))
            fields.add("Description2");
        if(!TextUtils.isEmpty(fault.getDesc13()))
            fields.add("Description3");
        if(!TextUtils.isEmpty(fault.getDesc21()))
            fields.add("Description4");
        if(!TextUtils.isEmpty(fault.getDesc22()))
            fields.add("Description5");
        if(!TextUtils.isEmpty(fault.getDesc23()))
            fields.add("Description6");
        if(!TextUtils.isEmpty(fault.getNumber2()))
            fields.add("Number2");

        if(fault.getCraftId() != null)
            fields.add("Craft_Name1");
        if(fault.getCompanyId() != null)
            fields.add("Company_Name1");
        if(fault.getOrderId() != null)
            fields.add("Order_Name1");

        if(fault.getContactCoId() != null)
            fields.add("ResponsibleCO");
        if(fault.getContactCtId() != null)
            fields.add("ResponsibleCT");
        if(fault.getContactScId() != null)
            fields.add("ResponsibleSC");

        if(!TextUtils.isEmpty(fault.getText1()))
            fields.add("Description7");
        if(!TextUtils.isEmpty(fault.getText2()))
            fields.add("Description8");
        if(!TextUtils.isEmpty(fault.getText3()))
            fields.add("Description9");

        if(fault.getCost1() != null)
            fields.add("Costs1");
        if(fault.getCost2() != null)
            fields.add("Costs2");
        if(fault.getCost3() != null)
            fields.add("Costs3");
        if(fault.getCost4() != null)
            fields.add("Costs4");
        if(fault.getCost5() != null)
            fields.add("Costs5");

        if(fault.getCostsCompanyId() != null)
            fields.add("CostsResponsible_Company");
        if(fault.getCostsOrderId() != null)
            fields.add("CostsResponsible_Order");
        return fields;
    }

    /**
     * Recomputes LAST_ACTIVITY_CO and LAST_ACTIVITY_CT for the project's faults from their
     * activities. For VIEW_POINT 1 (the CO column) and VIEW_POINT 2 (the CT column), the chosen
     * activity is the non-neutral one of that view point with no later-dated non-neutral activity
     * of the same view point. A fault with none gets NULL. With setOnlyUnset, only faults whose
     * column is still NULL are touched.
     */
    public static void checkMissingActivities(DaoSession session, long projectId, boolean setOnlyUnset) {
        // Example: CO activities dated on days 1, 3 and 5 with non-neutral statuses, plus a
        // neutral one on day 7, give the day-5 activity. If two qualifying activities share the
        // latest date, the scalar subquery yields the first row SQLite returns.
        String qCO = "UPDATE FAULTS SET LAST_ACTIVITY_CO = ("
                + "    SELECT Act._id"
                + "      FROM STATUS St "
                + "      INNER JOIN ACTIVITIES Act "
                + "         ON St._id = Act.STATUS_ID"
                + "      WHERE FAULTS._id = Act.FAULT_ID"
                + "        AND St.VIEW_POINT = 1"
                + "        AND St.IS_NEUTRAL = 0"
                + "        AND NOT EXISTS (SELECT Act2._id"
                + "                        FROM  ACTIVITIES Act2 "
                + "                        INNER JOIN STATUS St2"
                + "                          ON Act2.STATUS_ID = St2._id"
                + "                        WHERE Act2.FAULT_ID = Act.FAULT_ID"
                + "                          AND Act2.ACTIVITY_DATE > Act.ACTIVITY_DATE"
                + "                          AND St2.VIEW_POINT = 1"
                + "                          AND St2.IS_NEUTRAL = 0))"
                + " WHERE FAULTS.PROJECT_ID = ? ";
        // Narrows the UPDATE to faults that still lack a last CO activity, so values that are
        // already set survive.
        if(setOnlyUnset)
            qCO += " AND FAULTS.LAST_ACTIVITY_CO IS NULL";
        String qCT = "UPDATE FAULTS SET LAST_ACTIVITY_CT = ("
                + "    SELECT Act._id"
                + "      FROM STATUS St "
                + "      INNER JOIN ACTIVITIES Act "
                + "         ON St._id = Act.STATUS_ID"
                + "      WHERE FAULTS._id = Act.FAULT_ID"
                + "        AND St.VIEW_POINT = 2"
                + "        AND St.IS_NEUTRAL = 0"
                + "        AND NOT EXISTS (SELECT Act2._id"
                + "                        FROM  ACTIVITIES Act2 "
                + "                        INNER JOIN STATUS St2"
                + "                          ON Act2.STATUS_ID = St2._id"
                + "                        WHERE Act2.FAULT_ID = Act.FAULT_ID"
                + "                          AND Act2.ACTIVITY_DATE > Act.ACTIVITY_DATE"
                + "                          AND St2.VIEW_POINT = 2"
                + "                          AND St2.IS_NEUTRAL = 0))"
                + " WHERE FAULTS.PROJECT_ID = ?";
        if(setOnlyUnset)
            qCT += " AND FAULTS.LAST_ACTIVITY_CT IS NULL";
        // Both updates run as separate raw statements on the underlying database, with the same
        // project id bound to each.
        SQLiteDatabase db = (SQLiteDatabase)session.getDatabase().getRawDatabase();
        String[] whereArgs = new String[] { String.valueOf(projectId) };
        db.execSQL(qCO, whereArgs);
        db.execSQL(qCT, whereArgs);
    }

    /**
     * Clears a fault's plan position when no plan-section attachment is assigned to it any more.
     * The count joins the fault's attachment assignments to attachments of type PLAN_SECTION. A
     * count of zero nulls the plan id and both coordinates, removes the fault's plan structure
     * coordinates and posts a FaultChangedEvent. Returns true only in that case.
     */
    public static boolean clearPlanCoordinatesIfNeeded(AppState appState, long faultId) {
        QueryBuilder<AttachmentAssignment> qb = appState.getDaoSession().getAttachmentAssignmentDao().queryBuilder();
        qb.where(AttachmentAssignmentDao.Properties.FaultId.eq(faultId));
        Join<AttachmentAssignment, Attachment> joinAttachment = qb.join(AttachmentAssignmentDao.Properties.AttachmentId, Attachment.class, AttachmentDao.Properties.Id);
        joinAttachment.where(AttachmentDao.Properties.Type.eq(AttachmentType.PLAN_SECTION));
        if(qb.count() == 0) {
            SQLiteDatabase db = (SQLiteDatabase)appState.getDaoSession().getDatabase().getRawDatabase();
            // A raw UPDATE built from greenDAO's column-name constants. It writes the row
            // directly, so a Fault object already held in memory keeps its old plan values until
            // it is reloaded.
            db.execSQL("UPDATE faults SET " + FaultDao.Properties.PlanMmId.columnName + "=NULL, "
                            + FaultDao.Properties.PlanPositionX.columnName + "=NULL, "
                            + FaultDao.Properties.PlanPositionY.columnName + "=NULL "
                            + "WHERE " + FaultDao.Properties.Id.columnName + "=?"
                    , new String[] { String.valueOf(faultId) });
            DataPlanStructureCoordinatesController.removePlanStructureCoordinates(appState.getDaoSession(), faultId);
            // Listeners learn about faultId only after the row and its coordinates have changed.
            appState.getEventBus().post(new FaultChangedEvent(-1642873292, faultId));
            return true;
        }
        return false;
    }

    /**
     * Builds the starting state for multi-edit over the faults selected under the uid. It selects
     * the mapped columns of the project's multi-edit fields and walks every selected row. The
     * first row's values go into two new Faults. On later rows, any field that differs gets the
     * accessor's placeholder in both Faults and is added to DIVERSE_FIELDS. The returned model
     * pairs the editable fault with the start copy that applyMultiEditData compares against.
     */
    public static FaultMultiEditViewModel collectMultiEditData(AppState appState, long projectId, String uid) {
        QueryBuilder<Field> queryBuilder = appState.getDaoSession().getFieldDao().queryBuilder()
                .where(FieldDao.Properties.ProjectId.eq(projectId))
                .where(FieldDao.Properties.DefaultName.in(Fields.MULTI_EDIT_FIELDS))
                .orderAsc(FieldDao.Properties.DefaultName);
        List<Field> fields = queryBuilder.list();
        StringBuilder query = new StringBuilder();
        for(Field field : fields) {
            // A field whose name has no column (Number2Prefix) adds nothing, not even a separator.
            if(FAULT_FIELD_TO_COLUMN_MAP.containsKey(field.getDefaultName())) {
                if(query.length() > 0)
                    query.append(", ");
                query.append("f.");
                query.append(FAULT_FIELD_TO_COLUMN_MAP.get(field.getDefaultName()));
            }
        }
        // Example: fields Costs1 and Description1 produce "SELECT f.COST1, f.DESC11 FROM FAULTS f
        // JOIN TEMP_ITEMS ti ON ti.ITEM_ID=f._id WHERE  ti.UID=?".
        query.insert(0, "SELECT ");
        query.append(" FROM ");
        query.append("FAULTS").append(" f");
        query.append(" JOIN ");
        query.append("TEMP_ITEMS").append(" ti");
        query.append(" ON ti.").append("ITEM_ID").append("=").append("f.").append("_id");
        query.append(" WHERE ");
        query.append(" ti.").append("UID").append("=?");
        Fault commonFaultStart = new Fault();
        Fault commonFault = new Fault();
        FaultMultiEditViewModel faultMultiEditViewModel = new FaultMultiEditViewModel(commonFault, commonFaultStart);
        // The query goes through greenDAO's database wrapper with the uid as its only argument.
        Cursor c = appState.getDaoSession().getDatabase().rawQuery(query.toString(), new String[] { uid });
        if(c != null) {
            boolean isFirst = true;
            while(c.moveToNext()) {
                // Stops scanning once every field is already diverse, since later rows cannot
                // change the result. Example: with 3 fields all found diverse by row 4, rows 5
                // onward are not read.
                if(fields.size() == faultMultiEditViewModel.DIVERSE_FIELDS.size())
                    break;
                for(Field field : fields) {
                    // A field that is already diverse keeps its placeholder. Comparing it again
                    // would compare real data against the placeholder and mark it a second time.
                    if(faultMultiEditViewModel.DIVERSE_FIELDS.contains(field.getDefaultName()))
                        continue;
                    String defaultName = field.getDefaultName();
                    IFaultCursorAccessor cursorAccessor = FAULT_FIELD_CURSOR_ACCESSORS.get(defaultName);
                    Fields.IFieldAccessor fieldAccessor = Fields.FAULT_FIELD_ACCESSORS.get(defaultName);
                    if(cursorAccessor != null) {
                        // Columns are found by name, not position, so the order of the SELECT list
                        // does not matter here.
                        Object value = cursorAccessor.getValue(c, c.getColumnIndex(FAULT_FIELD_TO_COLUMN_MAP.get(defaultName)));
                        // The first row seeds both faults, so a field that every row shares ends
                        // up with that common value in both the edit fault and the start fault.
                        if(isFirst) {
                            fieldAccessor.setValue(commonFault, value);
                            fieldAccessor.setValue(commonFaultStart, value);
                        }
                        else {
                            Object currentValue = fieldAccessor.getValue(commonFault);
                            // Null-safe equality: two nulls match, while a null and a value do
                            // not. Example: Text1 is "A" on row 1 and null on row 2, so
                            // Description7 becomes diverse.
                            if((currentValue == null && value == null) || (currentValue != null && currentValue.equals(value)))
                                continue;
                            fieldAccessor.setValue(commonFault, cursorAccessor.getDiverseValue());
                            fieldAccessor.setValue(commonFaultStart, cursorAccessor.getDiverseValue());
                            faultMultiEditViewModel.DIVERSE_FIELDS.add(field.getDefaultName());
                        }
                    }
                }
                // Cleared after the first row, so every later row is compared instead of copied.
                isFirst = false;
            }
            c.close();
        }
        return faultMultiEditViewModel;
    }

    /**
     * Restores the stored columns of a FaultOriginal onto an existing Fault and returns that same
     * object. Fields not set here keep their current values, including the fault's id and its
     * attribute id. Nothing is saved; the caller persists the fault.
     */
    public static Fault copyFaultOriginalToFault(FaultOriginal faultOriginal, Fault fault) {
        fault.setProjectId(faultOriginal.getProjectId());
        fault.setStructureId(faultOriginal.getStructureId());
        fault.setMmId(faultOriginal.getMmId());
        fault.setNumber1(faultOriginal.getNumber1());
        fault.setNumber2(faultOriginal.getNumber2());
        fault.setDesc11(faultOriginal.getDesc11());
        fault.setDesc12(faultOriginal.getDesc12());
        fault.setDesc13(faultOriginal.getDesc13());
        fault.setDesc21(faultOriginal.getDesc21());
        fault.setDesc22(faultOriginal.getDesc22());
        fault.setDesc23(faultOriginal.getDesc23());
        fault.setDate1(faultOriginal.getDate1());
        fault.setDate2(faultOriginal.getDate2());
        fault.setDate3(faultOriginal.getDate3());
        fault.setText1(faultOriginal.getText1());
        fault.setText2(faultOriginal.getText2());
        fault.setText3(faultOriginal.getText3());
        fault.setCost1(faultOriginal.getCost1());
        fault.setCost2(faultOriginal.getCost2());
        fault.setCost3(faultOriginal.getCost3());
        fault.setCost4(faultOriginal.getCost4());
        fault.setCost5(faultOriginal.getCost5());
        fault.setOpt1(faultOriginal.getOpt1());
        fault.setOpt2(faultOriginal.getOpt2());
        fault.setOpt3(faultOriginal.getOpt3());
        fault.setOpt4(faultOriginal.getOpt4());
        fault.setOpt5(faultOriginal.getOpt5());
        fault.setOpt6(faultOriginal.getOpt6());
        fault.setOpt7(faultOriginal.getOpt7());
        fault.setOpt8(faultOriginal.getOpt8());
        fault.setOpt9(faultOriginal.getOpt9());
        fault.setIsVisibleForCO(faultOriginal.getIsVisibleForCO());
        fault.setIsVisibleForCT(faultOriginal.getIsVisibleForCT());
        fault.setPlanMmId(faultOriginal.getPlanMmId());
        fault.setPlanPositionX(faultOriginal.getPlanPositionX());
        fault.setPlanPositionY(faultOriginal.getPlanPositionY());
        fault.setSyncStatus(faultOriginal.getSyncStatus());
        fault.setSyncOn(faultOriginal.getSyncOn());
        fault.setSyncId(faultOriginal.getSyncId());
        fault.setCompanyId(faultOriginal.getCompanyId());
        fault.setCraftId(faultOriginal.getCraftId());
        fault.setOrderId(faultOriginal.getOrderId());
        fault.setContactCoId(faultOriginal.getContactCoId());
        fault.setContactCtId(faultOriginal.getContactCtId());
        fault.setContactScId(faultOriginal.getContactScId());
        fault.setClassification1Id(faultOriginal.getClassification1Id());
        fault.setClassification2Id(faultOriginal.getClassification2Id());
        fault.setClassification3Id(faultOriginal.getClassification3Id());
        fault.setClassification4Id(faultOriginal.getClassification4Id());
        fault.setUserDefined1Id(faultOriginal.getUserDefined1Id());
        fault.setUserDefined2Id(faultOriginal.getUserDefined2Id());
        fault.setCostsCompanyId(faultOriginal.getCostsCompanyId());
        fault.setCostsOrderId(faultOriginal.getCostsOrderId());
        fault.setCreator(faultOriginal.getCreator());
        fault.setModifier(faultOriginal.getModifier());
        fault.setCreatedOn(faultOriginal.getCreatedOn());
        fault.setModifiedOn(faultOriginal.getModifiedOn());
        // LocallyModifiedOn takes the original's ModifiedOn. processData compares
        // LocallyModifiedOn with SyncOn and with the server's modifiedOn to decide whether the
        // fault holds local changes.
        fault.setLocallyModifiedOn(faultOriginal.getModifiedOn());
        return fault;
    }

    /**
     * Snapshots a Fault's data columns onto the given FaultOriginal and returns it. The original's
     * own id is left alone, so passing a loaded original overwrites that row's values when it is
     * saved. Unlike the reverse copy, AttributeId is copied here and LocallyModifiedOn is not.
     */
    public static FaultOriginal copyFaultToFaultOriginal(Fault fault, FaultOriginal faultOriginal) {
        faultOriginal.setProjectId(fault.getProjectId());
        faultOriginal.setStructureId(fault.getStructureId());
        faultOriginal.setMmId(fault.getMmId());
        faultOriginal.setNumber1(fault.getNumber1());
        faultOriginal.setNumber2(fault.getNumber2());
        faultOriginal.setDesc11(fault.getDesc11());
        faultOriginal.setDesc12(fault.getDesc12());
        faultOriginal.setDesc13(fault.getDesc13());
        faultOriginal.setDesc21(fault.getDesc21());
        faultOriginal.setDesc22(fault.getDesc22());
        faultOriginal.setDesc23(fault.getDesc23());
        faultOriginal.setDate1(fault.getDate1());
        faultOriginal.setDate2(fault.getDate2());
        faultOriginal.setDate3(fault.getDate3());
        faultOriginal.setText1(fault.getText1());
        faultOriginal.setText2(fault.getText2());
        faultOriginal.setText3(fault.getText3());
        faultOriginal.setCost1(fault.getCost1());
        faultOriginal.setCost2(fault.getCost2());
        faultOriginal.setCost3(fault.getCost3());
        faultOriginal.setCost4(fault.getCost4());
        faultOriginal.setCost5(fault.getCost5());
        faultOriginal.setOpt1(fault.getOpt1());
        faultOriginal.setOpt2(fault.getOpt2());
        faultOriginal.setOpt3(fault.getOpt3());
        faultOriginal.setOpt4(fault.getOpt4());
        faultOriginal.setOpt5(fault.getOpt5());
        faultOriginal.setOpt6(fault.getOpt6());
        faultOriginal.setOpt7(fault.getOpt7());
        faultOriginal.setOpt8(fault.getOpt8());
        faultOriginal.setOpt9(fault.getOpt9());
        faultOriginal.setIsVisibleForCO(fault.getIsVisibleForCO());
        faultOriginal.setIsVisibleForCT(fault.getIsVisibleForCT());
        faultOriginal.setPlanMmId(fault.getPlanMmId());
        faultOriginal.setPlanPositionX(fault.getPlanPositionX());
        faultOriginal.setPlanPositionY(fault.getPlanPositionY());
        faultOriginal.setSyncStatus(fault.getSyncStatus());
        faultOriginal.setSyncOn(fault.getSyncOn());
        faultOriginal.setSyncId(fault.getSyncId());
        faultOriginal.setCompanyId(fault.getCompanyId());
        faultOriginal.setCraftId(fault.getCraftId());
        faultOriginal.setOrderId(fault.getOrderId());
        faultOriginal.setContactCoId(fault.getContactCoId());
        faultOriginal.setContactCtId(fault.getContactCtId());
        faultOriginal.setContactScId(fault.getContactScId());
        faultOriginal.setClassification1Id(fault.getClassification1Id());
        faultOriginal.setClassification2Id(fault.getClassification2Id());
        faultOriginal.setClassification3Id(fault.getClassification3Id());
        faultOriginal.setClassification4Id(fault.getClassification4Id());
        faultOriginal.setUserDefined1Id(fault.getUserDefined1Id());
        faultOriginal.setUserDefined2Id(fault.getUserDefined2Id());
        faultOriginal.setCostsCompanyId(fault.getCostsCompanyId());
        faultOriginal.setCostsOrderId(fault.getCostsOrderId());
        faultOriginal.setCreator(fault.getCreator());
        faultOriginal.setModifier(fault.getModifier());
        faultOriginal.setCreatedOn(fault.getCreatedOn());
        faultOriginal.setModifiedOn(fault.getModifiedOn());
        faultOriginal.setAttributeId(fault.getAttributeId());
        return faultOriginal;
    }


    /**
     * Snapshots into a new FaultOriginal that has not been saved yet.
     */
    public static FaultOriginal copyFaultToFaultOriginal(Fault fault) {
        FaultOriginal faultOriginal = new FaultOriginal();
        return copyFaultToFaultOriginal(fault, faultOriginal);
    }

    /**
     * Creates a fault with FaultDefaultsUtil defaults for the session's current project and
     * structure, then inserts it at once. The returned fault therefore already has its database
     * id.
     */
    public static Fault createAndSaveNewFault(AppState appState) {
        Project currentProject = appState.getSession().getProject();
        Structure currentStructure = appState.getSession().getProjectStructure();
        Fault fault = FaultDefaultsUtil.newFault(currentProject, currentStructure, false);
        appState.getDaoSession().insert(fault);
        return fault;
    }

    /**
     * Inserts copyCount copies of one fault into a single structure. The source fault is loaded
     * once and turned into a template in memory. That same Fault object is then inserted again and
     * again with its id reset, so each pass creates a new row. Each copy is linked to the pool
     * from createAndSetDefaultPoolIfApplicable and gets the attachments from the view models. With
     * copyCount 0 nothing is inserted, but the pool step and the refresh event still run.
     */
    public static void copyFaultToStructure(AppState appState, Long faultId, Long structureId, List<AttachmentViewModel> attributeViewModelList, int copyCount) {
        FaultDao faultDao = appState.getDaoSession().getFaultDao();
        StructureDao structureDao = appState.getDaoSession().getStructureDao();
        Pool pool = createAndSetDefaultPoolIfApplicable(appState);
        Fault fault = faultDao.load(faultId);
        // The coordinate must be read before setFaultValuesForCopy clears MmId, because the lookup
        // also matches on the source fault's MmId.
        PlanStructureCoordinate cord = getCoordinateForCopy(appState, attributeViewModelList, fault);
        setFaultValuesForCopy(appState, fault, attributeViewModelList);
        for (int i = 0; i < copyCount; i++) {
            insertCopiedFaultWithNewId(faultDao, structureDao, appState, fault, structureId, attributeViewModelList, pool, cord);
        }
        AppState.getInstance().getEventBus().post(new FaultListRefreshRequestedEvent());
    }

    /**
     * Works like copyFaultToStructure but inserts one copy into each structure id given. An empty
     * array inserts nothing.
     */
    public static void copyFaultToStructures(AppState appState, Long faultId, long[] structureIds, List<AttachmentViewModel> attributeViewModelList) {
        FaultDao faultDao = appState.getDaoSession().getFaultDao();
        StructureDao structureDao = appState.getDaoSession().getStructureDao();
        Pool pool = createAndSetDefaultPoolIfApplicable(appState);
        Fault fault = faultDao.load(faultId);
        PlanStructureCoordinate cord = getCoordinateForCopy(appState,  attributeViewModelList, fault);
        setFaultValuesForCopy(appState, fault, attributeViewModelList);
        for (long structureId : structureIds) {
            insertCopiedFaultWithNewId(faultDao, structureDao, appState, fault, structureId, attributeViewModelList, pool, cord);
        }
        AppState.getInstance().getEventBus().post(new FaultListRefreshRequestedEvent());
    }

    /**
     * Finds one plan structure coordinate to reuse for the copies, but only when the attachment
     * list includes a plan attachment; otherwise it returns null. It matches the source fault's
     * local id in the current project. For a fault with an MmId, a coordinate stored under that
     * MmId also matches. limit(1) keeps unique() to at most one of several matches.
     */
    private static PlanStructureCoordinate getCoordinateForCopy(AppState appState, List<AttachmentViewModel> attributeViewModelList, Fault fault) {
        PlanStructureCoordinate cord = null;
        if(DataAttachmentController.hasPlanAttachment(attributeViewModelList)) {
            QueryBuilder<PlanStructureCoordinate> coordinateQueryBuilder = appState.getDaoSession().getPlanStructureCoordinateDao().queryBuilder();
            WhereCondition faultItemNotNull = coordinateQueryBuilder.and(PlanStructureCoordinateDao.Properties.FaultId.eq(fault.getId()),PlanStructureCoordinateDao.Properties.FaultId.isNotNull(),
                    PlanStructureCoordinateDao.Properties.ProjectId.eq(AppState.getInstance().getSession().getProject().getId()));
            if (fault.getMmId() != null) {
                cord = coordinateQueryBuilder.whereOr(faultItemNotNull,coordinateQueryBuilder.and(PlanStructureCoordinateDao.Properties.FaultMmId.eq(fault.getMmId()),PlanStructureCoordinateDao.Properties.FaultMmId.isNotNull(),
                                PlanStructureCoordinateDao.Properties.ProjectId.eq(AppState.getInstance().getSession().getProject().getId()))).limit(1).unique();
            }
            else {
                cord = coordinateQueryBuilder.where(faultItemNotNull).limit(1).unique();
            }
        }
        return cord;
    }


    /**
     * Returns the session's pool, or creates and sets the default pool if there is none or the -2 pool is selected.
     * @param appState The current instance of app state
     * @return The pool to assign copied faults to
     */
    private static Pool createAndSetDefaultPoolIfApplicable(AppState appState) {
        Pool pool;
        // A missing pool and pool id -2 are handled alike: MainActivityController creates and
        // selects the default pool.
        if ((pool = appState.getSession().getPool()) == null || pool.getId() == -2) {
            pool = MainActivityController.createAndSetDefaultPool(AppState.getInstance());
        }
        return pool;
    }

    /**
     * Turns the loaded source fault into the template for copies, in memory only. It gets fresh
     * creation info, no Number1, no MmId (so copies carry no server id) and no last activities.
     * setCTNumber applies its Number2 rule, and the plan position is cleared unless a plan
     * attachment is copied along.
     */
    private static void setFaultValuesForCopy(AppState appState, Fault fault, List<AttachmentViewModel> attributeViewModelList) {
        FaultDefaultsUtil.fillCreationInfo(fault, false);
        fault.setNumber1(null);
        fault.setMmId(null);
        fault.setLastActivityCo(null);
        fault.setLastActivityCt(null);
        setCTNumber(appState, fault);
        if(!DataAttachmentController.hasPlanAttachment(attributeViewModelList)) {
            fault.setPlanMmId(null);
            fault.setPlanPositionX(null);
            fault.setPlanPositionY(null);
        }
    }

    /**
     * Inserts the template fault as a new row in structureId, then links it to the pool, the plan
     * coordinate and the copied attachments. The id is nulled first so insert assigns a fresh one,
     * which the later links read back through fault.getId(). The same cord object is inserted
     * again for each copy with its id reset, so every copy gets its own coordinate row.
     */
    private static void insertCopiedFaultWithNewId(FaultDao faultDao, StructureDao structureDao, AppState appState, Fault fault, Long structureId, List<AttachmentViewModel> attributeViewModelList, Pool pool, PlanStructureCoordinate cord ) {
        fault.setId(null);
        fault.setStructure(structureDao.load(structureId));
        faultDao.insert(fault);
        fault.setSyncId(UUID.randomUUID().toString());
        PoolFault poolFault = new PoolFault();
        if (pool != null) {
            poolFault.setPool(pool);
            poolFault.setPoolId(pool.getId());
            poolFault.setFault(fault);
            poolFault.setFaultId(fault.getId());
        }
        if (cord != null) {
            cord.setFaultId(fault.getId());
            cord.setFaultMmId(null);
            cord.setId(null);
            appState.getDaoSession().insert(cord);
        }
        appState.getDaoSession().insert(poolFault);
        DataAttachmentController.copyAttachmentFromViewModelForFault(appState, attributeViewModelList, fault.getId());
    }

    /**
     * Decides the Number2 that a copy gets. With the cached auto-CT setting on, Number2 is reset
     * to Number2Prefix; when the prefix is null or empty, both are cleared. With the setting off,
     * both are cleared unless the user preference COPY_CT_NUMBER is true, in which case the source
     * values stay. Example: setting on and prefix "B-" gives Number2 "B-".
     */
    private static void setCTNumber(AppState appState, Fault fault) {
        if(isAutoCTEnabled) {
            if(fault.getNumber2Prefix() == null || fault.getNumber2Prefix().equals("")) {
                fault.setNumber2Prefix(null);
                fault.setNumber2(null);
            } else {
                fault.setNumber2(fault.getNumber2Prefix());
            }
        } else {
            if(!appState.getSession().getUserPreferences(appState.getApplicationContext()).getBoolean("COPY_CT_NUMBER", false)) {
                fault.setNumber2(null);
                fault.setNumber2Prefix(null);
            }
        }
    }

    /**
     * Builds an unsaved PoolFault that links fault to pool. The fault must already have an id,
     * because its id is read here. processData collects these links and inserts them in one batch.
     */
    private static PoolFault createPoolFault(Pool pool, Fault fault) {
        PoolFault poolFault = new PoolFault();
        poolFault.setFault(fault);
        poolFault.setFaultId(fault.getId());
        poolFault.setPool(pool);
        poolFault.setPoolId(pool.getId());
        return poolFault ;
    }

    /**
     * Deletes every fault listed in TEMP_ITEMS under the uid, together with its dependent rows,
     * inside one transaction. Dependent rows go first, because each subquery finds its faults by
     * joining FAULTS and TEMP_ITEMS; removing those earlier would leave the later statements
     * nothing to match. Plan coordinates are removed only for faults without an MM_ID. Originals,
     * assignments, activities, activity assignments, pool links and sync conflicts go for all
     * faults. The uid's TEMP_ITEMS rows go last.
     */
    public static void deleteAllByUid(DaoSession session, String uid) {
        Logging.INSTANCE.info(LOG, "Deleting Faults by UID {}", uid);
        String[] whereArgs = new String[] { uid };
        // Pairs with setTransactionSuccessful and endTransaction at the end, so all nine
        // statements commit together.
        session.getDatabase().beginTransaction();
        // delete Plan Structure Coordinates for new faults
        session.getDatabase().execSQL("DELETE FROM PLAN_STRUCTURE_COORDINATES WHERE FAULT_ID IN ("
                + "   SELECT f._id FROM FAULTS f"
                + "   JOIN TEMP_ITEMS ti ON f._id=ti.ITEM_ID"
                + "   WHERE ti.UID=?"
                + "    AND f.MM_ID IS NULL "
                + ")", whereArgs);
        // delete Fault Originals for existing faults
        session.getDatabase().execSQL("DELETE FROM FAULT_ORIGINALS WHERE _id IN ("
                + "   SELECT fo._id FROM FAULT_ORIGINALS fo "
                + "   JOIN FAULTS f ON f.MM_ID=fo.MM_ID AND f.PROJECT_ID=fo.PROJECT_ID"
                + "   JOIN TEMP_ITEMS ti ON f._id=ti.ITEM_ID"
                + "   WHERE ti.UID=?)", whereArgs);
        // delete Attachment Assignments directly assigned to faults
        session.getDatabase().execSQL("DELETE FROM ATTACHMENT_ASSIGNMENTS WHERE FAULT_ID IN ("
                + "   SELECT f._id FROM FAULTS f"
                + "   JOIN TEMP_ITEMS ti ON f._id=ti.ITEM_ID"
                + "   WHERE ti.UID=?"
                + ")", whereArgs);
        // delete Attachment Assignments assigned to activities
        session.getDatabase().execSQL("DELETE FROM ATTACHMENT_ASSIGNMENTS WHERE ACTIVITY_ID IN ("
                + "   SELECT a._id FROM ACTIVITIES a"
                + "   JOIN FAULTS f ON f._id=a.FAULT_ID"
                + "   JOIN TEMP_ITEMS ti ON f._id=ti.ITEM_ID"
                + "   WHERE ti.UID=?"
                + ")", whereArgs);
        // delete Activities of related faults
        session.getDatabase().execSQL("DELETE FROM ACTIVITIES WHERE FAULT_ID IN ("
                + "   SELECT f._id FROM FAULTS f"
                + "   JOIN TEMP_ITEMS ti ON f._id=ti.ITEM_ID"
                + "   WHERE ti.UID=?)", whereArgs);
        // delete Pool Fault of related faults
        session.getDatabase().execSQL("DELETE FROM POOL_FAULTS WHERE FAULT_ID IN ("
                + "   SELECT f._id FROM FAULTS f"
                + "   JOIN TEMP_ITEMS ti ON f._id=ti.ITEM_ID"
                + "   WHERE ti.UID=?)", whereArgs);
        // delete Sync Conflicts of related faults
        session.getDatabase().execSQL("DELETE FROM SYNC_CONFLICTS WHERE FAULT_ID IN ("
                + "   SELECT f._id FROM FAULTS f"
                + "   JOIN TEMP_ITEMS ti ON f._id=ti.ITEM_ID"
                + "   WHERE ti.UID=?)", whereArgs);
        // delete Faults
        session.getDatabase().execSQL("DELETE FROM FAULTS WHERE _id IN ("
                + "   SELECT ti.ITEM_ID FROM TEMP_ITEMS ti"
                + "   WHERE ti.UID=?)", whereArgs);
        // delete TempItems of Uid
        session.getDatabase().execSQL("DELETE FROM TEMP_ITEMS WHERE UID=?", whereArgs);
        // Marks the transaction for commit; endTransaction then commits the nine deletes as one
        // unit.
        session.getDatabase().setTransactionSuccessful();
        session.getDatabase().endTransaction();
    }

    /**
     * Loads by id and delegates. An unknown id loads null, which the other overload logs and then
     * ignores.
     */
    public static void deleteFault (AppState appState, long faultId){
        deleteFault(appState, appState.getDaoSession().getFaultDao().load(faultId));
    }

    /**
     * Deletes one fault and its dependent rows in one greenDAO transaction. The order is: plan
     * coordinates; originals under its project and MmId, only when it has an MmId; attachment
     * assignments; activities, through DataActivityController; pool links; sync conflicts; finally
     * the fault row. When the fault's pool has only this fault linked, DeleteService is asked to
     * delete the pool as well.
     */
    public static void deleteFault (AppState appState, Fault fault) {

        if (fault == null) {
            Logging.INSTANCE.warn(LOG, "Fault is null");
            return;
        }

        long faultId = fault.getId();

        Logging.INSTANCE.debug(LOG, "Deleting Fault with id {}", faultId);

        final DaoSession daoSession = appState.getDaoSession();

        // runInTx rolls back the whole lambda if it throws, so a failure in any step outside the
        // final try leaves the fault and its links in place.
        daoSession.runInTx(() -> {
            PlanStructureCoordinateDao coordinateDao = daoSession.getPlanStructureCoordinateDao();
            AttachmentAssignmentDao assignmentDao = daoSession.getAttachmentAssignmentDao();
            ActivityDao activityDao = daoSession.getActivityDao();
            PoolFaultDao poolfaultDao = daoSession.getPoolFaultDao();
            SyncConflictDao conflictDao = daoSession.getSyncConflictDao();
            daoSession.getPoolDao();

            // Delete coordinates
            List<PlanStructureCoordinate> coordinates = coordinateDao.queryBuilder()
                    .where(PlanStructureCoordinateDao.Properties.FaultId.eq(fault.getId()))
                    .list();
            for (PlanStructureCoordinate c : coordinates) {
                coordinateDao.delete(c);
            }

            // Originals are keyed by project and MmId, not by local id, so a fault that was never
            // synced has none to remove.
            if (fault.getMmId() != null) {
                FaultOriginalDao faultOriginalDao = daoSession.getFaultOriginalDao();
                List<FaultOriginal> faultOriginals = faultOriginalDao.queryBuilder()
                        .where(FaultOriginalDao.Properties.ProjectId.eq(fault.getProjectId()))
                        .where(FaultOriginalDao.Properties.MmId.eq(fault.getMmId()))
                        .list();
                for (FaultOriginal fo : faultOriginals) {
                    daoSession.delete(fo);
                }
            }

            // Delete Assignments
            List<AttachmentAssignment> assignments = assignmentDao.queryBuilder()
                    .where(AttachmentAssignmentDao.Properties.FaultId.eq(fault.getId()))
                    .list();
            for (AttachmentAssignment aa : assignments) {
                assignmentDao.delete(aa);
            }

            // Each activity goes through DataActivityController.deleteActivity, not a bulk delete,
            // so that controller's own deletion steps run for every activity.
            List<Activity> activities = activityDao.queryBuilder()
                    .where(ActivityDao.Properties.FaultId.eq(faultId))
                    .list();
            for (Activity a : activities) {
                DataActivityController.deleteActivity(appState, a);
            }

            List<PoolFault> lProolFault = poolfaultDao.queryBuilder()
                    .where(PoolFaultDao.Properties.FaultId.eq(faultId))
                    .list();

            // Takes the pool of the first link. The next query counts every link that pool holds,
            // including this fault's.
            Long poolId = lProolFault.get(0).getPoolId();

            List<PoolFault> temp = poolfaultDao.queryBuilder()
                    .where(PoolFaultDao.Properties.PoolId.eq(poolId))
                    .list();
            // Example: a pool with 1 link (this fault) is removed through DeleteService, while a
            // pool with 3 links stays. The check runs before the links are deleted; deleting them
            // first would make the count 0.
            if (temp.size() == 1)
                DeleteService.deletePoolExternal(appState.getApplicationContext(), lProolFault.get(0).getPoolId());

            for (PoolFault pf : lProolFault) {
                poolfaultDao.delete(pf);
            }
            // Sync conflicts are removed by fault id before the fault row itself.
            for (SyncConflict sc : conflictDao.queryBuilder()
                    .where(SyncConflictDao.Properties.FaultId.eq(faultId)).list()) {
                conflictDao.delete(sc);
            }
            try {
                // Reloads the fault by id and deletes it. An exception here is caught inside the
                // lambda, so runInTx still commits the deletions made above.
                Fault fa = daoSession.getFaultDao().load(faultId);
                daoSession.getFaultDao().delete(fa);
            } catch (Exception ex) {
                Log.d("","");
            }

        });
    }

    /**
     * Reads only the PLAN_MM_ID column of one fault straight from SQLite, without loading the
     * entity. Returns null when the row is missing or the column is NULL.
     */
    public static Long getPlanMMId(AppState appState, long faultId) {
        DaoSession session = appState.getDaoSession();
        SQLiteDatabase database = (SQLiteDatabase) session.getDatabase().getRawDatabase();
        Cursor c = database.query("faults", new String[] { FaultDao.Properties.PlanMmId.columnName }, FaultDao.Properties.Id.columnName + "=?",
                new String[] { String.valueOf(faultId) }, null, null, null);
        if(c != null) {
            Long mmId = null;
            // moveToFirst is false when no row exists. isNull keeps a NULL plan id as null instead
            // of a number.
            if(c.moveToFirst() && !c.isNull(0)) {
                mmId = c.getLong(0);
            }
            c.close();
            return mmId;
        }
        return null;
    }

    /**
     * Loads all faults of a certain project who are not synced
     * @param projectId The id of the project
     * @return A list of faults
     */
    public static List<Fault> loadSyncList(long projectId) {
        return loadSyncList(AppState.getInstance(), projectId);
    }

    /**
     * Loads all faults of a certain project who are not synced
     * @param appState The current instance of app state
     * @param projectId The id of the project
     * @return A list of faults
     */
    public static List<Fault> loadSyncList(AppState appState, long projectId) {
        // A fault is due for sync when SYNC_STATUS is 0 or 3, or when it is 2 and SyncOn is at or
        // before DateUtil.getTimeoutLimit(). Status 1, which processData sets after a server
        // round, is never selected. In SQLite, NULL sorts lowest, so MmId descending puts faults
        // with a server id first and new faults last, oldest CreatedOn first within equal MmId.
        WhereCondition syncStatusNotSynced = FaultDao.Properties.SyncStatus.eq(0);
        WhereCondition syncStatusTimedOut = FaultDao.Properties.SyncStatus.eq(3);
        WhereCondition syncStatusSyncing = FaultDao.Properties.SyncStatus.eq(2);
        // Status 2 counts only once SyncOn is no later than the timeout limit.
        // resetSyncStatusForTimeout uses the same cut-off.
        WhereCondition syncOnTimedOut = FaultDao.Properties.SyncOn.le(DateUtil.getTimeoutLimit());
        QueryBuilder<Fault> queryBuilder = appState.getDaoSession().getFaultDao().queryBuilder();
        List<Fault> faults = queryBuilder
                .where(FaultDao.Properties.ProjectId.eq(projectId))
                .whereOr(syncStatusNotSynced, syncStatusTimedOut, queryBuilder.and(syncStatusSyncing, syncOnTimedOut))
                .orderDesc(FaultDao.Properties.MmId)
                .orderAsc(FaultDao.Properties.CreatedOn).list();
        Logging.INSTANCE.debug(LOG, "Found {} faults to sync", faults.size());
        return faults;
    }

    /**
     * Uses the same selection and ordering as loadSyncList, but a join on TEMP_ITEMS limits it to
     * the faults stored under the uid instead of filtering by project.
     */
    public static List<Fault> loadSyncListByTempItem(AppState appState, String uid) {
        WhereCondition syncStatusNotSynced = FaultDao.Properties.SyncStatus.eq(0);
        WhereCondition syncStatusTimedOut = FaultDao.Properties.SyncStatus.eq(3);
        WhereCondition syncStatusSyncing = FaultDao.Properties.SyncStatus.eq(2);
        WhereCondition syncOnTimedOut = FaultDao.Properties.SyncOn.le(DateUtil.getTimeoutLimit());
        QueryBuilder<Fault> queryBuilder = appState.getDaoSession().getFaultDao().queryBuilder();
        Join<Fault, TempItem> join = queryBuilder.join(FaultDao.Properties.Id, TempItem.class, TempItemDao.Properties.ItemId);
        join.where(TempItemDao.Properties.Uid.eq(uid));
        List<Fault> faults = queryBuilder
                .whereOr(syncStatusNotSynced, syncStatusTimedOut, queryBuilder.and(syncStatusSyncing, syncOnTimedOut))
                .orderDesc(FaultDao.Properties.MmId)
                .orderAsc(FaultDao.Properties.CreatedOn).list();
        Logging.INSTANCE.debug(LOG, "Found {} faults to sync for uid {}", faults.size(), uid);
        return faults;
    }

    /**
     * Returns faults in struc and every structure nested under it, using the nested-set bounds. A
     * structure is inside when its Lft is at least struc's Lft and its Rgt at most struc's Rgt.
     * Example: struc with Lft 4 and Rgt 11 includes children at 5–6 and 7–10 but not 12–13.
     */
    public static List<Fault> loadFaultsByStructureId(AppState appState, Structure struc) {
        QueryBuilder<Fault> queryBuilder = appState.getDaoSession().getFaultDao().queryBuilder();
        Join<Fault, Structure> join = queryBuilder.join(FaultDao.Properties.StructureId, Structure.class, StructureDao.Properties.Id);

        join.where(StructureDao.Properties.Lft.ge(struc.getLft()));
        join.where(StructureDao.Properties.Rgt.le(struc.getRgt()));
        return queryBuilder.list();
    }

    /**
     * Copies server fields from apiFault onto fault in memory, resolving each referenced entity by
     * its server id (MmId) within projectId. Only a structure that cannot be found returns false,
     * and it does so before fault is changed at all. A payload without a structure keeps the
     * fault's current structure. Nothing is saved here; callers insert or update the fault
     * afterwards.
     */
    public static boolean mapData(DaoSession daoSession, long projectId, ApiFault apiFault, Fault fault) {
        if(apiFault.structure != null) {
            Structure structure = daoSession.getStructureDao().queryBuilder()
                    .where(StructureDao.Properties.ProjectId.eq(projectId))
                    .where(StructureDao.Properties.MmId.eq(apiFault.structure.id))
                    .unique();
            if(structure != null) {
                fault.setStructure(structure);
            }
            else {
                Logging.INSTANCE.warn(LOG, "Structure couldn't be found project:{} structure:{}", projectId, apiFault.structure.id);
                return false;
            }
        }

        // convertEmptyStringToNull stores empty server text as null, not "". TextUtils.isEmpty in
        // validation treats both forms alike anyway.
        fault.setDesc11(StringUtil.convertEmptyStringToNull(apiFault.desc1_1));
        fault.setDesc12(StringUtil.convertEmptyStringToNull(apiFault.desc1_2));
        fault.setDesc13(StringUtil.convertEmptyStringToNull(apiFault.desc1_3));
        fault.setNumber1(apiFault.number1);

        fault.setDesc21(StringUtil.convertEmptyStringToNull(apiFault.desc2_1));
        fault.setDesc22(StringUtil.convertEmptyStringToNull(apiFault.desc2_2));
        fault.setDesc23(StringUtil.convertEmptyStringToNull(apiFault.desc2_3));
        fault.setNumber2(StringUtil.convertEmptyStringToNull(apiFault.number2));

        fault.setText1(StringUtil.convertEmptyStringToNull(apiFault.text1));
        fault.setText2(StringUtil.convertEmptyStringToNull(apiFault.text2));
        fault.setText3(StringUtil.convertEmptyStringToNull(apiFault.text3));

        fault.setDate1(apiFault.date1);
        fault.setDate2(apiFault.date2);
        fault.setDate3(apiFault.date3);

        // Option flags are never null after mapping: a flag missing from the payload is stored as
        // false. Example: opt3 absent gives Opt3 false.
        fault.setOpt1(apiFault.opt1 != null ? apiFault.opt1 : false);
        fault.setOpt2(apiFault.opt2 != null ? apiFault.opt2 : false);
        fault.setOpt3(apiFault.opt3 != null ? apiFault.opt3 : false);
        fault.setOpt4(apiFault.opt4 != null ? apiFault.opt4 : false);
        fault.setOpt5(apiFault.opt5 != null ? apiFault.opt5 : false);
        fault.setOpt6(apiFault.opt6 != null ? apiFault.opt6 : false);
        fault.setOpt7(apiFault.opt7 != null ? apiFault.opt7 : false);
        fault.setOpt8(apiFault.opt8 != null ? apiFault.opt8 : false);
        fault.setOpt9(apiFault.opt9 != null ? apiFault.opt9 : false);

        fault.setCost1(apiFault.costs1);
        fault.setCost2(apiFault.costs2);
        fault.setCost3(apiFault.costs3);
        fault.setCost4(apiFault.costs4);
        fault.setCost5(apiFault.costs5);

        fault.setIsVisibleForCO(apiFault.isVisibleForCO);
        fault.setIsVisibleForCT(apiFault.isVisibleForCT);

        fault.setPlanMmId(apiFault.planId);
        fault.setPlanPositionX(apiFault.planPositionX);
        fault.setPlanPositionY(apiFault.planPositionY);

        fault.setUniqueId(StringUtil.convertEmptyStringToNull(apiFault.uniqueId));

        // Server times arrive in UTC and are stored as local time. processData converts
        // apiFault.modifiedOn the same way before comparing it with local timestamps.
        fault.setModifiedOn(DateUtil.convertUTCTimeToLocalTime(apiFault.modifiedOn));
        fault.setModifier(apiFault.modifier.account);

        // Each reference below follows one pattern. Found within the project: linked. Not found: a
        // warning is logged and the link is set to the null lookup result, which clears it. Absent
        // from the payload: cleared.
        if(apiFault.company != null) {
            Company company = daoSession.getCompanyDao().queryBuilder()
                    .where(CompanyDao.Properties.ProjectId.eq(projectId))
                    .where(CompanyDao.Properties.MmId.eq(apiFault.company.id))
                    .unique();
            if(company != null) {
                fault.setCompany(company);
            }
            else {
                Logging.INSTANCE.warn(LOG, "Company couldn't be found project:{} company:{}", projectId, apiFault.company.id);
                fault.setCompany(company);
            }
        }
        else {
            fault.setCompany(null);
        }
        if(apiFault.craft != null) {
            Craft craft = daoSession.getCraftDao().queryBuilder()
                    .where(CraftDao.Properties.ProjectId.eq(projectId))
                    .where(CraftDao.Properties.MmId.eq(apiFault.craft.id))
                    .unique();
            if(craft != null) {
                fault.setCraft(craft);
            }
            else {
                Logging.INSTANCE.warn(LOG, "Craft couldn't be found project:{} craft:{}", projectId, apiFault.craft.id);
                fault.setCraft(craft);
            }
        }
        else {
            fault.setCraft(null);
        }
        if(apiFault.order != null) {
            Order order = daoSession.getOrderDao().queryBuilder()
                    .where(OrderDao.Properties.ProjectId.eq(projectId))
                    .where(OrderDao.Properties.MmId.eq(apiFault.order.id))
                    .unique();
            if(order != null) {
                fault.setOrder(order);
            }
            else {
                Logging.INSTANCE.warn(LOG, "Order couldn't be found project:{} order:{}", projectId, apiFault.order.id);
                fault.setOrder(order);
            }
        }
        else {
            fault.setOrder(null);
        }
        if(apiFault.contactCO != null) {
            Contact contactCO = daoSession.getContactDao().queryBuilder()
                    .where(ContactDao.Properties.ProjectId.eq(projectId))
                    .where(ContactDao.Properties.MmId.eq(apiFault.contactCO.id))
                    .unique();
            if(contactCO != null) {
                fault.setContactCO(contactCO);
            }
            else {
                Logging.INSTANCE.warn(LOG, "ContactCO couldn't be found project:{} contact:{}", projectId, apiFault.contactCO.id);
                fault.setContactCO(contactCO);
            }
        }
        else {
            fault.setContactCO(null);
        }
        if(apiFault.contactCT != null) {
            Contact contactCT = daoSession.getContactDao().queryBuilder()
                    .where(ContactDao.Properties.ProjectId.eq(projectId))
                    .where(ContactDao.Properties.MmId.eq(apiFault.contactCT.id))
                    .unique();
            if(contactCT != null) {
                fault.setContactCT(contactCT);
            }
            else {
                Logging.INSTANCE.warn(LOG, "ContactCT couldn't be found project:{} contact:{}", projectId, apiFault.contactCT.id);
                fault.setContactCT(contactCT);
            }
        }
        else {
            fault.setContactCT(null);
        }
        if(apiFault.contactSC != null) {
            Contact contactSC = daoSession.getContactDao().queryBuilder()
                    .where(ContactDao.Properties.ProjectId.eq(projectId))
                    .where(ContactDao.Properties.MmId.eq(apiFault.contactSC.id))
                    .unique();
            if(contactSC != null) {
                fault.setContactSC(contactSC);
            }
            else {
                Logging.INSTANCE.warn(LOG, "ContactSC couldn't be found project:{} contact:{}", projectId, apiFault.contactSC.id);
                fault.setContactSC(contactSC);
            }
        }
        else {
            fault.setContactSC(null);
        }
        if(apiFault.class1 != null) {
            // Classification and user-defined lookups also filter by Type, so slot n only accepts
            // an entry of Type n.
            Classification classification1 = daoSession.getClassificationDao().queryBuilder()
                    .where(ClassificationDao.Properties.ProjectId.eq(projectId))
                    .where(ClassificationDao.Properties.Type.eq(1))
                    .where(ClassificationDao.Properties.MmId.eq(apiFault.class1.id))
                    .unique();
            if(classification1 != null) {
                fault.setClassification1(classification1);
            }
            else {
                Logging.INSTANCE.warn(LOG, "Classification1 couldn't be found project:{} classification:{}", projectId, apiFault.class1.id);
                fault.setClassification1(classification1);
            }
        }
        else {
            fault.setClassification1(null);
        }
        if(apiFault.class2 != null) {
            Classification classification2 = daoSession.getClassificationDao().queryBuilder()
                    .where(ClassificationDao.Properties.ProjectId.eq(projectId))
                    .where(ClassificationDao.Properties.Type.eq(2))
                    .where(ClassificationDao.Properties.MmId.eq(apiFault.class2.id))
                    .unique();
            if(classification2 != null) {
                fault.setClassification2(classification2);
            }
            else {
                Logging.INSTANCE.warn(LOG, "Classification2 couldn't be found project:{} classification:{}", projectId, apiFault.class2.id);
                fault.setClassification2(classification2);
            }
        }
        else {
            fault.setClassification2(null);
        }
        if(apiFault.class3 != null) {
            Classification classification3 = daoSession.getClassificationDao().queryBuilder()
                    .where(ClassificationDao.Properties.ProjectId.eq(projectId))
                    .where(ClassificationDao.Properties.Type.eq(3))
                    .where(ClassificationDao.Properties.MmId.eq(apiFault.class3.id))
                    .unique();
            if(classification3 != null) {
                fault.setClassification3(classification3);
            }
            else {
                Logging.INSTANCE.warn(LOG, "Classification3 couldn't be found project:{} classification:{}", projectId, apiFault.class3.id);
                fault.setClassification3(classification3);
            }
        }
        else {
            fault.setClassification3(null);
        }
        if(apiFault.class4 != null) {
            Classification classification4 = daoSession.getClassificationDao().queryBuilder()
                    .where(ClassificationDao.Properties.ProjectId.eq(projectId))
                    .where(ClassificationDao.Properties.Type.eq(4))
                    .where(ClassificationDao.Properties.MmId.eq(apiFault.class4.id))
                    .unique();
            if(classification4 != null) {
                fault.setClassification4(classification4);
            }
            else {
                Logging.INSTANCE.warn(LOG, "Classification4 couldn't be found project:{} classification:{}", projectId, apiFault.class4.id);
                fault.setClassification4(classification4);
            }
        }
        else {
            fault.setClassification4(null);
        }
        if(apiFault.userDefined1 != null) {
            UserDefined userDefined1 = daoSession.getUserDefinedDao().queryBuilder()
                    .where(UserDefinedDao.Properties.ProjectId.eq(projectId))
                    .where(UserDefinedDao.Properties.Type.eq(1))
                    .where(UserDefinedDao.Properties.MmId.eq(apiFault.userDefined1.id))
                    .unique();
            if(userDefined1 != null) {
                fault.setUserDefined1(userDefined1);
            }
            else {
                Logging.INSTANCE.warn(LOG, "UserDefined1 couldn't be found project:{} userDefined:{}", projectId, apiFault.userDefined1.id);
                fault.setUserDefined1(userDefined1);
            }
        }
        else {
            fault.setUserDefined1(null);
        }
        if(apiFault.userDefined2 != null) {
            UserDefined userDefined2 = daoSession.getUserDefinedDao().queryBuilder()
                    .where(UserDefinedDao.Properties.ProjectId.eq(projectId))
                    .where(UserDefinedDao.Properties.Type.eq(2))
                    .where(UserDefinedDao.Properties.MmId.eq(apiFault.userDefined2.id))
                    .unique();
            if(userDefined2 != null) {
                fault.setUserDefined2(userDefined2);
            }
            else {
                Logging.INSTANCE.warn(LOG, "UserDefined2 couldn't be found project:{} userDefined:{}", projectId, apiFault.userDefined2.id);
                fault.setUserDefined2(userDefined2);
            }
        }
        else {
            fault.setUserDefined2(null);
        }
        if(apiFault.costsCompany != null) {
            Company company = daoSession.getCompanyDao().queryBuilder()
                    .where(CompanyDao.Properties.ProjectId.eq(projectId))
                    .where(CompanyDao.Properties.MmId.eq(apiFault.costsCompany.id))
                    .unique();
            if(company != null) {
                fault.setCostsCompany(company);
            }
            else {
                Logging.INSTANCE.warn(LOG, "CostsCompany couldn't be found project:{} company:{}", projectId, apiFault.costsCompany.id);
                fault.setCostsCompany(company);
            }
        }
        else {
            fault.setCostsCompany(null);
        }
        if(apiFault.costsOrder != null) {
            Order order = daoSession.getOrderDao().queryBuilder()
                    .where(OrderDao.Properties.ProjectId.eq(projectId))
                    .where(OrderDao.Properties.MmId.eq(apiFault.costsOrder.id))
                    .unique();
            if(order != null) {
                fault.setCostsOrder(order);
            }
            else {
                Logging.INSTANCE.warn(LOG, "CostsOrder couldn't be found project:{} order:{}", projectId, apiFault.costsOrder.id);
                fault.setCostsOrder(order);
            }
        }
        else {
            fault.setCostsOrder(null);
        }
        if (apiFault.attribute != null) {
            // The attribute is matched by MmId alone, and only its local id is stored through
            // setAttributeId rather than linking the entity.
            Attribute attribute = daoSession.getAttributeDao().queryBuilder().where(AttributeDao.Properties.MmId.eq(apiFault.attribute.id)).unique();
            if (attribute == null) {
                Logging.INSTANCE.warn(LOG, "Attribute couldn't be found! attribute mmID: {}", apiFault.attribute.id);
                fault.setAttributeId(null);
            } else {
                fault.setAttributeId(attribute.getId());
            }
        } else {
            fault.setAttributeId(null);
        }
        return true;
    }

    /**
     * Processes a list of faults from the server
     * @param appState The current instance of app state
     * @param projectId The id of the project
     * @param data The list of data
     * @return always true
     */
    public static boolean processData(AppState appState, final Long projectId, final List<ApiFault> data, Pool pool) {
        // A null list is treated as nothing to process and still reports success.
        if(data == null) {
            return true;
        }
        DaoSession daoSession = appState.getDaoSession();
        final FaultDao faultDao = daoSession.getFaultDao();
        final PoolFaultDao poolFaultDao = daoSession.getPoolFaultDao();
        // Loaded once for the batch and passed to SyncConflictController when a conflict has to be
        // resolved.
        Project project = daoSession.getProjectDao().load(projectId);

        // Faults to be saved in this batch. The activities and files maps are keyed by these same
        // Fault objects.
        final List<Fault> updatedItems = new ArrayList<>();
        ImmutableMap.Builder activitiesBuilder = ImmutableMap.builder();
        ImmutableMap.Builder filesBuilder = ImmutableMap.builder();
        ImmutableMap.Builder referencesBuilder = ImmutableMap.builder();
        for(ApiFault apiFault : data) {
            boolean processInput = false;
            Date modifiedOn;
            Date createdOn;

            // Finds the local fault for each server id within the project. greenDAO's unique()
            // throws if two local faults share that pair.
            Fault fault = faultDao.queryBuilder()
                    .where(FaultDao.Properties.ProjectId.eq(projectId))
                    .where(FaultDao.Properties.MmId.eq(apiFault.id))
                    .unique();

            // The fault is new to this device. It is built from the server's creation data, marked
            // as synced (status 1, SyncOn now) and fully mapped.
            if(fault == null) {
                processInput = true;
                createdOn = DateUtil.convertUTCTimeToLocalTime(apiFault.createdOn);
                modifiedOn = DateUtil.convertUTCTimeToLocalTime(apiFault.modifiedOn);
                fault = new Fault();
                fault.setProjectId(projectId);
                fault.setMmId(apiFault.id);
                fault.setCreatedOn(createdOn);
                fault.setCreator(apiFault.creator.account);
                fault.setModifiedOn(modifiedOn);
                fault.setModifier(apiFault.modifier.account);
                fault.setSyncOn(new Date());
                fault.setSyncStatus(1);
            }
            else {
                modifiedOn = DateUtil.convertUTCTimeToLocalTime(apiFault.modifiedOn);
                // No local change since the last sync (LocallyModifiedOn missing or not after
                // SyncOn), so the server values win. Example: SyncOn 10:00 and LocallyModifiedOn
                // 09:55 means the fault is overwritten from the server.
                if(fault.getLocallyModifiedOn() == null || fault.getLocallyModifiedOn().getTime() <= fault.getSyncOn().getTime() )  {
                    processInput = true;
                    fault.setSyncOn(new Date());
                    fault.setSyncStatus(1);
                }
                else {
                    // Local edits exist. If the server's modifiedOn equals LocallyModifiedOn, the
                    // server already holds this local state; otherwise the two sides may conflict.
                    if(!DateUtil.isSameNullSafe(modifiedOn, fault.getLocallyModifiedOn())) {
                        //possible data conflict between local and server
                        Logging.INSTANCE.debug(LOG, "Possible data conflict between local and server. Trying to resolve it");
                        // The server has changed the fault since the last known server time
                        // (ModifiedOn), and local edits also exist. The stored FaultOriginal goes
                        // to SyncConflictController with the server and local versions, and
                        // mapData is not run, so local fields are not overwritten here.
                        if(!DateUtil.isSameNullSafe(modifiedOn, fault.getModifiedOn())) {
                            //selecting the FaultOriginal
                            List<FaultOriginal> listItem = appState.getDaoSession().getFaultOriginalDao().queryBuilder()
                                        .where(FaultOriginalDao.Properties.ProjectId.eq(projectId))
                                        .where(FaultOriginalDao.Properties.MmId.eq(apiFault.id))
                                        .list();
                            // continue drops this fault from the batch: it is not saved or linked
                            // to the pool, and its activities and files are not processed.
                            if (listItem.size() == 0) {
                                Logging.INSTANCE.warn(LOG, "No FaultOriginal found for Project {} and MMId {}. This shouldn't happen and we can't process the fault", projectId, apiFault.id);
                                continue;
                            }
                            if (listItem.size() > 1) {
                                Logging.INSTANCE.warn(LOG, "More than one FaultOriginal for Project {} and MMId {} found. Taking first one", projectId, apiFault.id);
                            }
                            FaultOriginal faultOriginal = listItem.get(0);

                            Logging.INSTANCE.debug(LOG, "Resolving conflicts between user and server");
                            SyncConflictController.processConflictInput(appState, project, false, apiFault, faultOriginal, fault);
                            // The fault is still saved as it stands after conflict handling, and
                            // its activities and files still flow on below.
                            processInput = false;
                        }
                        else {
                            Logging.INSTANCE.debug(LOG, "modifiedOn dates on server and locally are the same so only activities and attachments are checked");
                            processInput = false; //if the modification dates are equal then we do not need to check the fault itself
                            // but we should still check activities and attachments
                        }
                    }
                    else {
                        // The server's modifiedOn equals LocallyModifiedOn, so the fault counts as
                        // synced and the server values are mapped.
                        fault.setSyncOn(new Date());
                        fault.setSyncStatus(1);
                        processInput = true;
                    }
                }
            }
            // mapped stays true when input is not processed, so the fault is still saved and its
            // activities and files are passed on. Only a failed structure lookup in mapData drops
            // a fault from this round.
            boolean mapped = true;
            if(processInput) {
                mapped = mapData(daoSession, projectId, apiFault, fault);
            }
            if(mapped) {
                updatedItems.add(fault);

                // Every kept fault gets an entry, empty when the payload has none.
                // DataActivityController and DataAttachmentController therefore see every fault of
                // this batch.
                if(apiFault.activities != null) {
                    activitiesBuilder.put(fault, apiFault.activities);
                }
                else {
                    activitiesBuilder.put(fault, new ArrayList<>());
                }
                if(apiFault.files != null) {
                    filesBuilder.put(fault, apiFault.files);
                }
                else {
                    filesBuilder.put(fault, new ArrayList<>());
                }
            }
        }
        // Read before the transaction. The text index for each saved fault is updated for this
        // user.
        long userId = appState.getSession().getLoggedInUser().getId();
        // Saves all kept faults in one transaction: faults without an id are inserted, the others
        // are updated, and each is then re-indexed by DataFaultTextController.
        appState.getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for(Fault fault : updatedItems) {
                    if(fault.getId() == null) {
                        faultDao.insert(fault);
                    }
                    else {
                        faultDao.update(fault);
                    }
                    DataFaultTextController.updateIndex(appState, userId, projectId, fault);
                }
            }
        });

        // Links each processed fault to the pool unless it is already linked. Faults have ids at
        // this point because the transaction above inserted them. An exception here is logged and
        // does not stop activities and files from being processed.
        if (pool != null) {
            try {
                List<PoolFault> poolFaultsToInsert = new ArrayList<>();
                for (Fault fault : updatedItems) {
                    PoolFault poolFault = poolFaultDao.queryBuilder()
                            .where(PoolFaultDao.Properties.PoolId.eq(pool.getId()))
                            .where(PoolFaultDao.Properties.FaultId.eq(fault.getId()))
                            .unique();
                    if (poolFault == null) {
                        poolFault = createPoolFault(pool, fault);
                        poolFaultsToInsert.add(poolFault);
                    }
                }
                poolFaultDao.insertInTx(poolFaultsToInsert);
            } catch (Exception ex) {
                LOG.error("Error",ex);
            }
        }

        // Activities and attachments are handled after the faults are saved, so every map key
        // already has its database id.
        DataActivityController.processData(appState, ImmutableMap.copyOf(activitiesBuilder.build()));
        DataAttachmentController.processDataForFault(appState, ImmutableMap.copyOf(filesBuilder.build()));
        return true;
    }

    /**
     * Updates a fault from the given data. Activities will be processed as well.
     * @param appState The instance of app state
     * @param projectId The id of the project
     * @param data The item to be processed
     * @param fault The item to be updated
     * @return true if the processing was successful otherwise false
     */
    public static boolean processData(AppState appState, final long projectId, final ApiFault data, final Fault fault) {
        // A structure that cannot be found stops the update before anything is saved.
        if(!mapData(appState.getDaoSession(), projectId, data, fault)) {
            return false;
        }
        // Sets the server id after mapping. For a fault that had none, this ties it to the server
        // record.
        fault.setMmId(data.id);

        // apply changes
        fault.setSyncOn(new Date());
        fault.setSyncStatus(1);
        DaoSession daoSession = appState.getDaoSession();
        // The server state is saved first. The originals stored for this project and MmId are then
        // deleted without detaching cached entities.
        daoSession.update(fault);
        daoSession.getFaultOriginalDao().queryBuilder()
                .where(FaultOriginalDao.Properties.ProjectId.eq(projectId))
                .where(FaultOriginalDao.Properties.MmId.eq(fault.getMmId()))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();

        ImmutableMap.Builder activitiesBuilder = ImmutableMap.builder();
        // Activities are processed only when the payload contains them. Files are not processed by
        // this overload.
        if(data.activities != null) {
            activitiesBuilder.put(fault, data.activities);
            DataActivityController.processData(appState, activitiesBuilder.build());
        }
        return true;
    }

    /**
     * Moves faults stuck in SYNC_STATUS 2 past the timeout back to 0, so the next loadSyncList
     * treats them as unsynced. The limit is computed once before the transaction, so every fault
     * is measured against the same cut-off.
     */
    public static void resetSyncStatusForTimeout(AppState appState, final long projectId) {
        final Date timeoutLimit = DateUtil.getTimeoutLimit();
        appState.getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                List<Fault> unsynced = appState.getDaoSession().getFaultDao().queryBuilder()
                        .where(FaultDao.Properties.ProjectId.eq(projectId))
                        .where(FaultDao.Properties.SyncStatus.eq(2))
                        .where(FaultDao.Properties.SyncOn.le(timeoutLimit))
                        .list();
                Logging.INSTANCE.debug(LOG, "Found {} unsynced Faults where the timeout limit has been reached", unsynced.size());
                for(Fault f : unsynced) {
                    f.setSyncStatus(0);
                }
                // The changed faults are written in one batch inside the same transaction.
                appState.getDaoSession().getFaultDao().updateInTx(unsynced);
            }
        });
    }

    /**
     * Returns true when any selected fault with a server id has a locking status on its last CO or
     * CT activity. The CT query runs only if the CO query found none. An empty cursor counts as
     * false.
     */
    public static boolean selectedFaultsContainLockedStatus(DaoSession session, String uid) {
        boolean containsLockedStatus = false;
        Cursor c = session.getDatabase().rawQuery(QUERY_COUNT_LOCKED_CO_FAULTS, new String[] { uid });
        if(c != null) {
            if(c.moveToFirst()) {
                containsLockedStatus = c.getLong(0) > 0 ? true : false;
            }
            c.close();
        }
        if(!containsLockedStatus) {
            c = session.getDatabase().rawQuery(QUERY_COUNT_LOCKED_CT_FAULTS, new String[] { uid });
            if(c != null) {
                if(c.moveToFirst()) {
                    containsLockedStatus = c.getLong(0) > 0 ? true : false;
                }
                c.close();
            }
        }

        return containsLockedStatus;
    }

    /**
     * Returns true when at least one fault selected under the uid has a server id.
     */
    public static boolean selectedFaultsContainSynced(DaoSession session, String uid) {
        boolean containsSyncedFaults = false;
        Cursor cursor = session.getDatabase().rawQuery(QUERY_COUNT_SYNCED_FAULTS, new String[] { uid });
        if(cursor != null) {
            if(cursor.moveToFirst()) {
                containsSyncedFaults = cursor.getLong(0) > 0 ? true : false;
            }
            cursor.close();
        }
        return containsSyncedFaults;
    }

    /**
     * Re-validates every fault of the project in pages of 100 ordered by id, setting or clearing
     * flags 1 and 2 and saving each fault. The two field sets are read once for all pages.
     * Example: 250 faults give pages at offsets 0, 100 and 200.
     */
    public static void validateAll(DaoSession session, Project project) {
        HashSet<String> fields = DataFieldController.getWriteFieldsSet(AppState.getInstance().getDaoSession(), project);
        HashSet<String> mandatoryFields = DataFieldController.getMandatoryFieldsSet(AppState.getInstance().getDaoSession(), project);
        long count = session.getFaultDao().queryBuilder()
                .where(FaultDao.Properties.ProjectId.eq(project.getId())).count();
        // A lazy list keeps at most one page of 100 faults in play at a time. Ordering by id keeps
        // page boundaries stable, and the updates change neither ids nor project, so no fault
        // moves between pages.
        for(int offset = 0; offset < count; offset += 100) {
            LazyList<Fault> lazyList = session.getFaultDao().queryBuilder()
                    .where(FaultDao.Properties.ProjectId.eq(project.getId()))
                    .orderAsc(FaultDao.Properties.Id)
                    .offset(offset)
                    .limit(100)
                    .listLazy();
            validateAllDeleted(fields, lazyList);
            validateAllMandatory(mandatoryFields, lazyList);
        }
    }


    /**
     * Uses the same paging, limited to the faults listed in TEMP_ITEMS under the uid.
     * applyMultiEditData calls it for edits of fewer than 100 faults.
     */
    public static void validateAll(DaoSession session, Project project, String uid) {
        HashSet<String> fields = DataFieldController.getWriteFieldsSet(AppState.getInstance().getDaoSession(), project);
        HashSet<String> mandatoryFields = DataFieldController.getMandatoryFieldsSet(AppState.getInstance().getDaoSession(), project);
        QueryBuilder<Fault> queryBuilder = session.getFaultDao().queryBuilder();
        queryBuilder.join(FaultDao.Properties.Id, TempItem.class, TempItemDao.Properties.ItemId)
                .where(TempItemDao.Properties.Uid.eq(uid));
        long count = queryBuilder.count();
        for(int offset = 0; offset < count; offset += 100) {
            // A new builder is made for every page, so each page query carries exactly one
            // TEMP_ITEMS join plus its own offset and limit.
            queryBuilder = session.getFaultDao().queryBuilder();
            queryBuilder.join(FaultDao.Properties.Id, TempItem.class, TempItemDao.Properties.ItemId)
                    .where(TempItemDao.Properties.Uid.eq(uid));
            LazyList<Fault> lazyList = queryBuilder
                    .orderAsc(FaultDao.Properties.Id)
                    .offset(offset)
                    .limit(100)
                    .listLazy();
            validateAllDeleted(fields, lazyList);
            validateAllMandatory(mandatoryFields, lazyList);
        }

    }

    /**
     * Sets or clears flag 1 on each fault through BitwiseUtil, depending on validateDeleted, and
     * writes the result with update(). That needs entities attached to a DaoSession, as lazy-list
     * entities are.
     */
    public static void validateAllDeleted(HashSet<String> fields, List<Fault> list) {
        for(Fault f : list) {
            List<String> invalidFields = DataFaultController.validateDeleted(fields, f);
            if(invalidFields == null || invalidFields.size() == 0) {
                f.setValidationStatus(BitwiseUtil.remove(f.getValidationStatus(), 1));
            }
            else {
                f.setValidationStatus(BitwiseUtil.add(f.getValidationStatus(), 1));
            }
            f.update();
        }
    }

    /**
     * Sets or clears flag 2 on each fault through BitwiseUtil, depending on validateMandatory, and
     * saves each fault with update().
     */
    public static void validateAllMandatory(HashSet<String> mandatoryFields, List<Fault> list) {
        for(Fault f : list) {
            List<String> invalidFields = validateMandatory(mandatoryFields, f);
            if(invalidFields == null || invalidFields.size() == 0) {
                f.setValidationStatus(BitwiseUtil.remove(f.getValidationStatus(), 2));
            }
            else {
                f.setValidationStatus(BitwiseUtil.add(f.getValidationStatus(), 2));
            }
            f.update();
        }
    }

    /**
     * Lists the fields in the given set whose referenced entity is marked removed. A field counts
     * only when it is in fields, the fault holds an id for it, and the related entity loaded
     * through the fault's getter has IsRemoved true. Example: fields {Craft_Name1} and CraftId 5
     * pointing at a removed craft give [Craft_Name1]; a removed company is ignored because
     * Company_Name1 is not in fields.
     */
    public static List<String> validateDeleted(HashSet<String> fields, Fault fault) {
        List<String> invalidFields = new ArrayList<>();
        if(fields.contains("STRNR1") && fault.getStructureId() != null && fault.getStructure().getIsRemoved()) {
            invalidFields.add("STRNR1");
        }
        if(fields.contains("Craft_Name1") && fault.getCraftId() != null && fault.getCraft().getIsRemoved()) {
            invalidFields.add("Craft_Name1");
        }
        if(fields.contains("Company_Name1") && fault.getCompanyId() != null && fault.getCompany().getIsRemoved()) {
            invalidFields.add("Company_Name1");
        }
        if(fields.contains("Order_Name1") && fault.getOrderId() != null && fault.getOrder().getIsRemoved()) {
            invalidFields.add("Order_Name1");
        }
        if(fields.contains("ResponsibleCO") && fault.getContactCoId() != null && fault.getContactCO().getIsRemoved()) {
            invalidFields.add("ResponsibleCO");
        }
        if(fields.contains("ResponsibleCT") && fault.getContactCtId() != null && fault.getContactCT().getIsRemoved()) {
            invalidFields.add("ResponsibleCT");
        }
        if(fields.contains("ResponsibleSC") && fault.getContactScId() != null && fault.getContactSC().getIsRemoved()) {
            invalidFields.add("ResponsibleSC");
        }
        if(fields.contains("Classification1_Name1") && fault.getClassification1Id() != null && fault.getClassification1().getIsRemoved()) {
            invalidFields.add("Classification1_Name1");
        }
        if(fields.contains("Classification2_Name1") && fault.getClassification2Id() != null && fault.getClassification2().getIsRemoved()) {
            invalidFields.add("Classification2_Name1");
        }
        if(fields.contains("Classification3_Name1") && fault.getClassification3Id() != null && fault.getClassification3().getIsRemoved()) {
            invalidFields.add("Classification3_Name1");
        }
        if(fields.contains("Classification4_Name1") && fault.getClassification4Id() != null && fault.getClassification4().getIsRemoved()) {
            invalidFields.add("Classification4_Name1");
        }
        if(fields.contains("ProjectSpecific_Name1") && fault.getUserDefined1Id() != null && fault.getUserDefined1().getIsRemoved()) {
            invalidFields.add("ProjectSpecific_Name1");
        }
        if(fields.contains("ProjectSpecific2_Name1") && fault.getUserDefined2Id() != null && fault.getUserDefined2().getIsRemoved()) {
            invalidFields.add("ProjectSpecific2_Name1");
        }

        if(fields.contains("CostsResponsible_Company") && fault.getCostsCompanyId() != null && fault.getCostsCompany().getIsRemoved()) {
            invalidFields.add("CostsResponsible_Company");
        }
        if(fields.contains("CostsResponsible_Order") && fault.getCostsOrderId() != null && fault.getCostsOrder().getIsRemoved()) {
            invalidFields.add("CostsResponsible_Order");
        }


        // The fault id fills the single {} placeholder. The field names are appended to the
        // pattern itself, each followed by ", ".
        if(invalidFields.size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("Fault validation failed for fault {} with fields ");
            for(String s : invalidFields) {
                sb.append(s);
                sb.append(", ");
            }
            Logging.INSTANCE.warn(LOG, sb.toString(), fault.getId());
        }
        return invalidFields;
    }

    /**
     * Computes flag 1 for one fault from the project's write-field set and changes the fault in
     * memory only; the caller must persist it.
     */
    public static List<String> validateDeletedAndSetStatus(DaoSession session, Project project, Fault fault) {
        HashSet<String> fields = DataFieldController.getWriteFieldsSet(session, project);
        List<String> invalidFields = DataFaultController.validateDeleted(fields, fault);
        if(invalidFields == null || invalidFields.size() == 0) {
            fault.setValidationStatus(BitwiseUtil.remove(fault.getValidationStatus(), 1));
        }
        else {
            fault.setValidationStatus(BitwiseUtil.add(fault.getValidationStatus(), 1));
        }
        return invalidFields;
    }

    /**
     * Lists mandatory fields that are empty on the fault. Text counts as empty when null or "",
     * and every other checked field when null. Number, structure, options, visibility and
     * attribute are never checked. A null or empty set returns an empty list. Example: mandatory
     * {Date1, Costs2} with Date1 set and Cost2 null gives [Costs2].
     */
    public static List<String> validateMandatory(HashSet<String> mandatoryFields, Fault fault) {
        List<String> invalidFields = new ArrayList<>();

        if(mandatoryFields == null || mandatoryFields.size() == 0) {
            return invalidFields;
        }
        if(mandatoryFields.contains("Description1") && TextUtils.isEmpty(fault.getDesc11())) {
            invalidFields.add("Description1");
        }
        if(mandatoryFields.contains("Description2") && TextUtils.isEmpty(fault.getDesc12())){
            invalidFields.add("Description2");
        }
        if(mandatoryFields.contains("Description3") && TextUtils.isEmpty(fault.getDesc13())) {
            invalidFields.add("Description3");
        }
        if(mandatoryFields.contains("Description4") && TextUtils.isEmpty(fault.getDesc21())) {
            invalidFields.add("Description4");
        }
        if(mandatoryFields.contains("Description5") && TextUtils.isEmpty(fault.getDesc22())) {
            invalidFields.add("Description5");
        }
        if(mandatoryFields.contains("Description6") && TextUtils.isEmpty(fault.getDesc23())) {
            invalidFields.add("Description6");
        }
        if(mandatoryFields.contains("Number2") && TextUtils.isEmpty(fault.getNumber2())) {
            invalidFields.add("Number2");
        }

        if(mandatoryFields.contains("Description7") && TextUtils.isEmpty(fault.getText1())) {
            invalidFields.add("Description7");
        }
        if(mandatoryFields.contains("Description8") && TextUtils.isEmpty(fault.getText2())) {
            invalidFields.add("Description8");
        }
        if(mandatoryFields.contains("Description9") && TextUtils.isEmpty(fault.getText3())) {
            invalidFields.add("Description9");
        }

        if(mandatoryFields.contains("Date1") && fault.getDate1() == null) {
            invalidFields.add("Date1");
        }
        if(mandatoryFields.contains("Date2") && fault.getDate2() == null) {
            invalidFields.add("Date2");
        }
        if(mandatoryFields.contains("Date3") && fault.getDate3() == null) {
            invalidFields.add("Date3");
        }

        if(mandatoryFields.contains("Craft_Name1") && fault.getCraftId() == null) {
            invalidFields.add("Craft_Name1");
        }
        if(mandatoryFields.contains("Company_Name1") && fault.getCompanyId() == null) {
            invalidFields.add("Company_Name1");
        }
        if(mandatoryFields.contains("Order_Name1") && fault.getOrderId() == null) {
            invalidFields.add("Order_Name1");
        }

        if(mandatoryFields.contains("ResponsibleCO") && fault.getContactCoId() == null) {
            invalidFields.add("ResponsibleCO");
        }
        if(mandatoryFields.contains("ResponsibleCT") && fault.getContactCtId() == null) {
            invalidFields.add("ResponsibleCT");
        }
        if(mandatoryFields.contains("ResponsibleSC") && fault.getContactScId() == null) {
            invalidFields.add("ResponsibleSC");
        }

        if(mandatoryFields.contains("Classification1_Name1") && fault.getClassification1Id() == null) {
            invalidFields.add("Classification1_Name1");
        }
        if(mandatoryFields.contains("Classification2_Name1") && fault.getClassification2Id() == null) {
            invalidFields.add("Classification2_Name1");
        }
        if(mandatoryFields.contains("Classification3_Name1") && fault.getClassification3Id() == null) {
            invalidFields.add("Classification3_Name1");
        }
        if(mandatoryFields.contains("Classification4_Name1") && fault.getClassification4Id() == null) {
            invalidFields.add("Classification4_Name1");
        }

        if(mandatoryFields.contains("ProjectSpecific_Name1") && fault.getUserDefined1Id() == null) {
            invalidFields.add("ProjectSpecific_Name1");
        }
        if(mandatoryFields.contains("ProjectSpecific2_Name1") && fault.getUserDefined2Id() == null) {
            invalidFields.add("ProjectSpecific2_Name1");
        }

        if(mandatoryFields.contains("CostsResponsible_Company") && fault.getCostsCompanyId() == null) {
            invalidFields.add("CostsResponsible_Company");
        }
        if(mandatoryFields.contains("CostsResponsible_Order") && fault.getCostsOrderId() == null) {
            invalidFields.add("CostsResponsible_Order");
        }

        if(mandatoryFields.contains("Costs1") && fault.getCost1() == null) {
            invalidFields.add("Costs1");
        }
        if(mandatoryFields.contains("Costs2") && fault.getCost2() == null) {
            invalidFields.add("Costs2");
        }
        if(mandatoryFields.contains("Costs3") && fault.getCost3() == null) {
            invalidFields.add("Costs3");
        }
        if(mandatoryFields.contains("Costs4") && fault.getCost4() == null) {
            invalidFields.add("Costs4");
        }
        if(mandatoryFields.contains("Costs5") && fault.getCost5() == null) {
            invalidFields.add("Costs5");
        }

        return invalidFields;
    }

    /**
     * Works like validateDeletedAndSetStatus but for mandatory fields and flag 2. The fault is
     * changed in memory only and must be saved by the caller.
     */
    public static List<String> validateMandatoryAndSetStatus(DaoSession session, Project project, Fault fault) {
        HashSet<String> mandatoryFields = DataFieldController.getMandatoryFieldsSet(session, project);
        List<String> invalidFields = DataFaultController.validateMandatory(mandatoryFields, fault);
        if(invalidFields == null || invalidFields.size() == 0) {
            fault.setValidationStatus(BitwiseUtil.remove(fault.getValidationStatus(), 2));
        }
        else {
            fault.setValidationStatus(BitwiseUtil.add(fault.getValidationStatus(), 2));
        }
        return invalidFields;
    }
}
