/*
 * Maps StoredNotification objects to the STORED_NOTIFICATIONS table for greenDAO's AbstractDao,
 * which decides when each method here is called. bindValues fills insert and update statements,
 * readKey and readEntity turn cursor rows back into objects, and attachEntity links each loaded or
 * inserted entity to the session. All of them rely on one column order: _id, USER_ID, PROJECT_ID,
 * DATE, MESSAGE, MESSAGE_TYPE, DATA_TYPE, DATA_ID. Properties, createTable, both bindValues
 * overloads and both readEntity methods share that order. Adding or moving a column means changing
 * all of them together, or values land in the wrong fields.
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
 * DAO for table "STORED_NOTIFICATIONS".
*/
public class StoredNotificationDao extends AbstractDao<StoredNotification, Long> {

    public static final String TABLENAME = "STORED_NOTIFICATIONS";

    /**
     * Properties of entity StoredNotification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the zero-based column ordinal that readEntity adds to its offset.
         * The bind index used in bindValues is that ordinal plus one; for example, UserId has
         * ordinal 1 and bind index 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property ProjectId = new Property(2, Long.class, "projectId", false, "PROJECT_ID");
        public final static Property Date = new Property(3, java.util.Date.class, "date", false, "DATE");
        public final static Property Message = new Property(4, String.class, "message", false, "MESSAGE");
        public final static Property MessageType = new Property(5, Integer.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property DataType = new Property(6, Integer.class, "dataType", false, "DATA_TYPE");
        public final static Property DataId = new Property(7, Long.class, "dataId", false, "DATA_ID");
    }

    /**
     * Kept so attachEntity can pass the same session to every entity. It stays null when the
     * one-argument constructor is used, and entities attached then remain detached.
     */
    private DaoSession daoSession;


    public StoredNotificationDao(DaoConfig config) {
        super(config);
    }
    
    public StoredNotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STORED_NOTIFICATIONS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // // 1: userId
                "\"PROJECT_ID\" INTEGER," + // // 2: projectId
                "\"DATE\" INTEGER," + // // 3: date
                "\"MESSAGE\" TEXT," + // // 4: message
                "\"MESSAGE_TYPE\" INTEGER," + // // 5: messageType
                "\"DATA_TYPE\" INTEGER," + // // 6: dataType
                "\"DATA_ID\" INTEGER);"); // 7: dataId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STORED_NOTIFICATIONS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StoredNotification entity) {
        // The compiled statement is reused across entities, so it must be cleared first. A null
        // field below is skipped, and without this reset it would keep the previous entity's value
        // instead of becoming SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so the insert passes NULL for _id and SQLite assigns a new
        // row id. updateKeyAfterInsert then copies that id into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());

        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(3, projectId);
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            // The Date is written as its epoch milliseconds, and readEntity rebuilds it with new
            // Date(long).
            stmt.bindLong(4, date.getTime());
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(5, message);
        }

        Integer messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindLong(6, messageType);
        }

        Integer dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindLong(7, dataType);
        }

        Long dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindLong(8, dataId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StoredNotification entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());

        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(3, projectId);
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(4, date.getTime());
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(5, message);
        }

        Integer messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindLong(6, messageType);
        }

        Integer dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindLong(7, dataType);
        }

        Long dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindLong(8, dataId);
        }
    }

    @Override
    protected final void attachEntity(StoredNotification entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 holds _id. A NULL there gives a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StoredNotification readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so rows with other
        // columns in front can be read too. For example, with offset 3, userId comes from column 4
        // and dataId from column 10.
        StoredNotification entity = new StoredNotification( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // projectId
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // date
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // message
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // messageType
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // dataType
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // dataId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StoredNotification entity, int offset) {
        // Overwrites every field of an existing instance with the row's values, which is how an
        // instance that is already in memory is refilled from the database.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setProjectId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setMessage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMessageType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDataType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDataId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StoredNotification entity, long rowId) {
        // Called after an insert with SQLite's row id. Because _id is an INTEGER PRIMARY KEY, the
        // row id equals _id; for example, inserting with a null id and getting row id 42 leaves
        // getId() returning 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StoredNotification entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StoredNotification entity) {
        // Unlike getKey, this dereferences entity directly, so the argument must not be null. A
        // null id means the row has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
