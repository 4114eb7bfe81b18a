/*
 * Maps AttributeGroup objects to the ATTRIBUTE_GROUPS table for AbstractDao, which calls back here
 * to bind values, read rows and manage keys. Outgoing data passes through bindValues into 1-based
 * statement parameters. Incoming data passes through readEntity from 0-based cursor positions
 * starting at offset, using getDouble for the two anchor columns and getLong or getString for the
 * rest. Property ordinals, the CREATE TABLE column order, the bind indexes and the cursor
 * positions share one order that must change together. Entities attached by a DAO built with a
 * session receive that session so they can delete, update or refresh themselves.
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
 * DAO for table "ATTRIBUTE_GROUPS".
*/
public class AttributeGroupDao extends AbstractDao<AttributeGroup, Long> {

    public static final String TABLENAME = "ATTRIBUTE_GROUPS";

    /**
     * Properties of entity AttributeGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key on _id; ordinal n is read at offset + n and bound at index
         * n + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name1 = new Property(1, String.class, "name1", false, "NAME1");
        public final static Property DisplayName = new Property(2, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property MmId = new Property(3, long.class, "mmId", false, "MM_ID");
        public final static Property ImageFileName = new Property(4, String.class, "imageFileName", false, "IMAGE_FILE_NAME");
        public final static Property Sort_id = new Property(5, Long.class, "sort_id", false, "SORT_ID");
        /**
         * Declared as Double.class, so query conditions on the anchor columns compare
         * floating-point values.
         */
        public final static Property Relative_anchor_to_canvas_position_x = new Property(6, Double.class, "relative_anchor_to_canvas_position_x", false, "RELATIVE_ANCHOR_TO_CANVAS_POSITION_X");
        public final static Property Relative_anchor_to_canvas_position_y = new Property(7, Double.class, "relative_anchor_to_canvas_position_y", false, "RELATIVE_ANCHOR_TO_CANVAS_POSITION_Y");
        public final static Property ProjectId = new Property(8, Long.class, "projectId", false, "PROJECT_ID");
    }

    /**
     * Null when the single-argument constructor is used, so entities attached through it stay
     * detached.
     */
    private DaoSession daoSession;


    public AttributeGroupDao(DaoConfig config) {
        super(config);
    }
    
    public AttributeGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing ATTRIBUTE_GROUPS table is kept rather than causing an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ATTRIBUTE_GROUPS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // // 0: id
                "\"NAME1\" TEXT," + // // 1: name1
                "\"DISPLAY_NAME\" TEXT," + // // 2: displayName
                "\"MM_ID\" INTEGER NOT NULL ," + // // 3: mmId
                "\"IMAGE_FILE_NAME\" TEXT," + // // 4: imageFileName
                "\"SORT_ID\" INTEGER," + // // 5: sort_id
                "\"RELATIVE_ANCHOR_TO_CANVAS_POSITION_X\" DOUBLE," + // // 6: relative_anchor_to_canvas_position_x
                "\"RELATIVE_ANCHOR_TO_CANVAS_POSITION_Y\" DOUBLE," + // // 7: relative_anchor_to_canvas_position_y
                "\"PROJECT_ID\" INTEGER NOT NULL );"); // 8: projectId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ATTRIBUTE_GROUPS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AttributeGroup entity) {
        // Clearing first makes each null-skipped parameter go out as NULL instead of keeping a
        // value from an earlier bind on the same statement.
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

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(3, displayName);
        }
        // mmId is a primitive, so it is always bound, as 0 if never set.
        stmt.bindLong(4, entity.getMmId());

        String imageFileName = entity.getImageFileName();
        if (imageFileName != null) {
            stmt.bindString(5, imageFileName);
        }

        Long sort_id = entity.getSort_id();
        if (sort_id != null) {
            // Skipped when null, so the column holds NULL and reads back as null, not 0.
            stmt.bindLong(6, sort_id);
        }

        Double relative_anchor_to_canvas_position_x = entity.getRelative_anchor_to_canvas_position_x();
        if (relative_anchor_to_canvas_position_x != null) {
            // bindDouble keeps the full value; for example, 0.25 is stored and read back as 0.25.
            stmt.bindDouble(7, relative_anchor_to_canvas_position_x);
        }

        Double relative_anchor_to_canvas_position_y = entity.getRelative_anchor_to_canvas_position_y();
        if (relative_anchor_to_canvas_position_y != null) {
            stmt.bindDouble(8, relative_anchor_to_canvas_position_y);
        }

        Long projectId = entity.getProjectId();
        if (projectId != null) {
            // Index 9 is the last parameter, matching PROJECT_ID as the ninth column.
            stmt.bindLong(9, projectId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AttributeGroup entity) {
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

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(3, displayName);
        }
        stmt.bindLong(4, entity.getMmId());

        String imageFileName = entity.getImageFileName();
        if (imageFileName != null) {
            stmt.bindString(5, imageFileName);
        }

        Long sort_id = entity.getSort_id();
        if (sort_id != null) {
            stmt.bindLong(6, sort_id);
        }

        Double relative_anchor_to_canvas_position_x = entity.getRelative_anchor_to_canvas_position_x();
        if (relative_anchor_to_canvas_position_x != null) {
            stmt.bindDouble(7, relative_anchor_to_canvas_position_x);
        }

        Double relative_anchor_to_canvas_position_y = entity.getRelative_anchor_to_canvas_position_y();
        if (relative_anchor_to_canvas_position_y != null) {
            stmt.bindDouble(8, relative_anchor_to_canvas_position_y);
        }

        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(9, projectId);
        }
    }

    @Override
    protected final void attachEntity(AttributeGroup entity) {
        super.attachEntity(entity);
        // Hands the entity this DAO's session so its delete, update and refresh can reach this
        // DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key at offset + 0, so it also works on rows whose entity columns start
        // past 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AttributeGroup readEntity(Cursor cursor, int offset) {
        // Builds a new entity; each nullable column is checked with isNull first, because getLong
        // or getDouble on NULL would give 0 instead of null.
        AttributeGroup entity = new AttributeGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name1
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // displayName
            cursor.getLong(offset + 3), // mmId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imageFileName
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // sort_id
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // relative_anchor_to_canvas_position_x
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // relative_anchor_to_canvas_position_y
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // projectId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AttributeGroup entity, int offset) {
        // Overwrites every field of an existing instance in column order, replacing unsaved
        // changes with stored values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName1(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDisplayName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMmId(cursor.getLong(offset + 3));
        entity.setImageFileName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSort_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setRelative_anchor_to_canvas_position_x(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setRelative_anchor_to_canvas_position_y(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setProjectId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AttributeGroup entity, long rowId) {
        // Stores the SQLite row id, which equals _id for an INTEGER PRIMARY KEY table, so the
        // entity then matches its new row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AttributeGroup entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AttributeGroup entity) {
        // Unlike getKey, a null entity here throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh for this entity type.
        return true;
    }
    
}
