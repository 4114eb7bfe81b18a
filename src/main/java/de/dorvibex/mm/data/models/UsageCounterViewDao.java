/*
 * Maps rows of the usage_counters_view table to UsageCounterView objects through greenDAO, and can
 * load each one together with its Project through a LEFT JOIN on PROJECT_ID. The columns TYPE,
 * ENTITY_ID, COUNTER and PROJECT_ID sit at indexes 0 to 3 in the same order in bindValues,
 * readEntity and Properties, so a change in one place must be made in all of them. The table has
 * no key, so the key methods return null or false. Deep loads build a cached SELECT in
 * getSelectDeep, then loadCurrentDeep reads each row's own columns followed by the project's
 * columns.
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

public class UsageCounterViewDao extends AbstractDao<UsageCounterView, Void> {

    public static final String TABLENAME = "usage_counters_view";
    /**
     * Used to reach ProjectDao for joins and handed to each attached entity. It stays null with
     * the one-argument constructor, so deep loads need the two-argument constructor.
     */
    private DaoSession daoSession;
    /**
     * SQL prefix for deep queries, built on the first getSelectDeep call and reused after that.
     */
    private String selectDeep;

    public UsageCounterViewDao(DaoConfig config) {
        super(config);
    }

    public UsageCounterViewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }


    /**
     * With ifNotExists true, IF NOT EXISTS is added so a repeated call does not fail on an
     * existing table; PROJECT_ID is the only nullable column.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"usage_counters_view\" (" +
                "\"TYPE\" INTEGER NOT NULL ," +
                "\"ENTITY_ID\" INTEGER NOT NULL ," +
                "\"COUNTER\" INTEGER NOT NULL ," +
                "\"PROJECT_ID\" INTEGER);");
    }


    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"usage_counters_view\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UsageCounterView entity) {
        // Clearing first matters because a null projectId leaves slot 4 unbound, so it binds as
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getType());
        stmt.bindLong(2, entity.getEntityId());
        stmt.bindLong(3, entity.getCounter());

        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(4, projectId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UsageCounterView entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getType());
        stmt.bindLong(2, entity.getEntityId());
        stmt.bindLong(3, entity.getCounter());

        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(4, projectId);
        }
    }

    @Override
    protected final void attachEntity(UsageCounterView entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public UsageCounterView readEntity(Cursor cursor, int offset) {
        // The offset lets this reader work on joined cursors where these columns do not start at
        // 0. The isNull check keeps a NULL PROJECT_ID as null, since getLong would return 0.
        UsageCounterView entity = new UsageCounterView( //
            cursor.getInt(offset + 0), // type
            cursor.getLong(offset + 1), // entityId
            cursor.getInt(offset + 2), // counter
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // projectId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UsageCounterView entity, int offset) {
        entity.setType(cursor.getInt(offset + 0));
        entity.setEntityId(cursor.getLong(offset + 1));
        entity.setCounter(cursor.getInt(offset + 2));
        entity.setProjectId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }

    @Override
    protected final Void updateKeyAfterInsert(UsageCounterView entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(UsageCounterView entity) {
        return null;
    }

    @Override
    public boolean hasKey(UsageCounterView entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Builds "SELECT T columns, T0 columns FROM usage_counters_view T LEFT JOIN projects T0 ..."
     * once, ending in a space so a WHERE clause can be appended directly. The LEFT JOIN keeps
     * counters with no matching project; their project columns come back NULL.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getProjectDao().getAllColumns());
            builder.append(" FROM usage_counters_view T");
            builder.append(" LEFT JOIN projects T0 ON T.\"PROJECT_ID\"=T0.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    /**
     * Reads this view's columns from index 0, then the project's columns right after them. With
     * four columns here, the project starts at index 4, which matches the column order in
     * getSelectDeep.
     */
    protected UsageCounterView loadCurrentDeep(Cursor cursor, boolean lock) {
        UsageCounterView entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        Project project = loadCurrentOther(daoSession.getProjectDao(), cursor, offset);
        entity.setProject(project);

        return entity;    
    }

    /**
     * Returns null for a null key or when no row matches, and throws IllegalStateException when
     * more than one row matches; the cursor is closed in every case.
     */
    public UsageCounterView loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new UsageCounterView objects. */
    public List<UsageCounterView> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<UsageCounterView> list = new ArrayList<UsageCounterView>(count);
        
        // An empty cursor skips locking and returns the empty list. Otherwise the identity scope
        // is locked once for the whole loop and sized for every row, which is why each row loads
        // with lock false; the unlock runs even if a read throws.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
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
     * Closes the cursor in all cases, including when reading throws.
     */
    protected List<UsageCounterView> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<UsageCounterView> queryDeep(String where, String... selectionArg) {
        // The where text is appended as is after the select prefix, so it must begin with WHERE or
        // be empty. Its ? placeholders are filled from selectionArg in order, and an empty string
        // returns every row.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 

    /**
     * Properties of entity UsageCounterView.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 3 match the cursor indexes in readEntity; the bind positions are these
         * plus one.
         */
        public final static Property Type = new Property(0, int.class, "type", false, "TYPE");
        public final static Property EntityId = new Property(1, long.class, "entityId", false, "ENTITY_ID");
        public final static Property Counter = new Property(2, int.class, "counter", false, "COUNTER");
        public final static Property ProjectId = new Property(3, Long.class, "projectId", false, "PROJECT_ID");
    }


}
