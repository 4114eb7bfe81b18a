/*
 * Maps TempItem objects to the TEMP_ITEMS table for greenDAO. The schema, the Properties ordinals,
 * the parameter numbers in bindValues and the cursor offsets in readEntity all follow the column
 * order _id, ITEM_ID, UID. Inserts leave a null id for SQLite to fill, and updateKeyAfterInsert
 * copies the new row id back. attachEntity gives each loaded or inserted entity the session it
 * needs for its own delete, update and refresh.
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
 * DAO for table "TEMP_ITEMS".
*/
public class TempItemDao extends AbstractDao<TempItem, Long> {

    public static final String TABLENAME = "TEMP_ITEMS";

    /**
     * Properties of entity TempItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The primitive long type is why readEntity reads this column without a null check.
         */
        public final static Property ItemId = new Property(1, long.class, "itemId", false, "ITEM_ID");
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
    }

    private DaoSession daoSession;


    public TempItemDao(DaoConfig config) {
        super(config);
    }
    
    public TempItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, creation can repeat on an existing database without an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEMP_ITEMS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // // 0: id
                "\"ITEM_ID\" INTEGER NOT NULL ," + // // 1: itemId
                "\"UID\" TEXT NOT NULL );"); // 2: uid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMP_ITEMS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TempItem entity) {
        // Clearing first makes skipped parameters bind as NULL rather than keep an earlier
        // entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so AUTOINCREMENT assigns the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // itemId is bound unconditionally because the field is primitive; an item id that was
        // never set is stored as 0.
        stmt.bindLong(2, entity.getItemId());

        String uid = entity.getUid();
        if (uid != null) {
            // A null uid leaves parameter 3 NULL, which the NOT NULL UID column rejects, so that
            // insert or update fails.
            stmt.bindString(3, uid);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for the raw SQLiteStatement path; keep the two
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TempItem entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getItemId());

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
    }

    @Override
    protected final void attachEntity(TempItem entity) {
        super.attachEntity(entity);
        // Lets the entity's delete, update and refresh reach this DAO through the session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset+0 is _id; SQL NULL maps to a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TempItem readEntity(Cursor cursor, int offset) {
        // Values are read at offset plus ordinal, in the constructor's order id, itemId, uid.
        TempItem entity = new TempItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // itemId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // uid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TempItem entity, int offset) {
        // Overwrites every field of the given instance from the cursor, using the same offsets as
        // the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItemId(cursor.getLong(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TempItem entity, long rowId) {
        // Example: row id 17 from the insert becomes the entity id 17, which getKey and hasKey
        // then report.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TempItem entity) {
        // Returns null for a null entity; hasKey needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TempItem entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base DAO write the new key back into the entity after insert.
        return true;
    }
    
}
