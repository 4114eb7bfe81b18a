/*
 * Maps FaultTextFault objects to rows of FAULT_TEXT_FAULTS for greenDAO's AbstractDao, keyed by
 * the Long _id. Each row carries a field string plus project, fault and fault text ids. bindValues
 * writes parameters 1 to 5 and readEntity reads offsets 0 to 4, both in the order of the Property
 * ordinals and the CREATE TABLE columns. attachEntity hands this DAO's session to each entity it
 * manages.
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
 * DAO for table "FAULT_TEXT_FAULTS".
*/
public class FaultTextFaultDao extends AbstractDao<FaultTextFault, Long> {

    public static final String TABLENAME = "FAULT_TEXT_FAULTS";

    /**
     * Properties of entity FaultTextFault.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Field = new Property(1, String.class, "field", false, "FIELD");
        /**
         * ProjectId and FaultId are primitive longs, so bindValues always binds them, while Id,
         * Field and FaultTextId are objects bound only when non-null.
         */
        public final static Property ProjectId = new Property(2, long.class, "projectId", false, "PROJECT_ID");
        public final static Property FaultId = new Property(3, long.class, "faultId", false, "FAULT_ID");
        public final static Property FaultTextId = new Property(4, Long.class, "faultTextId", false, "FAULT_TEXT_ID");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor, attached
     * entities receive a null session.
     */
    private DaoSession daoSession;


    public FaultTextFaultDao(DaoConfig config) {
        super(config);
    }
    
    public FaultTextFaultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column but _id is NOT NULL, so an insert whose field or faultTextId is null leaves
        // that parameter NULL and SQLite rejects the row.
        db.execSQL("CREATE TABLE " + constraint + "\"FAULT_TEXT_FAULTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // // 0: id
                "\"FIELD\" TEXT NOT NULL ," + // // 1: field
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // // 2: projectId
                "\"FAULT_ID\" INTEGER NOT NULL ," + // // 3: faultId
                "\"FAULT_TEXT_ID\" INTEGER NOT NULL );"); // 4: faultTextId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAULT_TEXT_FAULTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FaultTextFault entity) {
        // Resets every parameter to NULL, so a value skipped below for null does not carry over
        // from a previous entity when the statement is reused.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String field = entity.getField();
        if (field != null) {
            stmt.bindString(2, field);
        }
        // Parameters 3 and 4 are always bound; indexes run one above the Property ordinals, e.g.
        // faultId is ordinal 3 and binds at 4.
        stmt.bindLong(3, entity.getProjectId());
        stmt.bindLong(4, entity.getFaultId());

        Long faultTextId = entity.getFaultTextId();
        if (faultTextId != null) {
            stmt.bindLong(5, faultTextId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FaultTextFault entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String field = entity.getField();
        if (field != null) {
            stmt.bindString(2, field);
        }
        stmt.bindLong(3, entity.getProjectId());
        stmt.bindLong(4, entity.getFaultId());

        Long faultTextId = entity.getFaultTextId();
        if (faultTextId != null) {
            stmt.bindLong(5, faultTextId);
        }
    }

    @Override
    protected final void attachEntity(FaultTextFault entity) {
        // The base attach runs first, then the entity receives this DAO's session for its own
        // operations.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FaultTextFault readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so a row whose columns start later
        // shifts every read, e.g. offset 5 reads faultTextId from cursor column 9.
        FaultTextFault entity = new FaultTextFault( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // field
            cursor.getLong(offset + 2), // projectId
            cursor.getLong(offset + 3), // faultId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // faultTextId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FaultTextFault entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setField(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProjectId(cursor.getLong(offset + 2));
        entity.setFaultId(cursor.getLong(offset + 3));
        entity.setFaultTextId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FaultTextFault entity, long rowId) {
        // The insert's row id becomes the entity's id; with _id as INTEGER PRIMARY KEY, the two
        // are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FaultTextFault entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FaultTextFault entity) {
        // Unlike getKey, this dereferences the entity directly, so it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
