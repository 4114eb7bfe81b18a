/*
 * Maps Shortcuts objects to rows of the SHORTCUTS table: it creates and drops the table, binds the
 * six fields into insert and update statements by 1-based index, and reads them back from cursor
 * columns starting at a given offset. All fields are nullable Java objects, so each is bound only
 * when non-null and each read checks isNull first. The column order in createTable, the Property
 * ordinals, the bind indexes and the cursor offsets must stay aligned, and attached entities
 * receive the DaoSession given to the two-argument constructor.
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
 * DAO for table "SHORTCUTS".
*/
public class ShortcutsDao extends AbstractDao<Shortcuts, Long> {

    public static final String TABLENAME = "SHORTCUTS";

    /**
     * Properties of entity Shortcuts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is both the cursor offset in readEntity and one less than the bind index in
         * bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProjectId = new Property(1, Long.class, "projectId", false, "PROJECT_ID");
        public final static Property StatusId = new Property(2, Long.class, "statusId", false, "STATUS_ID");
        public final static Property MmId = new Property(3, Long.class, "mmId", false, "MM_ID");
        public final static Property Symbol = new Property(4, Integer.class, "symbol", false, "SYMBOL");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
    }

    /**
     * Passed to entities in attachEntity; null when the one-argument constructor is used, which
     * leaves attached shortcuts detached.
     */
    private DaoSession daoSession;


    public ShortcutsDao(DaoConfig config) {
        super(config);
    }
    
    public ShortcutsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is AUTOINCREMENT, so inserting with a NULL id yields a key above any used before;
        // PROJECT_ID and STATUS_ID are NOT NULL, while MM_ID, SYMBOL and DESCRIPTION may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SHORTCUTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // // 0: id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // // 1: projectId
                "\"STATUS_ID\" INTEGER NOT NULL ," + // // 2: statusId
                "\"MM_ID\" INTEGER," + // // 3: mmId
                "\"SYMBOL\" INTEGER," + // // 4: symbol
                "\"DESCRIPTION\" TEXT);"); // 5: description
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHORTCUTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Shortcuts entity) {
        // The statement is reused, so clearing it first makes each parameter skipped for a null
        // field NULL, not a value left from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // A null projectId or statusId leaves a NOT NULL column NULL, so SQLite rejects that
        // insert or update.
        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(2, projectId);
        }

        Long statusId = entity.getStatusId();
        if (statusId != null) {
            stmt.bindLong(3, statusId);
        }

        Long mmId = entity.getMmId();
        if (mmId != null) {
            stmt.bindLong(4, mmId);
        }

        // The Integer is unboxed and widened to long for binding; for example, symbol 65 is stored
        // as the integer 65, while null stays NULL.
        Integer symbol = entity.getSymbol();
        if (symbol != null) {
            stmt.bindLong(5, symbol);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Shortcuts entity) {
        // Same bindings as the DatabaseStatement overload; both must change together so both
        // statement types write identical rows.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(2, projectId);
        }

        Long statusId = entity.getStatusId();
        if (statusId != null) {
            stmt.bindLong(3, statusId);
        }

        Long mmId = entity.getMmId();
        if (mmId != null) {
            stmt.bindLong(4, mmId);
        }

        Integer symbol = entity.getSymbol();
        if (symbol != null) {
            stmt.bindLong(5, symbol);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
    }

    @Override
    protected final void attachEntity(Shortcuts entity) {
        super.attachEntity(entity);
        // After base registration, passes this DAO's session so the entity can run delete, update
        // and refresh itself.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset, which lets callers read this entity from a row where
        // other tables' columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Shortcuts readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order, and every column checks isNull, so NULL
        // values come back as null rather than 0 or an empty string.
        Shortcuts entity = new Shortcuts( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // projectId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // statusId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // mmId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // symbol
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // description
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Shortcuts entity, int offset) {
        // Refills an existing instance in place, reading the same offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProjectId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setStatusId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMmId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSymbol(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Shortcuts entity, long rowId) {
        // Stores the SQLite row id in the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Shortcuts entity) {
        // Tolerates a null entity, while hasKey below throws NullPointerException on one.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Shortcuts entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates for this entity type.
        return true;
    }
    
}
