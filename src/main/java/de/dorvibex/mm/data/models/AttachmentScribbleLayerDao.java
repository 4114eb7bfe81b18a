/*
 * Maps AttachmentScribbleLayer objects to the ATTACHMENT_SCRIBBLE_LAYERS table for the AbstractDao
 * base class, which runs inserts, queries and updates and calls back into this class. Writes go
 * through bindValues, which copies fields into 1-based statement parameters in column order. Reads
 * go through readEntity, which takes the same columns from a cursor at 0-based positions starting
 * at offset. Property ordinals, CREATE TABLE column order, bind indexes and cursor positions must
 * stay in step, so adding or moving a column means changing all four. The session given to the
 * second constructor is passed on to every entity this DAO attaches.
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
 * DAO for table "ATTACHMENT_SCRIBBLE_LAYERS".
*/
public class AttachmentScribbleLayerDao extends AbstractDao<AttachmentScribbleLayer, Long> {

    public static final String TABLENAME = "ATTACHMENT_SCRIBBLE_LAYERS";

    /**
     * Properties of entity AttachmentScribbleLayer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag is the primary key on column _id; each ordinal is the
         * cursor position relative to offset and one less than its bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Layer_name = new Property(1, String.class, "layer_name", false, "LAYER_NAME");
        public final static Property CreatorId = new Property(2, long.class, "creatorId", false, "CREATOR_ID");
        public final static Property Created_on = new Property(3, java.util.Date.class, "created_on", false, "CREATED_ON");
        public final static Property Show_layer = new Property(4, boolean.class, "show_layer", false, "SHOW_LAYER");
        public final static Property AttachmentId = new Property(5, Long.class, "attachmentId", false, "ATTACHMENT_ID");
        public final static Property MmId = new Property(6, Long.class, "mmId", false, "MM_ID");
    }

    /**
     * Stays null when the single-argument constructor is used, so entities attached by such a DAO
     * remain detached.
     */
    private DaoSession daoSession;


    public AttachmentScribbleLayerDao(DaoConfig config) {
        super(config);
    }
    
    public AttachmentScribbleLayerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is kept instead of making execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ATTACHMENT_SCRIBBLE_LAYERS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // // 0: id
                "\"LAYER_NAME\" TEXT NOT NULL ," + // // 1: layer_name
                "\"CREATOR_ID\" INTEGER NOT NULL ," + // // 2: creatorId
                "\"CREATED_ON\" INTEGER NOT NULL ," + // // 3: created_on
                "\"SHOW_LAYER\" INTEGER NOT NULL ," + // // 4: show_layer
                "\"ATTACHMENT_ID\" INTEGER NOT NULL ," + // // 5: attachmentId
                "\"MM_ID\" INTEGER);"); // 6: mmId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ATTACHMENT_SCRIBBLE_LAYERS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AttachmentScribbleLayer entity) {
        // Clearing first means any field skipped below as null goes out as NULL, not as a value
        // left over from an earlier bind on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Index 1 is _id; with a null id it stays NULL, so SQLite assigns the key on insert.
            stmt.bindLong(1, id);
        }

        String layer_name = entity.getLayer_name();
        if (layer_name != null) {
            stmt.bindString(2, layer_name);
        }
        stmt.bindLong(3, entity.getCreatorId());

        java.util.Date created_on = entity.getCreated_on();
        if (created_on != null) {
            // Dates go out as epoch milliseconds; for example, a Date one second after the epoch
            // is stored as 1000.
            stmt.bindLong(4, created_on.getTime());
        }
        // Booleans become 1 or 0 because SQLite has no separate boolean type.
        stmt.bindLong(5, entity.getShow_layer() ? 1L: 0L);

        Long attachmentId = entity.getAttachmentId();
        if (attachmentId != null) {
            stmt.bindLong(6, attachmentId);
        }

        Long mmId = entity.getMmId();
        if (mmId != null) {
            stmt.bindLong(7, mmId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AttachmentScribbleLayer entity) {
        // Same binding as the DatabaseStatement overload, for a plain Android SQLiteStatement; the
        // two bodies must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String layer_name = entity.getLayer_name();
        if (layer_name != null) {
            stmt.bindString(2, layer_name);
        }
        stmt.bindLong(3, entity.getCreatorId());

        java.util.Date created_on = entity.getCreated_on();
        if (created_on != null) {
            stmt.bindLong(4, created_on.getTime());
        }
        stmt.bindLong(5, entity.getShow_layer() ? 1L: 0L);

        Long attachmentId = entity.getAttachmentId();
        if (attachmentId != null) {
            stmt.bindLong(6, attachmentId);
        }

        Long mmId = entity.getMmId();
        if (mmId != null) {
            stmt.bindLong(7, mmId);
        }
    }

    @Override
    protected final void attachEntity(AttachmentScribbleLayer entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session so its own delete, update and refresh can reach this
        // DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0, so it also works on rows whose entity columns
        // start past 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AttachmentScribbleLayer readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity from the row; a NULL CREATED_ON gives a null Date rather than the
        // epoch, and any nonzero SHOW_LAYER reads as true.
        AttachmentScribbleLayer entity = new AttachmentScribbleLayer( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // layer_name
            cursor.getLong(offset + 2), // creatorId
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // created_on
            cursor.getShort(offset + 4) != 0, // show_layer
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // attachmentId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // mmId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AttachmentScribbleLayer entity, int offset) {
        // Overwrites every field of an existing instance in the same column order as the
        // constructing overload, so unsaved changes on it are replaced by stored values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLayer_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreatorId(cursor.getLong(offset + 2));
        entity.setCreated_on(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setShow_layer(cursor.getShort(offset + 4) != 0);
        entity.setAttachmentId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setMmId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AttachmentScribbleLayer entity, long rowId) {
        // Copies the SQLite row id into the entity; for an INTEGER PRIMARY KEY table that row id
        // is the _id value.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AttachmentScribbleLayer entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AttachmentScribbleLayer entity) {
        // Unlike getKey, a null entity here throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh for this entity type.
        return true;
    }
    
}
