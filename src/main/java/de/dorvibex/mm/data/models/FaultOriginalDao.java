/*
 * Maps FaultOriginal entities to rows of the FAULT_ORIGINALS SQLite table for greenDAO. It creates
 * and drops the table, binds entity fields into prepared statements for writes, and rebuilds
 * entities from cursor rows for loads. Each of the sixty fields has one position that several
 * places must agree on: the Property ordinal, the column order in createTable, and the cursor
 * offset in readEntity. Statement bind indexes are one higher than that position, because SQL
 * parameters count from 1. After an insert, updateKeyAfterInsert copies the generated row id back
 * into the entity. Nullable wrapper fields are stored as SQL NULL, booleans as 0 or 1, and dates
 * as epoch milliseconds.
 */
package de.dorvibex.mm.data.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FAULT_ORIGINALS".
*/
public class FaultOriginalDao extends AbstractDao<FaultOriginal, Long> {

    /**
     * The same table name is written out as a literal in createTable and dropTable instead of
     * using this constant, so a rename has to change all three places together.
     */
    public static final String TABLENAME = "FAULT_ORIGINALS";

    /**
     * Properties of entity FaultOriginal.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, property name, primary-key flag and
         * column name. Id is the only property whose primary-key flag is true, and it maps to the
         * _id column. Its ordinal 0 is the offset readKey and readEntity add to the cursor offset,
         * and the id binds at statement index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * ProjectId is a nullable Long here, although its column is declared NOT NULL in
         * createTable. The Java type therefore allows a value the table rejects on write.
         */
        public final static Property ProjectId = new Property(1, Long.class, "projectId", false, "PROJECT_ID");
        public final static Property MmId = new Property(2, Long.class, "mmId", false, "MM_ID");
        /**
         * Ordinal 3 pairs with bind index 4 and cursor position offset + 3. The same shift of one
         * holds for every property down to AttributeId, which has ordinal 59 and bind index 60.
         */
        public final static Property Number1 = new Property(3, Double.class, "number1", false, "NUMBER1");
        /**
         * Number2 is stored as TEXT while Number1 is a REAL number. QueryBuilder conditions on
         * Number2 therefore compare strings, so "10" orders before "9".
         */
        public final static Property Number2 = new Property(4, String.class, "number2", false, "NUMBER2");
        public final static Property Desc11 = new Property(5, String.class, "desc11", false, "DESC11");
        public final static Property Desc12 = new Property(6, String.class, "desc12", false, "DESC12");
        public final static Property Desc13 = new Property(7, String.class, "desc13", false, "DESC13");
        public final static Property Desc21 = new Property(8, String.class, "desc21", false, "DESC21");
        public final static Property Desc22 = new Property(9, String.class, "desc22", false, "DESC22");
        public final static Property Desc23 = new Property(10, String.class, "desc23", false, "DESC23");
        /**
         * Cost1 to Cost5 are Double values in REAL columns, which are binary floating point.
         * Decimal amounts such as 0.1 are stored as the nearest double, not exactly.
         */
        public final static Property Cost1 = new Property(11, Double.class, "cost1", false, "COST1");
        public final static Property Cost2 = new Property(12, Double.class, "cost2", false, "COST2");
        public final static Property Cost3 = new Property(13, Double.class, "cost3", false, "COST3");
        public final static Property Cost4 = new Property(14, Double.class, "cost4", false, "COST4");
        public final static Property Cost5 = new Property(15, Double.class, "cost5", false, "COST5");
        public final static Property Text1 = new Property(16, String.class, "text1", false, "TEXT1");
        public final static Property Text2 = new Property(17, String.class, "text2", false, "TEXT2");
        public final static Property Text3 = new Property(18, String.class, "text3", false, "TEXT3");
        /**
         * Date properties are stored as INTEGER epoch milliseconds, not as SQLite date text. Query
         * conditions on them therefore work on millisecond numbers; for example, new Date(0) is
         * stored as 0.
         */
        public final static Property Date1 = new Property(19, java.util.Date.class, "date1", false, "DATE1");
        public final static Property Date2 = new Property(20, java.util.Date.class, "date2", false, "DATE2");
        public final static Property Date3 = new Property(21, java.util.Date.class, "date3", false, "DATE3");
        /**
         * Boolean properties are stored as INTEGER 1 or 0, so conditions on them compare numbers.
         * A null stays NULL, which is a third state distinct from both.
         */
        public final static Property Opt1 = new Property(22, Boolean.class, "opt1", false, "OPT1");
        public final static Property Opt2 = new Property(23, Boolean.class, "opt2", false, "OPT2");
        public final static Property Opt3 = new Property(24, Boolean.class, "opt3", false, "OPT3");
        public final static Property Opt4 = new Property(25, Boolean.class, "opt4", false, "OPT4");
        public final static Property Opt5 = new Property(26, Boolean.class, "opt5", false, "OPT5");
        public final static Property Opt6 = new Property(27, Boolean.class, "opt6", false, "OPT6");
        public final static Property Opt7 = new Property(28, Boolean.class, "opt7", false, "OPT7");
        public final static Property Opt8 = new Property(29, Boolean.class, "opt8", false, "OPT8");
        public final static Property Opt9 = new Property(30, Boolean.class, "opt9", false, "OPT9");
        public final static Property StructureId = new Property(31, Long.class, "structureId", false, "STRUCTURE_ID");
        public final static Property CraftId = new Property(32, Long.class, "craftId", false, "CRAFT_ID");
        public final static Property CompanyId = new Property(33, Long.class, "companyId", false, "COMPANY_ID");
        public final static Property OrderId = new Property(34, Long.class, "orderId", false, "ORDER_ID");
        public final static Property ContactCoId = new Property(35, Long.class, "contactCoId", false, "CONTACT_CO_ID");
        public final static Property ContactCtId = new Property(36, Long.class, "contactCtId", false, "CONTACT_CT_ID");
        public final static Property ContactScId = new Property(37, Long.class, "contactScId", false, "CONTACT_SC_ID");
        public final static Property Classification1Id = new Property(38, Long.class, "classification1Id", false, "CLASSIFICATION1_ID");
        public final static Property Classification2Id = new Property(39, Long.class, "classification2Id", false, "CLASSIFICATION2_ID");
        public final static Property Classification3Id = new Property(40, Long.class, "classification3Id", false, "CLASSIFICATION3_ID");
        public final static Property Classification4Id = new Property(41, Long.class, "classification4Id", false, "CLASSIFICATION4_ID");
        public final static Property UserDefined1Id = new Property(42, Long.class, "userDefined1Id", false, "USER_DEFINED1_ID");
        public final static Property UserDefined2Id = new Property(43, Long.class, "userDefined2Id", false, "USER_DEFINED2_ID");
        public final static Property CostsCompanyId = new Property(44, Long.class, "costsCompanyId", false, "COSTS_COMPANY_ID");
        public final static Property CostsOrderId = new Property(45, Long.class, "costsOrderId", false, "COSTS_ORDER_ID");
        public final static Property IsVisibleForCO = new Property(46, Boolean.class, "isVisibleForCO", false, "IS_VISIBLE_FOR_CO");
        public final static Property IsVisibleForCT = new Property(47, Boolean.class, "isVisibleForCT", false, "IS_VISIBLE_FOR_CT");
        /**
         * The plan positions are Float in Java but sit in REAL columns, which hold doubles. They
         * widen on write and narrow back to float on read.
         */
        public final static Property PlanPositionX = new Property(48, Float.class, "planPositionX", false, "PLAN_POSITION_X");
        public final static Property PlanPositionY = new Property(49, Float.class, "planPositionY", false, "PLAN_POSITION_Y");
        public final static Property PlanMmId = new Property(50, Long.class, "planMmId", false, "PLAN_MM_ID");
        public final static Property Creator = new Property(51, String.class, "creator", false, "CREATOR");
        public final static Property Modifier = new Property(52, String.class, "modifier", false, "MODIFIER");
        public final static Property CreatedOn = new Property(53, java.util.Date.class, "createdOn", false, "CREATED_ON");
        public final static Property ModifiedOn = new Property(54, java.util.Date.class, "modifiedOn", false, "MODIFIED_ON");
        public final static Property IsComplete = new Property(55, Boolean.class, "isComplete", false, "IS_COMPLETE");
        /**
         * SYNC_ID has no uniqueness constraint in the table definition, so two rows can carry the
         * same syncId without the database objecting.
         */
        public final static Property SyncId = new Property(56, String.class, "syncId", false, "SYNC_ID");
        public final static Property SyncOn = new Property(57, java.util.Date.class, "syncOn", false, "SYNC_ON");
        /**
         * SyncStatus is the only property with a primitive type. It has no null state in the
         * mapping, and bindValues and readEntity handle it without null checks.
         */
        public final static Property SyncStatus = new Property(58, int.class, "syncStatus", false, "SYNC_STATUS");
        /**
         * AttributeId takes the last ordinal, 59. A new property would take ordinal 60 and need a
         * matching column at the end of createTable, bind index 61 in both bindValues overloads,
         * and cursor position offset + 60 in both readEntity methods.
         */
        public final static Property AttributeId = new Property(59, Long.class, "attributeId", false, "ATTRIBUTE_ID");
    }

    /**
     * Set only by the two-argument constructor. With the config-only constructor it stays null,
     * and attachEntity then hands null to every entity it attaches.
     */
    private DaoSession daoSession;


    /**
     * Builds the DAO from its config alone, leaving daoSession null.
     */
    public FaultOriginalDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to AbstractDao and also keeps it in the local field, because attachEntity
     * reads it from there.
     */
    public FaultOriginalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS
        // "FAULT_ORIGINALS" (...), and SQLite leaves an existing table untouched. With false, an
        // existing table makes SQLite reject the statement.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order defines the positions used by Properties, both bindValues overloads
        // and both readEntity methods, so adding or moving a column means changing all of them
        // together. The _id column is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns
        // increasing ids and does not reuse the id of a deleted row. PROJECT_ID, STRUCTURE_ID,
        // SYNC_ON and SYNC_STATUS are the only NOT NULL columns.
        db.execSQL("CREATE TABLE " + constraint + "\"FAULT_ORIGINALS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // // 0: id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // // 1: projectId
                "\"MM_ID\" INTEGER," + // // 2: mmId
                "\"NUMBER1\" REAL," + // // 3: number1
                "\"NUMBER2\" TEXT," + // // 4: number2
                "\"DESC11\" TEXT," + // // 5: desc11
                "\"DESC12\" TEXT," + // // 6: desc12
                "\"DESC13\" TEXT," + // // 7: desc13
                "\"DESC21\" TEXT," + // // 8: desc21
                "\"DESC22\" TEXT," + // // 9: desc22
                "\"DESC23\" TEXT," + // // 10: desc23
                "\"COST1\" REAL," + // // 11: cost1
                "\"COST2\" REAL," + // // 12: cost2
                "\"COST3\" REAL," + // // 13: cost3
                "\"COST4\" REAL," + // // 14: cost4
                "\"COST5\" REAL," + // // 15: cost5
                "\"TEXT1\" TEXT," + // // 16: text1
                "\"TEXT2\" TEXT," + // // 17: text2
                "\"TEXT3\" TEXT," + // // 18: text3
                "\"DATE1\" INTEGER," + // // 19: date1
                "\"DATE2\" INTEGER," + // // 20: date2
                "\"DATE3\" INTEGER," + // // 21: date3
                "\"OPT1\" INTEGER," + // // 22: opt1
                "\"OPT2\" INTEGER," + // // 23: opt2
                "\"OPT3\" INTEGER," + // // 24: opt3
                "\"OPT4\" INTEGER," + // // 25: opt4
                "\"OPT5\" INTEGER," + // // 26: opt5
                "\"OPT6\" INTEGER," + // // 27: opt6
                "\"OPT7\" INTEGER," + // // 28: opt7
                "\"OPT8\" INTEGER," + // // 29: opt8
                "\"OPT9\" INTEGER," + // // 30: opt9
                "\"STRUCTURE_ID\" INTEGER NOT NULL ," + // // 31: structureId
                "\"CRAFT_ID\" INTEGER," + // // 32: craftId
                "\"COMPANY_ID\" INTEGER," + // // 33: companyId
                "\"ORDER_ID\" INTEGER," + // // 34: orderId
                "\"CONTACT_CO_ID\" INTEGER," + // // 35: contactCoId
                "\"CONTACT_CT_ID\" INTEGER," + // // 36: contactCtId
                "\"CONTACT_SC_ID\" INTEGER," + // // 37: contactScId
                "\"CLASSIFICATION1_ID\" INTEGER," + // // 38: classification1Id
                "\"CLASSIFICATION2_ID\" INTEGER," + // // 39: classification2Id
                "\"CLASSIFICATION3_ID\" INTEGER," + // // 40: classification3Id
                "\"CLASSIFICATION4_ID\" INTEGER," + // // 41: classification4Id
                "\"USER_DEFINED1_ID\" INTEGER," + // // 42: userDefined1Id
                "\"USER_DEFINED2_ID\" INTEGER," + // // 43: userDefined2Id
                "\"COSTS_COMPANY_ID\" INTEGER," + // // 44: costsCompanyId
                "\"COSTS_ORDER_ID\" INTEGER," + // // 45: costsOrderId
                "\"IS_VISIBLE_FOR_CO\" INTEGER," + // // 46: isVisibleForCO
                "\"IS_VISIBLE_FOR_CT\" INTEGER," + // // 47: isVisibleForCT
                "\"PLAN_POSITION_X\" REAL," + // // 48: planPositionX
                "\"PLAN_POSITION_Y\" REAL," + // // 49: planPositionY
                "\"PLAN_MM_ID\" INTEGER," + // // 50: planMmId
                "\"CREATOR\" TEXT," + // // 51: creator
                "\"MODIFIER\" TEXT," + // // 52: modifier
                "\"CREATED_ON\" INTEGER," + // // 53: createdOn
                "\"MODIFIED_ON\" INTEGER," + // // 54: modifiedOn
                "\"IS_COMPLETE\" INTEGER," + // // 55: isComplete
                "\"SYNC_ID\" TEXT," + // // 56: syncId
                "\"SYNC_ON\" INTEGER NOT NULL ," + // // 57: syncOn
                "\"SYNC_STATUS\" INTEGER NOT NULL ," + // // 58: syncStatus
                "\"ATTRIBUTE_ID\" INTEGER);"); // 59: attributeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement is DROP TABLE IF EXISTS "FAULT_ORIGINALS"; with false
        // it is DROP TABLE "FAULT_ORIGINALS", which SQLite rejects when the table is absent.
        // Dropping the table removes all stored rows.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAULT_ORIGINALS\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared statement from the entity through greenDAO's Database abstraction.
     * Parameters 1 to 60 follow the table's column order, each at its Property ordinal plus one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FaultOriginal entity) {
        // A prepared statement can be reused for several entities. Clearing it first makes every
        // parameter skipped below, because its field is null, bind as NULL rather than keep the
        // value from the entity bound before.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, and on insert the INTEGER PRIMARY KEY
        // AUTOINCREMENT column then gets a fresh id from SQLite. A set id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Each nullable field follows this pattern: the getter's value is bound at ordinal plus
        // one only when it is non-null, and otherwise stays NULL from clearBindings. For
        // projectId, at index 2, a NULL breaks the column's NOT NULL constraint, so the entity
        // must have a projectId before it is written.
        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(2, projectId);
        }

        Long mmId = entity.getMmId();
        if (mmId != null) {
            stmt.bindLong(3, mmId);
        }

        // Unboxing for bindDouble happens only inside the null check, so an unset number or cost
        // never causes a NullPointerException here.
        Double number1 = entity.getNumber1();
        if (number1 != null) {
            stmt.bindDouble(4, number1);
        }

        String number2 = entity.getNumber2();
        if (number2 != null) {
            stmt.bindString(5, number2);
        }

        String desc11 = entity.getDesc11();
        if (desc11 != null) {
            stmt.bindString(6, desc11);
        }

        String desc12 = entity.getDesc12();
        if (desc12 != null) {
            stmt.bindString(7, desc12);
        }

        String desc13 = entity.getDesc13();
        if (desc13 != null) {
            stmt.bindString(8, desc13);
        }

        String desc21 = entity.getDesc21();
        if (desc21 != null) {
            stmt.bindString(9, desc21);
        }

        String desc22 = entity.getDesc22();
        if (desc22 != null) {
            stmt.bindString(10, desc22);
        }

        String desc23 = entity.getDesc23();
        if (desc23 != null) {
            stmt.bindString(11, desc23);
        }

        Double cost1 = entity.getCost1();
        if (cost1 != null) {
            stmt.bindDouble(12, cost1);
        }

        Double cost2 = entity.getCost2();
        if (cost2 != null) {
            stmt.bindDouble(13, cost2);
        }

        Double cost3 = entity.getCost3();
        if (cost3 != null) {
            stmt.bindDouble(14, cost3);
        }

        Double cost4 = entity.getCost4();
        if (cost4 != null) {
            stmt.bindDouble(15, cost4);
        }

        Double cost5 = entity.getCost5();
        if (cost5 != null) {
            stmt.bindDouble(16, cost5);
        }

        String text1 = entity.getText1();
        if (text1 != null) {
            stmt.bindString(17, text1);
        }

        String text2 = entity.getText2();
        if (text2 != null) {
            stmt.bindString(18, text2);
        }

        String text3 = entity.getText3();
        if (text3 != null) {
            stmt.bindString(19, text3);
        }

        // A date is written as getTime(), its epoch milliseconds. For example, a Date holding 1000
        // ms binds 1000, and readEntity later rebuilds an equal Date from that number.
        java.util.Date date1 = entity.getDate1();
        if (date1 != null) {
            stmt.bindLong(20, date1.getTime());
        }

        java.util.Date date2 = entity.getDate2();
        if (date2 != null) {
            stmt.bindLong(21, date2.getTime());
        }

        java.util.Date date3 = entity.getDate3();
        if (date3 != null) {
            stmt.bindLong(22, date3.getTime());
        }

        // Booleans bind as 1L for true and 0L for false. This matches the getShort(...) != 0 test
        // used when they are read back.
        Boolean opt1 = entity.getOpt1();
        if (opt1 != null) {
            stmt.bindLong(23, opt1 ? 1L: 0L);
        }

        Boolean opt2 = entity.getOpt2();
        if (opt2 != null) {
            stmt.bindLong(24, opt2 ? 1L: 0L);
        }

        Boolean opt3 = entity.getOpt3();
        if (opt3 != null) {
            stmt.bindLong(25, opt3 ? 1L: 0L);
        }

        Boolean opt4 = entity.getOpt4();
        if (opt4 != null) {
            stmt.bindLong(26, opt4 ? 1L: 0L);
        }

        Boolean opt5 = entity.getOpt5();
        if (opt5 != null) {
            stmt.bindLong(27, opt5 ? 1L: 0L);
        }

        Boolean opt6 = entity.getOpt6();
        if (opt6 != null) {
            stmt.bindLong(28, opt6 ? 1L: 0L);
        }

        Boolean opt7 = entity.getOpt7();
        if (opt7 != null) {
            stmt.bindLong(29, opt7 ? 1L: 0L);
        }

        Boolean opt8 = entity.getOpt8();
        if (opt8 != null) {
            stmt.bindLong(30, opt8 ? 1L: 0L);
        }

        Boolean opt9 = entity.getOpt9();
        if (opt9 != null) {
            stmt.bindLong(31, opt9 ? 1L: 0L);
        }

        // structureId is bound like the other ids, but its column is NOT NULL. An unset
        // structureId therefore makes the write fail, just as a null projectId does.
        Long structureId = entity.getStructureId();
        if (structureId != null) {
            stmt.bindLong(32, structureId);
        }

        Long craftId = entity.getCraftId();
        if (craftId != null) {
            stmt.bindLong(33, craftId);
        }

        Long companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindLong(34, companyId);
        }

        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(35, orderId);
        }

        Long contactCoId = entity.getContactCoId();
        if (contactCoId != null) {
            stmt.bindLong(36, contactCoId);
        }

        Long contactCtId = entity.getContactCtId();
        if (contactCtId != null) {
            stmt.bindLong(37, contactCtId);
        }

        Long contactScId = entity.getContactScId();
        if (contactScId != null) {
            stmt.bindLong(38, contactScId);
        }

        Long classification1Id = entity.getClassification1Id();
        if (classification1Id != null) {
            stmt.bindLong(39, classification1Id);
        }

        Long classification2Id = entity.getClassification2Id();
        if (classification2Id != null) {
            stmt.bindLong(40, classification2Id);
        }

        Long classification3Id = entity.getClassification3Id();
        if (classification3Id != null) {
            stmt.bindLong(41, classification3Id);
        }

        Long classification4Id = entity.getClassification4Id();
        if (classification4Id != null) {
            stmt.bindLong(42, classification4Id);
        }

        Long userDefined1Id = entity.getUserDefined1Id();
        if (userDefined1Id != null) {
            stmt.bindLong(43, userDefined1Id);
        }

        Long userDefined2Id = entity.getUserDefined2Id();
        if (userDefined2Id != null) {
            stmt.bindLong(44, userDefined2Id);
        }

        Long costsCompanyId = entity.getCostsCompanyId();
        if (costsCompanyId != null) {
            stmt.bindLong(45, costsCompanyId);
        }

        Long costsOrderId = entity.getCostsOrderId();
        if (costsOrderId != null) {
            stmt.bindLong(46, costsOrderId);
        }

        Boolean isVisibleForCO = entity.getIsVisibleForCO();
        if (isVisibleForCO != null) {
            stmt.bindLong(47, isVisibleForCO ? 1L: 0L);
        }

        Boolean isVisibleForCT = entity.getIsVisibleForCT();
        if (isVisibleForCT != null) {
            stmt.bindLong(48, isVisibleForCT ? 1L: 0L);
        }

        // The Float unboxes and widens to double for bindDouble. For example, 0.1f is stored as
        // 0.10000000149011612, and getFloat narrows it back to 0.1f when the row is read.
        Float planPositionX = entity.getPlanPositionX();
        if (planPositionX != null) {
            stmt.bindDouble(49, planPositionX);
        }

        Float planPositionY = entity.getPlanPositionY();
        if (planPositionY != null) {
            stmt.bindDouble(50, planPositionY);
        }

        Long planMmId = entity.getPlanMmId();
        if (planMmId != null) {
            stmt.bindLong(51, planMmId);
        }

        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(52, creator);
        }

        String modifier = entity.getModifier();
        if (modifier != null) {
            stmt.bindString(53, modifier);
        }

        // createdOn and modifiedOn are written exactly as the entity holds them. Nothing here
        // stamps the current time, so a null stays NULL in the row.
        java.util.Date createdOn = entity.getCreatedOn();
        if (createdOn != null) {
            stmt.bindLong(54, createdOn.getTime());
        }

        java.util.Date modifiedOn = entity.getModifiedOn();
        if (modifiedOn != null) {
            stmt.bindLong(55, modifiedOn.getTime());
        }

        // A null isComplete leaves IS_COMPLETE as NULL. In SQL, NULL compared with 1 or 0 is not
        // true, so a condition for true and a condition for false both skip such a row.
        Boolean isComplete = entity.getIsComplete();
        if (isComplete != null) {
            stmt.bindLong(56, isComplete ? 1L: 0L);
        }

        String syncId = entity.getSyncId();
        if (syncId != null) {
            stmt.bindString(57, syncId);
        }

        // SYNC_ON is NOT NULL in the table, so a null syncOn makes the write fail.
        java.util.Date syncOn = entity.getSyncOn();
        if (syncOn != null) {
            stmt.bindLong(58, syncOn.getTime());
        }
        // SyncStatus is declared int.class, so it has no null branch and is always bound at index
        // 59, even for an entity whose status was never set.
        stmt.bindLong(59, entity.getSyncStatus());

        // The last parameter, index 60, matches column ordinal 59. This overload therefore binds
        // exactly the sixty columns created in createTable.
        Long attributeId = entity.getAttributeId();
        if (attributeId != null) {
            stmt.bindLong(60, attributeId);
        }
    }

    /**
     * Performs the same mapping as the DatabaseStatement overload, but for the Android
     * SQLiteStatement API. Both overloads must keep the same indexes and conversions, or a row
     * would be stored differently depending on which statement type greenDAO uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FaultOriginal entity) {
        // Clears earlier parameters for the same reason as the other overload: a null field must
        // bind as NULL rather than keep the value from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(2, projectId);
        }

        Long mmId = entity.getMmId();
        if (mmId != null) {
            stmt.bindLong(3, mmId);
        }

        Double number1 = entity.getNumber1();
        if (number1 != null) {
            stmt.bindDouble(4, number1);
        }

        String number2 = entity.getNumber2();
        if (number2 != null) {
            stmt.bindString(5, number2);
        }

        String desc11 = entity.getDesc11();
        if (desc11 != null) {
            stmt.bindString(6, desc11);
        }

        String desc12 = entity.getDesc12();
        if (desc12 != null) {
            stmt.bindString(7, desc12);
        }

        String desc13 = entity.getDesc13();
        if (desc13 != null) {
            stmt.bindString(8, desc13);
        }

        String desc21 = entity.getDesc21();
        if (desc21 != null) {
            stmt.bindString(9, desc21);
        }

        String desc22 = entity.getDesc22();
        if (desc22 != null) {
            stmt.bindString(10, desc22);
        }

        String desc23 = entity.getDesc23();
        if (desc23 != null) {
            stmt.bindString(11, desc23);
        }

        Double cost1 = entity.getCost1();
        if (cost1 != null) {
            stmt.bindDouble(12, cost1);
        }

        Double cost2 = entity.getCost2();
        if (cost2 != null) {
            stmt.bindDouble(13, cost2);
        }

        Double cost3 = entity.getCost3();
        if (cost3 != null) {
            stmt.bindDouble(14, cost3);
        }

        Double cost4 = entity.getCost4();
        if (cost4 != null) {
            stmt.bindDouble(15, cost4);
        }

        Double cost5 = entity.getCost5();
        if (cost5 != null) {
            stmt.bindDouble(16, cost5);
        }

        String text1 = entity.getText1();
        if (text1 != null) {
            stmt.bindString(17, text1);
        }

        String text2 = entity.getText2();
        if (text2 != null) {
            stmt.bindString(18, text2);
        }

        String text3 = entity.getText3();
        if (text3 != null) {
            stmt.bindString(19, text3);
        }

        java.util.Date date1 = entity.getDate1();
        if (date1 != null) {
            stmt.bindLong(20, date1.getTime());
        }

        java.util.Date date2 = entity.getDate2();
        if (date2 != null) {
            stmt.bindLong(21, date2.getTime());
        }

        java.util.Date date3 = entity.getDate3();
        if (date3 != null) {
            stmt.bindLong(22, date3.getTime());
        }

        Boolean opt1 = entity.getOpt1();
        if (opt1 != null) {
            stmt.bindLong(23, opt1 ? 1L: 0L);
        }

        Boolean opt2 = entity.getOpt2();
        if (opt2 != null) {
            stmt.bindLong(24, opt2 ? 1L: 0L);
        }

        Boolean opt3 = entity.getOpt3();
        if (opt3 != null) {
            stmt.bindLong(25, opt3 ? 1L: 0L);
        }

        Boolean opt4 = entity.getOpt4();
        if (opt4 != null) {
            stmt.bindLong(26, opt4 ? 1L: 0L);
        }

        Boolean opt5 = entity.getOpt5();
        if (opt5 != null) {
            stmt.bindLong(27, opt5 ? 1L: 0L);
        }

        Boolean opt6 = entity.getOpt6();
        if (opt6 != null) {
            stmt.bindLong(28, opt6 ? 1L: 0L);
        }

        Boolean opt7 = entity.getOpt7();
        if (opt7 != null) {
            stmt.bindLong(29, opt7 ? 1L: 0L);
        }

        Boolean opt8 = entity.getOpt8();
        if (opt8 != null) {
            stmt.bindLong(30, opt8 ? 1L: 0L);
        }

        Boolean opt9 = entity.getOpt9();
        if (opt9 != null) {
            stmt.bindLong(31, opt9 ? 1L: 0L);
        }

        Long structureId = entity.getStructureId();
        if (structureId != null) {
            stmt.bindLong(32, structureId);
        }

        Long craftId = entity.getCraftId();
        if (craftId != null) {
            stmt.bindLong(33, craftId);
        }

        Long companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindLong(34, companyId);
        }

        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(35, orderId);
        }

        Long contactCoId = entity.getContactCoId();
        if (contactCoId != null) {
            stmt.bindLong(36, contactCoId);
        }

        Long contactCtId = entity.getContactCtId();
        if (contactCtId != null) {
            stmt.bindLong(37, contactCtId);
        }

        Long contactScId = entity.getContactScId();
        if (contactScId != null) {
            stmt.bindLong(38, contactScId);
        }

        Long classification1Id = entity.getClassification1Id();
        if (classification1Id != null) {
            stmt.bindLong(39, classification1Id);
        }

        Long classification2Id = entity.getClassification2Id();
        if (classification2Id != null) {
            stmt.bindLong(40, classification2Id);
        }

        Long classification3Id = entity.getClassification3Id();
        if (classification3Id != null) {
            stmt.bindLong(41, classification3Id);
        }

        Long classification4Id = entity.getClassification4Id();
        if (classification4Id != null) {
            stmt.bindLong(42, classification4Id);
        }

        Long userDefined1Id = entity.getUserDefined1Id();
        if (userDefined1Id != null) {
            stmt.bindLong(43, userDefined1Id);
        }

        Long userDefined2Id = entity.getUserDefined2Id();
        if (userDefined2Id != null) {
            stmt.bindLong(44, userDefined2Id);
        }

        Long costsCompanyId = entity.getCostsCompanyId();
        if (costsCompanyId != null) {
            stmt.bindLong(45, costsCompanyId);
        }

        Long costsOrderId = entity.getCostsOrderId();
        if (costsOrderId != null) {
            stmt.bindLong(46, costsOrderId);
        }

        Boolean isVisibleForCO = entity.getIsVisibleForCO();
        if (isVisibleForCO != null) {
            stmt.bindLong(47, isVisibleForCO ? 1L: 0L);
        }

        Boolean isVisibleForCT = entity.getIsVisibleForCT();
        if (isVisibleForCT != null) {
            stmt.bindLong(48, isVisibleForCT ? 1L: 0L);
        }

        Float planPositionX = entity.getPlanPositionX();
        if (planPositionX != null) {
            stmt.bindDouble(49, planPositionX);
        }

        Float planPositionY = entity.getPlanPositionY();
        if (planPositionY != null) {
            stmt.bindDouble(50, planPositionY);
        }

        Long planMmId = entity.getPlanMmId();
        if (planMmId != null) {
            stmt.bindLong(51, planMmId);
        }

        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(52, creator);
        }

        String modifier = entity.getModifier();
        if (modifier != null) {
            stmt.bindString(53, modifier);
        }

        java.util.Date createdOn = entity.getCreatedOn();
        if (createdOn != null) {
            stmt.bindLong(54, createdOn.getTime());
        }

        java.util.Date modifiedOn = entity.getModifiedOn();
        if (modifiedOn != null) {
            stmt.bindLong(55, modifiedOn.getTime());
        }

        Boolean isComplete = entity.getIsComplete();
        if (isComplete != null) {
            stmt.bindLong(56, isComplete ? 1L: 0L);
        }

        String syncId = entity.getSyncId();
        if (syncId != null) {
            stmt.bindString(57, syncId);
        }

        java.util.Date syncOn = entity.getSyncOn();
        if (syncOn != null) {
            stmt.bindLong(58, syncOn.getTime());
        }
        // As in the other overload, SYNC_STATUS is bound unconditionally, so it always satisfies
        // its NOT NULL column.
        stmt.bindLong(59, entity.getSyncStatus());

        Long attributeId = entity.getAttributeId();
        if (attributeId != null) {
            stmt.bindLong(60, attributeId);
        }
    }

    /**
     * Extends the base attach step by also giving the entity this DAO's session.
     */
    @Override
    protected final void attachEntity(FaultOriginal entity) {
        super.attachEntity(entity);
        // The call runs after super.attachEntity, and it passes null when the DAO was built with
        // the config-only constructor.
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the primary key, from cursor position offset + 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check returns null for a NULL _id, keeping it distinct from any real long id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from sixty consecutive cursor columns starting at offset. Because of the
     * offset, the same reader also works when these columns follow other columns in the row; for
     * example, offset 10 reads _id from column 10 and ATTRIBUTE_ID from column 69.
     */
    @Override
    public FaultOriginal readEntity(Cursor cursor, int offset) {
        // Each argument reads position offset + ordinal and turns SQL NULL into Java null.
        // Booleans count any non-zero value as true, so a stored 2 reads as true, and dates are
        // rebuilt from milliseconds. The arguments are positional, so their order must match the
        // FaultOriginal constructor's parameters.
        FaultOriginal entity = new FaultOriginal( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // projectId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // mmId
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // number1
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // number2
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // desc11
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // desc12
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // desc13
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // desc21
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // desc22
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // desc23
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // cost1
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // cost2
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // cost3
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // cost4
            cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // cost5
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // text1
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // text2
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // text3
            cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)), // date1
            cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)), // date2
            cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)), // date3
            cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0, // opt1
            cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0, // opt2
            cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0, // opt3
            cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0, // opt4
            cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0, // opt5
            cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0, // opt6
            cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0, // opt7
            cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0, // opt8
            cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0, // opt9
            cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31), // structureId
            cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32), // craftId
            cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33), // companyId
            cursor.isNull(offset + 34) ? null : cursor.getLong(offset + 34), // orderId
            cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35), // contactCoId
            cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36), // contactCtId
            cursor.isNull(offset + 37) ? null : cursor.getLong(offset + 37), // contactScId
            cursor.isNull(offset + 38) ? null : cursor.getLong(offset + 38), // classification1Id
            cursor.isNull(offset + 39) ? null : cursor.getLong(offset + 39), // classification2Id
            cursor.isNull(offset + 40) ? null : cursor.getLong(offset + 40), // classification3Id
            cursor.isNull(offset + 41) ? null : cursor.getLong(offset + 41), // classification4Id
            cursor.isNull(offset + 42) ? null : cursor.getLong(offset + 42), // userDefined1Id
            cursor.isNull(offset + 43) ? null : cursor.getLong(offset + 43), // userDefined2Id
            cursor.isNull(offset + 44) ? null : cursor.getLong(offset + 44), // costsCompanyId
            cursor.isNull(offset + 45) ? null : cursor.getLong(offset + 45), // costsOrderId
            cursor.isNull(offset + 46) ? null : cursor.getShort(offset + 46) != 0, // isVisibleForCO
            cursor.isNull(offset + 47) ? null : cursor.getShort(offset + 47) != 0, // isVisibleForCT
            cursor.isNull(offset + 48) ? null : cursor.getFloat(offset + 48), // planPositionX
            cursor.isNull(offset + 49) ? null : cursor.getFloat(offset + 49), // planPositionY
            cursor.isNull(offset + 50) ? null : cursor.getLong(offset + 50), // planMmId
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // creator
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // modifier
            cursor.isNull(offset + 53) ? null : new java.util.Date(cursor.getLong(offset + 53)), // createdOn
            cursor.isNull(offset + 54) ? null : new java.util.Date(cursor.getLong(offset + 54)), // modifiedOn
            cursor.isNull(offset + 55) ? null : cursor.getShort(offset + 55) != 0, // isComplete
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // syncId
            cursor.isNull(offset + 57) ? null : new java.util.Date(cursor.getLong(offset + 57)), // syncOn
            cursor.getInt(offset + 58), // syncStatus
            cursor.isNull(offset + 59) ? null : cursor.getLong(offset + 59) // attributeId
        );
        return entity;
    }
     
    /**
     * Refills an existing entity in place, using the same cursor layout as the constructing
     * reader. Every field is overwritten, and a field becomes null wherever its column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, FaultOriginal entity, int offset) {
        // The id is overwritten too, so the entity takes the key of whatever row the cursor
        // currently points at.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProjectId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMmId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setNumber1(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setNumber2(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDesc11(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDesc12(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDesc13(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDesc21(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDesc22(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDesc23(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCost1(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setCost2(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setCost3(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setCost4(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setCost5(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setText1(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setText2(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setText3(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDate1(cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)));
        entity.setDate2(cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)));
        entity.setDate3(cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)));
        entity.setOpt1(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
        entity.setOpt2(cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0);
        entity.setOpt3(cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0);
        entity.setOpt4(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
        entity.setOpt5(cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0);
        entity.setOpt6(cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0);
        entity.setOpt7(cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0);
        entity.setOpt8(cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0);
        entity.setOpt9(cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0);
        entity.setStructureId(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
        entity.setCraftId(cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32));
        entity.setCompanyId(cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33));
        entity.setOrderId(cursor.isNull(offset + 34) ? null : cursor.getLong(offset + 34));
        entity.setContactCoId(cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35));
        entity.setContactCtId(cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36));
        entity.setContactScId(cursor.isNull(offset + 37) ? null : cursor.getLong(offset + 37));
        entity.setClassification1Id(cursor.isNull(offset + 38) ? null : cursor.getLong(offset + 38));
        entity.setClassification2Id(cursor.isNull(offset + 39) ? null : cursor.getLong(offset + 39));
        entity.setClassification3Id(cursor.isNull(offset + 40) ? null : cursor.getLong(offset + 40));
        entity.setClassification4Id(cursor.isNull(offset + 41) ? null : cursor.getLong(offset + 41));
        entity.setUserDefined1Id(cursor.isNull(offset + 42) ? null : cursor.getLong(offset + 42));
        entity.setUserDefined2Id(cursor.isNull(offset + 43) ? null : cursor.getLong(offset + 43));
        entity.setCostsCompanyId(cursor.isNull(offset + 44) ? null : cursor.getLong(offset + 44));
        entity.setCostsOrderId(cursor.isNull(offset + 45) ? null : cursor.getLong(offset + 45));
        entity.setIsVisibleForCO(cursor.isNull(offset + 46) ? null : cursor.getShort(offset + 46) != 0);
        entity.setIsVisibleForCT(cursor.isNull(offset + 47) ? null : cursor.getShort(offset + 47) != 0);
        entity.setPlanPositionX(cursor.isNull(offset + 48) ? null : cursor.getFloat(offset + 48));
        entity.setPlanPositionY(cursor.isNull(offset + 49) ? null : cursor.getFloat(offset + 49));
        entity.setPlanMmId(cursor.isNull(offset + 50) ? null : cursor.getLong(offset + 50));
        entity.setCreator(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setModifier(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setCreatedOn(cursor.isNull(offset + 53) ? null : new java.util.Date(cursor.getLong(offset + 53)));
        entity.setModifiedOn(cursor.isNull(offset + 54) ? null : new java.util.Date(cursor.getLong(offset + 54)));
        entity.setIsComplete(cursor.isNull(offset + 55) ? null : cursor.getShort(offset + 55) != 0);
        entity.setSyncId(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setSyncOn(cursor.isNull(offset + 57) ? null : new java.util.Date(cursor.getLong(offset + 57)));
        // SYNC_STATUS is read with getInt and no null check, relying on the column's NOT NULL
        // constraint.
        entity.setSyncStatus(cursor.getInt(offset + 58));
        entity.setAttributeId(cursor.isNull(offset + 59) ? null : cursor.getLong(offset + 59));
     }
    
    /**
     * After an insert, the rowId reported by SQLite becomes the entity's id. For an INTEGER
     * PRIMARY KEY column, the rowid and _id are the same value, so rowId 42 sets id 42 and is
     * returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(FaultOriginal entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * This method is null-safe: a null entity yields a null key instead of throwing.
     */
    @Override
    public Long getKey(FaultOriginal entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this method calls getId on the entity directly, so the argument must not be
     * null. An entity whose id is null reports false.
     */
    @Override
    public boolean hasKey(FaultOriginal entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows greenDAO to run update statements for this entity type, which bind all
     * sixty values through bindValues.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
