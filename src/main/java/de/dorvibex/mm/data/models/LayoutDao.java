/*
 * Maps Layout objects to and from rows of LAYOUTS through greenDAO's AbstractDao. bindValues
 * writes entity fields into statement parameters, readKey and readEntity read them back from a
 * cursor at an offset, and updateKeyAfterInsert copies the new row id into the entity.
 * attachEntity gives each attached Layout the session it uses for its own DAO calls. The column
 * order 0 to 4 must match across Properties, createTable, binding and reading.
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
 * DAO for table "LAYOUTS".
*/
public class LayoutDao extends AbstractDao<Layout, Long> {

    public static final String TABLENAME = "LAYOUTS";

    /**
     * Properties of entity Layout.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * MmId and Scope use primitive types, so they are always bound and read without null
         * checks, unlike the Long and String columns.
         */
        public final static Property MmId = new Property(1, long.class, "mmId", false, "MM_ID");
        public final static Property Name1 = new Property(2, String.class, "name1", false, "NAME1");
        public final static Property Scope = new Property(3, int.class, "scope", false, "SCOPE");
        public final static Property ProjectId = new Property(4, Long.class, "projectId", false, "PROJECT_ID");
    }

    /**
     * Passed to entities in attachEntity; it is null under the one-argument constructor.
     */
    private DaoSession daoSession;


    public LayoutDao(DaoConfig config) {
        super(config);
    }
    
    public LayoutDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All four non-key columns are NOT NULL; _id aliases the rowid and is filled by SQLite
        // when bound as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"LAYOUTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // // 0: id
                "\"MM_ID\" INTEGER NOT NULL ," + // // 1: mmId
                "\"NAME1\" TEXT NOT NULL ," + // // 2: name1
                "\"SCOPE\" INTEGER NOT NULL ," + // // 3: scope
                "\"PROJECT_ID\" INTEGER NOT NULL );"); // 4: projectId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LAYOUTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Layout entity) {
        // Resets all parameters to NULL first, so a skipped null field never keeps a value from an
        // earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The primitive mmId and scope are bound every time; scope widens from int to long for
        // bindLong.
        stmt.bindLong(2, entity.getMmId());

        String name1 = entity.getName1();
        if (name1 != null) {
            // A null name1 or projectId stays NULL, which the NOT NULL columns reject, so the
            // write fails.
            stmt.bindString(3, name1);
        }
        stmt.bindLong(4, entity.getScope());

        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(5, projectId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Layout entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; keep both in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMmId());

        String name1 = entity.getName1();
        if (name1 != null) {
            stmt.bindString(3, name1);
        }
        stmt.bindLong(4, entity.getScope());

        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(5, projectId);
        }
    }

    @Override
    protected final void attachEntity(Layout entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Layout readEntity(Cursor cursor, int offset) {
        // mmId and scope are read straight into primitives, while the other columns map NULL to
        // null.
        Layout entity = new Layout( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // mmId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name1
            cursor.getInt(offset + 3), // scope
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // projectId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Layout entity, int offset) {
        // Refills an existing instance in place, so references already held to it see the row's
        // current values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMmId(cursor.getLong(offset + 1));
        entity.setName1(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setScope(cursor.getInt(offset + 3));
        entity.setProjectId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Layout entity, long rowId) {
        // The insert's rowId is the new _id, because _id aliases the rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Layout entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Layout entity) {
        // Dereferences entity, so unlike getKey it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
