/*
 * Defines the string keys that name a fault's fields and the static, immutable tables that give
 * each key a UI icon, a sort rank, default visibility, multi-edit eligibility and an accessor.
 * Callers look up an accessor by key in FAULT_FIELD_ACCESSORS or FAULTORIGINAL_FIELD_ACCESSORS,
 * then read a raw value, write a value, or get display text for either a Fault or a FaultOriginal.
 * Accessors for Fault read related objects held by the entity. Accessors for FaultOriginal resolve
 * related records through the DAO session in AppState. Every table is built once during class
 * initialization and cannot be changed afterwards.
 */
package de.dorvibex.mm.core.constants;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.FaultOriginal;
import de.dorvibex.mm.util.FormatUtil;

import java.util.Date;

/**
 * Has no instance state: every member is a static final constant or a nested type. The tables are
 * filled while the class initializes, and they reference the nested Computed and accessor classes,
 * so loading Fields also loads those classes. A failure in any builder therefore makes the whole
 * class unusable.
 */
public class Fields {

    /**
     * Integer.MIN_VALUE widened to long, so the value is -2147483648 and not Long.MIN_VALUE. A
     * long field equals this sentinel only if it holds exactly that number, so a comparison
     * against Long.MIN_VALUE would not match it.
     */
    public static final long DIVERSE_VALUE_LONG = Integer.MIN_VALUE;
    /**
     * Boxes the same number, -2147483648.0, in a fresh Double object. No other Double is the same
     * instance, so code testing against it must use equals or compare doubleValue(); a == test
     * only matches this exact object.
     */
    public static final Double DIVERSE_VALUE_DOUBLE = new Double(Integer.MIN_VALUE);
    /**
     * The constructor argument is milliseconds since the epoch. java.util.Date is mutable and this
     * one instance is shared by every user of the constant, so calling setTime on it would change
     * the sentinel everywhere. Compare with equals or getTime(), not with ==.
     */
    public static final Date DIVERSE_VALUE_DATE = new Date(23);
    /**
     * A fixed marker string of the same kind as the three sentinels above. Compare it with equals:
     * a string built at runtime with the same characters is generally a different object from this
     * interned literal.
     */
    public static final String DIVERSE_VALUE_STRING = "<diverse>xXKey";
    /**
     * The string values below are the keys used in every table of this class, and the constant
     * names do not match them: DESC21 holds "Description4", TEXT1 holds "Description7", NUMBER1
     * holds "Number". Refer to keys by constant so that changing a string value stays consistent
     * in every table that uses it.
     */
    public static final String STRUCTURE = "STRNR1";
    public static final String DESC11 = "Description1";
    public static final String DESC12 = "Description2";
    public static final String DESC13 = "Description3";
    /**
     * Its Fault accessor reads a Long id. Unlike most keys, ATTRIBUTE has a sort rank (100305) and
     * is multi-editable but has no entry in Icons, so an icon lookup returns null.
     */
    public static final String ATTRIBUTE = "Attribute_Name1";
    /**
     * Backed by a Double. It has the lowest rank in FIELD_ORDER (100100), is in
     * DEFAULT_VISIBLE_VALUES, and is one of the keys left out of MULTI_EDIT_FIELDS.
     */
    public static final String NUMBER1 = "Number";
    public static final String DESC21 = "Description4";
    public static final String DESC22 = "Description5";
    public static final String DESC23 = "Description6";
    public static final String NUMBER2 = "Number2";
    /**
     * A separate key from NUMBER2 in every table: its own icon entry, its own rank (100304, right
     * after NUMBER2 at 100303), its own accessor entry in both maps and its own membership in
     * MULTI_EDIT_FIELDS.
     */
    public static final String NUMBER2_PREFIX = "Number2Prefix";
    public static final String TEXT1 = "Description7";
    public static final String DATE1 = "Date1";
    public static final String TEXT2 = "Description8";
    public static final String DATE2 = "Date2";
    public static final String TEXT3 = "Description9";
    public static final String DATE3 = "Date3";
    /**
     * CRAFT, COMPANY and ORDER are Long-id fields. Their display text comes from a related record,
     * not from the stored id.
     */
    public static final String CRAFT = "Craft_Name1";
    public static final String COMPANY = "Company_Name1";
    public static final String ORDER = "Order_Name1";
    /**
     * The three contact keys hold Long ids. In FIELD_ORDER each of CONTACT_CO and CONTACT_CT is
     * followed directly by its visibility flag (100601/100602 and 100603/100604), and CONTACT_SC
     * comes last at 100605.
     */
    public static final String CONTACT_CO = "ResponsibleCO";
    public static final String CONTACT_CT = "ResponsibleCT";
    public static final String CONTACT_SC = "ResponsibleSC";
    /**
     * Backed by Booleans. These two keys have accessors and ranks but no icon, and they are not in
     * MULTI_EDIT_FIELDS.
     */
    public static final String IS_VISIBLE_FOR_CO = "IsVisibleForCO";
    public static final String IS_VISIBLE_FOR_CT = "IsVisibleForCT";
    public static final String CLASSIFICATION1 = "Classification1_Name1";
    public static final String CLASSIFICATION2 = "Classification2_Name1";
    public static final String CLASSIFICATION3 = "Classification3_Name1";
    public static final String CLASSIFICATION4 = "Classification4_Name1";
    public static final String PROJECT_SPECIFIC1 = "ProjectSpecific_Name1";
    public static final String PROJECT_SPECIFIC2 = "ProjectSpecific2_Name1";
    /**
     * Both keys hold Long ids. Display text for the first comes from a company record and for the
     * second from an order record, the same kinds of record that COMPANY and ORDER use.
     */
    public static final String COSTS_RESPONSIBLE = "CostsResponsible_Company";
    public static final String COSTS_RESPONSIBLE_ORDER = "CostsResponsible_Order";
    /**
     * The five cost keys hold Doubles. They share one icon, rank consecutively from 100902 to
     * 100906, and can all be edited on several faults at once.
     */
    public static final String COSTS1 = "Costs1";
    public static final String COSTS2 = "Costs2";
    public static final String COSTS3 = "Costs3";
    public static final String COSTS4 = "Costs4";
    public static final String COSTS5 = "Costs5";

    /**
     * Boolean option keys. Their ranks continue right after PROJECT_SPECIFIC2, from 100802 to
     * 100810. They have no icon and none of them is in MULTI_EDIT_FIELDS.
     */
    public static final String OPT1 = "Option1";
    public static final String OPT2 = "Option2";
    public static final String OPT3 = "Option3";
    public static final String OPT4 = "Option4";
    public static final String OPT5 = "Option5";
    public static final String OPT6 = "Option6";
    public static final String OPT7 = "Option7";
    public static final String OPT8 = "Option8";
    public static final String OPT9 = "Option9";

    /**
     * None of these four keys has an accessor in either map or a rank in FIELD_ORDER. Only
     * CREATED_ON has an icon, so looking up an accessor for any of them returns null.
     */
    public static final String CREATED_ON = "CreatedOn";
    public static final String CREATOR = "Creator";
    public static final String MODIFIED_ON = "ModifiedOn";
    public static final String MODIFIER = "Modifier";

    /**
     * Not used as a key in any table or set in this class. Fields therefore provides no accessor,
     * icon or rank for it.
     */
    public static final String VALIDATION_STATUS = "VALIDATION_STATUS";

    /**
     * Like VALIDATION_STATUS, these two keys appear in no table here. Lookups for them in the
     * accessor maps, Icons or FIELD_ORDER return null.
     */
    public static final String SYNC_STATUS = "SYNC_STATUS";
    public static final String SEARCH_ID = "SEARCH_ID";

    /**
     * Guava's ImmutableSet keeps insertion order, so iteration yields DESC11, COMPANY, CRAFT,
     * STRUCTURE, NUMBER1. That order is not the FIELD_ORDER ranking, so sort by rank if display
     * order matters. Adding a key twice to the builder keeps it once and does not throw.
     */
    public static final ImmutableSet<String> DEFAULT_VISIBLE_VALUES = ImmutableSet.<String>builder().add(DESC11).add(COMPANY).add(CRAFT).add(STRUCTURE).add(NUMBER1).build();
    /**
     * Holds only STRUCTURE, which is also one of the default visible keys.
     */
    public static final ImmutableSet<String> DEFAULT_PINED_VALUES = ImmutableSet.<String>builder().add(STRUCTURE).build();

    /**
     * Maps a key to an Android drawable resource id, and several keys share the same drawable.
     * Keys without an entry, for example ATTRIBUTE or any OPT key, make get return null, so a
     * caller that unboxes the result into an int needs a null check first.
     * ImmutableMap.Builder.build throws IllegalArgumentException on a repeated key, and because
     * this runs during static initialization that would make Fields fail to load.
     * Computed.LAST_ACTIVITY_CO and LAST_ACTIVITY_CT are the only computed keys given an icon.
     */
    public static final ImmutableMap<String, Integer> Icons = new ImmutableMap.Builder<String, Integer>()
    		.put(CREATED_ON, R.drawable.ic_date_range_black_18dp)
            .put(DESC11, R.drawable.ic_description_black_18dp)
            .put(DESC12, R.drawable.ic_description_black_18dp)
            .put(DESC13, R.drawable.ic_description_black_18dp)
            .put(DESC21, R.drawable.ic_description_black_18dp)
            .put(DESC22, R.drawable.ic_description_black_18dp)
            .put(DESC23, R.drawable.ic_description_black_18dp)
            .put(NUMBER1, R.drawable.ic_bookmark_black_18dp)
            .put(NUMBER2, R.drawable.ic_bookmark_black_18dp)
            .put(NUMBER2_PREFIX, R.drawable.ic_bookmark_black_18dp)
            .put(STRUCTURE, R.drawable.ic_room_black_18dp)
            .put(COSTS1, R.drawable.ic_toll_black_18dp)
            .put(COSTS2, R.drawable.ic_toll_black_18dp)
            .put(COSTS3, R.drawable.ic_toll_black_18dp)
            .put(COSTS4, R.drawable.ic_toll_black_18dp)
            .put(COSTS5, R.drawable.ic_toll_black_18dp)
            .put(DATE1, R.drawable.ic_event_black_18dp)
            .put(DATE2, R.drawable.ic_event_black_18dp)
            .put(DATE3, R.drawable.ic_event_black_18dp)
            .put(TEXT1, R.drawable.ic_description_black_18dp)
            .put(TEXT2, R.drawable.ic_description_black_18dp)
            .put(TEXT3, R.drawable.ic_description_black_18dp)
            .put(CRAFT, R.drawable.ic_build_black_18dp)
            .put(COMPANY, R.drawable.ic_business_black_18dp)
            .put(ORDER, R.drawable.ic_toll_black_18dp)
            .put(CONTACT_SC, R.drawable.ic_person_black_18dp)
            .put(CONTACT_CT, R.drawable.ic_person_black_18dp)
            .put(CONTACT_CO, R.drawable.ic_person_black_18dp)
            .put(CLASSIFICATION1, R.drawable.ic_local_offer_black_18dp)
            .put(CLASSIFICATION2, R.drawable.ic_local_offer_black_18dp)
            .put(CLASSIFICATION3, R.drawable.ic_local_offer_black_18dp)
            .put(CLASSIFICATION4, R.drawable.ic_local_offer_black_18dp)
            .put(PROJECT_SPECIFIC1, R.drawable.ic_local_offer_black_18dp)
            .put(PROJECT_SPECIFIC2, R.drawable.ic_local_offer_black_18dp)
            .put(COSTS_RESPONSIBLE, R.drawable.ic_business_black_18dp)
            .put(COSTS_RESPONSIBLE_ORDER, R.drawable.ic_toll_black_18dp)
            .put(Computed.LAST_ACTIVITY_CO, R.drawable.ic_flag_black_18dp)
            .put(Computed.LAST_ACTIVITY_CT, R.drawable.ic_flag_black_18dp)
            .build();

    /**
     * Gives each key a rank; sorting keys by ascending rank yields the field order. Ranks are
     * grouped by hundreds, for example 1001xx for the first group and 1002xx for STRUCTURE, and
     * the gaps leave room to insert keys. Worked example: STRUCTURE 100200, DESC12 100102 and
     * COMPANY 100501 sort to DESC12, STRUCTURE, COMPANY. TEXT and DATE ranks alternate (100400 to
     * 100405), so each text sits next to its date. Keys missing from the map, such as CREATED_ON
     * or any Computed key, get null from get and must be ranked by the caller. A repeated key
     * makes build throw during class initialization.
     */
    public static final ImmutableMap<String, Integer> FIELD_ORDER = new ImmutableMap.Builder<String, Integer>()
            .put(NUMBER1, 100100)
            .put(DESC11, 100101)
            .put(DESC12, 100102)
            .put(DESC13, 100103)
            .put(STRUCTURE, 100200)
            .put(DESC21, 100300)
            .put(DESC22, 100301)
            .put(DESC23, 100302)
            .put(NUMBER2, 100303)
            .put(NUMBER2_PREFIX, 100304)
            .put(ATTRIBUTE, 100305)

            .put(TEXT1, 100400)
            .put(DATE1, 100401)
            .put(TEXT2, 100402)
            .put(DATE2, 100403)
            .put(TEXT3, 100404)
            .put(DATE3, 100405)

            .put(COMPANY, 100501)
            .put(CRAFT, 100502)
            .put(ORDER, 100503)

            .put(CONTACT_CO, 100601)
            .put(IS_VISIBLE_FOR_CO, 100602)
            .put(CONTACT_CT, 100603)
            .put(IS_VISIBLE_FOR_CT, 100604)
            .put(CONTACT_SC, 100605)

            .put(CLASSIFICATION1, 100700)
            .put(CLASSIFICATION2, 100701)
            .put(CLASSIFICATION3, 100702)
            .put(CLASSIFICATION4, 100703)

            .put(PROJECT_SPECIFIC1, 100800)
            .put(PROJECT_SPECIFIC2, 100801)
            .put(OPT1, 100802)
            .put(OPT2, 100803)
            .put(OPT3, 100804)
            .put(OPT4, 100805)
            .put(OPT5, 100806)
            .put(OPT6, 100807)
            .put(OPT7, 100808)
            .put(OPT8, 100809)
            .put(OPT9, 100810)

            .put(COSTS1, 100902)
            .put(COSTS2, 100903)
            .put(COSTS3, 100904)
            .put(COSTS4, 100905)
            .put(COSTS5, 100906)
            .put(COSTS_RESPONSIBLE, 100907)
            .put(COSTS_RESPONSIBLE_ORDER, 100908)

            .build();

    /**
     * Uses the raw IFieldAccessor type, so callers receive values as Object and pass values to
     * setValue unchecked at compile time. Each anonymous accessor has a compiler-generated bridge
     * method that casts its arguments. Calling setValue for CRAFT with a String, or passing a
     * FaultOriginal instead of a Fault, compiles but throws ClassCastException at runtime. Keys
     * absent from the map, such as CREATED_ON, SEARCH_ID or any Computed key, make get return
     * null.
     */
    public final static ImmutableMap<String, IFieldAccessor> FAULT_FIELD_ACCESSORS = new ImmutableMap.Builder<String, IFieldAccessor>()
            .put(STRUCTURE, FaultFieldAccessors.STRUCTURE)
            .put(DESC11, FaultFieldAccessors.DESC11)
            .put(DESC12, FaultFieldAccessors.DESC12)
            .put(DESC13, FaultFieldAccessors.DESC13)
            .put(NUMBER1, FaultFieldAccessors.NUMBER1)
            .put(ATTRIBUTE, FaultFieldAccessors.ATTRIBUTE)

            .put(DESC21, FaultFieldAccessors.DESC21)
            .put(DESC22, FaultFieldAccessors.DESC22)
            .put(DESC23, FaultFieldAccessors.DESC23)
            .put(NUMBER2, FaultFieldAccessors.NUMBER2)
            .put(NUMBER2_PREFIX, FaultFieldAccessors.NUMBER2_PREFIX)

            .put(TEXT1, FaultFieldAccessors.TEXT1)
            .put(TEXT2, FaultFieldAccessors.TEXT2)
            .put(TEXT3, FaultFieldAccessors.TEXT3)
            .put(DATE1, FaultFieldAccessors.DATE1)
            .put(DATE2, FaultFieldAccessors.DATE2)
            .put(DATE3, FaultFieldAccessors.DATE3)

            .put(CRAFT, FaultFieldAccessors.CRAFT)
            .put(COMPANY, FaultFieldAccessors.COMPANY)
            .put(ORDER, FaultFieldAccessors.ORDER)

            .put(CONTACT_CO, FaultFieldAccessors.CONTACT_CO)
            .put(CONTACT_CT, FaultFieldAccessors.CONTACT_CT)
            .put(CONTACT_SC, FaultFieldAccessors.CONTACT_SC)

            .put(IS_VISIBLE_FOR_CO, FaultFieldAccessors.IS_VISIBLE_FOR_CO)
            .put(IS_VISIBLE_FOR_CT, FaultFieldAccessors.IS_VISIBLE_FOR_CT)

            .put(CLASSIFICATION1, FaultFieldAccessors.CLASSIFICATION1)
            .put(CLASSIFICATION2, FaultFieldAccessors.CLASSIFICATION2)
            .put(CLASSIFICATION3, FaultFieldAccessors.CLASSIFICATION3)
            .put(CLASSIFICATION4, FaultFieldAccessors.CLASSIFICATION4)

            .put(PROJECT_SPECIFIC1, FaultFieldAccessors.PROJECT_SPECIFIC1)
            .put(PROJECT_SPECIFIC2, FaultFieldAccessors.PROJECT_SPECIFIC2)

            .put(OPT1, FaultFieldAccessors.OPT1)
            .put(OPT2, FaultFieldAccessors.OPT2)
            .put(OPT3, FaultFieldAccessors.OPT3)
            .put(OPT4, FaultFieldAccessors.OPT4)
            .put(OPT5, FaultFieldAccessors.OPT5)
            .put(OPT6, FaultFieldAccessors.OPT6)
            .put(OPT7, FaultFieldAccessors.OPT7)
            .put(OPT8, FaultFieldAccessors.OPT8)
            .put(OPT9, FaultFieldAccessors.OPT9)

            .put(COSTS_RESPONSIBLE, FaultFieldAccessors.COSTS_RESPONSIBLE)
            .put(COSTS_RESPONSIBLE_ORDER, FaultFieldAccessors.COSTS_RESPONSIBLE_ORDER)
            .put(COSTS1, FaultFieldAccessors.COSTS1)
            .put(COSTS2, FaultFieldAccessors.COSTS2)
            .put(COSTS3, FaultFieldAccessors.COSTS3)
            .put(COSTS4, FaultFieldAccessors.COSTS4)
            .put(COSTS5, FaultFieldAccessors.COSTS5)
            .build();

    /**
     * Uses the same keys as FAULT_FIELD_ACCESSORS, but its accessors take a FaultOriginal. The
     * entries are inserted in a different order, with ATTRIBUTE second instead of sixth, and
     * ImmutableMap iterates in insertion order. Code that walks both maps together must therefore
     * pair entries by key, not by position. Outside Fields, this map is the way to reach the
     * private FaultOriginalFieldAccessors constants.
     */
    public final static ImmutableMap<String, IFieldAccessor> FAULTORIGINAL_FIELD_ACCESSORS = new ImmutableMap.Builder<String, IFieldAccessor>()
            .put(STRUCTURE, FaultOriginalFieldAccessors.STRUCTURE)
            .put(ATTRIBUTE, FaultOriginalFieldAccessors.ATTRIBUTE)
            .put(DESC11, FaultOriginalFieldAccessors.DESC11)
            .put(DESC12, FaultOriginalFieldAccessors.DESC12)
            .put(DESC13, FaultOriginalFieldAccessors.DESC13)
            .put(NUMBER1, FaultOriginalFieldAccessors.NUMBER1)

            .put(DESC21, FaultOriginalFieldAccessors.DESC21)
            .put(DESC22, FaultOriginalFieldAccessors.DESC22)
            .put(DESC23, FaultOriginalFieldAccessors.DESC23)
            .put(NUMBER2, FaultOriginalFieldAccessors.NUMBER2)
            .put(NUMBER2_PREFIX, FaultOriginalFieldAccessors.NUMBER2_PREFIX)

            .put(TEXT1, FaultOriginalFieldAccessors.TEXT1)
            .put(TEXT2, FaultOriginalFieldAccessors.TEXT2)
            .put(TEXT3, FaultOriginalFieldAccessors.TEXT3)
            .put(DATE1, FaultOriginalFieldAccessors.DATE1)
            .put(DATE2, FaultOriginalFieldAccessors.DATE2)
            .put(DATE3, FaultOriginalFieldAccessors.DATE3)

            .put(CRAFT, FaultOriginalFieldAccessors.CRAFT)
            .put(COMPANY, FaultOriginalFieldAccessors.COMPANY)
            .put(ORDER, FaultOriginalFieldAccessors.ORDER)

            .put(CONTACT_CO, FaultOriginalFieldAccessors.CONTACT_CO)
            .put(CONTACT_CT, FaultOriginalFieldAccessors.CONTACT_CT)
            .put(CONTACT_SC, FaultOriginalFieldAccessors.CONTACT_SC)

            .put(IS_VISIBLE_FOR_CO, FaultOriginalFieldAccessors.IS_VISIBLE_FOR_CO)
            .put(IS_VISIBLE_FOR_CT, FaultOriginalFieldAccessors.IS_VISIBLE_FOR_CT)

            .put(CLASSIFICATION1, FaultOriginalFieldAccessors.CLASSIFICATION1)
            .put(CLASSIFICATION2, FaultOriginalFieldAccessors.CLASSIFICATION2)
            .put(CLASSIFICATION3, FaultOriginalFieldAccessors.CLASSIFICATION3)
            .put(CLASSIFICATION4, FaultOriginalFieldAccessors.CLASSIFICATION4)

            .put(PROJECT_SPECIFIC1, FaultOriginalFieldAccessors.PROJECT_SPECIFIC1)
            .put(PROJECT_SPECIFIC2, FaultOriginalFieldAccessors.PROJECT_SPECIFIC2)

            .put(OPT1, FaultOriginalFieldAccessors.OPT1)
            .put(OPT2, FaultOriginalFieldAccessors.OPT2)
            .put(OPT3, FaultOriginalFieldAccessors.OPT3)
            .put(OPT4, FaultOriginalFieldAccessors.OPT4)
            .put(OPT5, FaultOriginalFieldAccessors.OPT5)
            .put(OPT6, FaultOriginalFieldAccessors.OPT6)
            .put(OPT7, FaultOriginalFieldAccessors.OPT7)
            .put(OPT8, FaultOriginalFieldAccessors.OPT8)
            .put(OPT9, FaultOriginalFieldAccessors.OPT9)

            .put(COSTS_RESPONSIBLE, FaultOriginalFieldAccessors.COSTS_RESPONSIBLE)
            .put(COSTS_RESPONSIBLE_ORDER, FaultOriginalFieldAccessors.COSTS_RESPONSIBLE_ORDER)
            .put(COSTS1, FaultOriginalFieldAccessors.COSTS1)
            .put(COSTS2, FaultOriginalFieldAccessors.COSTS2)
            .put(COSTS3, FaultOriginalFieldAccessors.COSTS3)
            .put(COSTS4, FaultOriginalFieldAccessors.COSTS4)
            .put(COSTS5, FaultOriginalFieldAccessors.COSTS5)
            .build();

    // Fields that can be edited on several faults at once
    public static final ImmutableSet<String> MULTI_EDIT_FIELDS = ImmutableSet.<String>builder()
            .add(STRUCTURE)
            .add(DESC11)
            .add(DESC12)
            .add(DESC13)
            .add(DESC21)
            .add(DESC22)
            .add(DESC23)
            .add(NUMBER2)
            .add(NUMBER2_PREFIX)
            .add(ATTRIBUTE)
            .add(COSTS1)
            .add(COSTS2)
            .add(COSTS3)
            .add(COSTS4)
            .add(COSTS5)
            .add(DATE1)
            .add(DATE2)
            .add(DATE3)
            .add(TEXT1)
            .add(TEXT2)
            .add(TEXT3)
            .add(CRAFT)
            .add(COMPANY)
            .add(ORDER)
            .add(CONTACT_CO)
            .add(CONTACT_CT)
            .add(CONTACT_SC)
            .add(CLASSIFICATION1)
            .add(CLASSIFICATION2)
            .add(CLASSIFICATION3)
            .add(CLASSIFICATION4)
            .add(COSTS_RESPONSIBLE)
            .add(COSTS_RESPONSIBLE_ORDER)
            .add(PROJECT_SPECIFIC1)
            .add(PROJECT_SPECIFIC2)
            .build();

    /**
     * Each constant is a stateless singleton implementing three operations on a Fault: getValue
     * returns the stored value, setValue writes it, and getDisplayName turns it into text. Plain
     * text fields return the raw string. Numbers, costs and dates go through FormatUtil. Reference
     * fields check the id and then read the related object's display name. Setters for references
     * clear the related object before writing the new id.
     */
    public static final class FaultFieldAccessors {
        public static final IFaultFieldAccessor<String> DESC11 = new IFaultFieldAccessor<String>() {
            @Override
            public String getDisplayName(Fault fault) {
                // Display text is the raw stored string, so a null description yields null, not an
                // empty string.
                return getValue(fault);
            }

            @Override
            public String getValue(Fault fault) {
                return fault.getDesc11();
            }

            @Override
            public void setValue(Fault fault, String value) {
                fault.setDesc11(value);
            }
        };

        public static final IFaultFieldAccessor<String> DESC12 = new IFaultFieldAccessor<String>() {
            @Override
            public String getDisplayName(Fault fault) {
                return getValue(fault);
            }

            @Override
            public String getValue(Fault fault) {
                return fault.getDesc12();
            }

            @Override
            public void setValue(Fault fault, String value) {
                fault.setDesc12(value);
            }
        };

        public static final IFaultFieldAccessor<String> DESC13 = new IFaultFieldAccessor<String>() {
            @Override
            public String getDisplayName(Fault fault) {
                return getValue(fault);
            }

            @Override
            public String getValue(Fault fault) {
                return fault.getDesc13();
            }

            @Override
            public void setValue(Fault fault, String value) {
                fault.setDesc13(value);
            }
        };

        /**
         * For a null id this returns "" where most other accessors return null, so callers must
         * treat both as empty. A stored id of 42 is shown as "42" with Long.toString, without any
         * lookup.
         */
        public static final IFaultFieldAccessor<Long> ATTRIBUTE = new IFaultFieldAccessor<Long>() {
            @Override
            public String getDisplayName(Fault fault) {
                return fault.getAttributeId() != null ? fault.getAttributeId().toString() : "";
            }

            @Override
            public Long getValue(Fault fault) {
                return fault.getAttributeId();
            }

            @Override
            public void setValue(Fault fault, Long value) {
                fault.setAttributeId(value);
            }
        };

        public static final IFaultFieldAccessor<Double> NUMBER1 = new IFaultFieldAccessor<Double>() {
            @Override
            public String getDisplayName(Fault fault) {
                // The value goes to FormatUtil.formatFaultNumber1 unchecked, null included, so
                // whatever FormatUtil does with null decides the result here.
                return FormatUtil.formatFaultNumber1(fault.getNumber1());
            }

            @Override
            public Double getValue(Fault fault) {
                return fault.getNumber1();
            }

            @Override
            public void setValue(Fault fault, Double value) {
                fault.setNumber1(value);
            }
        };

        /**
         * The value is the structure id, while the display text is the display path of the related
         * structure object the Fault holds.
         */
        public static final IFaultFieldAccessor<Long> STRUCTURE = new IFaultFieldAccessor<Long>() {
            @Override
            public String getDisplayName(Fault fault) {
                return fault.getStructure().getDisplayPath();
            }

            @Override
            public Long getValue(Fault fault) {
                return fault.getStructureId();
            }

            @Override
            public void setValue(Fault fault, Long value) {
                // The order matters: the related object is cleared first and then the id is
                // written, so after the call the Fault does not keep an object that belonged to
                // the previous id. The same two-step pattern is used for every reference field in
                // this class.
                fault.setStructure(null);
                fault.setStructureId(value);
            }
        };

        public static final IFaultFieldAccessor<String> DESC21 = new IFaultFieldAccessor<String>() {
            @Override
            public String getDisplayName(Fault fault) {
                // Returns the stored string directly. The next two description accessors follow
                // the same pattern for their own properties.
                return getValue(fault);
            }

            @Override
            public String getValue(Fault fault) {
                return fault.getDesc21();
            }

            @Override
            public void setValue(Fault fault, String value) {
                fault.setDesc21(value);
            }
        };

        public static final IFaultFieldAccessor<String> DESC22 = new IFaultFieldAccessor<String>() {
            @Override
            public String getDisplayName(Fault fault) {
                return getValue(fault);
            }

            @Override
            public String getValue(Fault fault) {
                return fault.getDesc22();
            }

            @Override
            public void setValue(Fault fault, String value) {
                fault.setDesc22(value);
            }
        };

        public static final IFaultFieldAccessor<String> DESC23 = new IFaultFieldAccessor<String>() {
            @Override
            public String getDisplayName(Fault fault) {
                return getValue(fault);
            }

            @Override
            public String getValue(Fault fault) {
                return fault.getDesc23();
            }

            @Override
            public void setValue(Fault fault, String value) {
                fault.setDesc23(value);
            }
        };

        /**
         * Typed as String although the key name contains "Number". Values are stored and displayed
         * as text, with no numeric formatting.
         */
        public static final IFaultFieldAccessor<String> NUMBER2 = new IFaultFieldAccessor<String>() {
            @Override
            public String getDisplayName(Fault fault) {
                return getValue(fault);
            }

            @Override
            public String getValue(Fault fault) {
                return fault.getNumber2();
            }

            @Override
            public void setValue(Fault fault, String value) {
                fault.setNumber2(value);
            }
        };

        public static final IFaultFieldAccessor<String> NUMBER2_PREFIX = new IFaultFieldAccessor<String>() {
            @Override
            public String getDisplayName(Fault fault) {
                return getValue(fault);
            }

            @Override
            public String getValue(Fault fault) {
                return fault.getNumber2();
            }

            @Override
            public void setValue(Fault fault, String value) {
                fault.setNumber2(value);
            }
        };

        public static final IFaultFieldAccessor<Double> COSTS1 = new IFaultFieldAccessor<Double>() {
            @Override
            public String getDisplayName(Fault fault) {
                // Checks for null before formatting, so an empty cost yields null. For example, a
                // cost of 12.5 is passed to FormatUtil.formatCosts, while a null cost skips
                // formatting entirely. The other four cost accessors repeat this with their own
                // properties.
                return fault.getCost1() != null ? FormatUtil.formatCosts(fault.getCost1()) : null;
            }

            @Override
            public Double getValue(Fault fault) {
                return fault.getCost1();
            }

            @Override
            public void setValue(Fault fault, Double value) {
                fault.setCost1(value);
            }
        };
        public static final IFaultFieldAccessor<Double> COSTS2 = new IFaultFieldAccessor<Double>() {
            @Override
            public String getDisplayName(Fault fault) {
                return fault.getCost2() != null ? FormatUtil.formatCosts(fault.getCost2()) : null;
            }

            @Override
            public Double getValue(Fault fault) {
                return fault.getCost2();
            }

            @Override
            public void setValue(Fault fault, Double value) {
                fault.setCost2(value);
            }
        };
        public static final IFaultFieldAccessor<Double> COSTS3 = new IFaultFieldAccessor<Double>() {
            @Override
            public String getDisplayName(Fault fault) {
                return fault.getCost3() != null ? FormatUtil.formatCosts(fault.getCost3()) : null;
            }

            @Override
            public Double getValue(Fault fault) {
                return fault.getCost3();
            }

            @Override
            public void setValue(Fault fault, Double value) {
                fault.setCost3(value);
            }
        };
        public static final IFaultFieldAccessor<Double> COSTS4 = new IFaultFieldAccessor<Double>() {
            @Override
            public String getDisplayName(Fault fault) {
                return fault.getCost4() != null ? FormatUtil.formatCosts(fault.getCost4()) : null;
            }

            @Override
            public Double getValue(Fault fault) {
                return fault.getCost4();
            }

            @Override
            public void setValue(Fault fault, Double value) {
                fault.setCost4(value);
            }
        };
        public static final IFaultFieldAccessor<Double> COSTS5 = new IFaultFieldAccessor<Double>() {
            @Override
            public String getDisplayName(Fault fault) {
                return fault.getCost5() != null ? FormatUtil.formatCosts(fault.getCost5()) : null;
            }

            @Override
            public Double getValue(Fault fault) {
                return fault.getCost5();
            }

            @Override
            public void setValue(Fault fault, Double value) {
                fault.setCost5(value);
            }
        };


        /**
         * The display text is guarded by a check on the id, not on the related object. A null id
         * yields null; otherwise the Fault's craft object supplies the display name.
         */
        public static final IFaultFieldAccessor<Long> CRAFT = new IFaultFieldAccessor<Long>() {

            @Override
            public String getDisplayName(Fault fault) {
                return fault.getCraftId() != null ? fault.getCraft().getDisplayName() : null;
            }

            @Override
            public Long getValue(Fault fault) {
                return fault.getCraftId();
            }

            @Override
            public void setValue(Fault fault, Long value) {
                // Clearing the craft object before storing the new id keeps the object from
                // describing the old id. The COMPANY and ORDER setters below follow the same
                // order.
                fault.setCraft(null);
                fault.setCraftId(value);
            }
        };

        public static final IFaultFieldAccessor<Long> COMPANY = new IFaultFieldAccessor<Long>() {

            @Override
            public String getDisplayName(Fault fault) {
                // Same id-guarded lookup as CRAFT: a null company id yields null display text;
                // otherwise the company object's display name is used.
                return fault.getCompanyId() != null ? fault.getCompany().getDisplayName() : null;
            }

            @Override
            public Long getValue(Fault fault) {
                return fault.getCompanyId();
            }

            @Override
            public void setValue(Fault fault, Long value) {
                fault.setCompany(null);
                fault.setCompanyId(value);
            }
        };

        public static final IFaultFieldAccessor<Long> ORDER = new IFaultFieldAccessor<Long>() {

            @Override
            public String getDisplayName(Fault fault) {
                return fault.getOrderId() != null ? fault.getOrder().getDisplayName() : null;
            }

            @Override
            public Long getValue(Fault fault) {
                return fault.getOrderId();
            }

            @Override
            public void setValue(Fault fault, Long value) {
                // Same clear-then-set order as the other reference setters. After the call, the
                // order object is null and only the id carries the new value.
                fault.setOrder(null);
                fault.setOrderId(value);
            }
        };

        public static final IFaultFieldAccessor<Date> DATE1 = new IFaultFieldAccessor<Date>() {
            @Override
            public String getDisplayName(Fault fault) {
                // A null date yields null; otherwise FormatUtil.formatFaultListDate builds the
                // text. getValue returns the Date as the Fault holds it, and Date objects are
                // mutable.
                return fault.getDate1() != null ? FormatUtil.formatFaultListDate(fault.getDate1()) : null;
            }

            @Override
            public Date getValue(Fault fault) {
                return fault.getDate1();
            }

            @Override
            public void setValue(Fault fault, Date date) {
                fault.setDate1(date);
            }
        };

        public static final IFaultFieldAccessor<Date> DATE2 = new IFaultFieldAccessor<Date>() {
            @Override
            public String getDisplayName(Fault fault) {
                return fault.getDate2() != null ? FormatUtil.formatFaultListDate(fault.getDate2()) : null;
            }

            @Override
            public Date getValue(Fault fault) {
                return fault.getDate2();
            }

            @Override
            public void setValue(Fault fault, Date date) {
                fault.setDate2(date);
            }
        };

        public static final IFaultFieldAccessor<Date> DATE3 = new IFaultFieldAccessor<Date>() {
            @Override
            public String getDisplayName(Fault fault) {
                return fault.getDate3() != null ? FormatUtil.formatFaultListDate(fault.getDate3()) : null;
            }

            @Override
            public Date getValue(Fault fault) {
                return fault.getDate3();
            }

            @Override
            public void setValue(Fault fault, Date date) {
                fault.setDate3(date);
            }
        };

        /**
         * Free-text fields behave like the description fields: display text is the stored string,
         * and null stays null.
         */
        public static final IFaultFieldAccessor<String> TEXT1 = new IFaultFieldAccessor<String>() {
            @Override
            public String getDisplayName(Fault fault) {
                return getValue(fault);
            }

            @Override
            public String getValue(Fault fault) {
                return fault.getText1();
            }

            @Override
            public void setValue(Fault fault, String value) {
                fault.setText1(value);
            }
        };

        public static final IFaultFieldAccessor<String> TEXT2 = new IFaultFieldAccessor<String>() {
            @Override
            public String getDisplayName(Fault fault) {
                return getValue(fault);
            }

            @Override
            public String getValue(Fault fault) {
                return fault.getText2();
            }

            @Override
            public void setValue(Fault fault, String value) {
                fault.setText2(value);
            }
        };

        public static final IFaultFieldAccessor<String> TEXT3 = new IFaultFieldAccessor<String>() {
            @Override
            public String getDisplayName(Fault fault) {
                return getValue(fault);
            }

            @Override
            public String getValue(Fault fault) {
                return fault.getText3();
            }

            @Override
            public void setValue(Fault fault, String value) {
                fault.setText3(value);
            }
        };

        /**
         * Each of the four classification slots keeps its own id and its own related object, and
         * each accessor touches only its own pair. Display text is null when the slot's id is
         * null.
         */
        public static final IFaultFieldAccessor<Long> CLASSIFICATION1 = new IFaultFieldAccessor<Long>() {
            @Override
            public String getDisplayName(Fault fault) {
                return fault.getClassification1Id() != null ? fault.getClassification1().getDisplayName() : null;
            }

            @Override
            public Long getValue(Fault fault) {
                return fault.getClassification1Id();
            }

            @Override
            public void setValue(Fault fault, Long value) {
                // Clears only classification slot 1's object before writing its id; the other
                // three slots are left untouched.
                fault.setClassification1(null);
                fault.setClassification1Id(value);
            }
        };

        public static final IFaultFieldAccessor<Long> CLASSIFICATION2 = new IFaultFieldAccessor<Long>() {
            @Override
            public String getDisplayName(Fault fault) {
                return fault.getClassification2Id() != null ? fault.getClassification2().getDisplayName() : null;
            }

            @Override
            public Long getValue(Fault fault) {
                return fault.getClassification2Id();
            }

            @Override
            public void setValue(Fault fault, Long value) {
                fault.setClassification2(null);
                fault.setClassification2Id(value);
            }
        };

        public static final IFaultFieldAccessor<Long> CLASSIFICATION3 = new IFaultFieldAccessor<Long>() {
            @Override
            public String getDisplayName(Fault fault) {
                return fault.getClassification3Id() != null ? fault.getClassification3().getDisplayName() : null;
            }

            @Override
            public Long getValue(Fault fault) {
                return fault.getClassification3Id();
            }

            @Override
            public void setValue(Fault fault, Long value) {
                fault.setClassification3(null);
                fault.setClassification3Id(value);
            }
        };

        public static final IFaultFieldAccessor<Long> CLASSIFICATION4 = new IFaultFieldAccessor<Long>() {
            @Override
            public String getDisplayName(Fault fault) {
                return fault.getClassification4Id() != null ? fault.getClassification4().getDisplayName() : null;
            }

            @Override
            public Long getValue(Fault fault) {
                return fault.getClassification4Id();
            }

            @Override
            public void setValue(Fault fault, Long value) {
                fault.setClassification4(null);
                fault.setClassification4Id(value);
            }
        };

        /**
         * Contact references follow the reference pattern. The id is the value, and display text
         * comes from the contact object held for that slot once the id is non-null.
         */
        public static final IFaultFieldAccessor<Long> CONTACT_CO = new IFaultFieldAccessor<Long>() {

            @Override
            public String getDisplayName(Fault fault) {
                return fault.getContactCoId() != null ? fault.getContactCO().getDisplayName() : null;
            }

            @Override
            public Long getValue(Fault fault) {
                return fault.getContactCoId();
            }

            @Override
            public void setValue(Fault fault, Long value) {
                // The contact object is cleared before the id changes, so the object and id for
                // this slot are never left paired after an update.
                fault.setContactCO(null);
                fault.setContactCoId(value);
            }
        };

        public static final IFaultFieldAccessor<Long> CONTACT_CT = new IFaultFieldAccessor<Long>() {

            @Override
            public String getDisplayName(Fault fault) {
                return fault.getContactCtId() != null ? fault.getContactCT().getDisplayName() : null;
            }

            @Override
            public Long getValue(Fault fault) {
                return fault.getContactCtId();
            }

            @Override
            public void setValue(Fault fault, Long value) {
                fault.setContactCT(null);
                fault.setContactCtId(value);
            }
        };

        public static final IFaultFieldAccessor<Long> CONTACT_SC = new IFaultFieldAccessor<Long>() {

            @Override
            public String getDisplayName(Fault fault) {
                return fault.getContactScId() != null ? fault.getContactSC().getDisplayName() : null;
            }

            @Override
            public Long getValue(Fault fault) {
                return fault.getContactScId();
            }

            @Override
            public void setValue(Fault fault, Long value) {
                fault.setContactSC(null);
                fault.setContactScId(value);
            }
        };

        public static final IFaultFieldAccessor<Boolean> IS_VISIBLE_FOR_CT = new IFaultFieldAccessor<Boolean>() {

            @Override
            public String getDisplayName(Fault fault) {
                // String.valueOf turns a true or false flag into the untranslated text "true" or
                // "false". Nothing here maps the flag to a label.
                return String.valueOf(fault.getIsVisibleForCT());
            }

            @Override
            public Boolean getValue(Fault fault) {
                return fault.getIsVisibleForCT();
            }

            @Override
            public void setValue(Fault fault, Boolean value) {
                fault.setIsVisibleForCT(value);
            }
        };

        public static final IFaultFieldAccessor<Boolean> IS_VISIBLE_FOR_CO = new IFaultFieldAccessor<Boolean>() {

            @Override
            public String getDisplayName(Fault fault) {
                return String.valueOf(fault.getIsVisibleForCO());
            }

            @Override
            public Boolean getValue(Fault fault) {
                return fault.getIsVisibleForCO();
            }

            @Override
            public void setValue(Fault fault, Boolean value) {
                fault.setIsVisibleForCO(value);
            }
        };

        /**
         * The key "CostsResponsible_Company" maps to the Fault's costs company id and object, not
         * to the COMPANY field. Changing this value leaves COMPANY untouched.
         */
        public static final IFaultFieldAccessor<Long> COSTS_RESPONSIBLE = new IFaultFieldAccessor<Long>() {

            @Override
            public String getDisplayName(Fault fault) {
                return fault.getCostsCompanyId() != null ? fault.getCostsCompany().getDisplayName() : null;
            }

            @Override
            public Long getValue(Fault fault) {
                return fault.getCostsCompanyId();
            }

            @Override
            public void setValue(Fault fault, Long value) {
                // Clears only the costs company object; the Fault's separate company object and
                // company id are untouched.
                fault.setCostsCompany(null);
                fault.setCostsCompanyId(value);
            }
        };

        /**
         * Like COSTS_RESPONSIBLE, but for the costs order id and its order object, which are
         * separate from the ORDER field.
         */
        public static final IFaultFieldAccessor<Long> COSTS_RESPONSIBLE_ORDER = new IFaultFieldAccessor<Long>() {

            @Override
            public String getDisplayName(Fault fault) {
                return fault.getCostsOrderId() != null ? fault.getCostsOrder().getDisplayName() : null;
            }

            @Override
            public Long getValue(Fault fault) {
                return fault.getCostsOrderId();
            }

            @Override
            public void setValue(Fault fault, Long value) {
                fault.setCostsOrder(null);
                fault.setCostsOrderId(value);
            }
        };

        /**
         * The key PROJECT_SPECIFIC1 is backed by the Fault's UserDefined1 id and object.
         * PROJECT_SPECIFIC2 below uses UserDefined2 in the same way.
         */
        public static final IFaultFieldAccessor<Long> PROJECT_SPECIFIC1 = new IFaultFieldAccessor<Long>() {

            @Override
            public String getDisplayName(Fault fault) {
                return fault.getUserDefined1Id() != null ? fault.getUserDefined1().getDisplayName() : null;
            }

            @Override
            public Long getValue(Fault fault) {
                return fault.getUserDefined1Id();
            }

            @Override
            public void setValue(Fault fault, Long value) {
                fault.setUserDefined1(null);
                fault.setUserDefined1Id(value);
            }
        };

        public static final IFaultFieldAccessor<Long> PROJECT_SPECIFIC2 = new IFaultFieldAccessor<Long>() {
            @Override
            public String getDisplayName(Fault fault) {
                return fault.getUserDefined2Id() != null ? fault.getUserDefined2().getDisplayName() : null;
            }

            @Override
            public Long getValue(Fault fault) {
                return fault.getUserDefined2Id();
            }

            @Override
            public void setValue(Fault fault, Long value) {
                fault.setUserDefined2(null);
                fault.setUserDefined2Id(value);
            }
        };

        /**
         * The nine option accessors are identical apart from the property they touch. Display text
         * is the flag converted with String.valueOf.
         */
        public static final IFaultFieldAccessor<Boolean> OPT1 = new IFaultFieldAccessor<Boolean>() {
            @Override
            public String getDisplayName(Fault fault) {
                return String.valueOf(fault.getOpt1());
            }

            @Override
            public Boolean getValue(Fault fault) {
                return fault.getOpt1();
            }

            @Override
            public void setValue(Fault fault, Boolean value) {
                fault.setOpt1(value);
            }
        };

        public static final IFaultFieldAccessor<Boolean> OPT2 = new IFaultFieldAccessor<Boolean>() {
            @Override
            public String getDisplayName(Fault fault) {
                return String.valueOf(fault.getOpt2());
            }

            @Override
            public Boolean getValue(Fault fault) {
                return fault.getOpt2();
            }

            @Override
            public void setValue(Fault fault, Boolean value) {
                fault.setOpt2(value);
            }
        };

        public static final IFaultFieldAccessor<Boolean> OPT3 = new IFaultFieldAccessor<Boolean>() {
            @Override
            public String getDisplayName(Fault fault) {
                return String.valueOf(fault.getOpt3());
            }

            @Override
            public Boolean getValue(Fault fault) {
                return fault.getOpt3();
            }

            @Override
            public void setValue(Fault fault, Boolean value) {
                fault.setOpt3(value);
            }
        };

        public static final IFaultFieldAccessor<Boolean> OPT4 = new IFaultFieldAccessor<Boolean>() {
            @Override
            public String getDisplayName(Fault fault) {
                return String.valueOf(fault.getOpt4());
            }

            @Override
            public Boolean getValue(Fault fault) {
                return fault.getOpt4();
            }

            @Override
            public void setValue(Fault fault, Boolean value) {
                fault.setOpt4(value);
            }
        };

        public static final IFaultFieldAccessor<Boolean> OPT5 = new IFaultFieldAccessor<Boolean>() {
            @Override
            public String getDisplayName(Fault fault) {
                return String.valueOf(fault.getOpt5());
            }

            @Override
            public Boolean getValue(Fault fault) {
                return fault.getOpt5();
            }

            @Override
            public void setValue(Fault fault, Boolean value) {
                fault.setOpt5(value);
            }
        };

        public static final IFaultFieldAccessor<Boolean> OPT6 = new IFaultFieldAccessor<Boolean>() {
            @Override
            public String getDisplayName(Fault fault) {
                return String.valueOf(fault.getOpt6());
            }

            @Override
            public Boolean getValue(Fault fault) {
                return fault.getOpt6();
            }

            @Override
            public void setValue(Fault fault, Boolean value) {
                fault.setOpt6(value);
            }
        };

        public static final IFaultFieldAccessor<Boolean> OPT7 = new IFaultFieldAccessor<Boolean>() {
            @Override
            public String getDisplayName(Fault fault) {
                return String.valueOf(fault.getOpt7());
            }

            @Override
            public Boolean getValue(Fault fault) {
                return fault.getOpt7();
            }

            @Override
            public void setValue(Fault fault, Boolean value) {
                fault.setOpt7(value);
            }
        };

        public static final IFaultFieldAccessor<Boolean> OPT8 = new IFaultFieldAccessor<Boolean>() {
            @Override
            public String getDisplayName(Fault fault) {
                return String.valueOf(fault.getOpt8());
            }

            @Override
            public Boolean getValue(Fault fault) {
                return fault.getOpt8();
            }

            @Override
            public void setValue(Fault fault, Boolean value) {
                fault.setOpt8(value);
            }
        };

        /**
         * Last of the option accessors. The key OPT9 has the highest option rank, 100810.
         */
        public static final IFaultFieldAccessor<Boolean> OPT9 = new IFaultFieldAccessor<Boolean>() {
            @Override
            public String getDisplayName(Fault fault) {
                return String.valueOf(fault.getOpt9());
            }

            @Override
            public Boolean getValue(Fault fault) {
                return fault.getOpt9();
            }

            @Override
            public void setValue(Fault fault, Boolean value) {
                fault.setOpt9(value);
            }
        };
    }

    /**
     * Mirrors FaultFieldAccessors for FaultOriginal, which holds ids but no related objects.
     * Reference display names are therefore resolved on each call by loading the record by id
     * through AppState.getInstance().getDaoSession(); nothing is cached. Such a display call needs
     * AppState to provide a DAO session, and showing many FaultOriginal rows costs one load per
     * reference cell. Setters only write the id.
     */
    private static final class FaultOriginalFieldAccessors {
        public static final IFaultOriginalFieldAccessor<Long> ATTRIBUTE = new IFaultOriginalFieldAccessor<Long>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                // Same rule as the Fault version: a null attribute id gives "" and any other id
                // gives its decimal text.
                return fault.getAttributeId() != null ? fault.getAttributeId().toString() : "";
            }

            @Override
            public Long getValue(FaultOriginal fault) {
                return fault.getAttributeId();
            }

            @Override
            public void setValue(FaultOriginal fault, Long value) {
                fault.setAttributeId(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<String> DESC11 = new IFaultOriginalFieldAccessor<String>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                return getValue(fault);
            }

            @Override
            public String getValue(FaultOriginal fault) {
                return fault.getDesc11();
            }

            @Override
            public void setValue(FaultOriginal fault, String value) {
                fault.setDesc11(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<String> DESC12 = new IFaultOriginalFieldAccessor<String>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                return getValue(fault);
            }

            @Override
            public String getValue(FaultOriginal fault) {
                return fault.getDesc12();
            }

            @Override
            public void setValue(FaultOriginal fault, String value) {
                fault.setDesc12(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<String> DESC13 = new IFaultOriginalFieldAccessor<String>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                return getValue(fault);
            }

            @Override
            public String getValue(FaultOriginal fault) {
                return fault.getDesc13();
            }

            @Override
            public void setValue(FaultOriginal fault, String value) {
                fault.setDesc13(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<Double> NUMBER1 = new IFaultOriginalFieldAccessor<Double>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                // Like the Fault accessor, hands the raw Double to FormatUtil.formatFaultNumber1
                // without a null check of its own.
                return FormatUtil.formatFaultNumber1(fault.getNumber1());
            }

            @Override
            public Double getValue(FaultOriginal fault) {
                return fault.getNumber1();
            }

            @Override
            public void setValue(FaultOriginal fault, Double value) {
                fault.setNumber1(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<Long> STRUCTURE = new IFaultOriginalFieldAccessor<Long>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                // Loads the structure through the DAO session by the stored id and returns its
                // display path. This is a data lookup on every call, not a read of a field.
                return AppState.getInstance().getDaoSession().getStructureDao().load(fault.getStructureId()).getDisplayPath();
            }

            @Override
            public Long getValue(FaultOriginal fault) {
                return fault.getStructureId();
            }

            @Override
            public void setValue(FaultOriginal fault, Long value) {
                // Only the id is written. There is no related object on FaultOriginal to clear.
                fault.setStructureId(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<String> DESC21 = new IFaultOriginalFieldAccessor<String>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                return getValue(fault);
            }

            @Override
            public String getValue(FaultOriginal fault) {
                return fault.getDesc21();
            }

            @Override
            public void setValue(FaultOriginal fault, String value) {
                fault.setDesc21(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<String> DESC22 = new IFaultOriginalFieldAccessor<String>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                return getValue(fault);
            }

            @Override
            public String getValue(FaultOriginal fault) {
                return fault.getDesc22();
            }

            @Override
            public void setValue(FaultOriginal fault, String value) {
                fault.setDesc22(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<String> DESC23 = new IFaultOriginalFieldAccessor<String>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                return getValue(fault);
            }

            @Override
            public String getValue(FaultOriginal fault) {
                return fault.getDesc23();
            }

            @Override
            public void setValue(FaultOriginal fault, String value) {
                fault.setDesc23(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<String> NUMBER2 = new IFaultOriginalFieldAccessor<String>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                return getValue(fault);
            }

            @Override
            public String getValue(FaultOriginal fault) {
                return fault.getNumber2();
            }

            @Override
            public void setValue(FaultOriginal fault, String value) {
                fault.setNumber2(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<String> NUMBER2_PREFIX = new IFaultOriginalFieldAccessor<String>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                return getValue(fault);
            }

            @Override
            public String getValue(FaultOriginal fault) {
                return fault.getNumber2();
            }

            @Override
            public void setValue(FaultOriginal fault, String value) {
                fault.setNumber2(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<Double> COSTS1 = new IFaultOriginalFieldAccessor<Double>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                // A null cost gives null, and any other value goes through FormatUtil.formatCosts,
                // the same as for Fault.
                return fault.getCost1() != null ? FormatUtil.formatCosts(fault.getCost1()) : null;
            }

            @Override
            public Double getValue(FaultOriginal fault) {
                return fault.getCost1();
            }

            @Override
            public void setValue(FaultOriginal fault, Double value) {
                fault.setCost1(value);
            }
        };
        public static final IFaultOriginalFieldAccessor<Double> COSTS2 = new IFaultOriginalFieldAccessor<Double>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                return fault.getCost2() != null ? FormatUtil.formatCosts(fault.getCost2()) : null;
            }

            @Override
            public Double getValue(FaultOriginal fault) {
                return fault.getCost2();
            }

            @Override
            public void setValue(FaultOriginal fault, Double value) {
                fault.setCost2(value);
            }
        };
        public static final IFaultOriginalFieldAccessor<Double> COSTS3 = new IFaultOriginalFieldAccessor<Double>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                return fault.getCost3() != null ? FormatUtil.formatCosts(fault.getCost3()) : null;
            }

            @Override
            public Double getValue(FaultOriginal fault) {
                return fault.getCost3();
            }

            @Override
            public void setValue(FaultOriginal fault, Double value) {
                fault.setCost3(value);
            }
        };
        public static final IFaultOriginalFieldAccessor<Double> COSTS4 = new IFaultOriginalFieldAccessor<Double>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                return fault.getCost4() != null ? FormatUtil.formatCosts(fault.getCost4()) : null;
            }

            @Override
            public Double getValue(FaultOriginal fault) {
                return fault.getCost4();
            }

            @Override
            public void setValue(FaultOriginal fault, Double value) {
                fault.setCost4(value);
            }
        };
        public static final IFaultOriginalFieldAccessor<Double> COSTS5 = new IFaultOriginalFieldAccessor<Double>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                return fault.getCost5() != null ? FormatUtil.formatCosts(fault.getCost5()) : null;
            }

            @Override
            public Double getValue(FaultOriginal fault) {
                return fault.getCost5();
            }

            @Override
            public void setValue(FaultOriginal fault, Double value) {
                fault.setCost5(value);
            }
        };


        public static final IFaultOriginalFieldAccessor<Long> CRAFT = new IFaultOriginalFieldAccessor<Long>() {

            @Override
            public String getDisplayName(FaultOriginal fault) {
                // A null craft id gives null without touching the database. Otherwise the craft
                // record is loaded by id and its display name is returned.
                return fault.getCraftId() == null ? null : AppState.getInstance().getDaoSession().getCraftDao().load(fault.getCraftId()).getDisplayName();
            }

            @Override
            public Long getValue(FaultOriginal fault) {
                return fault.getCraftId();
            }

            @Override
            public void setValue(FaultOriginal fault, Long value) {
                fault.setCraftId(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<Long> COMPANY = new IFaultOriginalFieldAccessor<Long>() {

            @Override
            public String getDisplayName(FaultOriginal fault) {
                // COMPANY and COSTS_RESPONSIBLE both load from the company DAO, so their display
                // texts come from the same kind of record, chosen by different ids.
                return fault.getCompanyId() == null ? null : AppState.getInstance().getDaoSession().getCompanyDao().load(fault.getCompanyId()).getDisplayName();
            }

            @Override
            public Long getValue(FaultOriginal fault) {
                return fault.getCompanyId();
            }

            @Override
            public void setValue(FaultOriginal fault, Long value) {
                fault.setCompanyId(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<Long> ORDER = new IFaultOriginalFieldAccessor<Long>() {

            @Override
            public String getDisplayName(FaultOriginal fault) {
                // ORDER and COSTS_RESPONSIBLE_ORDER both load from the order DAO, each with its
                // own id.
                return fault.getOrderId() == null ? null : AppState.getInstance().getDaoSession().getOrderDao().load(fault.getOrderId()).getDisplayName();
            }

            @Override
            public Long getValue(FaultOriginal fault) {
                return fault.getOrderId();
            }

            @Override
            public void setValue(FaultOriginal fault, Long value) {
                fault.setOrderId(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<Date> DATE1 = new IFaultOriginalFieldAccessor<Date>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                // Dates are formatted with the same FormatUtil call as for Fault, so list text
                // matches for both entity types.
                return fault.getDate1() != null ? FormatUtil.formatFaultListDate(fault.getDate1()) : null;
            }

            @Override
            public Date getValue(FaultOriginal fault) {
                return fault.getDate1();
            }

            @Override
            public void setValue(FaultOriginal fault, Date date) {
                fault.setDate1(date);
            }
        };

        public static final IFaultOriginalFieldAccessor<Date> DATE2 = new IFaultOriginalFieldAccessor<Date>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                return fault.getDate2() != null ? FormatUtil.formatFaultListDate(fault.getDate2()) : null;
            }

            @Override
            public Date getValue(FaultOriginal fault) {
                return fault.getDate2();
            }

            @Override
            public void setValue(FaultOriginal fault, Date date) {
                fault.setDate2(date);
            }
        };

        public static final IFaultOriginalFieldAccessor<Date> DATE3 = new IFaultOriginalFieldAccessor<Date>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                return fault.getDate3() != null ? FormatUtil.formatFaultListDate(fault.getDate3()) : null;
            }

            @Override
            public Date getValue(FaultOriginal fault) {
                return fault.getDate3();
            }

            @Override
            public void setValue(FaultOriginal fault, Date date) {
                fault.setDate3(date);
            }
        };

        public static final IFaultOriginalFieldAccessor<String> TEXT1 = new IFaultOriginalFieldAccessor<String>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                // Returns the stored string unchanged, the same as the Fault text accessors.
                return getValue(fault);
            }

            @Override
            public String getValue(FaultOriginal fault) {
                return fault.getText1();
            }

            @Override
            public void setValue(FaultOriginal fault, String value) {
                fault.setText1(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<String> TEXT2 = new IFaultOriginalFieldAccessor<String>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                return getValue(fault);
            }

            @Override
            public String getValue(FaultOriginal fault) {
                return fault.getText2();
            }

            @Override
            public void setValue(FaultOriginal fault, String value) {
                fault.setText2(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<String> TEXT3 = new IFaultOriginalFieldAccessor<String>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                return getValue(fault);
            }

            @Override
            public String getValue(FaultOriginal fault) {
                return fault.getText3();
            }

            @Override
            public void setValue(FaultOriginal fault, String value) {
                fault.setText3(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<Long> CLASSIFICATION1 = new IFaultOriginalFieldAccessor<Long>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                // All four classification slots load from the same classification DAO; only the id
                // read from FaultOriginal differs between them.
                return fault.getClassification1Id() == null ? null : AppState.getInstance().getDaoSession().getClassificationDao().load(fault.getClassification1Id()).getDisplayName();
            }

            @Override
            public Long getValue(FaultOriginal fault) {
                return fault.getClassification1Id();
            }

            @Override
            public void setValue(FaultOriginal fault, Long value) {
                fault.setClassification1Id(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<Long> CLASSIFICATION2 = new IFaultOriginalFieldAccessor<Long>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                return fault.getClassification2Id() == null ? null : AppState.getInstance().getDaoSession().getClassificationDao().load(fault.getClassification2Id()).getDisplayName();
            }

            @Override
            public Long getValue(FaultOriginal fault) {
                return fault.getClassification2Id();
            }

            @Override
            public void setValue(FaultOriginal fault, Long value) {
                fault.setClassification2Id(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<Long> CLASSIFICATION3 = new IFaultOriginalFieldAccessor<Long>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                return fault.getClassification3Id() == null ? null : AppState.getInstance().getDaoSession().getClassificationDao().load(fault.getClassification3Id()).getDisplayName();
            }

            @Override
            public Long getValue(FaultOriginal fault) {
                return fault.getClassification3Id();
            }

            @Override
            public void setValue(FaultOriginal fault, Long value) {
                fault.setClassification3Id(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<Long> CLASSIFICATION4 = new IFaultOriginalFieldAccessor<Long>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                return fault.getClassification4Id() == null ? null : AppState.getInstance().getDaoSession().getClassificationDao().load(fault.getClassification4Id()).getDisplayName();
            }

            @Override
            public Long getValue(FaultOriginal fault) {
                return fault.getClassification4Id();
            }

            @Override
            public void setValue(FaultOriginal fault, Long value) {
                fault.setClassification4Id(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<Long> CONTACT_CO = new IFaultOriginalFieldAccessor<Long>() {

            @Override
            public String getDisplayName(FaultOriginal fault) {
                // The three contact slots share the contact DAO. Each does a separate load for its
                // own id, and a null id short-circuits to null.
                return fault.getContactCoId() == null ? null : AppState.getInstance().getDaoSession().getContactDao().load(fault.getContactCoId()).getDisplayName();
            }

            @Override
            public Long getValue(FaultOriginal fault) {
                return fault.getContactCoId();
            }

            @Override
            public void setValue(FaultOriginal fault, Long value) {
                fault.setContactCoId(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<Long> CONTACT_CT = new IFaultOriginalFieldAccessor<Long>() {

            @Override
            public String getDisplayName(FaultOriginal fault) {
                return fault.getContactCtId() == null ? null : AppState.getInstance().getDaoSession().getContactDao().load(fault.getContactCtId()).getDisplayName();
            }

            @Override
            public Long getValue(FaultOriginal fault) {
                return fault.getContactCtId();
            }

            @Override
            public void setValue(FaultOriginal fault, Long value) {
                fault.setContactCtId(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<Long> CONTACT_SC = new IFaultOriginalFieldAccessor<Long>() {

            @Override
            public String getDisplayName(FaultOriginal fault) {
                return fault.getContactScId() == null ? null : AppState.getInstance().getDaoSession().getContactDao().load(fault.getContactScId()).getDisplayName();
            }

            @Override
            public Long getValue(FaultOriginal fault) {
                return fault.getContactScId();
            }

            @Override
            public void setValue(FaultOriginal fault, Long value) {
                fault.setContactScId(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<Boolean> IS_VISIBLE_FOR_CT = new IFaultOriginalFieldAccessor<Boolean>() {

            @Override
            public String getDisplayName(FaultOriginal fault) {
                // Converts the flag with String.valueOf, so display text is "true" or "false".
                return String.valueOf(fault.getIsVisibleForCT());
            }

            @Override
            public Boolean getValue(FaultOriginal fault) {
                return fault.getIsVisibleForCT();
            }

            @Override
            public void setValue(FaultOriginal fault, Boolean value) {
                fault.setIsVisibleForCT(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<Boolean> IS_VISIBLE_FOR_CO = new IFaultOriginalFieldAccessor<Boolean>() {

            @Override
            public String getDisplayName(FaultOriginal fault) {
                return String.valueOf(fault.getIsVisibleForCO());
            }

            @Override
            public Boolean getValue(FaultOriginal fault) {
                return fault.getIsVisibleForCO();
            }

            @Override
            public void setValue(FaultOriginal fault, Boolean value) {
                fault.setIsVisibleForCO(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<Long> COSTS_RESPONSIBLE = new IFaultOriginalFieldAccessor<Long>() {

            @Override
            public String getDisplayName(FaultOriginal fault) {
                // Looks up the costs company through the company DAO by the costs company id; a
                // null id gives null display text.
                return fault.getCostsCompanyId() == null ? null : AppState.getInstance().getDaoSession().getCompanyDao().load(fault.getCostsCompanyId()).getDisplayName();
            }

            @Override
            public Long getValue(FaultOriginal fault) {
                return fault.getCostsCompanyId();
            }

            @Override
            public void setValue(FaultOriginal fault, Long value) {
                fault.setCostsCompanyId(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<Long> COSTS_RESPONSIBLE_ORDER = new IFaultOriginalFieldAccessor<Long>() {

            @Override
            public String getDisplayName(FaultOriginal fault) {
                return fault.getCostsOrderId() == null ? null : AppState.getInstance().getDaoSession().getOrderDao().load(fault.getCostsOrderId()).getDisplayName();
            }

            @Override
            public Long getValue(FaultOriginal fault) {
                return fault.getCostsOrderId();
            }

            @Override
            public void setValue(FaultOriginal fault, Long value) {
                fault.setCostsOrderId(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<Long> PROJECT_SPECIFIC1 = new IFaultOriginalFieldAccessor<Long>() {

            @Override
            public String getDisplayName(FaultOriginal fault) {
                // PROJECT_SPECIFIC1 and PROJECT_SPECIFIC2 both load from the user-defined DAO,
                // using the UserDefined1 and UserDefined2 ids respectively.
                return fault.getUserDefined1Id() == null ? null : AppState.getInstance().getDaoSession().getUserDefinedDao().load(fault.getUserDefined1Id()).getDisplayName();
            }

            @Override
            public Long getValue(FaultOriginal fault) {
                return fault.getUserDefined1Id();
            }

            @Override
            public void setValue(FaultOriginal fault, Long value) {
                fault.setUserDefined1Id(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<Long> PROJECT_SPECIFIC2 = new IFaultOriginalFieldAccessor<Long>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                return fault.getUserDefined2Id() == null ? null : AppState.getInstance().getDaoSession().getUserDefinedDao().load(fault.getUserDefined2Id()).getDisplayName();
            }

            @Override
            public Long getValue(FaultOriginal fault) {
                return fault.getUserDefined2Id();
            }

            @Override
            public void setValue(FaultOriginal fault, Long value) {
                fault.setUserDefined2Id(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<Boolean> OPT1 = new IFaultOriginalFieldAccessor<Boolean>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                // The option accessors for FaultOriginal match those for Fault, so both entity
                // types produce the same display text for the same flag.
                return String.valueOf(fault.getOpt1());
            }

            @Override
            public Boolean getValue(FaultOriginal fault) {
                return fault.getOpt1();
            }

            @Override
            public void setValue(FaultOriginal fault, Boolean value) {
                fault.setOpt1(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<Boolean> OPT2 = new IFaultOriginalFieldAccessor<Boolean>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                return String.valueOf(fault.getOpt2());
            }

            @Override
            public Boolean getValue(FaultOriginal fault) {
                return fault.getOpt2();
            }

            @Override
            public void setValue(FaultOriginal fault, Boolean value) {
                fault.setOpt2(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<Boolean> OPT3 = new IFaultOriginalFieldAccessor<Boolean>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                return String.valueOf(fault.getOpt3());
            }

            @Override
            public Boolean getValue(FaultOriginal fault) {
                return fault.getOpt3();
            }

            @Override
            public void setValue(FaultOriginal fault, Boolean value) {
                fault.setOpt3(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<Boolean> OPT4 = new IFaultOriginalFieldAccessor<Boolean>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                return String.valueOf(fault.getOpt4());
            }

            @Override
            public Boolean getValue(FaultOriginal fault) {
                return fault.getOpt4();
            }

            @Override
            public void setValue(FaultOriginal fault, Boolean value) {
                fault.setOpt4(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<Boolean> OPT5 = new IFaultOriginalFieldAccessor<Boolean>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                return String.valueOf(fault.getOpt5());
            }

            @Override
            public Boolean getValue(FaultOriginal fault) {
                return fault.getOpt5();
            }

            @Override
            public void setValue(FaultOriginal fault, Boolean value) {
                fault.setOpt5(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<Boolean> OPT6 = new IFaultOriginalFieldAccessor<Boolean>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                return String.valueOf(fault.getOpt6());
            }

            @Override
            public Boolean getValue(FaultOriginal fault) {
                return fault.getOpt6();
            }

            @Override
            public void setValue(FaultOriginal fault, Boolean value) {
                fault.setOpt6(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<Boolean> OPT7 = new IFaultOriginalFieldAccessor<Boolean>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                return String.valueOf(fault.getOpt7());
            }

            @Override
            public Boolean getValue(FaultOriginal fault) {
                return fault.getOpt7();
            }

            @Override
            public void setValue(FaultOriginal fault, Boolean value) {
                fault.setOpt7(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<Boolean> OPT8 = new IFaultOriginalFieldAccessor<Boolean>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                return String.valueOf(fault.getOpt8());
            }

            @Override
            public Boolean getValue(FaultOriginal fault) {
                return fault.getOpt8();
            }

            @Override
            public void setValue(FaultOriginal fault, Boolean value) {
                fault.setOpt8(value);
            }
        };

        public static final IFaultOriginalFieldAccessor<Boolean> OPT9 = new IFaultOriginalFieldAccessor<Boolean>() {
            @Override
            public String getDisplayName(FaultOriginal fault) {
                return String.valueOf(fault.getOpt9());
            }

            @Override
            public Boolean getValue(FaultOriginal fault) {
                return fault.getOpt9();
            }

            @Override
            public void setValue(FaultOriginal fault, Boolean value) {
                fault.setOpt9(value);
            }
        };
    }

    /**
     * Keys of computed fields.
     */
    public static final class Computed {
        /**
         * Computed keys have no accessor in either map and no rank in FIELD_ORDER. A lookup by one
         * of these keys in those maps returns null, so their values must be produced outside these
         * tables.
         */
        public static final String LAST_FAULT_ATTACHMENT = "LAST_FAULT_ATTACHMENT";
        public static final String FIRST_FAULT_ATTACHMENT = "FIRST_FAULT_ATTACHMENT";
        public static final String ATTACHMENT_COUNT = "ATTACHMENT_COUNT";
        public static final String ATTACHMENT_IMAGE_COUNT = "ATTACHMENT_IMAGE_COUNT";
        public static final String ATTACHMENT_RECORDING_COUNT = "ATTACHMENT_RECORDING_COUNT";
        public static final String ACTIVITY_COUNT = "ACTIVITY_COUNT";
        public static final String UNSYNCED_PHOTOS = "UNSYNCED_PHOTOS";
        public static final String UNSYNCED_RECORDINGS = "UNSYNCED_RECORDINGS";
        public static final String UNSYNCED_CHANGES = "UNSYNCED_CHANGES";
        public static final String UNSYNCED_SCRIBBLES_COUNT = "UNSYNCED_SCRIBBLES_COUNT";

        /**
         * LAST_ACTIVITY_CO and LAST_ACTIVITY_CT are the only computed keys that appear in Icons,
         * both with the flag drawable.
         */
        public static final String LAST_ACTIVITY_CO = "LAST_ACTIVITY_CO";
        public static final String LAST_ACTIVITY_CT = "LAST_ACTIVITY_CT";
        public static final String CO_ACTIVITY_COUNT = "CO_ACTIVITY_COUNT";
        public static final String CT_ACTIVITY_COUNT = "CT_ACTIVITY_COUNT";
        public static final String UNSYNCED_ACTIVITIES = "UNSYNCED_ACTIVITIES";
        public static final String UNSYNCED_ACTIVITY_ATTACHMENTS_COUNT = "UNSYNCED_ACTIVITY_ATTACHMENTS_COUNT";
        public static final String LOCKS_FAULT_CO = "LOCKS_FAULT_CO";
        public static final String LOCKS_FAULT_CT = "LOCKS_FAULT_CT";
    }

    /**
     * The contract behind every accessor: EntityType is the entity read or written, and FieldType
     * is the stored value type. Implementations here hold no state, so one instance is shared by
     * all entities.
     */
    public interface IFieldAccessor<EntityType, FieldType> {
        /**
         * Returns text for display. Depending on the accessor, an empty field gives null, ""
         * (ATTRIBUTE), or the result of FormatUtil.
         */
        public String getDisplayName(EntityType e);

        /**
         * Returns the raw stored value without formatting. For reference fields this is the id,
         * not the related record.
         */
        public FieldType getValue(EntityType e);

        /**
         * Writes the value onto the given entity. For Fault reference fields the implementations
         * also clear the related object before writing the id.
         */
        public void setValue(EntityType e, FieldType value);
    }

    /**
     * Fixes the entity type to Fault so the constants in FaultFieldAccessors need to state only
     * the field type.
     */
    public interface IFaultFieldAccessor<FieldType> extends IFieldAccessor<Fault, FieldType> {

    }

    /**
     * Fixes the entity type to FaultOriginal for the constants in FaultOriginalFieldAccessors.
     */
    public interface IFaultOriginalFieldAccessor<FieldType> extends IFieldAccessor<FaultOriginal, FieldType> {

    }
}
