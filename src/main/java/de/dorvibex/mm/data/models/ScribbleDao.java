/*
 * Maps Scribble objects to rows of the SCRIBBLES table through greenDAO's AbstractDao. It creates
 * and drops the table, copies entity fields into insert and update statements by 1-based parameter
 * index, and rebuilds entities from cursor columns starting at an offset the caller gives. The
 * column order in createTable, the Property ordinals, the bind indexes and the cursor offsets all
 * describe the same nine-column layout, so changing one means changing all four. Every entity the
 * DAO attaches receives the DaoSession given to the two-argument constructor.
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
 * DAO for table "SCRIBBLES".
*/
public class ScribbleDao extends AbstractDao<Scribble, Long> {

    public static final String TABLENAME = "SCRIBBLES";

    /**
     * Properties of entity Scribble.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which equals the cursor offset used in
         * readEntity and is one less than the bind index in bindValues; only Id is marked as the
         * primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Color = new Property(1, String.class, "color", false, "COLOR");
        /**
         * The column is declared INTEGER, but under SQLite type affinity a bound 2.5 stays REAL
         * and reads back as 2.5, while 3.0 is stored as the integer 3 and getFloat returns 3.0.
         */
        public final static Property Stroke_width = new Property(2, float.class, "stroke_width", false, "STROKE_WIDTH");
        public final static Property LayerId = new Property(3, Long.class, "layerId", false, "LAYER_ID");
        public final static Property Path = new Property(4, String.class, "path", false, "PATH");
        public final static Property MmId = new Property(5, Long.class, "mmId", false, "MM_ID");
        public final static Property SyncId = new Property(6, String.class, "syncId", false, "SYNC_ID");
        /**
         * Stored as epoch milliseconds from Date.getTime and rebuilt with new Date(long); a null
         * date becomes SQL NULL.
         */
        public final static Property SyncOn = new Property(7, java.util.Date.class, "syncOn", false, "SYNC_ON");
        public final static Property SyncStatus = new Property(8, int.class, "syncStatus", false, "SYNC_STATUS");
    }

    /**
     * Used only to hand to each entity in attachEntity; it stays null when the one-argument
     * constructor is used.
     */
    private DaoSession daoSession;


    public ScribbleDao(DaoConfig config) {
        super(config);
    }
    
    public ScribbleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is AUTOINCREMENT, so an insert with a NULL id gets a key larger than any this table
        // has used before; COLOR, STROKE_WIDTH, LAYER_ID and SYNC_STATUS are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SCRIBBLES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // // 0: id
                "\"COLOR\" TEXT NOT NULL ," + // // 1: color
                "\"STROKE_WIDTH\" INTEGER NOT NULL ," + // // 2: stroke_width
                "\"LAYER_ID\" INTEGER NOT NULL ," + // // 3: layerId
                "\"PATH\" TEXT," + // // 4: path
                "\"MM_ID\" INTEGER," + // // 5: mmId
                "\"SYNC_ID\" TEXT," + // // 6: syncId
                "\"SYNC_ON\" INTEGER," + // // 7: syncOn
                "\"SYNC_STATUS\" INTEGER NOT NULL );"); // 8: syncStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite report an error
        // through execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCRIBBLES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Scribble entity) {
        // The statement is reused across entities, so clearing it first means any parameter
        // skipped below for a null field is NULL rather than a value left from the previous
        // entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so an insert gets a fresh row id, which
            // updateKeyAfterInsert then writes back.
            stmt.bindLong(1, id);
        }

        // A null color, like a null layerId below, leaves a NOT NULL column NULL, so SQLite
        // rejects the insert or update for that entity.
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(2, color);
        }
        // Stroke width is a primitive float, so it is always bound, widened to double.
        stmt.bindDouble(3, entity.getStroke_width());

        Long layerId = entity.getLayerId();
        if (layerId != null) {
            stmt.bindLong(4, layerId);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }

        Long mmId = entity.getMmId();
        if (mmId != null) {
            stmt.bindLong(6, mmId);
        }

        String syncId = entity.getSyncId();
        if (syncId != null) {
            stmt.bindString(7, syncId);
        }

        java.util.Date syncOn = entity.getSyncOn();
        if (syncOn != null) {
            stmt.bindLong(8, syncOn.getTime());
        }
        // syncStatus is a primitive int and is always bound, so the NOT NULL constraint on
        // SYNC_STATUS is always met.
        stmt.bindLong(9, entity.getSyncStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Scribble entity) {
        // Binds exactly as the DatabaseStatement overload, but for the plain Android statement
        // type; both must change together, or rows written through the two paths would differ.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(2, color);
        }
        stmt.bindDouble(3, entity.getStroke_width());

        Long layerId = entity.getLayerId();
        if (layerId != null) {
            stmt.bindLong(4, layerId);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }

        Long mmId = entity.getMmId();
        if (mmId != null) {
            stmt.bindLong(6, mmId);
        }

        String syncId = entity.getSyncId();
        if (syncId != null) {
            stmt.bindString(7, syncId);
        }

        java.util.Date syncOn = entity.getSyncOn();
        if (syncOn != null) {
            stmt.bindLong(8, syncOn.getTime());
        }
        stmt.bindLong(9, entity.getSyncStatus());
    }

    @Override
    protected final void attachEntity(Scribble entity) {
        super.attachEntity(entity);
        // After the base class has registered the entity, passes it this DAO's session, which is
        // null if the one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at offset; a nonzero offset lets this entity be read from a
        // row whose columns do not start at 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Scribble readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which must match the column order; nullable
        // object fields check isNull first, while primitive fields take the getter's value
        // directly.
        Scribble entity = new Scribble( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // color
            cursor.getFloat(offset + 2), // stroke_width
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // layerId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // path
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // mmId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // syncId
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // syncOn
            cursor.getInt(offset + 8) // syncStatus
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Scribble entity, int offset) {
        // Refills an existing instance in place from the same offsets the constructor form reads.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setColor(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStroke_width(cursor.getFloat(offset + 2));
        entity.setLayerId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMmId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setSyncId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSyncOn(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setSyncStatus(cursor.getInt(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Scribble entity, long rowId) {
        // Writes back the row id SQLite assigned; for example, a null-id entity inserted when the
        // largest id ever used is 41 comes back with id 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Scribble entity) {
        // Returns null for a null entity, whereas hasKey below dereferences its argument and
        // throws NullPointerException on null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Scribble entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates for this entity type.
        return true;
    }
    
}
