/*
 * Maps Attribute objects to the ATTRIBUTES table for AbstractDao, which calls back here to bind
 * statement values, read cursor rows and manage keys. Fields flow out through bindValues into
 * 1-based parameters and back in through readEntity from 0-based cursor positions that start at
 * offset. The Properties ordinals, the CREATE TABLE column order, the bind indexes and the cursor
 * positions all follow one order, and a schema change must update each of them. The session from
 * the second constructor is handed to each attached entity so it can act on itself.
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
 * DAO for table "ATTRIBUTES".
*/
public class AttributeDao extends AbstractDao<Attribute, Long> {

    public static final String TABLENAME = "ATTRIBUTES";

    /**
     * Properties of entity Attribute.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key on _id; an ordinal n is cursor position offset + n and bind
         * index n + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name1 = new Property(1, String.class, "name1", false, "NAME1");
        public final static Property Name2 = new Property(2, String.class, "name2", false, "NAME2");
        public final static Property DisplayName = new Property(3, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property MmId = new Property(4, long.class, "mmId", false, "MM_ID");
        public final static Property Is_inactive = new Property(5, boolean.class, "is_inactive", false, "IS_INACTIVE");
        public final static Property Is_deleted = new Property(6, boolean.class, "is_deleted", false, "IS_DELETED");
        public final static Property Attribute_groupId = new Property(7, long.class, "attribute_groupId", false, "ATTRIBUTE_GROUP_ID");
    }

    /**
     * Null when the single-argument constructor is used, so entities attached through it stay
     * detached.
     */
    private DaoSession daoSession;


    public AttributeDao(DaoConfig config) {
        super(config);
    }
    
    public AttributeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing ATTRIBUTES table is kept instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ATTRIBUTES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // // 0: id
                "\"NAME1\" TEXT," + // // 1: name1
                "\"NAME2\" TEXT," + // // 2: name2
                "\"DISPLAY_NAME\" TEXT," + // // 3: displayName
                "\"MM_ID\" INTEGER NOT NULL ," + // // 4: mmId
                "\"IS_INACTIVE\" INTEGER NOT NULL ," + // // 5: is_inactive
                "\"IS_DELETED\" INTEGER NOT NULL ," + // // 6: is_deleted
                "\"ATTRIBUTE_GROUP_ID\" INTEGER NOT NULL );"); // 7: attribute_groupId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ATTRIBUTES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Attribute entity) {
        // Clearing first makes every null-skipped parameter go out as NULL rather than keep a
        // value from an earlier bind.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // With a null id, _id stays NULL and SQLite assigns the key on insert.
            stmt.bindLong(1, id);
        }

        String name1 = entity.getName1();
        if (name1 != null) {
            stmt.bindString(2, name1);
        }

        String name2 = entity.getName2();
        if (name2 != null) {
            stmt.bindString(3, name2);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(4, displayName);
        }
        // Primitive fields are bound unconditionally, so 0 or false is written even if never set.
        stmt.bindLong(5, entity.getMmId());
        // Flags become 1 or 0; for example, inactive but not deleted binds 1 at index 6 and 0 at
        // index 7.
        stmt.bindLong(6, entity.getIs_inactive() ? 1L: 0L);
        stmt.bindLong(7, entity.getIs_deleted() ? 1L: 0L);
        stmt.bindLong(8, entity.getAttribute_groupId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Attribute entity) {
        // Same binding as the DatabaseStatement overload, for a plain SQLiteStatement; the two
        // must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name1 = entity.getName1();
        if (name1 != null) {
            stmt.bindString(2, name1);
        }

        String name2 = entity.getName2();
        if (name2 != null) {
            stmt.bindString(3, name2);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(4, displayName);
        }
        stmt.bindLong(5, entity.getMmId());
        stmt.bindLong(6, entity.getIs_inactive() ? 1L: 0L);
        stmt.bindLong(7, entity.getIs_deleted() ? 1L: 0L);
        stmt.bindLong(8, entity.getAttribute_groupId());
    }

    @Override
    protected final void attachEntity(Attribute entity) {
        super.attachEntity(entity);
        // Hands the entity this DAO's session so its delete, update and refresh can reach this
        // DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key at offset + 0, so it works on rows whose entity columns start later.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Attribute readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row; NULL text columns become null, and any nonzero flag
        // value reads as true.
        Attribute entity = new Attribute( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name1
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name2
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // displayName
            cursor.getLong(offset + 4), // mmId
            cursor.getShort(offset + 5) != 0, // is_inactive
            cursor.getShort(offset + 6) != 0, // is_deleted
            cursor.getLong(offset + 7) // attribute_groupId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Attribute entity, int offset) {
        // Overwrites every field of an existing instance in column order, replacing any unsaved
        // changes with stored values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName1(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName2(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDisplayName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMmId(cursor.getLong(offset + 4));
        entity.setIs_inactive(cursor.getShort(offset + 5) != 0);
        entity.setIs_deleted(cursor.getShort(offset + 6) != 0);
        entity.setAttribute_groupId(cursor.getLong(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Attribute entity, long rowId) {
        // Stores the SQLite row id, which equals the _id value for an INTEGER PRIMARY KEY table.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Attribute entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Attribute entity) {
        // Unlike getKey, a null entity here throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh for this entity type.
        return true;
    }
    
}
