/*
 * Maps Craft objects to the CRAFTS table through greenDAO's AbstractDao, using the same pattern as
 * the contact DAO. It creates and drops the schema statically, binds entity fields on write, reads
 * cursor rows on load and hands the session to each entity in attachEntity. Column position is
 * shared by the Properties ordinals, the bind indexes (ordinal + 1) and the cursor offsets, so all
 * three must change together.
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
 * DAO for table "CRAFTS".
*/
public class CraftDao extends AbstractDao<Craft, Long> {

    public static final String TABLENAME = "CRAFTS";

    /**
     * Properties of entity Craft.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 fix both the cursor offset used in readEntity and, plus one, the
         * parameter index used in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProjectId = new Property(1, Long.class, "projectId", false, "PROJECT_ID");
        public final static Property MmId = new Property(2, long.class, "mmId", false, "MM_ID");
        public final static Property Name1 = new Property(3, String.class, "name1", false, "NAME1");
        public final static Property Name2 = new Property(4, String.class, "name2", false, "NAME2");
        public final static Property DisplayName = new Property(5, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property IsRemoved = new Property(6, boolean.class, "isRemoved", false, "IS_REMOVED");
    }

    /**
     * Null when the DAO is built with the one-argument constructor. In that case attachEntity
     * passes null to Craft.__setDaoSession, which leaves each Craft detached.
     */
    private DaoSession daoSession;


    public CraftDao(DaoConfig config) {
        super(config);
    }
    
    public CraftDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NAME1, NAME2 and DISPLAY_NAME are NOT NULL here, and PROJECT_ID follows the same rule.
        // bindValues leaves a null field unbound, and therefore NULL, so a Craft with any of these
        // fields null fails to insert.
        db.execSQL("CREATE TABLE " + constraint + "\"CRAFTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // // 0: id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // // 1: projectId
                "\"MM_ID\" INTEGER NOT NULL ," + // // 2: mmId
                "\"NAME1\" TEXT NOT NULL ," + // // 3: name1
                "\"NAME2\" TEXT NOT NULL ," + // // 4: name2
                "\"DISPLAY_NAME\" TEXT NOT NULL ," + // // 5: displayName
                "\"IS_REMOVED\" INTEGER NOT NULL );"); // 6: isRemoved
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CRAFTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Craft entity) {
        // Clears the previous entity's values so that unbound slots really are NULL.
        stmt.clearBindings();

        // With id null, SQLite picks the rowid; a non-null id targets that row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(2, projectId);
        }
        stmt.bindLong(3, entity.getMmId());

        String name1 = entity.getName1();
        if (name1 != null) {
            stmt.bindString(4, name1);
        }

        String name2 = entity.getName2();
        if (name2 != null) {
            stmt.bindString(5, name2);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(6, displayName);
        }
        // isRemoved true binds 1 and false binds 0.
        stmt.bindLong(7, entity.getIsRemoved() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Craft entity) {
        // Mirror of the DatabaseStatement overload; both must bind the same values at the same
        // indexes.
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

        String name1 = entity.getName1();
        if (name1 != null) {
            stmt.bindString(4, name1);
        }

        String name2 = entity.getName2();
        if (name2 != null) {
            stmt.bindString(5, name2);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(6, displayName);
        }
        stmt.bindLong(7, entity.getIsRemoved() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(Craft entity) {
        super.attachEntity(entity);
        // For a DAO without a session this passes null, which leaves the Craft detached.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id sits at offset + 0; a NULL value gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Craft readEntity(Cursor cursor, int offset) {
        // The text columns are still checked with isNull, so a NULL read from the table becomes a
        // Java null. IS_REMOVED is read with getShort, so any non-zero value gives true.
        Craft entity = new Craft( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // projectId
            cursor.getLong(offset + 2), // mmId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name1
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name2
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // displayName
            cursor.getShort(offset + 6) != 0 // isRemoved
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Craft entity, int offset) {
        // Refills an existing Craft in place, which overwrites any unsaved changes on it.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProjectId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMmId(cursor.getLong(offset + 2));
        entity.setName1(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName2(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDisplayName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsRemoved(cursor.getShort(offset + 6) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Craft entity, long rowId) {
        // Copies the new row's rowid into the Craft; for example, rowId 7 makes getId() return 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Craft entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Craft entity) {
        // Throws NullPointerException for a null entity. A result of false means the Craft has no
        // id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because this DAO changes Craft instances in place, in readEntity and in
        // updateKeyAfterInsert.
        return true;
    }
    
}
