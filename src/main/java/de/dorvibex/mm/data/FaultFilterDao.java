/*
 * Maps FaultFilter objects to and from rows of the SQLite table "fault_filters" through greenDAO,
 * using 23 columns in one fixed order. Writes bind entity fields into statement slots 1 to 23 in
 * that order. Reads take cursor columns offset+0 to offset+22 either into the constructor or into
 * setters. Deep loading builds one cached SELECT that left-joins "projects" on PROJECT_ID and
 * reads this table's columns before the project's columns. Attaching entities and every deep
 * method depend on daoSession, which only the two-argument constructor sets.
 */
package de.dorvibex.mm.data;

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
     * createTable, dropTable and getSelectDeep spell the table name out in their own SQL strings,
     * so renaming the table means changing all of them as well as this constant.
     */
    public static final String TABLENAME = "fault_filters";

    /**
     * Properties of entity FaultFilter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is both the cursor index relative to offset and the bind slot minus one.
         * For example, Name has ordinal 1, so it is read at offset+1 and bound at slot 2. Id maps
         * to the "_id" primary key column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * A primitive boolean stored in an INTEGER NOT NULL column as 1 or 0, so it can never be
         * null.
         */
        public final static Property IsActive = new Property(2, boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property PoolId = new Property(3, Long.class, "poolId", false, "POOL_ID");
        public final static Property StatusId = new Property(4, Long.class, "statusId", false, "STATUS_ID");
        /**
         * StatusCatCo and StatusCatCt are primitive ints in NOT NULL columns. They are always
         * bound and read without a null check.
         */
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
        /**
         * PROJECT_ID is the join column that getSelectDeep matches against projects."_id".
         */
        public final static Property ProjectId = new Property(22, Long.class, "projectId", false, "PROJECT_ID");
    }

    /**
     * Stays null when the one-argument constructor is used. attachEntity, getSelectDeep and
     * loadCurrentDeep all read it.
     */
    private DaoSession daoSession;

    /**
     * Deep SELECT prefix, built on the first call to getSelectDeep and reused afterwards.
     */
    private String selectDeep;

    public FaultFilterDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so entities can be attached to it and the project DAO can be reached for
     * joins.
     */
    public FaultFilterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS \"fault_filters\"
        // (". With false, creating an existing table fails in SQLite.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, the bind slots and the readEntity
        // indexes. The only NOT NULL columns are the three backed by primitive fields.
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
        // With ifExists false, dropping a missing table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"fault_filters\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FaultFilter entity) {
        // Clearing first sets every slot to NULL. A reused statement therefore cannot keep a value
        // from the previous entity in a slot that the null checks below skip.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL. On insert, SQLite then assigns a new rowid to the INTEGER
        // PRIMARY KEY column.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // true is stored as 1 and false as 0. readEntity turns any non-zero value back into true.
        stmt.bindLong(3, entity.getIsActive() ? 1L: 0L);
 
        Long poolId = entity.getPoolId();
        if (poolId != null) {
            stmt.bindLong(4, poolId);
        }
 
        Long statusId = entity.getStatusId();
        if (statusId != null) {
            stmt.bindLong(5, statusId);
        }
        // Both int fields are bound without a null check because they are primitives and their
        // columns are NOT NULL.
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
            // Slot 23 corresponds to Property ordinal 22, the last column.
            stmt.bindLong(23, projectId);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for Android's SQLiteStatement. When a
     * column is added or reordered, both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FaultFilter entity) {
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
        // After the base class registers the entity, the entity gets the session so its lazy
        // relations and active operations can reach their DAOs.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a joined row in which this table's columns do not
        // start at index 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FaultFilter readEntity(Cursor cursor, int offset) {
        // Arguments must follow the entity constructor's parameter order, which equals the column
        // order. Nullable columns become null through isNull, and the three NOT NULL columns are
        // read directly.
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
        // Overwrites every field of an existing instance from the row, using the same indexes and
        // null handling as the constructor variant.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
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
        // "_id" is an INTEGER PRIMARY KEY and so aliases the SQLite rowid. For example, inserting
        // with a null id that SQLite stores as rowid 7 sets the entity id to 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FaultFilter entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FaultFilter entity) {
        // Requires a non-null entity, since getId is called without a check. An entity without an
        // id counts as having no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update operations on this entity type.
        return true;
    }
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            // The result reads "SELECT T.<filter columns>,T0.<project columns> FROM fault_filters
            // T LEFT JOIN projects T0 ON T.\"PROJECT_ID\"=T0.\"_id\" ". With the LEFT JOIN,
            // filters without a matching project still come back, and their project columns are
            // NULL.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            // Separates the two column lists so the projects columns follow directly after this
            // table's columns in the cursor.
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getProjectDao().getAllColumns());
            builder.append(" FROM fault_filters T");
            builder.append(" LEFT JOIN projects T0 ON T.\"PROJECT_ID\"=T0.\"_id\"");
            // The trailing space lets loadDeep and queryDeep append their WHERE text directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected FaultFilter loadCurrentDeep(Cursor cursor, boolean lock) {
        // Offset 0 reads this table's columns first. The offset for the project is the size of
        // this table's column list, so Project columns start at cursor index 23.
        FaultFilter entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // Reads the joined Project through the project DAO, starting at the offset just after this
        // table's columns.
        Project project = loadCurrentOther(daoSession.getProjectDao(), cursor, offset);
        entity.setProject(project);

        return entity;    
    }

    public FaultFilter loadDeep(Long key) {
        // Deep loading by key requires the entity to have exactly one primary key column.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the primary key equality condition on alias T with a placeholder, which keyArray
        // below fills in.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string selection argument, not put into the SQL text.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null. A second row raises an IllegalStateException that reports the row
            // count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock true, because this single-row path has not locked the identity scope itself.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the early null return and the
            // exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new FaultFilter objects. */
    public List<FaultFilter> loadAllDeepFromCursor(Cursor cursor) {
        // The row count presizes the list and tells the identity scope how much room to reserve.
        int count = cursor.getCount();
        List<FaultFilter> list = new ArrayList<FaultFilter>(count);
        
        // An empty cursor returns an empty list and never locks the identity scope.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // Locks once for the whole loop, so each row is loaded with lock false. The
                // finally block unlocks even when a row fails to load.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor after reading, so callers must not use it afterwards.
     */
    protected List<FaultFilter> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<FaultFilter> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the join, so it must include its own keyword. For
        // example, queryDeep("WHERE T.IS_ACTIVE=?", "1") returns active filters with their
        // projects. Column names shared by both tables need the T or T0 alias.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
