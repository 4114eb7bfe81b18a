/*
 * Persists one Fault in a SharedPreferences file and reads it back, with one preference key per
 * Fault field. Faults.saveFault writes every field through the putValue overloads and then commits
 * once. Each overload either stores the value under a FAULT_-prefixed key or removes that key when
 * the field is null. Faults.loadFault reverses this through the get helpers, which return null for
 * any absent key, so null fields survive a round trip. The write side and the read side must agree
 * on the stored type of each key, and saving a null Fault clears the whole file.
 */
package de.dorvibex.mm.util;

import android.content.SharedPreferences;

import de.dorvibex.mm.data.models.Fault;

import java.util.Date;
import java.util.Set;

/**
 * Holds only static members; the put and get helpers sit at this outer level, and the nested
 * Faults class can call them even though they are private.
 */
public class PreferenceUtil {

    /**
     * Maps each Fault field to a fixed key, so one preferences file holds at most one Fault at a
     * time.
     */
    public static class Faults {

        /**
         * Every key starts with this prefix, so ID becomes "FAULT_ID"; changing it leaves values
         * already written under the old names unread.
         */
        private static final String PREFIX = "FAULT_";

        /**
         * Each constant below names the key for one Fault field and is used by both loadFault and
         * saveFault, so renaming a value breaks reading of files saved earlier.
         */
        private static final String ID = PREFIX + "ID";
        private static final String MMID = PREFIX + "MMID";
        /**
         * NUMBER1 is stored as a float and NUMBER2 as a string, matching the helpers that
         * loadFault and saveFault use for them.
         */
        private static final String NUMBER1 = PREFIX + "NUMBER1";
        private static final String NUMBER2 = PREFIX + "NUMBER2";
        private static final String DESC11 = PREFIX + "DESC11";
        private static final String DESC12 = PREFIX + "DESC12";
        private static final String DESC13 = PREFIX + "DESC13";
        private static final String DESC21 = PREFIX + "DESC21";
        private static final String DESC22 = PREFIX + "DESC22";
        private static final String DESC23 = PREFIX + "DESC23";
        private static final String COST1 = PREFIX + "COST1";
        private static final String COST2 = PREFIX + "COST2";
        private static final String COST3 = PREFIX + "COST3";
        private static final String COST4 = PREFIX + "COST4";
        private static final String COST5 = PREFIX + "COST5";
        private static final String TEXT1 = PREFIX + "TEXT1";
        private static final String TEXT2 = PREFIX + "TEXT2";
        private static final String TEXT3 = PREFIX + "TEXT3";
        /**
         * Date keys hold epoch milliseconds as a long.
         */
        private static final String DATE1 = PREFIX + "DATE1";
        private static final String DATE2 = PREFIX + "DATE2";
        private static final String DATE3 = PREFIX + "DATE3";
        private static final String OPT1 = PREFIX + "OPT1";
        private static final String OPT2 = PREFIX + "OPT2";
        private static final String OPT3 = PREFIX + "OPT3";
        private static final String OPT4 = PREFIX + "OPT4";
        private static final String OPT5 = PREFIX + "OPT5";
        private static final String OPT6 = PREFIX + "OPT6";
        private static final String OPT7 = PREFIX + "OPT7";
        private static final String OPT8 = PREFIX + "OPT8";
        private static final String OPT9 = PREFIX + "OPT9";
        private static final String IS_VISIBLE_FOR_CO = PREFIX + "IS_VISIBLE_FOR_CO";
        private static final String IS_VISIBLE_FOR_CT = PREFIX + "IS_VISIBLE_FOR_CT";
        /**
         * Plan positions are stored as floats, and PLAN_MMID as a long.
         */
        private static final String PLAN_POSITION_X = PREFIX + "PLAN_POSITION_X";
        private static final String PLAN_POSITION_Y = PREFIX + "PLAN_POSITION_Y";
        private static final String PLAN_MMID = PREFIX + "PLAN_MMID";
        private static final String CREATED_ON = PREFIX + "CREATED_ON";
        private static final String MODIFIED_ON = PREFIX + "MODIFIED_ON";
        private static final String LOCALLY_MODIFIED_ON = PREFIX + "LOCALLY_MODIFIED_ON";
        private static final String SYNC_ID = PREFIX + "SYNC_ID";
        private static final String SYNC_ON = PREFIX + "SYNC_ON";
        /**
         * SYNC_STATUS and VALIDATION_STATUS hold ints.
         */
        private static final String SYNC_STATUS = PREFIX + "SYNC_STATUS";
        private static final String VALIDATION_STATUS = PREFIX + "VALIDATION_STATUS";
        private static final String IS_DELETE_PENDING = PREFIX + "IS_DELETE_PENDING";
        private static final String PROJECT_ID = PREFIX + "PROJECT_ID";
        private static final String STRUCTURE_ID = PREFIX + "STRUCTURE_ID";
        private static final String CRAFT_ID = PREFIX + "CRAFT_ID";
        private static final String COMPANY_ID = PREFIX + "COMPANY_ID";
        private static final String ORDER_ID = PREFIX + "ORDER_ID";
        private static final String CONTACT_CO_ID = PREFIX + "CONTACT_CO_ID";
        private static final String CONTACT_CT_ID = PREFIX + "CONTACT_CT_ID";
        private static final String CONTACT_SC_ID = PREFIX + "CONTACT_SC_ID";
        private static final String CLASS1_ID = PREFIX + "CLASS1_ID";
        private static final String CLASS2_ID = PREFIX + "CLASS2_ID";
        private static final String CLASS3_ID = PREFIX + "CLASS3_ID";
        private static final String CLASS4_ID = PREFIX + "CLASS4_ID";
        private static final String USERDEFINED1_ID = PREFIX + "USERDEFINED1_ID";
        private static final String USERDEFINED2_ID = PREFIX + "USERDEFINED2_ID";
        private static final String COSTS_COMPANY_ID = PREFIX + "COSTS_COMPANY_ID";
        private static final String COSTS_ORDER_ID = PREFIX + "COSTS_ORDER_ID";

        /**
         * Returns null when the file holds no entries at all; otherwise it builds a new Fault and
         * sets every field, leaving a field null where its key is absent.
         */
        public static Fault loadFault(SharedPreferences preferences) {
            // Checks the whole file, not just the FAULT_ keys, so any entry at all, even one this
            // class never writes, yields a Fault whose fields may all be null.
            if (preferences.getAll().size() == 0) {
                return null;
            }

            Fault fault = new Fault();

            // Each getter must match the type its key was written with, because SharedPreferences
            // throws ClassCastException when, for example, an int entry is read with getLong.
            fault.setId(getLong(preferences, ID));
            fault.setMmId(getLong(preferences, MMID));
            // NUMBER1 comes back as a float widened to Double, so a saved 0.1 reads as
            // 0.10000000149011612.
            fault.setNumber1(getDouble(preferences, NUMBER1));
            fault.setNumber2(getString(preferences, NUMBER2));
            fault.setDesc11(getString(preferences, DESC11));
            fault.setDesc12(getString(preferences, DESC12));
            fault.setDesc13(getString(preferences, DESC13));
            fault.setDesc21(getString(preferences, DESC21));
            fault.setDesc22(getString(preferences, DESC22));
            fault.setDesc23(getString(preferences, DESC23));
            fault.setCost1(getDouble(preferences, COST1));
            fault.setCost2(getDouble(preferences, COST2));
            fault.setCost3(getDouble(preferences, COST3));
            fault.setCost4(getDouble(preferences, COST4));
            fault.setCost5(getDouble(preferences, COST5));
            fault.setText1(getString(preferences, TEXT1));
            fault.setText2(getString(preferences, TEXT2));
            fault.setText3(getString(preferences, TEXT3));
            // Dates are rebuilt from stored epoch milliseconds, so a stored 1000 becomes new
            // Date(1000), one second after the epoch.
            fault.setDate1(getDate(preferences, DATE1));
            fault.setDate2(getDate(preferences, DATE2));
            fault.setDate3(getDate(preferences, DATE3));
            fault.setOpt1(getBoolean(preferences, OPT1));
            fault.setOpt2(getBoolean(preferences, OPT2));
            fault.setOpt3(getBoolean(preferences, OPT3));
            fault.setOpt4(getBoolean(preferences, OPT4));
            fault.setOpt5(getBoolean(preferences, OPT5));
            fault.setOpt6(getBoolean(preferences, OPT6));
            fault.setOpt7(getBoolean(preferences, OPT7));
            fault.setOpt8(getBoolean(preferences, OPT8));
            fault.setOpt9(getBoolean(preferences, OPT9));
            fault.setIsVisibleForCO(getBoolean(preferences, IS_VISIBLE_FOR_CO));
            fault.setIsVisibleForCT(getBoolean(preferences, IS_VISIBLE_FOR_CT));
            fault.setPlanPositionX(getFloat(preferences, PLAN_POSITION_X));
            fault.setPlanPositionY(getFloat(preferences, PLAN_POSITION_Y));
            fault.setPlanMmId(getLong(preferences, PLAN_MMID));
            fault.setCreatedOn(getDate(preferences, CREATED_ON));
            fault.setModifiedOn(getDate(preferences, MODIFIED_ON));
            fault.setLocallyModifiedOn(getDate(preferences, LOCALLY_MODIFIED_ON));
            fault.setSyncId(getString(preferences, SYNC_ID));
            fault.setSyncOn(getDate(preferences, SYNC_ON));
            // Read with getInt to match the Integer overload used on save.
            fault.setSyncStatus(getInt(preferences, SYNC_STATUS));
            fault.setValidationStatus(getInt(preferences, VALIDATION_STATUS));
            fault.setIsDeletePending(getBoolean(preferences, IS_DELETE_PENDING));
            fault.setProjectId(getLong(preferences, PROJECT_ID));
            fault.setStructureId(getLong(preferences, STRUCTURE_ID));
            fault.setCraftId(getLong(preferences, CRAFT_ID));
            fault.setCompanyId(getLong(preferences, COMPANY_ID));
            fault.setOrderId(getLong(preferences, ORDER_ID));
            fault.setContactCoId(getLong(preferences, CONTACT_CO_ID));
            fault.setContactCtId(getLong(preferences, CONTACT_CT_ID));
            fault.setContactScId(getLong(preferences, CONTACT_SC_ID));
            fault.setClassification1Id(getLong(preferences, CLASS1_ID));
            fault.setClassification2Id(getLong(preferences, CLASS2_ID));
            fault.setClassification3Id(getLong(preferences, CLASS3_ID));
            fault.setClassification4Id(getLong(preferences, CLASS4_ID));
            fault.setUserDefined1Id(getLong(preferences, USERDEFINED1_ID));
            fault.setUserDefined2Id(getLong(preferences, USERDEFINED2_ID));
            fault.setCostsCompanyId(getLong(preferences, COSTS_COMPANY_ID));
            fault.setCostsOrderId(getLong(preferences, COSTS_ORDER_ID));

            return fault;
        }

        /**
         * Puts every field into one editor and commits once, so the file changes as a single
         * batch; a null fault clears the file instead.
         */
        public static void saveFault(SharedPreferences preferences, Fault fault) {
            // The editor is taken before the null check so both branches work on the same batch.
            SharedPreferences.Editor editor = preferences.edit();

            // Clearing removes every entry in the file, including keys without the FAULT_ prefix,
            // and commit writes to disk synchronously on the calling thread.
            if (fault == null) {
                editor.clear().commit();
                return;
            }

            // Each getter's static return type picks the putValue overload. A null field removes
            // its key, so a value left from an earlier save cannot reappear on load.
            putValue(editor, ID, fault.getId());
            putValue(editor, MMID, fault.getMmId());
            // Number1 goes through the Double overload and is narrowed to float.
            putValue(editor, NUMBER1, fault.getNumber1());
            putValue(editor, NUMBER2, fault.getNumber2());
            putValue(editor, DESC11, fault.getDesc11());
            putValue(editor, DESC12, fault.getDesc12());
            putValue(editor, DESC13, fault.getDesc13());
            putValue(editor, DESC21, fault.getDesc21());
            putValue(editor, DESC22, fault.getDesc22());
            putValue(editor, DESC23, fault.getDesc23());
            putValue(editor, COST1, fault.getCost1());
            putValue(editor, COST2, fault.getCost2());
            putValue(editor, COST3, fault.getCost3());
            putValue(editor, COST4, fault.getCost4());
            putValue(editor, COST5, fault.getCost5());
            putValue(editor, TEXT1, fault.getText1());
            putValue(editor, TEXT2, fault.getText2());
            putValue(editor, TEXT3, fault.getText3());
            // The Date overload stores getTime(), the epoch milliseconds that getDate reads back.
            putValue(editor, DATE1, fault.getDate1());
            putValue(editor, DATE2, fault.getDate2());
            putValue(editor, DATE3, fault.getDate3());
            putValue(editor, OPT1, fault.getOpt1());
            putValue(editor, OPT2, fault.getOpt2());
            putValue(editor, OPT3, fault.getOpt3());
            putValue(editor, OPT4, fault.getOpt4());
            putValue(editor, OPT5, fault.getOpt5());
            putValue(editor, OPT6, fault.getOpt6());
            putValue(editor, OPT7, fault.getOpt7());
            putValue(editor, OPT8, fault.getOpt8());
            putValue(editor, OPT9, fault.getOpt9());
            putValue(editor, IS_VISIBLE_FOR_CO, fault.getIsVisibleForCO());
            putValue(editor, IS_VISIBLE_FOR_CT, fault.getIsVisibleForCT());
            putValue(editor, PLAN_POSITION_X, fault.getPlanPositionX());
            putValue(editor, PLAN_POSITION_Y, fault.getPlanPositionY());
            putValue(editor, PLAN_MMID, fault.getPlanMmId());
            putValue(editor, CREATED_ON, fault.getCreatedOn());
            putValue(editor, MODIFIED_ON, fault.getModifiedOn());
            putValue(editor, LOCALLY_MODIFIED_ON, fault.getLocallyModifiedOn());
            putValue(editor, SYNC_ID, fault.getSyncId());
            putValue(editor, SYNC_ON, fault.getSyncOn());
            putValue(editor, SYNC_STATUS, fault.getSyncStatus());
            putValue(editor, VALIDATION_STATUS, fault.getValidationStatus());
            putValue(editor, IS_DELETE_PENDING, fault.getIsDeletePending());
            putValue(editor, PROJECT_ID, fault.getProjectId());
            putValue(editor, STRUCTURE_ID, fault.getStructureId());
            putValue(editor, CRAFT_ID, fault.getCraftId());
            putValue(editor, COMPANY_ID, fault.getCompanyId());
            putValue(editor, ORDER_ID, fault.getOrderId());
            putValue(editor, CONTACT_CO_ID, fault.getContactCoId());
            putValue(editor, CONTACT_CT_ID, fault.getContactCtId());
            putValue(editor, CONTACT_SC_ID, fault.getContactScId());
            putValue(editor, CLASS1_ID, fault.getClassification1Id());
            putValue(editor, CLASS2_ID, fault.getClassification2Id());
            putValue(editor, CLASS3_ID, fault.getClassification3Id());
            putValue(editor, CLASS4_ID, fault.getClassification4Id());
            putValue(editor, USERDEFINED1_ID, fault.getUserDefined1Id());
            putValue(editor, USERDEFINED2_ID, fault.getUserDefined2Id());
            putValue(editor, COSTS_COMPANY_ID, fault.getCostsCompanyId());
            putValue(editor, COSTS_ORDER_ID, fault.getCostsOrderId());

            // No change reaches the file until this commit, which blocks until the write finishes.
            editor.commit();
        }
    }

    /**
     * Each putValue overload stores a non-null value with the matching typed put call and removes
     * the key on null, which the loaders then read back as null.
     */
    private static void putValue(SharedPreferences.Editor editor, String key, Long value) {
        if (value != null) {
            editor.putLong(key, value);
        } else {
            editor.remove(key);
        }
    }

    /**
     * Stores the date as milliseconds since the epoch, the form getDate expects.
     */
    private static void putValue(SharedPreferences.Editor editor, String key, Date value) {
        if (value != null) {
            editor.putLong(key, value.getTime());
        } else {
            editor.remove(key);
        }
    }

    private static void putValue(SharedPreferences.Editor editor, String key, Integer value) {
        if (value != null) {
            editor.putInt(key, value);
        } else {
            editor.remove(key);
        }
    }

    private static void putValue(SharedPreferences.Editor editor, String key, String value) {
        if (value != null) {
            editor.putString(key, value);
        } else {
            editor.remove(key);
        }
    }

    private static void putValue(SharedPreferences.Editor editor, String key, Boolean value) {
        if (value != null) {
            editor.putBoolean(key, value);
        } else {
            editor.remove(key);
        }
    }

    private static void putValue(SharedPreferences.Editor editor, String key, Float value) {
        if (value != null) {
            editor.putFloat(key, value);
        } else {
            editor.remove(key);
        }
    }

    /**
     * SharedPreferences.Editor has no double put, so doubles are narrowed to float. Digits beyond
     * float precision are lost: 123456789.0 is stored as 123456792.
     */
    private static void putValue(SharedPreferences.Editor editor, String key, Double value) {
        if (value != null) {
            editor.putFloat(key, value.floatValue());
        } else {
            editor.remove(key);
        }
    }

    private static void putValue(SharedPreferences.Editor editor, String key, Set<String> value) {
        if (value != null) {
            editor.putStringSet(key, value);
        } else {
            editor.remove(key);
        }
    }

    /**
     * Each get helper checks contains first, so an absent key yields null rather than the typed
     * getter's default; for a present key the default is never returned.
     */
    private static Long getLong(SharedPreferences preferences, String key) {
        return preferences.contains(key) ? preferences.getLong(key, 0L) : null;
    }

    private static Date getDate(SharedPreferences preferences, String key) {
        // The long is epoch milliseconds as written by the Date overload of putValue.
        return preferences.contains(key) ? new Date(preferences.getLong(key, 0L)) : null;
    }

    private static Integer getInt(SharedPreferences preferences, String key) {
        // The int is autoboxed to Integer, keeping null and 0 distinct.
        return preferences.contains(key) ? preferences.getInt(key, 0) : null;
    }

    private static String getString(SharedPreferences preferences, String key) {
        // The contains check makes the null default irrelevant, since a stored string is never
        // null.
        return preferences.contains(key) ? preferences.getString(key, null) : null;
    }

    private static Boolean getBoolean(SharedPreferences preferences, String key) {
        return preferences.contains(key) ? preferences.getBoolean(key, false) : null;
    }

    private static Float getFloat(SharedPreferences preferences, String key) {
        return preferences.contains(key) ? preferences.getFloat(key, 0.0f) : null;
    }

    private static Double getDouble(SharedPreferences preferences, String key) {
        // Reads the float written by the Double overload and widens it; precision lost on write is
        // not recovered.
        return preferences.contains(key) ? new Double(preferences.getFloat(key, 0.0f)) : null;
    }

    private static Set<String> getStringSet(SharedPreferences preferences, String key) {
        return preferences.contains(key) ? preferences.getStringSet(key, null) : null;
    }

}
