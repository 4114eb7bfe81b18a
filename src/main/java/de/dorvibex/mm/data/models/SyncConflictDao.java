/*
 * Maps SyncConflict objects to rows of the SYNC_CONFLICTS table through greenDAO's AbstractDao.
 * Writes go through bindValues, which fills statement parameters 1 to 3 in the column order that
 * createTable sets. Reads go through readKey and readEntity, which take cursor columns from a
 * given offset in that same order. After an insert, updateKeyAfterInsert writes the generated row
 * id back into the entity. attachEntity then hands this DAO's session to the entity.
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
 * DAO for table "SYNC_CONFLICTS".
*/
public class SyncConflictDao extends AbstractDao<SyncConflict, Long> {

    public static final String TABLENAME = "SYNC_CONFLICTS";

    /**
     * Properties of entity SyncConflict.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 must match the column order in createTable and the cursor offsets in
         * readEntity; the fourth argument marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FaultId = new Property(1, Long.class, "faultId", false, "FAULT_ID");
        public final static Property Field = new Property(2, String.class, "field", false, "FIELD");
    }

    /**
     * Only passed on to entities in attachEntity; it stays null when the one-argument constructor
     * is used.
     */
    private DaoSession daoSession;


    public SyncConflictDao(DaoConfig config) {
        super(config);
    }
    
    public SyncConflictDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, schema setup can run again on a database that already has the
        // table without raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SYNC_CONFLICTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // // 0: id
                "\"FAULT_ID\" INTEGER NOT NULL ," + // // 1: faultId
                "\"FIELD\" TEXT NOT NULL );"); // 2: field
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYNC_CONFLICTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SyncConflict entity) {
        // Clearing first makes every parameter skipped below bind as NULL, instead of keeping a
        // value left from the previous entity on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so the AUTOINCREMENT key column assigns the next row
        // id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long faultId = entity.getFaultId();
        if (faultId != null) {
            stmt.bindLong(2, faultId);
        }

        String field = entity.getField();
        if (field != null) {
            stmt.bindString(3, field);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the plain SQLiteStatement path; both
     * overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SyncConflict entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long faultId = entity.getFaultId();
        if (faultId != null) {
            stmt.bindLong(2, faultId);
        }

        String field = entity.getField();
        if (field != null) {
            stmt.bindString(3, field);
        }
    }

    @Override
    protected final void attachEntity(SyncConflict entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is _id; a SQL NULL becomes a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SyncConflict readEntity(Cursor cursor, int offset) {
        // Each value comes from offset plus its ordinal, in the constructor order id, faultId,
        // field; a query that puts these columns after others passes their start as offset.
        SyncConflict entity = new SyncConflict( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // faultId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // field
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SyncConflict entity, int offset) {
        // Fills an existing instance in place with the same column mapping as the overload that
        // constructs a new entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFaultId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setField(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SyncConflict entity, long rowId) {
        // Example: an insert that SQLite gives row id 42 sets the entity id to 42, so hasKey is
        // then true and update or delete can find that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SyncConflict entity) {
        // A null entity yields a null key instead of throwing; hasKey below has no such guard and
        // needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SyncConflict entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base DAO it may write state back into these entities, such as the key set
        // after insert.
        return true;
    }
    
}
