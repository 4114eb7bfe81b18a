/*
 * Maps FaultText objects to rows of FAULT_TEXTS and back for greenDAO's AbstractDao, keyed by the
 * Long _id. Writes go through bindValues, which fills parameters 1 to 4 in column order. Reads go
 * through readEntity, which takes columns at offset plus 0 to 3 in the same order. Property
 * ordinals, the CREATE TABLE column order, the bind indexes minus one and the cursor offsets must
 * stay aligned, so adding a column means changing all four together.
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
 * DAO for table "FAULT_TEXTS".
*/
public class FaultTextDao extends AbstractDao<FaultText, Long> {

    public static final String TABLENAME = "FAULT_TEXTS";

    /**
     * Properties of entity FaultText.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: it matches the cursor offset in readEntity
         * and is one less than the bind index, e.g. FaultText is ordinal 2, read at offset+2 and
         * bound as parameter 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property FaultText = new Property(2, String.class, "faultText", false, "FAULT_TEXT");
        public final static Property IsIncluded = new Property(3, boolean.class, "isIncluded", false, "IS_INCLUDED");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and attached entities get no DAO.
     */
    private DaoSession daoSession;


    public FaultTextDao(DaoConfig config) {
        super(config);
    }
    
    public FaultTextDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FAULT_TEXTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // // 1: userId
                "\"FAULT_TEXT\" TEXT NOT NULL ," + // // 2: faultText
                "\"IS_INCLUDED\" INTEGER NOT NULL );"); // 3: isIncluded
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAULT_TEXTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FaultText entity) {
        // Resets every parameter to NULL, so when a statement is reused, a null id or text skipped
        // below does not keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets the AUTOINCREMENT key assign the next row
        // id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());

        String faultText = entity.getFaultText();
        if (faultText != null) {
            stmt.bindString(3, faultText);
        }
        // Booleans are stored as 1 or 0 in the INTEGER column.
        stmt.bindLong(4, entity.getIsIncluded() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FaultText entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());

        String faultText = entity.getFaultText();
        if (faultText != null) {
            stmt.bindString(3, faultText);
        }
        stmt.bindLong(4, entity.getIsIncluded() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(FaultText entity) {
        // The base attach runs first; then the session is handed over so the entity's delete,
        // update and refresh reach this DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FaultText readEntity(Cursor cursor, int offset) {
        // Any nonzero IS_INCLUDED reads as true, so a stored 2 comes back as true; nullable reads
        // check isNull first so SQL NULL stays Java null.
        FaultText entity = new FaultText( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // faultText
            cursor.getShort(offset + 3) != 0 // isIncluded
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FaultText entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setFaultText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsIncluded(cursor.getShort(offset + 3) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FaultText entity, long rowId) {
        // The row id returned by the insert is written into the entity; because _id is INTEGER
        // PRIMARY KEY, it equals that row id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FaultText entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FaultText entity) {
        // Unlike getKey, this dereferences the entity directly, so it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
