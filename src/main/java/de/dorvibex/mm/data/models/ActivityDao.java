/*
 * Maps Activity entities to rows of the ACTIVITIES table for greenDAO. createTable defines twelve
 * columns, each Properties index gives a column's position in a row, and the bind and read methods
 * must follow that same order. Binding uses 1-based parameter positions (property index + 1),
 * while reading uses 0-based cursor columns shifted by an offset. Dates are stored as epoch
 * milliseconds in INTEGER columns. With the session constructor, every entity the DAO attaches
 * receives the session, so it can resolve its relations and run update, delete or refresh itself.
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
 * DAO for table "ACTIVITIES".
*/
public class ActivityDao extends AbstractDao<Activity, Long> {

    public static final String TABLENAME = "ACTIVITIES";

    /**
     * Properties of entity Activity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks the primary key. Its column is named _id, the name Android's
         * CursorAdapter requires.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * mmId and syncStatus are primitives, so they are always bound and never read as null. An
         * unset value is stored as 0.
         */
        public final static Property MmId = new Property(1, long.class, "mmId", false, "MM_ID");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property ActivityDate = new Property(3, java.util.Date.class, "activityDate", false, "ACTIVITY_DATE");
        public final static Property DeadlineDate = new Property(4, java.util.Date.class, "deadlineDate", false, "DEADLINE_DATE");
        public final static Property ReplyDeadlineDate = new Property(5, java.util.Date.class, "replyDeadlineDate", false, "REPLY_DEADLINE_DATE");
        public final static Property SyncId = new Property(6, String.class, "syncId", false, "SYNC_ID");
        public final static Property SyncOn = new Property(7, java.util.Date.class, "syncOn", false, "SYNC_ON");
        public final static Property SyncStatus = new Property(8, int.class, "syncStatus", false, "SYNC_STATUS");
        /**
         * These three properties are boxed Long, but their columns are NOT NULL. An insert with
         * any of them left null is rejected by SQLite, so callers must set them first.
         */
        public final static Property ProjectId = new Property(9, Long.class, "projectId", false, "PROJECT_ID");
        public final static Property StatusId = new Property(10, Long.class, "statusId", false, "STATUS_ID");
        public final static Property FaultId = new Property(11, Long.class, "faultId", false, "FAULT_ID");
    }

    /**
     * This stays null when the config-only constructor is used. attachEntity then hands null to
     * each entity, which leaves it detached for relations and for its own delete, update and
     * refresh.
     */
    private DaoSession daoSession;


    public ActivityDao(DaoConfig config) {
        super(config);
    }
    
    public ActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, createTable can run against a database that already has the table
        // without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order must match the Properties indexes, because readEntity reads by position
        // rather than by name.
        db.execSQL("CREATE TABLE " + constraint + "\"ACTIVITIES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // // 0: id
                "\"MM_ID\" INTEGER," + // // 1: mmId
                "\"DESCRIPTION\" TEXT," + // // 2: description
                "\"ACTIVITY_DATE\" INTEGER," + // // 3: activityDate
                "\"DEADLINE_DATE\" INTEGER," + // // 4: deadlineDate
                "\"REPLY_DEADLINE_DATE\" INTEGER," + // // 5: replyDeadlineDate
                "\"SYNC_ID\" TEXT," + // // 6: syncId
                "\"SYNC_ON\" INTEGER," + // // 7: syncOn
                "\"SYNC_STATUS\" INTEGER NOT NULL ," + // // 8: syncStatus
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // // 9: projectId
                "\"STATUS_ID\" INTEGER NOT NULL ," + // // 10: statusId
                "\"FAULT_ID\" INTEGER NOT NULL );"); // 11: faultId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTIVITIES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Activity entity) {
        // Statements are reused across entities, so the bindings are cleared first. Otherwise a
        // null field would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound (NULL). On insert, SQLite then assigns the next
        // rowid to the INTEGER PRIMARY KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMmId());

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        java.util.Date activityDate = entity.getActivityDate();
        if (activityDate != null) {
            // A Date is stored as its getTime() value. For example, a date 1500 ms after the epoch
            // is stored as 1500, and readEntity rebuilds it with new Date(1500).
            stmt.bindLong(4, activityDate.getTime());
        }

        java.util.Date deadlineDate = entity.getDeadlineDate();
        if (deadlineDate != null) {
            stmt.bindLong(5, deadlineDate.getTime());
        }

        java.util.Date replyDeadlineDate = entity.getReplyDeadlineDate();
        if (replyDeadlineDate != null) {
            stmt.bindLong(6, replyDeadlineDate.getTime());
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

        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(10, projectId);
        }

        Long statusId = entity.getStatusId();
        if (statusId != null) {
            stmt.bindLong(11, statusId);
        }

        Long faultId = entity.getFaultId();
        if (faultId != null) {
            stmt.bindLong(12, faultId);
        }
    }

    /**
     * This SQLiteStatement overload mirrors the DatabaseStatement one above, position for
     * position. A column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Activity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMmId());

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        java.util.Date activityDate = entity.getActivityDate();
        if (activityDate != null) {
            stmt.bindLong(4, activityDate.getTime());
        }

        java.util.Date deadlineDate = entity.getDeadlineDate();
        if (deadlineDate != null) {
            stmt.bindLong(5, deadlineDate.getTime());
        }

        java.util.Date replyDeadlineDate = entity.getReplyDeadlineDate();
        if (replyDeadlineDate != null) {
            stmt.bindLong(6, replyDeadlineDate.getTime());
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

        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(10, projectId);
        }

        Long statusId = entity.getStatusId();
        if (statusId != null) {
            stmt.bindLong(11, statusId);
        }

        Long faultId = entity.getFaultId();
        if (faultId != null) {
            stmt.bindLong(12, faultId);
        }
    }

    @Override
    protected final void attachEntity(Activity entity) {
        // The session is handed over after the base attach. That lets the entity resolve relations
        // and run its own delete, update and refresh.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is always the first column of this entity's block, at offset + 0. It is null
        // when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Activity readEntity(Cursor cursor, int offset) {
        // The offset lets one cursor row hold several entities side by side, with column i of this
        // entity at offset + i. For example, with offset 12, mmId is read from column 13 and
        // faultId from column 23.
        Activity entity = new Activity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // mmId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // activityDate
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // deadlineDate
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // replyDeadlineDate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // syncId
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // syncOn
            cursor.getInt(offset + 8), // syncStatus
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // projectId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // statusId
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // faultId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Activity entity, int offset) {
        // This overload refills an existing object in place rather than creating a new one. Every
        // field is overwritten, including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMmId(cursor.getLong(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setActivityDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setDeadlineDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setReplyDeadlineDate(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setSyncId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSyncOn(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setSyncStatus(cursor.getInt(offset + 8));
        entity.setProjectId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setStatusId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setFaultId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Activity entity, long rowId) {
        // For an INTEGER PRIMARY KEY the rowid is the _id, so the new row's rowid becomes the
        // entity's id. For example, an insert that yields rowId 42 sets the id to 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Activity entity) {
        // getKey accepts null and returns null. hasKey below dereferences the entity, so it
        // expects a non-null argument.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Activity entity) {
        // A null id marks an entity that has not been stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows rows of this table to be updated in place.
        return true;
    }
    
}
