/*
 * Maps Permission objects to rows of the PERMISSIONS table through the greenDAO AbstractDao base.
 * createTable and dropTable manage the schema. The two bindValues methods copy an entity's fields
 * into a statement, and readKey and the two readEntity methods turn cursor rows back into objects.
 * Four things share one column order and must change together: Properties, the CREATE TABLE text,
 * the bind indices and the cursor offsets. After an insert, the new row id is written back into
 * the entity, and attachEntity hands the entity this DAO's session.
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
 * DAO for table "PERMISSIONS".
*/
public class PermissionDao extends AbstractDao<Permission, Long> {

    /**
     * Same name as the quoted table name inside createTable and dropTable, so changing one means
     * changing all three.
     */
    public static final String TABLENAME = "PERMISSIONS";

    /**
     * Properties of entity Permission.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position. The statement bind index is ordinal plus one, and
         * the cursor column is offset plus ordinal. For example, Value has ordinal 4, is bound at
         * index 5 and is read at offset + 4. Only Id is flagged as primary key, and it maps to
         * "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProjectId = new Property(1, Long.class, "projectId", false, "PROJECT_ID");
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
        public final static Property Category = new Property(3, String.class, "category", false, "CATEGORY");
        public final static Property Value = new Property(4, String.class, "value", false, "VALUE");
    }

    /**
     * Set only by the two-argument constructor and passed to every attached entity; it stays null
     * with the one-argument constructor.
     */
    private DaoSession daoSession;


    public PermissionDao(DaoConfig config) {
        super(config);
    }
    
    public PermissionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, an existing table is left untouched instead of making CREATE TABLE
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PROJECT_ID and UID are NOT NULL in the schema, while the entity carries them as nullable
        // Long and String.
        db.execSQL("CREATE TABLE " + constraint + "\"PERMISSIONS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // // 0: id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // // 1: projectId
                "\"UID\" TEXT NOT NULL ," + // // 2: uid
                "\"CATEGORY\" TEXT," + // // 3: category
                "\"VALUE\" TEXT);"); // 4: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERMISSIONS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Permission entity) {
        // Clearing first keeps values bound for a previous entity on a reused statement out of
        // this one. Any field skipped below is then sent as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, so the AUTOINCREMENT key supplies the next row
            // id on insert.
            stmt.bindLong(1, id);
        }

        Long projectId = entity.getProjectId();
        if (projectId != null) {
            // If projectId or uid is null, its parameter stays NULL and the NOT NULL column makes
            // the database refuse the row.
            stmt.bindLong(2, projectId);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(4, category);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(5, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Permission entity) {
        // Same bindings as the DatabaseStatement overload, for a plain Android SQLiteStatement;
        // keep both bodies identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(2, projectId);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(4, category);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(5, value);
        }
    }

    @Override
    protected final void attachEntity(Permission entity) {
        super.attachEntity(entity);
        // Runs after the base class has registered the entity. Gives the entity this DAO's
        // session, which is null when the one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column. offset lets the row start partway through a wider cursor,
        // such as a join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Permission readEntity(Cursor cursor, int offset) {
        // Each column goes through isNull so that SQL NULL reaches the boxed fields as Java null.
        // Argument order must match the Permission constructor.
        Permission entity = new Permission( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // projectId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // category
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // value
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Permission entity, int offset) {
        // Overwrites every field of an existing instance in place, in the same column order as the
        // two-argument readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProjectId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategory(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Permission entity, long rowId) {
        // The row id produced by the insert is stored in the entity so later update and delete
        // calls can address that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Permission entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Permission entity) {
        // Unlike getKey, this dereferences the entity, so null throws NullPointerException. A
        // false result means no id is set, as before the first insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true declares Permission objects mutable through their setters, which the
        // in-place readEntity and updateKeyAfterInsert rely on.
        return true;
    }
    
}
