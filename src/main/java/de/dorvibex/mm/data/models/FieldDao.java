/*
 * Maps Field objects to rows of FIELDS and back for greenDAO's AbstractDao, keyed by the Long _id.
 * bindValues writes ten parameters and readEntity reads ten cursor columns, both in the order
 * fixed by the Property ordinals and the CREATE TABLE statement. Reordering or adding a column
 * therefore means changing all of these together. Object-typed values (ids and names) are bound
 * only when non-null and read with an isNull check. The int permission and the three booleans are
 * always bound and always read as primitives.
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
 * DAO for table "FIELDS".
*/
public class FieldDao extends AbstractDao<Field, Long> {

    public static final String TABLENAME = "FIELDS";

    /**
     * Properties of entity Field.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is cursor column offset+n and bind parameter n+1; e.g. DisplayName is ordinal
         * 5, read at offset+5 and bound at 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProjectId = new Property(1, Long.class, "projectId", false, "PROJECT_ID");
        public final static Property DefaultName = new Property(2, String.class, "defaultName", false, "DEFAULT_NAME");
        public final static Property GlobalName = new Property(3, String.class, "globalName", false, "GLOBAL_NAME");
        public final static Property ProjectName = new Property(4, String.class, "projectName", false, "PROJECT_NAME");
        public final static Property DisplayName = new Property(5, String.class, "displayName", false, "DISPLAY_NAME");
        /**
         * Permission is int in Java but is bound with bindLong, which widens it; getInt reads it
         * back.
         */
        public final static Property Permission = new Property(6, int.class, "permission", false, "PERMISSION");
        public final static Property IsPinActive = new Property(7, boolean.class, "isPinActive", false, "IS_PIN_ACTIVE");
        public final static Property IsVisible = new Property(8, boolean.class, "isVisible", false, "IS_VISIBLE");
        public final static Property IsPlanPinField = new Property(9, boolean.class, "isPlanPinField", false, "IS_PLAN_PIN_FIELD");
    }

    /**
     * Set only by the two-argument constructor; otherwise null, and attached entities then get no
     * DAO.
     */
    private DaoSession daoSession;


    public FieldDao(DaoConfig config) {
        super(config);
    }
    
    public FieldDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails if FIELDS already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PROJECT_NAME and IS_PLAN_PIN_FIELD are the only columns here without NOT NULL, so only
        // those two accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FIELDS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // // 0: id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // // 1: projectId
                "\"DEFAULT_NAME\" TEXT NOT NULL ," + // // 2: defaultName
                "\"GLOBAL_NAME\" TEXT NOT NULL ," + // // 3: globalName
                "\"PROJECT_NAME\" TEXT," + // // 4: projectName
                "\"DISPLAY_NAME\" TEXT NOT NULL ," + // // 5: displayName
                "\"PERMISSION\" INTEGER NOT NULL ," + // // 6: permission
                "\"IS_PIN_ACTIVE\" INTEGER NOT NULL ," + // // 7: isPinActive
                "\"IS_VISIBLE\" INTEGER NOT NULL ," + // // 8: isVisible
                "\"IS_PLAN_PIN_FIELD\" INTEGER);"); // 9: isPlanPinField
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIELDS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Field entity) {
        // Resets every parameter to NULL, so values skipped below for null do not carry over from
        // a previous entity on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // A null projectId skips parameter 2, leaving it NULL after clearBindings.
        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(2, projectId);
        }

        String defaultName = entity.getDefaultName();
        if (defaultName != null) {
            stmt.bindString(3, defaultName);
        }

        String globalName = entity.getGlobalName();
        if (globalName != null) {
            stmt.bindString(4, globalName);
        }

        // projectName is the one name whose column accepts NULL, so a null here is stored as NULL
        // rather than failing the insert.
        String projectName = entity.getProjectName();
        if (projectName != null) {
            stmt.bindString(5, projectName);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(6, displayName);
        }
        stmt.bindLong(7, entity.getPermission());
        // Each flag becomes 1 or 0; all three are bound every time, so this method never leaves
        // them NULL.
        stmt.bindLong(8, entity.getIsPinActive() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsVisible() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsPlanPinField() ? 1L: 0L);
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the Android SQLiteStatement type; both
     * must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Field entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(2, projectId);
        }

        String defaultName = entity.getDefaultName();
        if (defaultName != null) {
            stmt.bindString(3, defaultName);
        }

        String globalName = entity.getGlobalName();
        if (globalName != null) {
            stmt.bindString(4, globalName);
        }

        String projectName = entity.getProjectName();
        if (projectName != null) {
            stmt.bindString(5, projectName);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(6, displayName);
        }
        stmt.bindLong(7, entity.getPermission());
        stmt.bindLong(8, entity.getIsPinActive() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsVisible() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsPlanPinField() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(Field entity) {
        // The base attach runs first, then the entity receives this DAO's session for delete,
        // update and refresh.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset, returning null for SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Field readEntity(Cursor cursor, int offset) {
        // A nonzero flag column reads as true; e.g. a stored 1 in IS_VISIBLE gives isVisible true,
        // and 0 gives false.
        Field entity = new Field( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // projectId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // defaultName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // globalName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // projectName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // displayName
            cursor.getInt(offset + 6), // permission
            cursor.getShort(offset + 7) != 0, // isPinActive
            cursor.getShort(offset + 8) != 0, // isVisible
            cursor.getShort(offset + 9) != 0 // isPlanPinField
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Field entity, int offset) {
        // Overwrites every field of an existing instance in place, with the same null handling as
        // the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProjectId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDefaultName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGlobalName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProjectName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDisplayName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPermission(cursor.getInt(offset + 6));
        entity.setIsPinActive(cursor.getShort(offset + 7) != 0);
        entity.setIsVisible(cursor.getShort(offset + 8) != 0);
        entity.setIsPlanPinField(cursor.getShort(offset + 9) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Field entity, long rowId) {
        // The insert's row id becomes the entity's id; with _id as INTEGER PRIMARY KEY, the two
        // are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Field entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Field entity) {
        // Unlike getKey, this dereferences the entity directly, so it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows by key.
        return true;
    }
    
}
