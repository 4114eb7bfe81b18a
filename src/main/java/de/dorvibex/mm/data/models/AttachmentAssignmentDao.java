/*
 * Maps AttachmentAssignment objects to the ATTACHMENT_ASSIGNMENTS table for greenDAO's
 * AbstractDao. It creates and drops the table, binds entity fields to statement parameters,
 * rebuilds entities from cursor rows and writes the new row id back after an insert. Column
 * position is the shared contract: the Properties ordinal, the order in CREATE TABLE, the 1-based
 * bind index (ordinal + 1) and the cursor position (offset + ordinal) must all agree. Entities
 * passing through attachEntity receive the session, which enables their lazy relations and their
 * delete, update and refresh methods.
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
 * DAO for table "ATTACHMENT_ASSIGNMENTS".
*/
public class AttachmentAssignmentDao extends AbstractDao<AttachmentAssignment, Long> {

    public static final String TABLENAME = "ATTACHMENT_ASSIGNMENTS";

    /**
     * Properties of entity AttachmentAssignment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position. bindValues uses ordinal + 1 as the parameter index
         * and readEntity reads offset + ordinal, so reordering a property means changing
         * createTable, both bindValues methods and both readEntity methods to match.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AttachmentId = new Property(1, Long.class, "attachmentId", false, "ATTACHMENT_ID");
        public final static Property FaultId = new Property(2, Long.class, "faultId", false, "FAULT_ID");
        public final static Property ActivityId = new Property(3, Long.class, "activityId", false, "ACTIVITY_ID");
        public final static Property StructureId = new Property(4, Long.class, "structureId", false, "STRUCTURE_ID");
    }

    /**
     * Only the two-argument constructor sets this. With the one-argument constructor, attachEntity
     * hands entities a null session and they stay detached.
     */
    private DaoSession daoSession;


    public AttachmentAssignmentDao(DaoConfig config) {
        super(config);
    }
    
    public AttachmentAssignmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, the statement does nothing when the table already exists. Without it,
        // an existing table makes the CREATE fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ATTACHMENT_ASSIGNMENTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // // 0: id
                "\"ATTACHMENT_ID\" INTEGER NOT NULL ," + // // 1: attachmentId
                "\"FAULT_ID\" INTEGER," + // // 2: faultId
                "\"ACTIVITY_ID\" INTEGER," + // // 3: activityId
                "\"STRUCTURE_ID\" INTEGER);"); // 4: structureId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ATTACHMENT_ASSIGNMENTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AttachmentAssignment entity) {
        // Clearing first matters because null fields are skipped below. Without it, a reused
        // statement would keep the previous entity's value in a skipped slot, whereas cleared
        // parameters bind as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the next _id
            // itself.
            stmt.bindLong(1, id);
        }

        Long attachmentId = entity.getAttachmentId();
        if (attachmentId != null) {
            stmt.bindLong(2, attachmentId);
        }

        Long faultId = entity.getFaultId();
        if (faultId != null) {
            stmt.bindLong(3, faultId);
        }

        Long activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindLong(4, activityId);
        }

        Long structureId = entity.getStructureId();
        if (structureId != null) {
            stmt.bindLong(5, structureId);
        }
    }

    /**
     * This binds exactly as the DatabaseStatement overload does, but for Android's own
     * SQLiteStatement, so the two methods must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AttachmentAssignment entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long attachmentId = entity.getAttachmentId();
        if (attachmentId != null) {
            stmt.bindLong(2, attachmentId);
        }

        Long faultId = entity.getFaultId();
        if (faultId != null) {
            stmt.bindLong(3, faultId);
        }

        Long activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindLong(4, activityId);
        }

        Long structureId = entity.getStructureId();
        if (structureId != null) {
            stmt.bindLong(5, structureId);
        }
    }

    @Override
    protected final void attachEntity(AttachmentAssignment entity) {
        super.attachEntity(entity);
        // Passes the session to the entity after the base-class handling, so its relation getters
        // and active operations can reach the DAOs.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, and _id is the first of them, so
        // the key sits at offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AttachmentAssignment readEntity(Cursor cursor, int offset) {
        // A NULL column becomes a null Long rather than 0, so unset foreign keys stay unset after
        // a round trip through the table.
        AttachmentAssignment entity = new AttachmentAssignment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // attachmentId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // faultId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // activityId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // structureId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AttachmentAssignment entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same positions as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAttachmentId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFaultId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setActivityId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setStructureId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AttachmentAssignment entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, rowId is the new row's _id. Example: inserting an
        // entity with a null id that receives rowId 42 sets its id to 42 and returns 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AttachmentAssignment entity) {
        // A null entity yields a null key here, whereas hasKey below calls entity.getId() without
        // a guard and so needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AttachmentAssignment entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
