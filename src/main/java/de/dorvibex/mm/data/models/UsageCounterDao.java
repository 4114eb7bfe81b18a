/*
 * Maps UsageCounter objects to the USAGE_COUNTERS table for greenDAO. The column order _id, TYPE,
 * ENTITY_ID, PROJECT_ID, FAULT_ID fixes the Properties ordinals, the statement parameters in
 * bindValues (ordinal plus one) and the cursor offsets in readEntity (offset plus ordinal).
 * Inserts leave the id unbound so SQLite assigns it, and updateKeyAfterInsert copies it back.
 * attachEntity gives entities the session used by their own delete, update and refresh.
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
 * DAO for table "USAGE_COUNTERS".
*/
public class UsageCounterDao extends AbstractDao<UsageCounter, Long> {

    public static final String TABLENAME = "USAGE_COUNTERS";

    /**
     * Properties of entity UsageCounter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 must follow the column order in createTable; the primitive classes mark
         * the fields that readEntity reads without a null check.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property EntityId = new Property(2, long.class, "entityId", false, "ENTITY_ID");
        public final static Property ProjectId = new Property(3, Long.class, "projectId", false, "PROJECT_ID");
        public final static Property FaultId = new Property(4, long.class, "faultId", false, "FAULT_ID");
    }

    /**
     * Passed to entities in attachEntity; null when built with the one-argument constructor.
     */
    private DaoSession daoSession;


    public UsageCounterDao(DaoConfig config) {
        super(config);
    }
    
    public UsageCounterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, setup can run again over an existing table without an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USAGE_COUNTERS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // // 1: type
                "\"ENTITY_ID\" INTEGER NOT NULL ," + // // 2: entityId
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // // 3: projectId
                "\"FAULT_ID\" INTEGER NOT NULL );"); // 4: faultId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USAGE_COUNTERS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UsageCounter entity) {
        // Clearing first makes every skipped parameter bind as NULL instead of a value from an
        // earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so AUTOINCREMENT assigns the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // type, entityId and faultId are primitives and are bound unconditionally at parameters 2,
        // 3 and 5; only id and projectId can be skipped.
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getEntityId());

        Long projectId = entity.getProjectId();
        // A null projectId is skipped here, so parameter 4 stays NULL after clearBindings.
        if (projectId != null) {
            stmt.bindLong(4, projectId);
        }
        stmt.bindLong(5, entity.getFaultId());
    }

    /**
     * Same bindings for the raw SQLiteStatement path; keep both overloads identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UsageCounter entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getEntityId());

        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(4, projectId);
        }
        stmt.bindLong(5, entity.getFaultId());
    }

    @Override
    protected final void attachEntity(UsageCounter entity) {
        // Gives the entity this DAO's session so its active calls work.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset+0 is _id; SQL NULL maps to a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UsageCounter readEntity(Cursor cursor, int offset) {
        // Example: with offset 0, type comes from column 1 through getInt and faultId from column
        // 4; with offset 5 they come from columns 6 and 9.
        UsageCounter entity = new UsageCounter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.getLong(offset + 2), // entityId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // projectId
            cursor.getLong(offset + 4) // faultId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UsageCounter entity, int offset) {
        // Refreshes an existing instance in place with the same offsets as the constructing
        // overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setEntityId(cursor.getLong(offset + 2));
        entity.setProjectId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setFaultId(cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UsageCounter entity, long rowId) {
        // The row id from the insert becomes the entity id, so later update and delete find the
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UsageCounter entity) {
        // A null entity gives a null key; hasKey below requires a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UsageCounter entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base DAO write the new key back into the entity after insert.
        return true;
    }
    
}
