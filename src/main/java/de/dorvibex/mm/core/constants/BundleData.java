/*
 * Holds string keys for storing and reading values by name. The private constructor prevents
 * instances, so the class is used only through its static fields. Each key's value equals its
 * field name, with one exception.
 */
package de.dorvibex.mm.core.constants;

public class BundleData {

    public static final String STRUCTURE_ID = "STRUCTURE_ID";
    /**
     * Differs from STRUCTURE_ID only by the trailing S, so mixing up the two reads a different
     * entry without any error.
     */
    public static final String STRUCTURE_IDS = "STRUCTURE_IDS";
    public static final String FAULT_ID = "FAULT_ID";
    public static final String ORDER_ID = "ORDER_ID";
    public static final String PROJECT_ID = "PROJECT_ID";
    public static final String IS_SEARCHABLE = "IS_SEARCHABLE";
    public static final String SELECTED_STRUCTURE = "SELECTED_STRUCTURE";
    public static final String SELECTED_STRUCTURE_EDIT_MODE = "SELECTED_STRUCTURE_EDIT_MODE";
    public static final String ACTIVITY_ID = "ACTIVITY_ID";
    public static final String COMPANY_ID = "COMPANY_ID";
    public static final String CRAFT_ID = "CRAFT_ID";
    public static final String CONTACT_CT = "CONTACT_CT";
    public static final String CONTACT_CO = "CONTACT_CO";
    public static final String CONTACT_SC = "CONTACT_SC";
    public static final String AUTOMATIC_STRUCTURE_SETTING = "AUTOMATIC_STRUCTURE_SETTING";
    public static final String SINGLE_STRUCTURE = "SINGLE_STRUCTURE";
    public static final String COPY_AMOUNT = "COPY_AMOUNT";
    public static final String EDIT_FROM_GALLERY = "EDIT_FROM_GALLERY";
    public static final String REQUESTED_ATTACHMENT_MODE = "REQUESTED_ATTACHMENT_MODE";
    public static final String REQUESTED_FAULT_ENTRY_MODE = "REQUESTED_FAULT_ENTRY_MODE";
    public static final String REQUESTED_TAB_SELECTION = "REQUESTED_TAB_SELECTION";
    public static final String ATTACHMENT_ID = "ATTACHMENT_ID";
    public static final String FAULT_MULTI_SELECT = "FAULT_MULTI_SELECT";
    public static final String IGNORE_FILTER_STRUCTURE = "IGNORE_FILTER_STRUCTURE";
    public static final String SUPPORT_USER_NAME = "SUPPORT_USER_NAME";
    public static final String STATUS_VIEWPOINT = "STATUS_VIEWPOINT";
    /**
     * The exception: its value is lower-case, unlike every other key here, so the entry is found
     * only through this constant and not by writing the field name as a literal.
     */
    public static final String POOL_ID = "pool_id";


    private BundleData() {

    }
}
