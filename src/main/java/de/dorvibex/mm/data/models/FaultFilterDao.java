/*
 * Maps FaultFilter objects to rows of the "fault_filters" SQLite table through greenDAO. It
 * creates and drops the table, binds entity fields into compiled statements by 1-based parameter
 * index, and rebuilds entities from cursor columns by 0-based offset. Properties, createTable,
 * both bindValues overloads and both readEntity overloads are all positional, so their column
 * order must stay identical. The DaoSession given at construction is passed to each attached
 * entity. It also supplies the ProjectDao that the deep queries need; those queries LEFT JOIN the
 * projects table and set each filter's project from the same row.
 */
package de.dorvibex.mm.data.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "fault_filters".
 */
public class FaultFilterDao extends AbstractDao<FaultFilter, Long> {

    /**
     * The same table name is also written literally in createTable, dropTable and getSelectDeep,
     * so renaming the table means changing all of them.
     */
    public static final String TABLENAME = "fault_filters";

    /**
     * Properties of entity FaultFilter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal, 0 to 22, is the column's cursor offset in readEntity and is one less than
         * its parameter index in bindValues; Id is the primary key and lives in column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * IsActive, StatusCatCo and StatusCatCt use primitive types, so their columns are NOT NULL
         * and bindValues binds them on every call rather than skipping them when empty.
         */
        public final static Property IsActive = new Property(2, boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property PoolId = new Property(3, Long.class, "poolId", false, "POOL_ID");
        public final static Property StatusId = new Property(4, Long.class, "statusId", false, "STATUS_ID");
        public final static Property StatusCatCo = new Property(5, int.class, "statusCatCo", false, "STATUS_CAT_CO");
        public final static Property StatusCatCt = new Property(6, int.class, "statusCatCt", false, "STATUS_CAT_CT");
        public final static Property StructureId = new Property(7, Long.class, "structureId", false, "STRUCTURE_ID");
        public final static Property CompanyId = new Property(8, Long.class, "companyId", false, "COMPANY_ID");
        public final static Property CraftId = new Property(9, Long.class, "craftId", false, "CRAFT_ID");
        public final static Property OrderId = new Property(10, Long.class, "orderId", false, "ORDER_ID");
        public final static Property ContactCoId = new Property(11, Long.class, "contactCoId", false, "CONTACT_CO_ID");
        public final static Property ContactCtId = new Property(12, Long.class, "contactCtId", false, "CONTACT_CT_ID");
        public final static Property ContactScId = new Property(13, Long.class, "contactScId", false, "CONTACT_SC_ID");
        public final static Property Class1Id = new Property(14, Long.class, "class1Id", false, "CLASS1_ID");
        public final static Property Class2Id = new Property(15, Long.class, "class2Id", false, "CLASS2_ID");
        public final static Property Class3Id = new Property(16, Long.class, "class3Id", false, "CLASS3_ID");
        public final static Property Class4Id = new Property(17, Long.class, "class4Id", false, "CLASS4_ID");
        public final static Property UserDefined1Id = new Property(18, Long.class, "userDefined1Id", false, "USER_DEFINED1_ID");
        public final static Property UserDefined2Id = new Property(19, Long.class, "userDefined2Id", false, "USER_DEFINED2_ID");
        public final static Property CostsCompanyId = new Property(20, Long.class, "costsCompanyId", false, "COSTS_COMPANY_ID");
        public final static Property CostsOrderId = new Property(21, Long.class, "costsOrderId", false, "COSTS_ORDER_ID");
        public final static Property ProjectId = new Property(22, Long.class, "projectId", false, "PROJECT_ID");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and getSelectDeep and loadCurrentDeep need it to reach the ProjectDao.
     */
    private DaoSession daoSession;


    /**
     * Builds the DAO without a session, so entities are attached with a null session and the deep
     * queries cannot be used.
     */
    public FaultFilterDao(DaoConfig config) {
        super(config);
    }
    
    public FaultFilterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so running
        // it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY, which SQLite treats as the rowid, so a row inserted with a
        // NULL id gets a new key; updateKeyAfterInsert then writes that key back.
        db.execSQL("CREATE TABLE " + constraint + "\"fault_filters\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // 2: isActive
                "\"POOL_ID\" INTEGER," + // 3: poolId
                "\"STATUS_ID\" INTEGER," + // 4: statusId
                "\"STATUS_CAT_CO\" INTEGER NOT NULL ," + // 5: statusCatCo
                "\"STATUS_CAT_CT\" INTEGER NOT NULL ," + // 6: statusCatCt
                "\"STRUCTURE_ID\" INTEGER," + // 7: structureId
                "\"COMPANY_ID\" INTEGER," + // 8: companyId
                "\"CRAFT_ID\" INTEGER," + // 9: craftId
                "\"ORDER_ID\" INTEGER," + // 10: orderId
                "\"CONTACT_CO_ID\" INTEGER," + // 11: contactCoId
                "\"CONTACT_CT_ID\" INTEGER," + // 12: contactCtId
                "\"CONTACT_SC_ID\" INTEGER," + // 13: contactScId
                "\"CLASS1_ID\" INTEGER," + // 14: class1Id
                "\"CLASS2_ID\" INTEGER," + // 15: class2Id
                "\"CLASS3_ID\" INTEGER," + // 16: class3Id
                "\"CLASS4_ID\" INTEGER," + // 17: class4Id
                "\"USER_DEFINED1_ID\" INTEGER," + // 18: userDefined1Id
                "\"USER_DEFINED2_ID\" INTEGER," + // 19: userDefined2Id
                "\"COSTS_COMPANY_ID\" INTEGER," + // 20: costsCompanyId
                "\"COSTS_ORDER_ID\" INTEGER," + // 21: costsOrderId
                "\"PROJECT_ID\" INTEGER);"); // 22: projectId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"fault_filters\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FaultFilter entity) {
        // Null fields below are skipped instead of bound. Clearing first makes every skipped
        // parameter NULL; without it, a value left from the previous entity bound on this reused
        // statement would be written into that column.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so on insert SQLite assigns the key.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Stored as 1 or 0; readEntity reads any nonzero value back as true.
        stmt.bindLong(3, entity.getIsActive() ? 1L: 0L);
 
        Long poolId = entity.getPoolId();
        if (poolId != null) {
            stmt.bindLong(4, poolId);
        }
 
        Long statusId = entity.getStatusId();
        if (statusId != null) {
            stmt.bindLong(5, statusId);
        }
        // The int columns are widened to long and always bound, matching their NOT NULL columns.
        stmt.bindLong(6, entity.getStatusCatCo());
        stmt.bindLong(7, entity.getStatusCatCt());
 
        Long structureId = entity.getStructureId();
        if (structureId != null) {
            stmt.bindLong(8, structureId);
        }
 
        Long companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindLong(9, companyId);
        }
 
        Long craftId = entity.getCraftId();
        if (craftId != null) {
            stmt.bindLong(10, craftId);
        }
 
        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(11, orderId);
        }
 
        Long contactCoId = entity.getContactCoId();
        if (contactCoId != null) {
            stmt.bindLong(12, contactCoId);
        }
 
        Long contactCtId = entity.getContactCtId();
        if (contactCtId != null) {
            stmt.bindLong(13, contactCtId);
        }
 
        Long contactScId = entity.getContactScId();
        if (contactScId != null) {
            stmt.bindLong(14, contactScId);
        }
 
        Long class1Id = entity.getClass1Id();
        if (class1Id != null) {
            stmt.bindLong(15, class1Id);
        }
 
        Long class2Id = entity.getClass2Id();
        if (class2Id != null) {
            stmt.bindLong(16, class2Id);
        }
 
        Long class3Id = entity.getClass3Id();
        if (class3Id != null) {
            stmt.bindLong(17, class3Id);
        }
 
        Long class4Id = entity.getClass4Id();
        if (class4Id != null) {
            stmt.bindLong(18, class4Id);
        }
 
        Long userDefined1Id = entity.getUserDefined1Id();
        if (userDefined1Id != null) {
            stmt.bindLong(19, userDefined1Id);
        }
 
        Long userDefined2Id = entity.getUserDefined2Id();
        if (userDefined2Id != null) {
            stmt.bindLong(20, userDefined2Id);
        }
 
        Long costsCompanyId = entity.getCostsCompanyId();
        if (costsCompanyId != null) {
            stmt.bindLong(21, costsCompanyId);
        }
 
        Long costsOrderId = entity.getCostsOrderId();
        if (costsOrderId != null) {
            stmt.bindLong(22, costsOrderId);
        }
 
        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(23, projectId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FaultFilter entity) {
        // Same binding as the DatabaseStatement overload, for a plain Android SQLiteStatement;
        // adding or moving a column means changing both overloads the same way.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getIsActive() ? 1L: 0L);
 
        Long poolId = entity.getPoolId();
        if (poolId != null) {
            stmt.bindLong(4, poolId);
        }
 
        Long statusId = entity.getStatusId();
        if (statusId != null) {
            stmt.bindLong(5, statusId);
        }
        stmt.bindLong(6, entity.getStatusCatCo());
        stmt.bindLong(7, entity.getStatusCatCt());
 
        Long structureId = entity.getStructureId();
        if (structureId != null) {
            stmt.bindLong(8, structureId);
        }
 
        Long companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindLong(9, companyId);
        }
 
        Long craftId = entity.getCraftId();
        if (craftId != null) {
            stmt.bindLong(10, craftId);
        }
 
        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(11, orderId);
        }
 
        Long contactCoId = entity.getContactCoId();
        if (contactCoId != null) {
            stmt.bindLong(12, contactCoId);
        }
 
        Long contactCtId = entity.getContactCtId();
        if (contactCtId != null) {
            stmt.bindLong(13, contactCtId);
        }
 
        Long contactScId = entity.getContactScId();
        if (contactScId != null) {
            stmt.bindLong(14, contactScId);
        }
 
        Long class1Id = entity.getClass1Id();
        if (class1Id != null) {
            stmt.bindLong(15, class1Id);
        }
 
        Long class2Id = entity.getClass2Id();
        if (class2Id != null) {
            stmt.bindLong(16, class2Id);
        }
 
        Long class3Id = entity.getClass3Id();
        if (class3Id != null) {
            stmt.bindLong(17, class3Id);
        }
 
        Long class4Id = entity.getClass4Id();
        if (class4Id != null) {
            stmt.bindLong(18, class4Id);
        }
 
        Long userDefined1Id = entity.getUserDefined1Id();
        if (userDefined1Id != null) {
            stmt.bindLong(19, userDefined1Id);
        }
 
        Long userDefined2Id = entity.getUserDefined2Id();
        if (userDefined2Id != null) {
            stmt.bindLong(20, userDefined2Id);
        }
 
        Long costsCompanyId = entity.getCostsCompanyId();
        if (costsCompanyId != null) {
            stmt.bindLong(21, costsCompanyId);
        }
 
        Long costsOrderId = entity.getCostsOrderId();
        if (costsOrderId != null) {
            stmt.bindLong(22, costsOrderId);
        }
 
        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(23, projectId);
        }
    }

    @Override
    protected final void attachEntity(FaultFilter entity) {
        super.attachEntity(entity);
        // After the base class attaches the entity, the DAO's session is passed on to it; it is
        // null when the one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; offset lets the same code read a row that
        // starts partway through a wider joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FaultFilter readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, so a NULL becomes a null field instead
        // of whatever getLong or getString return for NULL; the three NOT NULL columns are read
        // directly.
        FaultFilter entity = new FaultFilter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getShort(offset + 2) != 0, // isActive
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // poolId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // statusId
            cursor.getInt(offset + 5), // statusCatCo
            cursor.getInt(offset + 6), // statusCatCt
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // structureId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // companyId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // craftId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // orderId
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // contactCoId
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // contactCtId
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // contactScId
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // class1Id
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // class2Id
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // class3Id
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // class4Id
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // userDefined1Id
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // userDefined2Id
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // costsCompanyId
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // costsOrderId
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22) // projectId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FaultFilter entity, int offset) {
        // Fills an existing entity in place using the same offsets as the constructor path, so
        // every field, including id, is overwritten from the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Example: stored 1 gives true and stored 0 gives false; any other nonzero value also
        // gives true.
        entity.setIsActive(cursor.getShort(offset + 2) != 0);
        entity.setPoolId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setStatusId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setStatusCatCo(cursor.getInt(offset + 5));
        entity.setStatusCatCt(cursor.getInt(offset + 6));
        entity.setStructureId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setCompanyId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setCraftId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setOrderId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setContactCoId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setContactCtId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setContactScId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setClass1Id(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setClass2Id(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setClass3Id(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setClass4Id(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setUserDefined1Id(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setUserDefined2Id(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setCostsCompanyId(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setCostsOrderId(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setProjectId(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FaultFilter entity, long rowId) {
        // Example: an entity inserted with a null id gets rowid 7 from SQLite; its id is set to 7
        // and 7 is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FaultFilter entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(FaultFilter entity) {
        // Unlike getKey, this dereferences the entity directly, so it must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates on this table.
        return true;
    }
    
    /**
     * Built on first use by getSelectDeep and reused for every later deep query.
     */
    private String selectDeep;
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            // The text has the form SELECT T.<all filter columns>,T0.<all project columns> FROM
            // fault_filters T LEFT JOIN projects T0 ON T."PROJECT_ID"=T0."_id", followed by a
            // space. The LEFT JOIN keeps filters that have no matching project; their T0 columns
            // come back NULL.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getProjectDao().getAllColumns());
            builder.append(" FROM fault_filters T");
            builder.append(" LEFT JOIN projects T0 ON T.\"PROJECT_ID\"=T0.\"_id\"");
            // The trailing space lets callers append "WHERE ..." directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected FaultFilter loadCurrentDeep(Cursor cursor, boolean lock) {
        // The filter is read from offset 0, the start of the row, since its columns come first in
        // getSelectDeep.
        FaultFilter entity = loadCurrent(cursor, 0, lock);
        // The project's columns begin right after the filter's 23 columns, so this offset is 23,
        // the first T0 column.
        int offset = getAllColumns().length;

        Project project = loadCurrentOther(daoSession.getProjectDao(), cursor, offset);
        entity.setProject(project);

        return entity;    
    }

    public FaultFilter loadDeep(Long key) {
        // Deep loading by key assumes exactly one primary key column, here "_id".
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        // Appends an equality test on T's key column with a placeholder, filled by the key passed
        // as a string argument below.
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // Example: a key of 42 is passed as the string "42" and bound to the placeholder.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null; more than one row throws, although matching on the primary key
            // should give at most one.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because, unlike loadAllDeepFromCursor, no identity-scope lock is held
            // around this single read.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closes the cursor on every path, including when an exception is thrown.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new FaultFilter objects. */
    public List<FaultFilter> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count so adding rows never grows it.
        int count = cursor.getCount();
        List<FaultFilter> list = new ArrayList<FaultFilter>(count);
        
        if (cursor.moveToFirst()) {
            // identityScope is null when entity caching is off. Otherwise it is locked once for
            // the whole loop, which is why each row is read with lock set to false, and it
            // reserves room for count entries.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                // A do-while because moveToFirst has already placed the cursor on the first row;
                // an empty cursor skips the block and returns an empty list.
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks even if reading a row throws, so a failed load does not leave the scope
                // locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // The cursor is left open here; closing it is up to the caller, as
        // loadDeepAllAndCloseCursor does.
        return list;
    }
    
    protected List<FaultFilter> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Closes the cursor after loading, even if loading throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<FaultFilter> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the joined select, so it must use the T and T0
        // aliases and usually begins with "WHERE"; for example, queryDeep("WHERE
        // T.\"IS_ACTIVE\"=?", "1") loads the active filters with their projects.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
