/*
 * Maps Order objects to and from the eleven columns of ORDERS through greenDAO's AbstractDao.
 * bindValues writes fields into statement parameters, turning the three flags into 1 or 0, and
 * readEntity turns them back into booleans when reading a cursor row from an offset. After an
 * insert the generated row id is copied into the entity, and attachEntity gives each attached
 * Order the session it needs for its own DAO calls. Ordinals, CREATE TABLE order, bind indexes
 * minus one and cursor offsets must all agree, from Id at 0 to CompanyId at 10.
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
 * DAO for table "ORDERS".
*/
public class OrderDao extends AbstractDao<Order, Long> {

    public static final String TABLENAME = "ORDERS";

    /**
     * Properties of entity Order.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor offset and one less than the bind index; CompanyId at ordinal
         * 10 is read at offset+10 and bound at index 11.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * MmId and the three boolean flags are primitives, so they are always bound and never read
         * as null.
         */
        public final static Property MmId = new Property(1, long.class, "mmId", false, "MM_ID");
        public final static Property Name1 = new Property(2, String.class, "name1", false, "NAME1");
        public final static Property Name2 = new Property(3, String.class, "name2", false, "NAME2");
        public final static Property DisplayName = new Property(4, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property IsActive = new Property(5, boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property IsDeleted = new Property(6, boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsRemoved = new Property(7, boolean.class, "isRemoved", false, "IS_REMOVED");
        public final static Property ProjectId = new Property(8, Long.class, "projectId", false, "PROJECT_ID");
        public final static Property CraftId = new Property(9, Long.class, "craftId", false, "CRAFT_ID");
        public final static Property CompanyId = new Property(10, Long.class, "companyId", false, "COMPANY_ID");
    }

    /**
     * Given to every entity in attachEntity; it is null under the one-argument constructor, which
     * leaves attached entities detached.
     */
    private DaoSession daoSession;


    public OrderDao(DaoConfig config) {
        super(config);
    }
    
    public OrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NAME1, NAME2, DISPLAY_NAME and CRAFT_ID accept NULL; MM_ID, the three flags, PROJECT_ID
        // and COMPANY_ID do not. With ifNotExists true, an existing table is left as it is instead
        // of raising an error.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDERS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // // 0: id
                "\"MM_ID\" INTEGER NOT NULL ," + // // 1: mmId
                "\"NAME1\" TEXT," + // // 2: name1
                "\"NAME2\" TEXT," + // // 3: name2
                "\"DISPLAY_NAME\" TEXT," + // // 4: displayName
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // // 5: isActive
                "\"IS_DELETED\" INTEGER NOT NULL ," + // // 6: isDeleted
                "\"IS_REMOVED\" INTEGER NOT NULL ," + // // 7: isRemoved
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // // 8: projectId
                "\"CRAFT_ID\" INTEGER," + // // 9: craftId
                "\"COMPANY_ID\" INTEGER NOT NULL );"); // 10: companyId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDERS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Order entity) {
        // Resets every parameter to NULL, so a field skipped below is written as NULL and never
        // keeps a value from an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id stays NULL, and SQLite then assigns the next rowid.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMmId());

        String name1 = entity.getName1();
        if (name1 != null) {
            stmt.bindString(3, name1);
        }

        String name2 = entity.getName2();
        if (name2 != null) {
            stmt.bindString(4, name2);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(5, displayName);
        }
        // SQLite has no boolean type, so each flag is stored as an integer: isActive true binds 1
        // at index 6, and false binds 0.
        stmt.bindLong(6, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsRemoved() ? 1L: 0L);

        Long projectId = entity.getProjectId();
        // A null projectId or companyId stays NULL and breaks their NOT NULL constraint, so the
        // write fails; a null craftId is stored as NULL without error.
        if (projectId != null) {
            stmt.bindLong(9, projectId);
        }

        Long craftId = entity.getCraftId();
        if (craftId != null) {
            stmt.bindLong(10, craftId);
        }

        Long companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindLong(11, companyId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Order entity) {
        // Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; both
        // must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMmId());

        String name1 = entity.getName1();
        if (name1 != null) {
            stmt.bindString(3, name1);
        }

        String name2 = entity.getName2();
        if (name2 != null) {
            stmt.bindString(4, name2);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(5, displayName);
        }
        stmt.bindLong(6, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsRemoved() ? 1L: 0L);

        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(9, projectId);
        }

        Long craftId = entity.getCraftId();
        if (craftId != null) {
            stmt.bindLong(10, craftId);
        }

        Long companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindLong(11, companyId);
        }
    }

    @Override
    protected final void attachEntity(Order entity) {
        // Every Order the base class attaches gets this DAO's session, so its own delete, update
        // and refresh can reach the DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Order readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order at offsets 0 to 10. The flags are read as short
        // and compared with 0, so any nonzero stored value, not only 1, reads as true.
        Order entity = new Order( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // mmId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name1
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name2
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // displayName
            cursor.getShort(offset + 5) != 0, // isActive
            cursor.getShort(offset + 6) != 0, // isDeleted
            cursor.getShort(offset + 7) != 0, // isRemoved
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // projectId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // craftId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // companyId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Order entity, int offset) {
        // Refills an existing instance field by field in place, so references already held to it
        // see the row's current values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMmId(cursor.getLong(offset + 1));
        entity.setName1(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName2(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDisplayName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsActive(cursor.getShort(offset + 5) != 0);
        entity.setIsDeleted(cursor.getShort(offset + 6) != 0);
        entity.setIsRemoved(cursor.getShort(offset + 7) != 0);
        entity.setProjectId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setCraftId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setCompanyId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Order entity, long rowId) {
        // Because _id aliases the rowid, the rowId from the insert is the new primary key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Order entity) {
        // A null entity gives a null key; hasKey, by contrast, dereferences its argument.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Order entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
