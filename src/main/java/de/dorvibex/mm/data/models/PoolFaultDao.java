/*
 * Maps PoolFault objects to rows of the POOL_FAULTS table and back; each row pairs a pool id with
 * a fault id under an autoincrement key. Writes go through bindValues, and reads go through
 * readEntity at a given cursor offset. After an insert, updateKeyAfterInsert copies the new row id
 * into the entity. Entities loaded or stored through the session-aware constructor receive that
 * session in attachEntity.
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
 * DAO for table "POOL_FAULTS".
*/
public class PoolFaultDao extends AbstractDao<PoolFault, Long> {

    /**
     * Must match the table name quoted in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "POOL_FAULTS";

    /**
     * Properties of entity PoolFault.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the column positions read in readEntity, and each bind index in
         * bindValues is one higher, e.g. FaultId at ordinal 2 binds at 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PoolId = new Property(1, Long.class, "poolId", false, "POOL_ID");
        public final static Property FaultId = new Property(2, Long.class, "faultId", false, "FAULT_ID");
    }

    /**
     * Stays null when the single-argument constructor is used, so attachEntity then hands entities
     * a null session.
     */
    private DaoSession daoSession;


    public PoolFaultDao(DaoConfig config) {
        super(config);
    }
    
    public PoolFaultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"POOL_FAULTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // // 0: id
                "\"POOL_ID\" INTEGER NOT NULL ," + // // 1: poolId
                "\"FAULT_ID\" INTEGER NOT NULL );"); // 2: faultId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POOL_FAULTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PoolFault entity) {
        // Clearing first stops a reused statement from carrying a previous entity's value into a
        // parameter that is skipped below because its field is null.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, which SQLite treats as NULL, so AUTOINCREMENT
        // assigns the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // POOL_ID and FAULT_ID are NOT NULL columns, so both fields must be set before an insert
        // or update can succeed.
        Long poolId = entity.getPoolId();
        if (poolId != null) {
            stmt.bindLong(2, poolId);
        }

        Long faultId = entity.getFaultId();
        if (faultId != null) {
            stmt.bindLong(3, faultId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PoolFault entity) {
        // Binds exactly the same values as the DatabaseStatement overload, so a change to one must
        // be made in the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long poolId = entity.getPoolId();
        if (poolId != null) {
            stmt.bindLong(2, poolId);
        }

        Long faultId = entity.getFaultId();
        if (faultId != null) {
            stmt.bindLong(3, faultId);
        }
    }

    @Override
    protected final void attachEntity(PoolFault entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 at the offset holds _id, and NULL becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PoolFault readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor, so the same reader works
        // on rows whose columns do not start at 0.
        PoolFault entity = new PoolFault( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // poolId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // faultId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PoolFault entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPoolId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFaultId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PoolFault entity, long rowId) {
        // The insert's rowId becomes the entity's id, so hasKey returns true afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PoolFault entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PoolFault entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
