/*
 * Maps Status objects to rows of the STATUS table: it creates and drops the table, binds the
 * fourteen fields into insert and update statements by 1-based index, and rebuilds entities from
 * cursor columns starting at a given offset. Booleans are stored as 0 or 1 and read back as
 * nonzero-is-true, and the primitive fields are always bound, while nullable fields are bound only
 * when non-null. The column order in createTable, the Property ordinals, the bind indexes and the
 * cursor offsets must stay aligned. Attached entities receive the DaoSession given to the
 * two-argument constructor.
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
 * DAO for table "STATUS".
*/
public class StatusDao extends AbstractDao<Status, Long> {

    public static final String TABLENAME = "STATUS";

    /**
     * Properties of entity Status.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor offset in readEntity and one less than the bind index in
         * bindValues; for example, ProjectId's ordinal 13 is bound at index 14.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * mmId is a primitive long, unlike the boxed ids in other tables, so it is always bound
         * and never read back as null.
         */
        public final static Property MmId = new Property(1, long.class, "mmId", false, "MM_ID");
        public final static Property ViewPoint = new Property(2, int.class, "viewPoint", false, "VIEW_POINT");
        public final static Property Name1 = new Property(3, String.class, "name1", false, "NAME1");
        public final static Property Name2 = new Property(4, String.class, "name2", false, "NAME2");
        public final static Property DisplayName = new Property(5, String.class, "displayName", false, "DISPLAY_NAME");
        /**
         * Each boolean column stores 1 for true and 0 for false.
         */
        public final static Property IsNeutral = new Property(6, boolean.class, "isNeutral", false, "IS_NEUTRAL");
        public final static Property IsAllowed = new Property(7, boolean.class, "isAllowed", false, "IS_ALLOWED");
        public final static Property IsRemoved = new Property(8, boolean.class, "isRemoved", false, "IS_REMOVED");
        public final static Property LocksFault = new Property(9, boolean.class, "locksFault", false, "LOCKS_FAULT");
        public final static Property CategoryCO = new Property(10, int.class, "categoryCO", false, "CATEGORY_CO");
        public final static Property CategoryCT = new Property(11, int.class, "categoryCT", false, "CATEGORY_CT");
        public final static Property CategorySC = new Property(12, int.class, "categorySC", false, "CATEGORY_SC");
        public final static Property ProjectId = new Property(13, Long.class, "projectId", false, "PROJECT_ID");
    }

    /**
     * Passed to entities in attachEntity; null when the one-argument constructor is used.
     */
    private DaoSession daoSession;


    public StatusDao(DaoConfig config) {
        super(config);
    }
    
    public StatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is NOT NULL; _id is AUTOINCREMENT, so a NULL id on insert yields
        // a key above any used before.
        db.execSQL("CREATE TABLE " + constraint + "\"STATUS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // // 0: id
                "\"MM_ID\" INTEGER NOT NULL ," + // // 1: mmId
                "\"VIEW_POINT\" INTEGER NOT NULL ," + // // 2: viewPoint
                "\"NAME1\" TEXT NOT NULL ," + // // 3: name1
                "\"NAME2\" TEXT NOT NULL ," + // // 4: name2
                "\"DISPLAY_NAME\" TEXT NOT NULL ," + // // 5: displayName
                "\"IS_NEUTRAL\" INTEGER NOT NULL ," + // // 6: isNeutral
                "\"IS_ALLOWED\" INTEGER NOT NULL ," + // // 7: isAllowed
                "\"IS_REMOVED\" INTEGER NOT NULL ," + // // 8: isRemoved
                "\"LOCKS_FAULT\" INTEGER NOT NULL ," + // // 9: locksFault
                "\"CATEGORY_CO\" INTEGER NOT NULL ," + // // 10: categoryCO
                "\"CATEGORY_CT\" INTEGER NOT NULL ," + // // 11: categoryCT
                "\"CATEGORY_SC\" INTEGER NOT NULL ," + // // 12: categorySC
                "\"PROJECT_ID\" INTEGER NOT NULL );"); // 13: projectId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATUS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Status entity) {
        // The statement is reused, so clearing it first makes each parameter skipped for a null
        // field NULL instead of a value left from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // mmId and viewPoint are primitives and are always bound.
        stmt.bindLong(2, entity.getMmId());
        stmt.bindLong(3, entity.getViewPoint());

        // A null name1, name2 or displayName leaves a NOT NULL column NULL, so SQLite rejects that
        // insert or update.
        String name1 = entity.getName1();
        if (name1 != null) {
            stmt.bindString(4, name1);
        }

        String name2 = entity.getName2();
        if (name2 != null) {
            stmt.bindString(5, name2);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(6, displayName);
        }
        // Booleans are bound as 1L or 0L, matching the nonzero test readEntity applies.
        stmt.bindLong(7, entity.getIsNeutral() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsAllowed() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsRemoved() ? 1L: 0L);
        stmt.bindLong(10, entity.getLocksFault() ? 1L: 0L);
        // The three category ints are primitives, always bound as their integer values.
        stmt.bindLong(11, entity.getCategoryCO());
        stmt.bindLong(12, entity.getCategoryCT());
        stmt.bindLong(13, entity.getCategorySC());

        // A null projectId leaves the NOT NULL column PROJECT_ID NULL, so the write is rejected.
        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(14, projectId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Status entity) {
        // Same bindings as the DatabaseStatement overload; both must change together so both
        // statement types write identical rows.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMmId());
        stmt.bindLong(3, entity.getViewPoint());

        String name1 = entity.getName1();
        if (name1 != null) {
            stmt.bindString(4, name1);
        }

        String name2 = entity.getName2();
        if (name2 != null) {
            stmt.bindString(5, name2);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(6, displayName);
        }
        stmt.bindLong(7, entity.getIsNeutral() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsAllowed() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsRemoved() ? 1L: 0L);
        stmt.bindLong(10, entity.getLocksFault() ? 1L: 0L);
        stmt.bindLong(11, entity.getCategoryCO());
        stmt.bindLong(12, entity.getCategoryCT());
        stmt.bindLong(13, entity.getCategorySC());

        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(14, projectId);
        }
    }

    @Override
    protected final void attachEntity(Status entity) {
        super.attachEntity(entity);
        // Passes this DAO's session to the entity once the base class has registered it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at the offset, so a joined row can place this entity's columns after another
        // table's.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Status readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order: object fields check isNull, primitives are read
        // directly, and each boolean is getShort(...) != 0, so a stored 1 becomes true and 0
        // becomes false.
        Status entity = new Status( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // mmId
            cursor.getInt(offset + 2), // viewPoint
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name1
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name2
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // displayName
            cursor.getShort(offset + 6) != 0, // isNeutral
            cursor.getShort(offset + 7) != 0, // isAllowed
            cursor.getShort(offset + 8) != 0, // isRemoved
            cursor.getShort(offset + 9) != 0, // locksFault
            cursor.getInt(offset + 10), // categoryCO
            cursor.getInt(offset + 11), // categoryCT
            cursor.getInt(offset + 12), // categorySC
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // projectId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Status entity, int offset) {
        // Refills an existing instance in place from the same offsets and conversions as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMmId(cursor.getLong(offset + 1));
        entity.setViewPoint(cursor.getInt(offset + 2));
        entity.setName1(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName2(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDisplayName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Any nonzero value counts as true, so a stored 2 would also read back as true.
        entity.setIsNeutral(cursor.getShort(offset + 6) != 0);
        entity.setIsAllowed(cursor.getShort(offset + 7) != 0);
        entity.setIsRemoved(cursor.getShort(offset + 8) != 0);
        entity.setLocksFault(cursor.getShort(offset + 9) != 0);
        entity.setCategoryCO(cursor.getInt(offset + 10));
        entity.setCategoryCT(cursor.getInt(offset + 11));
        entity.setCategorySC(cursor.getInt(offset + 12));
        entity.setProjectId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Status entity, long rowId) {
        // Writes the SQLite row id back, so an entity inserted with a null id has its key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Status entity) {
        // A null entity yields null here, whereas hasKey below throws NullPointerException on
        // null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Status entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates for Status entities.
        return true;
    }
    
}
