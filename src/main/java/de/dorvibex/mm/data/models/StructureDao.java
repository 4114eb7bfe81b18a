/*
 * Maps Structure objects to the STRUCTURES table for greenDAO's AbstractDao. bindValues fills
 * insert and update statements, readKey and the two readEntity methods rebuild objects from cursor
 * rows, and attachEntity gives each loaded or inserted Structure the session it needs for
 * getProject and for its own delete, update and refresh. The fifteen columns, from _id through
 * UID, follow one order shared by Properties, createTable, both bindValues overloads and both
 * readers. Any change to a column must be made in all of them at once, or values shift into the
 * wrong fields.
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
 * DAO for table "STRUCTURES".
*/
public class StructureDao extends AbstractDao<Structure, Long> {

    public static final String TABLENAME = "STRUCTURES";

    /**
     * Properties of entity Structure.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the zero-based column ordinal used with readEntity's offset. The
         * statement index in bindValues is one higher, so Uid has ordinal 14 and bind index 15.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProjectId = new Property(1, Long.class, "projectId", false, "PROJECT_ID");
        public final static Property MmId = new Property(2, long.class, "mmId", false, "MM_ID");
        public final static Property Level = new Property(3, int.class, "level", false, "LEVEL");
        public final static Property Lft = new Property(4, int.class, "lft", false, "LFT");
        public final static Property Rgt = new Property(5, int.class, "rgt", false, "RGT");
        public final static Property ParentId = new Property(6, Long.class, "parentId", false, "PARENT_ID");
        public final static Property Name1 = new Property(7, String.class, "name1", false, "NAME1");
        public final static Property Name2 = new Property(8, String.class, "name2", false, "NAME2");
        public final static Property DisplayName = new Property(9, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property DisplayPath = new Property(10, String.class, "displayPath", false, "DISPLAY_PATH");
        /**
         * The boolean is stored in an INTEGER column, 1 for true and 0 for false.
         */
        public final static Property IsRemoved = new Property(11, boolean.class, "isRemoved", false, "IS_REMOVED");
        public final static Property Name1DisplayPathShort = new Property(12, String.class, "name1DisplayPathShort", false, "NAME1_DISPLAY_PATH_SHORT");
        public final static Property DisplayPathShort = new Property(13, String.class, "displayPathShort", false, "DISPLAY_PATH_SHORT");
        public final static Property Uid = new Property(14, String.class, "uid", false, "UID");
    }

    /**
     * Passed to every attached entity. It is null when the one-argument constructor is used, and
     * then attached entities stay detached: they cannot resolve their project or use their own
     * delete, update and refresh.
     */
    private DaoSession daoSession;


    public StructureDao(DaoConfig config) {
        super(config);
    }
    
    public StructureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns the call into a no-op when the table already exists, instead of an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STRUCTURES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // // 0: id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // // 1: projectId
                "\"MM_ID\" INTEGER NOT NULL ," + // // 2: mmId
                "\"LEVEL\" INTEGER NOT NULL ," + // // 3: level
                "\"LFT\" INTEGER NOT NULL ," + // // 4: lft
                "\"RGT\" INTEGER NOT NULL ," + // // 5: rgt
                "\"PARENT_ID\" INTEGER," + // // 6: parentId
                "\"NAME1\" TEXT NOT NULL ," + // // 7: name1
                "\"NAME2\" TEXT," + // // 8: name2
                "\"DISPLAY_NAME\" TEXT NOT NULL ," + // // 9: displayName
                "\"DISPLAY_PATH\" TEXT NOT NULL ," + // // 10: displayPath
                "\"IS_REMOVED\" INTEGER NOT NULL ," + // // 11: isRemoved
                "\"NAME1_DISPLAY_PATH_SHORT\" TEXT NOT NULL ," + // // 12: name1DisplayPathShort
                "\"DISPLAY_PATH_SHORT\" TEXT NOT NULL ," + // // 13: displayPathShort
                "\"UID\" TEXT);"); // 14: uid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STRUCTURES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Structure entity) {
        // The compiled statement is reused, so it must be reset first. A null field below is
        // simply skipped, and only this reset makes it NULL instead of the value bound for the
        // previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so SQLite assigns the next row id, which
            // updateKeyAfterInsert then writes back.
            stmt.bindLong(1, id);
        }

        Long projectId = entity.getProjectId();
        if (projectId != null) {
            // projectId is nullable in Java but its column is NOT NULL, so a null here makes the
            // insert or update fail with a constraint error.
            stmt.bindLong(2, projectId);
        }
        // These four are primitives and are always bound. level, lft and rgt are widened from int
        // to long for bindLong.
        stmt.bindLong(3, entity.getMmId());
        stmt.bindLong(4, entity.getLevel());
        stmt.bindLong(5, entity.getLft());
        stmt.bindLong(6, entity.getRgt());

        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(7, parentId);
        }

        String name1 = entity.getName1();
        if (name1 != null) {
            stmt.bindString(8, name1);
        }

        String name2 = entity.getName2();
        if (name2 != null) {
            stmt.bindString(9, name2);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(10, displayName);
        }

        String displayPath = entity.getDisplayPath();
        if (displayPath != null) {
            stmt.bindString(11, displayPath);
        }
        // The boolean becomes 1 or 0, and readEntity turns any nonzero value back into true.
        stmt.bindLong(12, entity.getIsRemoved() ? 1L: 0L);

        String name1DisplayPathShort = entity.getName1DisplayPathShort();
        if (name1DisplayPathShort != null) {
            stmt.bindString(13, name1DisplayPathShort);
        }

        String displayPathShort = entity.getDisplayPathShort();
        if (displayPathShort != null) {
            stmt.bindString(14, displayPathShort);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(15, uid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Structure entity) {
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
        stmt.bindLong(4, entity.getLevel());
        stmt.bindLong(5, entity.getLft());
        stmt.bindLong(6, entity.getRgt());

        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(7, parentId);
        }

        String name1 = entity.getName1();
        if (name1 != null) {
            stmt.bindString(8, name1);
        }

        String name2 = entity.getName2();
        if (name2 != null) {
            stmt.bindString(9, name2);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(10, displayName);
        }

        String displayPath = entity.getDisplayPath();
        if (displayPath != null) {
            stmt.bindString(11, displayPath);
        }
        stmt.bindLong(12, entity.getIsRemoved() ? 1L: 0L);

        String name1DisplayPathShort = entity.getName1DisplayPathShort();
        if (name1DisplayPathShort != null) {
            stmt.bindString(13, name1DisplayPathShort);
        }

        String displayPathShort = entity.getDisplayPathShort();
        if (displayPathShort != null) {
            stmt.bindString(14, displayPathShort);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(15, uid);
        }
    }

    @Override
    protected final void attachEntity(Structure entity) {
        // Setting the session here is what attaches the entity. It gives the entity its own
        // StructureDao for delete, update and refresh, and the ProjectDao lookup that getProject
        // uses.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is the first column of the entity's block, at offset+0. A NULL there gives a null
        // key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Structure readEntity(Cursor cursor, int offset) {
        // offset marks where Structure's columns start in the cursor, so the same code reads plain
        // rows at offset 0 and rows with other columns in front. For example, with offset 2, mmId
        // comes from column 4 and uid from column 16.
        Structure entity = new Structure( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // projectId
            cursor.getLong(offset + 2), // mmId
            cursor.getInt(offset + 3), // level
            cursor.getInt(offset + 4), // lft
            cursor.getInt(offset + 5), // rgt
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // parentId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name1
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // name2
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // displayName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // displayPath
            cursor.getShort(offset + 11) != 0, // isRemoved
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // name1DisplayPathShort
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // displayPathShort
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // uid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Structure entity, int offset) {
        // Refills an existing instance in place from the row. The cached project is not touched,
        // so getProject reloads only if the new projectId differs from the resolved key.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProjectId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMmId(cursor.getLong(offset + 2));
        entity.setLevel(cursor.getInt(offset + 3));
        entity.setLft(cursor.getInt(offset + 4));
        entity.setRgt(cursor.getInt(offset + 5));
        entity.setParentId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setName1(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setName2(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDisplayName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDisplayPath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // The 0 or 1 stored in IS_REMOVED is read back as a boolean, and any nonzero value counts
        // as true.
        entity.setIsRemoved(cursor.getShort(offset + 11) != 0);
        entity.setName1DisplayPathShort(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDisplayPathShort(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Structure entity, long rowId) {
        // After an insert, SQLite's row id is written back as the entity's id, because _id is an
        // INTEGER PRIMARY KEY and equals the row id. For example, inserting with a null id and
        // getting row id 15 leaves getId() at 15.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Structure entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Structure entity) {
        // Dereferences entity directly, so unlike getKey it needs a non-null argument. A null id
        // means the entity has not been inserted or given an id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
