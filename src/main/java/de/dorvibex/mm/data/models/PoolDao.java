/*
 * Maps Pool objects to the POOLS table through AbstractDao. The bindValues pair writes an entity
 * into a statement by column ordinal, and the readEntity pair rebuilds one from a cursor offset.
 * Booleans are converted to 0/1 and the Date to milliseconds on the way in, and back on the way
 * out. Properties, the schema string, bind indices and cursor offsets share one column order.
 * Inserted rows get their id written back, and attached entities receive the session they need for
 * getProject and the active calls.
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
 * DAO for table "POOLS".
*/
public class PoolDao extends AbstractDao<Pool, Long> {

    public static final String TABLENAME = "POOLS";

    /**
     * Properties of entity Pool.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProjectId = new Property(1, Long.class, "projectId", false, "PROJECT_ID");
        /**
         * MmId, IsPublic and IsDefault are primitive in the entity, so they are always bound and
         * read without isNull.
         */
        public final static Property MmId = new Property(2, long.class, "mmId", false, "MM_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Comment = new Property(4, String.class, "comment", false, "COMMENT");
        public final static Property IsPublic = new Property(5, boolean.class, "isPublic", false, "IS_PUBLIC");
        public final static Property IsDefault = new Property(6, boolean.class, "isDefault", false, "IS_DEFAULT");
        /**
         * The Date property is kept in an INTEGER column as milliseconds.
         */
        public final static Property CreatedOn = new Property(7, java.util.Date.class, "createdOn", false, "CREATED_ON");
    }

    /**
     * Null with the one-argument constructor, in which case attached Pool objects cannot resolve
     * their project.
     */
    private DaoSession daoSession;


    public PoolDao(DaoConfig config) {
        super(config);
    }
    
    public PoolDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IS_PUBLIC and IS_DEFAULT hold 0 or 1. CREATED_ON holds milliseconds since the epoch and
        // may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"POOLS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // // 0: id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // // 1: projectId
                "\"MM_ID\" INTEGER," + // // 2: mmId
                "\"NAME\" TEXT NOT NULL ," + // // 3: name
                "\"COMMENT\" TEXT," + // // 4: comment
                "\"IS_PUBLIC\" INTEGER NOT NULL ," + // // 5: isPublic
                "\"IS_DEFAULT\" INTEGER NOT NULL ," + // // 6: isDefault
                "\"CREATED_ON\" INTEGER);"); // 7: createdOn
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POOLS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Pool entity) {
        // Clears earlier bindings; any field skipped below reaches the database as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long projectId = entity.getProjectId();
        if (projectId != null) {
            // A null projectId leaves parameter 2 as NULL, and the NOT NULL PROJECT_ID column
            // refuses the row.
            stmt.bindLong(2, projectId);
        }
        stmt.bindLong(3, entity.getMmId());

        String name = entity.getName();
        if (name != null) {
            // The same applies to name: null leaves parameter 4 NULL against a NOT NULL column.
            stmt.bindString(4, name);
        }

        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(5, comment);
        }
        // Flags become 1 or 0. For example, a public pool that is not the default binds 1 at index
        // 6 and 0 at index 7.
        stmt.bindLong(6, entity.getIsPublic() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsDefault() ? 1L: 0L);

        java.util.Date createdOn = entity.getCreatedOn();
        if (createdOn != null) {
            // Stores Date.getTime(), milliseconds since the epoch; a null date leaves CREATED_ON
            // as NULL.
            stmt.bindLong(8, createdOn.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Pool entity) {
        // Same bindings as the DatabaseStatement overload, for an Android SQLiteStatement; keep
        // both in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(2, projectId);
        }
        stmt.bindLong(3, entity.getMmId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(5, comment);
        }
        stmt.bindLong(6, entity.getIsPublic() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsDefault() ? 1L: 0L);

        java.util.Date createdOn = entity.getCreatedOn();
        if (createdOn != null) {
            stmt.bindLong(8, createdOn.getTime());
        }
    }

    @Override
    protected final void attachEntity(Pool entity) {
        super.attachEntity(entity);
        // The session passed here is what Pool.getProject uses to reach ProjectDao.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the given offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Pool readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinals 0 to 7. mmId and the two flags are read without isNull, any
        // nonzero flag becomes true, and createdOn is rebuilt from the stored milliseconds.
        Pool entity = new Pool( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // projectId
            cursor.getLong(offset + 2), // mmId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // comment
            cursor.getShort(offset + 5) != 0, // isPublic
            cursor.getShort(offset + 6) != 0, // isDefault
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)) // createdOn
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Pool entity, int offset) {
        // Overwrites an existing Pool in place with the same column offsets as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProjectId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMmId(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setComment(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsPublic(cursor.getShort(offset + 5) != 0);
        entity.setIsDefault(cursor.getShort(offset + 6) != 0);
        // A NULL CREATED_ON gives a null date rather than a Date at zero milliseconds.
        entity.setCreatedOn(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Pool entity, long rowId) {
        // Copies the insert's row id into the entity so update, delete and refresh can find the
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Pool entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Pool entity) {
        // Dereferences the entity, so null throws NullPointerException; false means no id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares Pool mutable, which the in-place readEntity and the id write-back rely on.
        return true;
    }
    
}
