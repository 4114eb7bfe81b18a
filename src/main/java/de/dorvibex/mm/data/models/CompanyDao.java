/*
 * Maps Company objects to and from the SQLite table COMPANIES through greenDAO's AbstractDao with
 * Long keys. The ten columns follow the Properties order everywhere. bindValues writes statement
 * parameters 1 to 10, and readEntity reads cursor columns offset+0 to offset+9. createTable and
 * dropTable manage the schema. After an insert, updateKeyAfterInsert stores the assigned row id in
 * the entity. attachEntity passes the session to the entity so its own delete, update and refresh
 * can reach this DAO, and Contact.getCompany also loads through this DAO. Unlike the
 * classification table, DISPLAY_NAME here is NOT NULL, so inserts need a non-null display name.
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
 * DAO for table "COMPANIES".
*/
public class CompanyDao extends AbstractDao<Company, Long> {

    /**
     * The same name appears quoted in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "COMPANIES";

    /**
     * Properties of entity Company.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column index: parameters are bound at ordinal+1 and cursor columns
         * are read at offset+ordinal. Changing one entry means changing both bindValues overloads,
         * both readers and createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProjectId = new Property(1, Long.class, "projectId", false, "PROJECT_ID");
        public final static Property MmId = new Property(2, long.class, "mmId", false, "MM_ID");
        public final static Property ViewPoint = new Property(3, int.class, "viewPoint", false, "VIEW_POINT");
        public final static Property Name1 = new Property(4, String.class, "name1", false, "NAME1");
        public final static Property Name2 = new Property(5, String.class, "name2", false, "NAME2");
        public final static Property DisplayName = new Property(6, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property IsActive = new Property(7, boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property IsDeleted = new Property(8, boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsRemoved = new Property(9, boolean.class, "isRemoved", false, "IS_REMOVED");
    }

    /**
     * Set only by the two-argument constructor. If it is null, attached entities receive a null
     * session and stay detached.
     */
    private DaoSession daoSession;


    public CompanyDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The base class also gets the session; this copy is the one attachEntity hands to entities.
     */
    public CompanyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS only when asked, otherwise creating an existing table makes SQLite
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The "_id" AUTOINCREMENT key lets SQLite assign ids when none is bound. Note that
        // DISPLAY_NAME carries NOT NULL here, while NAME1 and NAME2 may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"COMPANIES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // // 0: id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // // 1: projectId
                "\"MM_ID\" INTEGER NOT NULL ," + // // 2: mmId
                "\"VIEW_POINT\" INTEGER NOT NULL ," + // // 3: viewPoint
                "\"NAME1\" TEXT," + // // 4: name1
                "\"NAME2\" TEXT," + // // 5: name2
                "\"DISPLAY_NAME\" TEXT NOT NULL ," + // // 6: displayName
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // // 7: isActive
                "\"IS_DELETED\" INTEGER NOT NULL ," + // // 8: isDeleted
                "\"IS_REMOVED\" INTEGER NOT NULL );"); // 9: isRemoved
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes SQLite fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMPANIES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Company entity) {
        // Clearing first makes every parameter skipped below bind as NULL, so a reused statement
        // cannot keep an older entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound so the insert gets a key assigned by SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(2, projectId);
        }
        stmt.bindLong(3, entity.getMmId());
        stmt.bindLong(4, entity.getViewPoint());

        String name1 = entity.getName1();
        if (name1 != null) {
            stmt.bindString(5, name1);
        }

        String name2 = entity.getName2();
        if (name2 != null) {
            stmt.bindString(6, name2);
        }

        String displayName = entity.getDisplayName();
        // If displayName is null, parameter 7 stays NULL and the NOT NULL column makes SQLite
        // reject the row.
        if (displayName != null) {
            stmt.bindString(7, displayName);
        }
        // The three flags are written as 1L or 0L in parameters 8, 9 and 10.
        stmt.bindLong(8, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsRemoved() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Company entity) {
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
        stmt.bindLong(4, entity.getViewPoint());

        String name1 = entity.getName1();
        if (name1 != null) {
            stmt.bindString(5, name1);
        }

        String name2 = entity.getName2();
        if (name2 != null) {
            stmt.bindString(6, name2);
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
    protected final void attachEntity(Company entity) {
        super.attachEntity(entity);
        // The session is handed over only after the base class has attached the entity. That makes
        // the entity's active operations, and Contact.getCompany on related rows, work against
        // this session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block, returning null for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Company readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. With offset 0, for example,
        // viewPoint comes from column 3 and isRemoved from column 9. The flags become true for any
        // nonzero stored value.
        Company entity = new Company( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // projectId
            cursor.getLong(offset + 2), // mmId
            cursor.getInt(offset + 3), // viewPoint
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name1
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name2
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // displayName
            cursor.getShort(offset + 7) != 0, // isActive
            cursor.getShort(offset + 8) != 0, // isDeleted
            cursor.getShort(offset + 9) != 0 // isRemoved
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Company entity, int offset) {
        // Refills an existing instance in place with the same mapping, replacing every field
        // including unsaved edits.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProjectId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMmId(cursor.getLong(offset + 2));
        entity.setViewPoint(cursor.getInt(offset + 3));
        entity.setName1(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName2(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDisplayName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsActive(cursor.getShort(offset + 7) != 0);
        entity.setIsDeleted(cursor.getShort(offset + 8) != 0);
        entity.setIsRemoved(cursor.getShort(offset + 9) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Company entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so a newly inserted Company can then
        // be passed to Contact.setCompany.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Company entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Company entity) {
        // Only id decides whether the entity counts as stored. A null entity throws
        // NullPointerException here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits update() for companies.
        return true;
    }
    
}
