/*
 * Maps Contact objects to rows of the CONTACTS SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. The two bindValues overloads copy an entity's
 * fields into statement parameters on write, and readKey and both readEntity methods rebuild
 * objects from cursor rows. One column order is shared by the Properties ordinals, the bind
 * indexes (ordinal + 1) and the cursor offsets (offset + ordinal), so a column change must be made
 * in all of them together. After an entity is read or inserted, attachEntity hands it the owning
 * DaoSession through __setDaoSession.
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
 * DAO for table "CONTACTS".
*/
public class ContactDao extends AbstractDao<Contact, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable, which spell the name out
     * again rather than reuse this constant.
     */
    public static final String TABLENAME = "CONTACTS";

    /**
     * Properties of entity Contact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position. It equals the cursor offset used in
         * readEntity and is one less than the parameter index used in bindValues, so a new column
         * needs the same slot in all of these. Only Id is marked as the primary key, and it maps
         * to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProjectId = new Property(1, Long.class, "projectId", false, "PROJECT_ID");
        /**
         * MmId is a primitive long, so unlike the Long properties it can never be null and
         * bindValues always binds it.
         */
        public final static Property MmId = new Property(2, long.class, "mmId", false, "MM_ID");
        public final static Property CompanyId = new Property(3, Long.class, "companyId", false, "COMPANY_ID");
        public final static Property FirstName = new Property(4, String.class, "firstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(5, String.class, "lastName", false, "LAST_NAME");
        public final static Property DisplayName = new Property(6, String.class, "displayName", false, "DISPLAY_NAME");
        /**
         * The three flags are booleans stored in INTEGER columns as 0 or 1.
         */
        public final static Property IsActive = new Property(7, boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property IsDeleted = new Property(8, boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsRemoved = new Property(9, boolean.class, "isRemoved", false, "IS_REMOVED");
    }

    /**
     * Kept next to the base class's own reference so that attachEntity can pass it to each entity.
     * It stays null when the one-argument constructor is used, and entities attached by that DAO
     * then receive a null session.
     */
    private DaoSession daoSession;


    /**
     * Leaves daoSession null, so attachEntity hands entities a null session.
     */
    public ContactDao(DaoConfig config) {
        super(config);
    }
    
    public ContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "CONTACTS" (...),
        // which does nothing if the table already exists instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PROJECT_ID and COMPANY_ID are NOT NULL although the entity holds them as nullable Long.
        // bindValues leaves a null Long unbound, so that parameter is NULL and the insert is
        // rejected; both must be set before inserting. The three name columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // // 0: id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // // 1: projectId
                "\"MM_ID\" INTEGER NOT NULL ," + // // 2: mmId
                "\"COMPANY_ID\" INTEGER NOT NULL ," + // // 3: companyId
                "\"FIRST_NAME\" TEXT," + // // 4: firstName
                "\"LAST_NAME\" TEXT," + // // 5: lastName
                "\"DISPLAY_NAME\" TEXT," + // // 6: displayName
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // // 7: isActive
                "\"IS_DELETED\" INTEGER NOT NULL ," + // // 8: isDeleted
                "\"IS_REMOVED\" INTEGER NOT NULL );"); // 9: isRemoved
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite report an error
        // through execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Contact entity) {
        // A compiled statement is reused across entities, and a null field is written by leaving
        // its parameter unbound. Clearing first ensures such a parameter really is NULL and does
        // not keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so the INTEGER PRIMARY KEY AUTOINCREMENT column
        // gets a new rowid from SQLite. A set id writes exactly that row.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(2, projectId);
        }
        // mmId is primitive and is always bound, even when it is 0.
        stmt.bindLong(3, entity.getMmId());

        Long companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindLong(4, companyId);
        }

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(5, firstName);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(6, lastName);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(7, displayName);
        }
        // Each boolean becomes 1L or 0L. readEntity turns any non-zero value back into true.
        stmt.bindLong(8, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsRemoved() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Contact entity) {
        // Same bindings as the DatabaseStatement overload, but for a plain Android
        // SQLiteStatement. The two must stay in step so that both statement paths write identical
        // rows.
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

        Long companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindLong(4, companyId);
        }

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(5, firstName);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(6, lastName);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(7, displayName);
        }
        stmt.bindLong(8, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsRemoved() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(Contact entity) {
        // Base-class attachment runs first, then the session is passed on to the entity.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so _id sits at offset + 0. A
        // NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Contact readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's column order. Nullable columns are checked with
        // isNull so that SQL NULL becomes a Java null. mmId and the three flags are read directly
        // into primitives, and a flag is true for any non-zero value.
        Contact entity = new Contact( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // projectId
            cursor.getLong(offset + 2), // mmId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // companyId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // firstName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lastName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // displayName
            cursor.getShort(offset + 7) != 0, // isActive
            cursor.getShort(offset + 8) != 0, // isDeleted
            cursor.getShort(offset + 9) != 0 // isRemoved
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Contact entity, int offset) {
        // Overwrites every field of an existing instance in the same column order as the
        // constructing readEntity, so any unsaved changes on that instance are lost.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProjectId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMmId(cursor.getLong(offset + 2));
        entity.setCompanyId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setFirstName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLastName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDisplayName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsActive(cursor.getShort(offset + 7) != 0);
        entity.setIsDeleted(cursor.getShort(offset + 8) != 0);
        entity.setIsRemoved(cursor.getShort(offset + 9) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Contact entity, long rowId) {
        // Stores the rowid SQLite assigned, so the in-memory object carries its new primary key.
        // For example, after an insert that produced rowId 42, getId() returns 42 and the same
        // value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Contact entity) {
        // Tolerates null: a null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Contact entity) {
        // Unlike getKey, this dereferences entity, so a null argument throws NullPointerException.
        // An entity that has not been inserted (id null) reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because this DAO writes into existing instances, both in readEntity(Cursor,
        // Contact, int) and in updateKeyAfterInsert.
        return true;
    }
    
}
