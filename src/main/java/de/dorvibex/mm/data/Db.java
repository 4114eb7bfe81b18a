package de.dorvibex.mm.data;

import android.provider.BaseColumns;

/**
 * Holds only the table and column name constants for the local SQLite schema. The nested classes
 * that implement BaseColumns also inherit its _ID and _COUNT names, so each such table carries an
 * "_id" key in addition to its MM_ID column. A renamed string here renames the column in every
 * query built from it, so the value must match the schema on the device.
 */
public final class Db {
    /**
     * Datenbankname
     */
    public static final String DATABASE_NAME = "docmaMM";

    /**
     * Case-Insensitive Sort Order fuer SQL-Abfragen
     */
    public static final String SQLITE_SORTORDER_IGNORECASE = "COLLATE NOCASE";

    /**
     * Marker fuer insert(), um auszudruecken, dass ein existierender Eintrag ueberschrieben werden soll.
     */
    public static final String SQL_INSERT_OR_REPLACE = "__sql_insert_or_replace__";

    /*************************************************************************************/

    public static final class User implements BaseColumns {
        /******************************* FIELD NAMES *******************************/
        // Datenbank ID
        public static final String DB_ID = "DB_ID";
        // Bezeichnung fuer die SQLite-Datenbankdatei
        public static final String DB_NAME = "DB_NAME";
        // Interne MDI-ID
        public static final String MMID = "MM_ID";
        // Globale ID
        public static final String GLOBAL_ID = "GLOBAL_ID";
        // Nachname
        public static final String LAST_NAME = "LAST_NAME";
        // Vorname
        public static final String FIRST_NAME = "FIRST_NAME";
        // Firmenbezeichnung
        public static final String COMPANY = "COMPANY";
        // Token fuer die mobile Anmeldung
        public static final String TOKEN = "TOKEN";
        // Schemabeschreibung
        public static final String SCHEMA_DESCRIPTION = "SCHEMA_DESCRIPTION";
        // Bezeichnung des Schemas
        public static final String SCHEMA_NAME = "SCHEMA_NAME";
        // Viewpoint des Users
        public static final String VIEWPOINT = "VIEW_POINT";
        // Accountname
        public static final String ACCOUNT = "ACCOUNT";

        /******************************* SQL *******************************/
        public static final String TABLENAME = "USERS";

        /**
         * Private so that this constant holder is never instantiated; the same applies to the
         * other private constructors in this file.
         */
        private User() {

        }
    }

    /*************************************************************************************/

    public static final class Phase implements BaseColumns {
        /******************************* FIELD NAMES *******************************/
        public static final String USER_ID = "USER_ID";
        // Kurzbezeichnung
        public static final String NAME1 = "NAME1";
        // Bezeichnung
        public static final String NAME2 = "NAME2";
        // Interne MDI-ID
        public static final String MMID = "MM_ID";

        /******************************* SQL *******************************/
        public static final String TABLENAME = "PHASES";

        private Phase() {

        }
    }

    /*************************************************************************************/

    public static final class Project implements BaseColumns {
        /******************************* FIELD NAMES *******************************/
        public static final String USER_ID = "USER_ID";
        // Interne MDI-ID
        public static final String MMID = "MM_ID";
        // Projektname
        public static final String NAME1 = "NAME1";
        // Projektbeschreibung
        public static final String NAME2 = "NAME2";
        // Interne MDI-ID der Projektphase
        public static final String PHASE_ID = "PHASE_ID";
        // Projekt-START
        public static final String START_DATE = "START_DATE";
        // Projekt-ENDE
        public static final String END_DATE = "END_DATE";
        // Zugeordnete MyDocMA-UID
        public static final String MYDOCMA_UID = "MYDOCMA_UID";
        // Gibt an, ob das Projekt auf dem BP-Server liegt
        public static final String IS_BP = "IS_BP";
        // Datum der letzten erfolgreichen Synchronisation
        public static final String LAST_SYNC_DATE = "LAST_SYNC_DATE";
        // Anzeigename des Projekts
        public static final String DISPLAY_NAME = "DISPLAY_NAME";

        // Interne MDI-ID der Struktur des Project-Root
        public static final String STRUCTURE_ID = "STRUCTURE_ID";
        // Wird als Default-Projekt markiert
        public static final String IS_DEFAULT = "IS_DEFAULT";
        /**
         * Uses the same column name as Fault.SYNC_STATUS, Activity.SYNC_STATUS and
         * Attachment.SYNC_STATUS. A query joining these tables must qualify the column with its
         * table name.
         */
        public static final String SYNC_STATUS = "SYNC_STATUS";

        /******************************* SQL *******************************/
        public static final String TABLENAME = "PROJECTS";

        private Project() {

        }
    }

    /*************************************************************************************/

    public static final class Field implements BaseColumns {
        /******************************* FIELD NAMES *******************************/
        public static final String PROJECT_ID = "PROJECT_ID";
        // Eigentliche Feldbezeichnung
        public static final String DEFAULT_NAME = "DEFAULT_NAME";
        // Bezeichnung fuer den aktuellen Benutzer
        public static final String DISPLAY_NAME = "DISPLAY_NAME";
        // Feldbezeichnung projektuebergreifend
        public static final String GLOBAL_NAME = "GLOBAL_NAME";
        // Bezeichnung des Projektes
        public static final String PROJECT_NAME = "PROJECT_NAME";
        // Berechtigung fuer das Feld
        public static final String PERMISSION = "PERMISSION";
        /**
         * Boolean flag columns such as this one have no type of their own in SQLite, so whatever
         * is written here is read back by the code that builds the rows.
         */
        public static final String IS_PLAN_PIN_FIELD = "IS_PLAN_PIN_FIELD";
        public static final String IS_VISIBLE = "IS_VISIBLE";
        public static final String IS_PIN_ACTIVE = "IS_PIN_ACTIVE";

        /******************************* SQL *******************************/
        public static final String TABLENAME = "FIELDS";

        private Field() {

        }
    }

    /*************************************************************************************/

    public static final class Permission implements BaseColumns {
        /******************************* FIELD NAMES *******************************/
        public static final String PROJECT_ID = "PROJECT_ID";
        // Identifier der Berechtigung
        public static final String UID = "UID";
        // Wert der Berechtigung
        public static final String VALUE = "VALUE";
        // Permission Typ
        public static final String CATEGORY = "CATEGORY";

        /******************************* SQL *******************************/
        public static final String TABLENAME = "PERMISSIONS";

        private Permission() {
        }
    }

    /*************************************************************************************/

    public static final class Setting implements BaseColumns {
        /******************************* FIELD NAMES *******************************/
        public static final String PROJECT_ID = "PROJECT_ID";
        // Identifier
        public static final String IDENTIFIER = "IDENTIFIER";
        // Daten
        public static final String DATA = "DATA";

        /******************************* SQL *******************************/
        public static final String TABLENAME = "SETTINGS";

        private Setting() {

        }
    }

    /*************************************************************************************/

    public static final class Structure implements BaseColumns {
        /******************************* FIELD NAMES *******************************/
        public static final String PROJECT_ID = "PROJECT_ID";
        // Interne MDI-ID
        public static final String MMID = "MM_ID";
        // Kurzbezeichnung
        public static final String NAME1 = "NAME1";
        // Bezeichnung
        public static final String NAME2 = "NAME2";
        // Interne MDI-ID des Eltern-Objektes des Objektes
        public static final String PARENT_ID = "PARENT_ID";
        public static final String IS_REMOVED = "IS_REMOVED";
        // Pfad fuer die Anzeige (eine Zeile)
        public static final String DISPLAY_PATH = "DISPLAY_PATH";
        // Verkuerzter Pfad fuer die Anzeige (eine Zeile)
        public static final String DISPLAY_PATH_SHORT = "DISPLAY_PATH_SHORT";
        // Ebene (0: root)
        public static final String LEVEL = "LEVEL";
        /**
         * RGT and LFT are kept as separate columns from PARENT_ID and LEVEL. Code that writes a
         * structure row has to keep all four consistent, because nothing in this class ties them
         * together.
         */
        public static final String RGT = "RGT";
        public static final String LFT = "LFT";
        /**
         * Column for the NAME1 display path, held next to DISPLAY_PATH_SHORT in the same row.
         */
        public static final String NAME1_DISPLAY_PATH_SHORT = "NAME1_DISPLAY_PATH_SHORT";
        public static final String DISPLAY_NAME = "DISPLAY_NAME";

        /******************************* SQL *******************************/
        public static final String TABLENAME = "STRUCTURES";

        private Structure() {

        }
    }

    /*************************************************************************************/

    public static final class Status implements BaseColumns {
        /******************************* FIELD NAMES *******************************/
        public static final String PROJECT_ID = "PROJECT_ID";
        // Interne MDI-ID
        public static final String MMID = "MM_ID";
        // Kurzbezeichnung
        public static final String NAME1 = "NAME1";
        // Bezeichnung
        public static final String NAME2 = "NAME2";
        // Statuskategorie CT
        public static final String CATEGORY_CT = "CATEGORY_CT";
        // Statuskategorie CO
        public static final String CATEGORY_CO = "CATEGORY_CO";
        // Statuskategorie SC
        public static final String CATEGORY_SC = "CATEGORY_SC";
        /**
         * The three CATEGORY columns and IS_NEUTRAL all live on the same status row, so a status
         * can be classified for CT, CO and SC at once.
         */
        public static final String IS_NEUTRAL = "IS_NEUTRAL";
        // ist dieser Status gerade gueltig
        public static final String IS_ALLOWED = "IS_ALLOWED";
        // Kennzeichen, das den Eintrag als geloescht darstellt
        public static final String IS_REMOVED = "IS_REMOVED";
        // Kennzeichen ob der Mangel gesperrt wird
        public static final String LOCKS_FAULT = "LOCKS_FAULT";
        // Anzeigename
        public static final String DISPLAY_NAME = "DISPLAY_NAME";

        /**
         * The constant is spelled VIEWPOINT but the column is "VIEW_POINT", as in User and
         * Company. Raw SQL must use the underscore form.
         */
        public static final String VIEWPOINT = "VIEW_POINT";

        /******************************* SQL *******************************/
        public static final String TABLENAME = "STATUS";

        private Status() {

        }
    }

    /*************************************************************************************/

    public static final class Company implements BaseColumns {
        /******************************* FIELD NAMES *******************************/
        public static final String PROJECT_ID = "PROJECT_ID";
        // Interne MDI-ID
        public static final String MMID = "MM_ID";
        // Kurzbezeichnung
        public static final String NAME1 = "NAME1";
        // Bezeichnung
        public static final String NAME2 = "NAME2";
        /**
         * Company carries IS_DELETED, IS_ACTIVE and IS_REMOVED as three independent flags.
         * Filtering on only one of them does not imply anything about the others.
         */
        public static final String IS_DELETED = "IS_DELETED";
        public static final String IS_ACTIVE = "IS_ACTIVE";
        public static final String IS_REMOVED = "IS_REMOVED";

        // Anzeigename:  name 1 - name 2
        public static final String DISPLAY_NAME = "DISPLAY_NAME";

        // Beschreibt die Rolle des Viewpoints CO,CT,SC,
        public static final String VIEWPOINT = "VIEW_POINT";

        /******************************* SQL *******************************/
        public static final String TABLENAME = "COMPANIES";

        private Company() {

        }
    }

    /*************************************************************************************/

    public static final class Order implements BaseColumns {
        /******************************* FIELD NAMES *******************************/
        public static final String PROJECT_ID = "PROJECT_ID";
        // Interne MDI-ID
        public static final String MMID = "MM_ID";
        // Kurzbezeichnung
        public static final String NAME1 = "NAME1";
        // Bezeichnung
        public static final String NAME2 = "NAME2";
        // Interne MDI-ID der Firma, der dieser Auftrag zugeordnet ist
        public static final String COMPANY_ID = "COMPANY_ID";
        // Interne MDI-ID des Gewerkes, der dieser Auftrag zugeordnet ist
        public static final String CRAFT_ID = "CRAFT_ID";
        /**
         * IS_REMOVED is declared apart from IS_ACTIVE and IS_DELETED below, but all three are
         * columns of ORDERS.
         */
        public static final String IS_REMOVED = "IS_REMOVED";
        // Anzeigename:  name 1 - name 2
        public static final String DISPLAY_NAME = "DISPLAY_NAME";
        public static final String IS_ACTIVE = "IS_ACTIVE";
        public static final String IS_DELETED = "IS_DELETED";

        /******************************* SQL *******************************/
        public static final String TABLENAME = "ORDERS";

        private Order() {

        }
    }

    /*************************************************************************************/

    public static final class Contact implements BaseColumns {
        /******************************* FIELD NAMES *******************************/
        public static final String PROJECT_ID = "PROJECT_ID";
        // Interne MDI-ID
        public static final String MMID = "MM_ID";
        // Nachname
        public static final String LAST_NAME = "LAST_NAME";
        // Vorname
        public static final String FIRST_NAME = "FIRST_NAME";
        // Interne MDI-ID der Firma, der dieser Kontakt zugeordnet ist
        public static final String COMPANY_ID = "COMPANY_ID";
        /**
         * Same trio of removal and activity flags as on Company and Order.
         */
        public static final String IS_REMOVED = "IS_REMOVED";

        // Anzeigename des Kontakts
        public static final String DISPLAY_NAME = "DISPLAY_NAME";
        public static final String IS_ACTIVE = "IS_ACTIVE";
        public static final String IS_DELETED = "IS_DELETED";

        /******************************* SQL *******************************/
        public static final String TABLENAME = "CONTACTS";

        private Contact() {

        }
    }

    /*************************************************************************************/

    public static final class Craft implements BaseColumns {
        /******************************* FIELD NAMES *******************************/
        public static final String PROJECT_ID = "PROJECT_ID";
        // Interne MDI-ID
        public static final String MMID = "MM_ID";
        // Kurzbezeichnung
        public static final String NAME1 = "NAME1";
        // Bezeichnung
        public static final String NAME2 = "NAME2";
        /**
         * "MM_ID", "NAME1", "NAME2", "IS_REMOVED" and "DISPLAY_NAME" repeat across many tables. A
         * join over them needs table-qualified column names to avoid ambiguous-column errors in
         * SQLite.
         */
        public static final String IS_REMOVED = "IS_REMOVED";
        public static final String DISPLAY_NAME = "DISPLAY_NAME";

        /******************************* SQL *******************************/
        public static final String TABLENAME = "CRAFTS";

        private Craft() {

        }
    }

    /*************************************************************************************/

    public static final class Classification implements BaseColumns {
        /******************************* FIELD NAMES *******************************/
        public static final String PROJECT_ID = "PROJECT_ID";
        // Interne MDI-ID
        public static final String MMID = "MM_ID";
        // Kurzbezeichnung
        public static final String NAME1 = "NAME1";
        // Bezeichnung
        public static final String NAME2 = "NAME2";
        // Nummer der Klassifikation im Mangel
        public static final String TYPE = "TYPE";
        /**
         * TYPE, declared above, gives the classification's slot number. Fault stores up to four of
         * these as CLASSIFICATION1_ID to CLASSIFICATION4_ID.
         */
        public static final String IS_REMOVED = "IS_REMOVED";
        public static final String DISPLAY_NAME = "DISPLAY_NAME";

        /******************************* SQL *******************************/
        public static final String TABLENAME = "CLASSIFICATIONS";

        private Classification() {

        }
    }

    /*************************************************************************************/

    public static final class UserDefined implements BaseColumns {
        /******************************* FIELD NAMES *******************************/
        public static final String PROJECT_ID = "PROJECT_ID";
        // Interne MDI-ID
        public static final String MMID = "MM_ID";
        // Kurzbezeichnung
        public static final String NAME1 = "NAME1";
        // Bezeichnung
        public static final String NAME2 = "NAME2";
        // Nummer des User Defined im Mangel
        public static final String TYPE = "TYPE";
        /**
         * TYPE, declared above, gives the slot number. Fault stores two of these as
         * USER_DEFINED1_ID and USER_DEFINED2_ID.
         */
        public static final String IS_REMOVED = "IS_REMOVED";
        public static final String DISPLAY_NAME = "DISPLAY_NAME";

        /******************************* SQL *******************************/
        public static final String TABLENAME = "USER_DEFINEDS";

        private UserDefined() {

        }
    }

    /*************************************************************************************/

    public static final class Fault implements BaseColumns {
        /******************************* FIELD NAMES *******************************/
        public static final String PROJECT_ID = "PROJECT_ID";
        // Interne MDI-ID
        public static final String MMID = "MM_ID";
        // Unique Identifier zum Datensync
        public static final String UNIQUE_ID = "UNIQUE_ID";
        // Interne MDI-ID des Standortes
        public static final String STRUCTURE_ID = "STRUCTURE_ID";
        // Interne MDI-ID des Auftragnehmerunternehmens
        public static final String COMPANY_ID = "COMPANY_ID";
        // Interne MDI-ID des Auftraggeberunternehmens
        public static final String COSTS_COMPANY_ID = "COSTS_COMPANY_ID";
        // Interne MDI-ID des Auftragnehmerauftrages
        public static final String ORDER_ID = "ORDER_ID";
        // Interne MDI-ID des Auftraggeberauftrages
        public static final String COSTS_ORDER_ID = "COSTS_ORDER_ID";
        // Interne MDI-ID des CT-Kontaktes
        public static final String CONTACT_CT_ID = "CONTACT_CT_ID";
        // Interne MDI-ID des CO-Kontaktes
        public static final String CONTACT_CO_ID = "CONTACT_CO_ID";
        // Interne MDI-ID des S+C-Kontaktes
        public static final String CONTACT_SC_ID = "CONTACT_SC_ID";
        // Interne MDI-ID des Gewerkes
        public static final String CRAFT_ID = "CRAFT_ID";
        // Interne MDI-ID der BD-Merkmale
        public static final String ATTRIBUTE_ID = "ATTRIBUTE_ID";
        // Technischer PIN
        public static final String PLAN_MM_ID = "PLAN_MM_ID";
        // Technischer PIN - X
        public static final String PLAN_POSITION_X = "PLAN_POSITION_X";
        // Technischer PIN - Y
        public static final String PLAN_POSITION_Y = "PLAN_POSITION_Y";
        // Gibt an ob der Mangel fuer CT sichtbar ist
        public static final String IS_VISIBLE_FOR_CT = "IS_VISIBLE_FOR_CT";
        // Gibt an ob der Mangel fuer CO sichtbar ist
        public static final String IS_VISIBLE_FOR_CO = "IS_VISIBLE_FOR_CO";
        // Flag, ob der Mangel abgeschlossen ist
        public static final String IS_COMPLETE = "IS_COMPLETE";
        // Referenz auf Mobile User, der den Mangel erstellt hat
        public static final String CREATOR = "CREATOR";
        // Referenz auf Mobile User, der den Mangel bearbeitet hat
        public static final String MODIFIER = "MODIFIER";
        // Datum der Anlage des Mangels
        public static final String CREATED_ON = "CREATED_ON";
        // Datum, an welchem der Mangel geaendert wurde
        public static final String MODIFIED_ON = "MODIFIED_ON";
        // Interne MDI-ID 1. User Defined (DmUserDefined)
        public static final String USER_DEFINED1_ID = "USER_DEFINED1_ID";
        // Interne MDI-ID 2. User Defined (DmUserDefined)
        public static final String USER_DEFINED2_ID = "USER_DEFINED2_ID";
        // Interne MDI-ID der 1. Classification (DmClassification)
        public static final String CLASSIFICATION1_ID = "CLASSIFICATION1_ID";
        // Interne MDI-ID der 2. Classification (DmClassification)
        public static final String CLASSIFICATION2_ID = "CLASSIFICATION2_ID";
        // Interne MDI-ID der 3. Classification (DmClassification)
        public static final String CLASSIFICATION3_ID = "CLASSIFICATION3_ID";
        // Interne MDI-ID der 4. Classification (DmClassification)
        public static final String CLASSIFICATION4_ID = "CLASSIFICATION4_ID";
        // Sync-ID
        public static final String SYNC_ID = "SYNC_ID";
        // Sync-Status
        public static final String SYNC_STATUS = "SYNC_STATUS";
        // Sync-Zeitpunkt
        public static final String SYNC_ON = "SYNC_ON";
        // Anzeigenummer der Entitaet
        public static final String NUMBER1 = "NUMBER1";
        // Praefix fuer NUMBER2
        public static final String NUMBER2_PREFIX = "NUMBER2_PREFIX";
        // Anzeigennummer der Entitaet
        public static final String NUMBER2 = "NUMBER2";
        // Anzeigentext der Entitaet
        public static final String TEXT_1 = "TEXT1";
        // Anzeigentext der Entitaet
        public static final String TEXT_2 = "TEXT2";
        // Anzeigentext der Entitaet
        public static final String TEXT_3 = "TEXT3";
        // Anzeigenbeschreibung der Entitaet
        public static final String DESC11 = "DESC11";
        // Anzeigenbeschreibung der Entitaet
        public static final String DESC12 = "DESC12";
        // Anzeigenbeschreibung der Entitaet
        public static final String DESC13 = "DESC13";
        // Anzeigenbeschreibung der Entitaet
        public static final String DESC21 = "DESC21";
        // Anzeigenbeschreibung der Entitaet
        public static final String DESC22 = "DESC22";
        // Anzeigenbeschreibung der Entitaet
        public static final String DESC23 = "DESC23";
        // Datum 1
        public static final String DATE_1 = "DATE1";
        // Datum 2
        public static final String DATE_2 = "DATE2";
        // Datum 3
        public static final String DATE_3 = "DATE3";
        // Betrag 1
        public static final String COST_1 = "COST1";
        // Betrag 2
        public static final String COST_2 = "COST2";
        // Betrag 3
        public static final String COST_3 = "COST3";
        // Betrag 4
        public static final String COST_4 = "COST4";
        // Betrag 5
        public static final String COST_5 = "COST5";
        // Optionsfeld 1
        public static final String OPT_1 = "OPT1";
        // Optionsfeld 2
        public static final String OPT_2 = "OPT2";
        // Optionsfeld 3
        public static final String OPT_3 = "OPT3";
        // Optionsfeld 4
        public static final String OPT_4 = "OPT4";
        // Optionsfeld 5
        public static final String OPT_5 = "OPT5";
        // Optionsfeld 6
        public static final String OPT_6 = "OPT6";
        // Optionsfeld 7
        public static final String OPT_7 = "OPT7";
        // Optionsfeld 8
        public static final String OPT_8 = "OPT8";
        // Optionsfeld 9
        public static final String OPT_9 = "OPT9";

        /******************************** SQL ********************************/
        public static final String TABLENAME = "FAULTS";
        /**
         * These columns belong to FAULTS even though they appear below TABLENAME; their position
         * in the class has no effect on the schema.
         */
        public static final String LAST_ERROR = "LAST_ERROR";
        /**
         * Local modification time, kept separately from MODIFIED_ON.
         */
        public static final String LOCALLY_MODIFIED_ON = "LOCALLY_MODIFIED_ON";
        /**
         * Marks a fault for deletion while keeping the row.
         */
        public static final String IS_DELETE_PENDING = "IS_DELETE_PENDING";
        public static final String LAST_ACTIVITY_CT = "LAST_ACTIVITY_CT";
        public static final String LAST_ACTIVITY_CO = "LAST_ACTIVITY_CO";
        public static final String VALIDATION_STATUS = "VALIDATION_STATUS";
        public static final String IS_AUTO_MOBILE_CT_NUMBER_ENABLED = "IS_AUTO_MOBILE_CT_NUMBER_ENABLED";
        /**
         * Flag column on FAULTS; FaultOriginal has no counterpart for it.
         */
        public static final String IS_NEW = "IS_NEW";

        /**
         * Not instantiable; only the static names are used.
         */
        private Fault() {

        }
    }
    
    /*************************************************************************************/

    /**
     * Originalstand eines Mangels
     */
    public static final class FaultOriginal implements BaseColumns {

        /******************************* FIELD NAMES *******************************/
        public static final String PROJECT_ID = "PROJECT_ID";
        // Interne MDI-ID
        public static final String MMID = "MM_ID";
        // Technischer Pin
        public static final String PLAN_MM_ID = "PLAN_MM_ID";
        // Interne MDI-ID des Standortes
        public static final String STRUCTURE_ID = "STRUCTURE_ID";
        // Interne MDI-ID des Auftragnehmerunternehmens
        public static final String COMPANY_ID = "COMPANY_ID";
        // Interne MDI-ID des Auftraggeberunternehmens
        public static final String COSTS_COMPANY_ID = "COSTS_COMPANY_ID";
        // Interne MDI-ID des Auftragnehmerauftrages
        public static final String ORDER_ID = "ORDER_ID";
        // Interne MDI-ID des Auftraggeberauftrages
        public static final String COSTS_ORDER_ID = "COSTS_ORDER_ID";
        // Interne MDI-ID des CT-Kontaktes
        public static final String CONTACT_CT_ID = "CONTACT_CT_ID";
        // Interne MDI-ID des CO-Kontaktes
        public static final String CONTACT_CO_ID = "CONTACT_CO_ID";
        // Interne MDI-ID des S+C-Kontaktes
        public static final String CONTACT_SC_ID = "CONTACT_SC_ID";
        // Interne MDI-ID des Gewerkes
        public static final String CRAFT_ID = "CRAFT_ID";
        // Interne MDI-ID der BD-Merkmale
        public static final String ATTRIBUTE_ID = "ATTRIBUTE_ID";
        // Plan X
        public static final String PLAN_POSITION_X = "PLAN_POSITION_X";
        // Plan Y
        public static final String PLAN_POSITION_Y = "PLAN_POSITION_Y";
        // Gibt an ob der Mangel fuer CT sichtbar ist
        public static final String IS_VISIBLE_FOR_CT = "IS_VISIBLE_FOR_CT";
        // Gibt an ob der Mangel fuer CO sichtbar ist
        public static final String IS_VISIBLE_FOR_CO = "IS_VISIBLE_FOR_CO";
        // Referenz auf Mobile User, der den Mangel erstellt hat
        public static final String CREATOR = "CREATOR";
        // Referenz auf Mobile User, der den Mangel bearbeitet hat
        public static final String MODIFIER = "MODIFIER";
        // Datum der Anlage des Mangels
        public static final String CREATED_ON = "CREATED_ON";
        // Datum, an welchem der Mangel geaendert wurde
        public static final String MODIFIED_ON = "MODIFIED_ON";
        // Anzeigennummer der Entitaet
        public static final String NUMBER1 = "NUMBER1";
        // Anzeigennummer der Entitaet
        public static final String NUMBER2 = "NUMBER2";
        // Anzeigentext der Entitaet
        public static final String TEXT_1 = "TEXT1";
        // Anzeigentext der Entitaet
        public static final String TEXT_2 = "TEXT2";
        // Anzeigentext der Entitaet
        public static final String TEXT_3 = "TEXT3";
        // Anzeigenbeschreibung der Entitaet
        public static final String DESC11 = "DESC11";
        // Anzeigenbeschreibung der Entitaet
        public static final String DESC12 = "DESC12";
        // Anzeigenbeschreibung der Entitaet
        public static final String DESC13 = "DESC13";
        // Anzeigenbeschreibung der Entitaet
        public static final String DESC21 = "DESC21";
        // Anzeigenbeschreibung der Entitaet
        public static final String DESC22 = "DESC22";
        // Anzeigenbeschreibung der Entitaet
        public static final String DESC23 = "DESC23";
        // Datum 1
        public static final String DATE_1 = "DATE1";
        // Datum 2
        public static final String DATE_2 = "DATE2";
        // Datum 3
        public static final String DATE_3 = "DATE3";
        // Betrag 1
        public static final String COST_1 = "COST1";
        // Betrag 2
        public static final String COST_2 = "COST2";
        // Betrag 3
        public static final String COST_3 = "COST3";
        // Betrag 4
        public static final String COST_4 = "COST4";
        // Betrag 5
        public static final String COST_5 = "COST5";
        // Optionsfeld 1
        public static final String OPT_1 = "OPT1";
        // Optionsfeld 2
        public static final String OPT_2 = "OPT2";
        // Optionsfeld 3
        public static final String OPT_3 = "OPT3";
        // Optionsfeld 4
        public static final String OPT_4 = "OPT4";
        // Optionsfeld 5
        public static final String OPT_5 = "OPT5";
        // Optionsfeld 6
        public static final String OPT_6 = "OPT6";
        // Optionsfeld 7
        public static final String OPT_7 = "OPT7";
        // Optionsfeld 8
        public static final String OPT_8 = "OPT8";
        // Optionsfeld 9
        public static final String OPT_9 = "OPT9";
        // Interne MDI-ID 1. User Defined (DmUserDefined)
        public static final String USER_DEFINED1_ID = "USER_DEFINED1_ID";
        // Interne MDI-ID 2. User Defined (DmUserDefined)
        public static final String USER_DEFINED2_ID = "USER_DEFINED2_ID";
        // Interne MDI-ID der 1. Classification (DmClassification)
        public static final String CLASSIFICATION1_ID = "CLASSIFICATION1_ID";
        // Interne MDI-ID der 2. Classification (DmClassification)
        public static final String CLASSIFICATION2_ID = "CLASSIFICATION2_ID";
        // Interne MDI-ID der 3. Classification (DmClassification)
        public static final String CLASSIFICATION3_ID = "CLASSIFICATION3_ID";
        // Interne MDI-ID der 4. Classification (DmClassification)
        public static final String CLASSIFICATION4_ID = "CLASSIFICATION4_ID";

        /******************************* SQL *******************************/
        public static final String TABLENAME = "FAULT_ORIGINALS";

        /**
         * Not instantiable. FAULT_ORIGINALS repeats most FAULTS column names but lacks the sync,
         * number prefix, removal and validation columns. Code that copies a fault into it may only
         * use the names defined here.
         */
        private FaultOriginal() {

        }
    }

    /*************************************************************************************/

    public final static class Activity implements BaseColumns {
        /******************************* FIELD NAMES *******************************/
        public static final String PROJECT_ID = "PROJECT_ID";
        // Interne MDI-ID
        public static final String MMID = "MM_ID";
        // Datum der Aktivitaet
        public static final String ACTIVITY_DATE = "ACTIVITY_DATE";
        // Frist der Aktivitaet
        public static final String DEADLINE_DATE = "DEADLINE_DATE";
        // Frist zur Reaktion auf diese Aktivitaet
        public static final String REPLY_DEADLINE_DATE = "REPLY_DEADLINE_DATE";
        // Beschreibung der Aktivitaet
        public static final String DESCRIPTION = "DESCRIPTION";
        // Interne MDI-ID des Mangels
        public static final String FAULT_ID = "FAULT_ID";
        // Interne MDI-ID des Status
        public static final String STATUS_ID = "STATUS_ID";
        /**
         * Same three sync column names as in FAULTS, ATTACHMENTS, SCRIBBLES and
         * VIEW_RESOLVED_ATTACHMENTS.
         */
        public static final String SYNC_ID = "SYNC_ID";
        public static final String SYNC_STATUS = "SYNC_STATUS";
        public static final String SYNC_ON = "SYNC_ON";

        /******************************* SQL *******************************/
        public static final String TABLENAME = "ACTIVITIES";

        private Activity() {

        }
    }

    /*************************************************************************************/

    public final static class Attachment implements BaseColumns {
        /**
         * Full local path of an attachment.
         */
        public static final String PATH = "PATH";
        /******************************* FIELD NAMES *******************************/
        public static final String PROJECT_ID = "PROJECT_ID";
        // Interne MDI-ID
        public static final String MMID = "MM_ID";
        // Interne MDI-ID des Plans
        public static final String PLAN_ID = "PLAN_ID";
        // Dateiname
        public static final String FILE_NAME = "FILE_NAME";
        // Optionaler Titel des Attachments
        public static final String TITLE = "TITLE";
        // Kommentar
        public static final String COMMENT = "COMMENT";
        // Datum des Attachments
        public static final String DATE = "DATE";
        // ID des Modells
        public static final String MODEL_ID = "MODEL_ID";
        // Typ des Attachments
        public static final String TYPE = "TYPE";
        // Gibt an, ob das Attachment lokalisierbar ist
        public static final String IS_LOCALIZABLE = "IS_LOCALIZABLE";
        // Original Breite des Attachments
        public static final String ORIGINAL_WIDTH = "ORIGINAL_WIDTH";
        // Original Hoehe des Attachments
        public static final String ORIGINAL_HEIGHT = "ORIGINAL_HEIGHT";
        // Size in Bytes
        public static final String SIZE = "SIZE";
        // Mimetype
        public static final String MIME_TYPE = "MIME_TYPE";
        // Kennzeichen, ob das Attachment aktiv ist
        public static final String IS_ACTIVE = "IS_ACTIVE";
        // Kennzeichen, ob das Attachment auf dem Mobilgeraet verfuegbar ist
        public static final String IS_ENABLED_ON_MOBILE = "IS_ENABLED_ON_MOBILE";
        // Id des Documenttyps aus der "DOCUMENT_TYPES" Tabelle
        public static final String DOCUMENT_TYPE_ID = "DOCUMENT_TYPE_ID";
        // URL der Datei
        public static final String FILE_URL = "FILE_URL";
        /**
         * A second URL column next to FILE_URL and THUMBNAIL_URL.
         */
        public static final String DZ_URL = "DZ_URL";
        // URL des Thumbnails
        public static final String THUMBNAIL_URL = "THUMBNAIL_URL";
        // Status des Attachment Downloads
        public static final String DOWNLOAD_STATUS = "DOWNLOAD_STATUS";
        // Sync-ID
        public static final String SYNC_ID = "SYNC_ID";
        // Sync-Status
        public static final String SYNC_STATUS = "SYNC_STATUS";
        // Sync-Zeitpunkt
        public static final String SYNC_ON = "SYNC_ON";

        /******************************* SQL *******************************/
        public static final String TABLENAME = "ATTACHMENTS";

        private Attachment() {

        }
    }

    /*************************************************************************************/

    public final static class AttachmentAssignment implements BaseColumns {
        /******************************* FIELD NAMES *******************************/
        public static final String FAULT_ID = "FAULT_ID";
        /**
         * A link row in ATTACHMENT_ASSIGNMENTS has FAULT_ID, ACTIVITY_ID and STRUCTURE_ID columns
         * next to ATTACHMENT_ID. Which of them are set depends on the code that inserts the row.
         */
        public static final String ACTIVITY_ID = "ACTIVITY_ID";
        public static final String STRUCTURE_ID = "STRUCTURE_ID";
        public static final String ATTACHMENT_ID = "ATTACHMENT_ID";

        /******************************* SQL *******************************/
        public static final String TABLENAME = "ATTACHMENT_ASSIGNMENTS";

        private AttachmentAssignment() {

        }
    }

    /*************************************************************************************/

    public final static class PoolFault implements BaseColumns {

        /******************************* FIELD NAMES *******************************/
        public static final String FAULT_ID = "FAULT_ID";
        /**
         * POOL_FAULTS is a link table between faults and pools. One fault can have many rows here,
         * one per pool.
         */
        public static final String POOL_ID = "POOL_ID";

        /******************************* SQL *******************************/
        public static final String TABLENAME = "POOL_FAULTS";

        private PoolFault() {

        }
    }

    /*************************************************************************************/

    public static final class Pool implements BaseColumns {

        /******************************* FIELD NAMES *******************************/
        public static final String PROJECT_ID = "PROJECT_ID";
        // Interne MDI-ID
        public static final String MMID = "MM_ID";
        // Kurzbezeichnung
        public static final String NAME = "NAME";
        // Zusatzkommentar
        public static final String COMMENT = "COMMENT";
        // Erstelldatum
        public static final String CREATED_ON = "CREATED_ON";
        // Datum
        public static final String DATE = "DATE";
        // Is this pool public or not
        public static final String IS_PUBLIC = "IS_PUBLIC";
        // Is this the default pool
        public static final String IS_DEFAULT = "IS_DEFAULT";

        /******************************* SQL *******************************/
        public static final String TABLENAME = "POOLS";

        /**
         * Not instantiable.
         */
        private Pool() {}

    }

    /*************************************************************************************/

    public class FaultTextFaults implements BaseColumns {
        /******************************* FIELD NAMES *******************************/
        public static final String PROJECT_ID = "PROJECT_ID";
        /**
         * FIELD records which fault field a text was used in. The same FAULT_ID can therefore
         * appear once per FIELD.
         */
        public static final String FAULT_ID = "FAULT_ID";
        public static final String FIELD = "FIELD";
        public static final String FAULT_TEXT_ID = "FAULT_TEXT_ID";

        /******************************* SQL *******************************/
        public static final String TABLENAME = "FAULT_TEXT_FAULTS";

        /**
         * This is an inner (non-static) class, unlike most of the others. Its constants are
         * compile-time String constants, so they can still be read as Db.FaultTextFaults.X without
         * any instance.
         */
        private FaultTextFaults() {
                /* cannot be instantiated */
        }
    }

    /*************************************************************************************/

    public static final class FaultTexts implements BaseColumns {

        /******************************* FIELD NAMES *******************************/
        // Anzeigentext zum Mangel
        public static final String FAULT_TEXT = "FAULT_TEXT";
        // Ersteller des Textes
        public static final String USER_ID = "USER_ID";
        // Flag für die Verfuegbarkeit
        public static final String IS_INCLUDED = "IS_INCLUDED";

        /******************************* SQL *******************************/
        public static final String TABLENAME = "FAULT_TEXTS";

        /**
         * Not instantiable.
         */
        private FaultTexts() {
                /* cannot be instantiated */
        }
    }

    /*************************************************************************************/

    public final static class ViewResolvedAttachments implements BaseColumns {
        /******************************* FIELD NAMES *******************************/
        public static final String PROJECT_ID = "PROJECT_ID";
        // Interne MDI-ID
        public static final String MMID = "MM_ID";
        // Herkunft des Attachments
        public static final String SOURCE = "SOURCE";
        // Typ des Attachments
        public static final String TYPE = "TYPE";
        // Dateiname
        public static final String FILE_NAME = "FILE_NAME";
        // Optionaler Titel
        public static final String TITLE = "TITLE";
        // Kommentar
        public static final String COMMENT = "COMMENT";
        // Datum des Attachments
        public static final String DATE = "DATE";
        // STATUS des Attachment Download
        public static final String DOWNLOAD_STATUS = "DOWNLOAD_STATUS";
        /**
         * The view exposes FAULT_ID and PATH alongside the attachment columns, so callers can read
         * attachments per fault without joining ATTACHMENT_ASSIGNMENTS themselves.
         */
        public static final String FAULT_ID = "FAULT_ID";
        public static final String PATH = "PATH";
        public static final String SYNC_ID = "SYNC_ID";
        public static final String SYNC_STATUS = "SYNC_STATUS";
        public static final String SYNC_ON = "SYNC_ON";

        /******************************* SQL *******************************/
        public static final String TABLENAME = "VIEW_RESOLVED_ATTACHMENTS";

        /**
         * The names here must match the column aliases of the VIEW_RESOLVED_ATTACHMENTS view, not
         * the ATTACHMENTS table.
         */
        private ViewResolvedAttachments() {
                /* cannot be instantiated */
        }
    }

    /*************************************************************************************/
    public static final class StoredNotification implements BaseColumns {
        /**
         * Columns of STORED_NOTIFICATIONS. Unlike the other classes, this one has no section
         * markers.
         */
        public static final String USER_ID = "USER_ID";
        public static final String PROJECT_ID = "PROJECT_ID";
        public static final String DATA_ID = "DATA_ID";
        public static final String DATA_TYPE = "DATA_TYPE";
        public static final String MESSAGE_TYPE = "MESSAGE_TYPE";
        public static final String MESSAGE = "MESSAGE";
        public static final String DATE = "DATE";

        /**
         * Table name for STORED_NOTIFICATIONS.
         */
        public static final String TABLENAME = "STORED_NOTIFICATIONS";

        private StoredNotification() {
        }
    }

    /*************************************************************************************/

    public static final class TempItem implements BaseColumns {
        /**
         * TEMP_ITEMS pairs a UID with an ITEM_ID. Several item rows can share one UID.
         */
        public static final String UID = "UID";
        public static final String ITEM_ID = "ITEM_ID";

        /******************************* SQL *******************************/
        public static final String TABLENAME = "TEMP_ITEMS";

        private TempItem() {

        }
    }


    /*************************************************************************************/

    /**
     * Nutzungszaehler je Entitaet
     */
    @SuppressWarnings("unused")
    public static final class UsageCounter implements BaseColumns {
        /**
         * One row per use of an entity. The view below exposes the aggregated COUNTER.
         */
        public static final String TYPE = "TYPE";
        public static final String PROJECT_ID = "PROJECT_ID";
        public static final String ENTITY_ID = "ENTITY_ID";
        public static final String FAULT_ID = "FAULT_ID";

        /******************************* SQL *******************************/
        public static final String TABLENAME = "USAGE_COUNTERS";

        private UsageCounter() {

        }
    }

    /*************************************************************************************/

    /**
     * View der Nutzungszaehler
     */
    @SuppressWarnings("unused")
    public static final class UsageCounterView {
        /**
         * Unlike the other classes, this one does not implement BaseColumns, so there is no _ID
         * name for the view.
         */
        public static final String TYPE = "TYPE";
        public static final String PROJECT_ID = "PROJECT_ID";
        public static final String ENTITY_ID = "ENTITY_ID";
        public static final String COUNTER = "COUNTER";

        /******************************* SQL *******************************/
        public static final String TABLENAME = "USAGE_COUNTERS_VIEW";

        private UsageCounterView() {

        }
    }

    /*************************************************************************************/

    public final static class Layout implements BaseColumns {
        /******************************* FIELD NAMES *******************************/
        public static final String PROJECT_ID = "PROJECT_ID";
        // Interne MDI-ID
        public static final String MMID = "MM_ID";
        public static final String NAME1 = "NAME1";
        /**
         * Column of LAYOUTS next to NAME1.
         */
        public static final String SCOPE = "SCOPE";

        private Layout() {

        }

        /******************************* SQL *******************************/
        public static final String TABLENAME = "LAYOUTS";
    }

    /*************************************************************************************/

    public final static class SyncConflict implements BaseColumns {
        /******************************* FIELD NAMES *******************************/
        public static final String FAULT_ID = "FAULT_ID";

        /**
         * One conflict row per fault and field; FIELD names the field in conflict.
         */
        public static final String FIELD = "FIELD";

        private SyncConflict() {

        }

        /******************************* SQL *******************************/
        public static final String TABLENAME = "SYNC_CONFLICTS";
    }

    /*************************************************************************************/

    public final static class DocumentTypes implements BaseColumns {
        /******************************* FIELD NAMES *******************************/
        public static final String USER_ID = "USER_ID";
        // Interne MDI-ID
        public static final String MMID = "MM_ID";
        // Kurzbezeichnung
        public static final String NAME_1 = "NAME1";
        // Bezeichnung
        public static final String NAME_2 = "NAME2";
        /**
         * Uses NAME_1 and NAME_2 as Java names for the "NAME1" and "NAME2" columns; the column
         * strings are the same as elsewhere.
         */
        private DocumentTypes() {

        }

        /******************************* SQL *******************************/
        public static final String TABLENAME = "DOCUMENT_TYPES";
    }

    /*************************************************************************************/

    public static final class Attributes implements BaseColumns {
        /******************************* FIELD NAMES *******************************/
        // Interne MDI-ID
        public static final String MMID = "MM_ID";
        // Kurzbezeichnung
        public static final String NAME_1 = "NAME1";
        // Bezeichnung
        public static final String NAME_2 = "NAME2";
        /**
         * Attributes has no private constructor, unlike the other final classes here.
         */
        public static final String DISPLAY_NAME = "DISPLAY_NAME";
        // Interne MDI-ID der Merkmalsgruppe
        public static final String ATTRIBUTE_GROUP_ID = "ATTRIBUTE_GROUP_ID";
        public static final String IS_DELETED = "IS_DELETED";
        public static final String IS_INACTIVE = "IS_INACTIVE";
        public static final String CREATOR_ID = "CREATOR_ID";
        public static final String CREATED_ON = "CREATED_ON";
        public static final String MODIFIER_ID = "MODIFIER_ID";
        public static final String MODIFIED_ON = "MODIFIED_ON";

        /******************************* SQL *******************************/
        public static final String TABLENAME = "ATTRIBUTES";
    }

    /*************************************************************************************/

    public static final class AttributeGroups implements BaseColumns {
        /******************************* FIELD NAMES *******************************/
        public static final String PROJECT_ID = "PROJECT_ID";
        // Interne MDI-ID
        public static final String MMID = "MM_ID";
        // Kurzbezeichnung
        public static final String NAME_1 = "NAME1";
        /**
         * Columns of ATTRIBUTE_GROUPS.
         */
        public static final String DISPLAY_NAME = "DISPLAY_NAME";
        public static final String IMAGE_FILE_NAME = "IMAGE_FILE_NAME";
        /**
         * Column of ATTRIBUTE_GROUPS.
         */
        public static final String SORT_ID = "SORT_ID";
        // Relative Ankerposition auf der Zeichenflaeche
        public static final String RELATIVE_ANCHOR_TO_CANVAS_POSITION_X = "RELATIVE_ANCHOR_TO_CANVAS_POSITION_X";
        /**
         * Y counterpart of the relative anchor position on the canvas.
         */
        public static final String RELATIVE_ANCHOR_TO_CANVAS_POSITION_Y = "RELATIVE_ANCHOR_TO_CANVAS_POSITION_Y";

        /******************************* SQL *******************************/
        public static final String TABLENAME = "ATTRIBUTE_GROUPS";
    }

    /*************************************************************************************/

    public class AttachmentScribbleLayers implements BaseColumns {

        /**
         * Inner class whose constants are still accessible statically; the table name is declared
         * first here, unlike most other classes.
         */
        public static final String TABLENAME = "ATTACHMENT_SCRIBBLE_LAYERS";
        public static final String ATTACHMENT_ID = "ATTACHMENT_ID";
        public static final String LAYER_NAME = "LAYER_NAME";
        public static final String SHOW_LAYER = "SHOW_LAYER";

        // Interne MDI-ID
        public static final String MMID = "MM_ID";

        /**
         * Creator and creation time of a layer, using the same column names as in ATTRIBUTES.
         */
        public static final String CREATOR_ID = "CREATOR_ID";
        public static final String CREATED_ON = "CREATED_ON";
    }

    /***************************************************************************************/

    public class Scribbles implements BaseColumns {
        /**
         * LAYER_ID links a scribble to a row of ATTACHMENT_SCRIBBLE_LAYERS.
         */
        public static final String LAYER_ID = "LAYER_ID";
        public static final String MMID = "MM_ID";
        public static final String PATH = "PATH";
        public static final String COLOR = "COLOR";
        public static final String STROKE_WIDTH = "STROKE_WIDTH";
        public static final String SYNC_ID = "SYNC_ID";
        public static final String SYNC_STATUS = "SYNC_STATUS";
        public static final String SYNC_ON = "SYNC_ON";


        /**
         * Table name for SCRIBBLES, declared last in this class.
         */
        public static final String TABLENAME = "SCRIBBLES";
    }

    /*************************************************************************************/

    public class KeyWords implements BaseColumns {

        /**
         * Keyword rows are keyed by KEY together with LANGUAGE and PROJECT_ID.
         */
        public static final String TABLENAME = "KEYWORDS";
        public static final String KEY = "KEY";
        public static final String VALUE = "VALUE";
        public static final String LANGUAGE = "LANGUAGE";
        public static final String PROJECT_ID = "PROJECT_ID";

    }

    /*************************************************************************************/
    public class PlanStructureCoordinates implements BaseColumns {

        /**
         * One row per structure position on a plan. The FAULT_* columns and HAS_OBJECT sit in the
         * same row as POS_X and POS_Y.
         */
        public static final String TABLENAME = "PLAN_STRUCTURE_COORDINATES";
        public static final String STRUCTURE_ID = "STRUCTURE_ID";
        public static final String PLAN_ID = "PLAN_ID";
        public static final String PROJECT_ID = "PROJECT_ID";
        public static final String HAS_OBJECT = "HAS_OBJECT";
        public static final String FAULT_ID = "FAULT_ID";
        public static final String FAULT_MM_UID = "FAULT_MM_UID";
        public static final String FAULT_MM_ID = "FAULT_MM_ID";
        public static final String POS_X = "POS_X";
        public static final String POS_Y = "POS_Y";

    }

    /**
     * Gespeicherte Mangelfilter.
     */
    /*************************************************************************************/
    public class FaultFilters implements BaseColumns {

        /**
         * Saved fault filter columns. Most share their names with FAULTS columns, but CLASS1_ID to
         * CLASS4_ID do not match Fault.CLASSIFICATION1_ID to CLASSIFICATION4_ID. The USERDEFINED
         * constants map to the "USER_DEFINED1_ID" and "USER_DEFINED2_ID" columns.
         */
        public static final String TABLENAME = "FAULT_FILTERS";
        public static final String PROJECT_ID = "PROJECT_ID";
        public static final String STRUCTURE_ID = "STRUCTURE_ID";
        /**
         * Status category filters for CT and CO are stored separately from STATUS_ID.
         */
        public static final String STATUS_CAT_CT = "STATUS_CAT_CT";
        public static final String STATUS_CAT_CO = "STATUS_CAT_CO";
        public static final String STATUS_ID = "STATUS_ID";
        public static final String ORDER_ID = "ORDER_ID";
        public static final String COSTS_ORDER_ID = "COSTS_ORDER_ID";
        public static final String COMPANY_ID = "COMPANY_ID";
        public static final String COSTS_COMPANY_ID = "COSTS_COMPANY_ID";
        public static final String CONTACT_CT_ID = "CONTACT_CT_ID";
        public static final String CONTACT_CO_ID = "CONTACT_CO_ID";
        public static final String CONTACT_SC_ID = "CONTACT_SC_ID";
        public static final String CRAFT_ID = "CRAFT_ID";
        public static final String USERDEFINED1_ID = "USER_DEFINED1_ID";
        public static final String USERDEFINED2_ID = "USER_DEFINED2_ID";
        public static final String CLASS1_ID = "CLASS1_ID";
        public static final String CLASS2_ID = "CLASS2_ID";
        public static final String CLASS3_ID = "CLASS3_ID";
        public static final String CLASS4_ID = "CLASS4_ID";
        public static final String NAME = "NAME";
        public static final String POOL_ID = "POOL_ID";
        /**
         * Column of FAULT_FILTERS.
         */
        public static final String IS_ACTIVE = "IS_ACTIVE";

    }

    /*************************************************************************************/

    private Db() {
    }
}
