/*
 * Persists Attachment objects in the ATTACHMENTS table through greenDAO's AbstractDao. It covers
 * the table's DDL, binds all 26 fields to statement parameters, rebuilds entities from cursor rows
 * and writes back the key SQLite assigns on insert. Beyond plain loads it offers deep loads that
 * fetch each attachment together with its PROJECTS row in one joined query. getSelectDeep builds
 * that joined SELECT, loadCurrentDeep splits one joined row into an Attachment and a Project, and
 * loadDeep, loadAllDeepFromCursor and queryDeep run or consume such queries. Deep loading relies
 * on the DaoSession that only the two-argument constructor stores.
 */
package de.dorvibex.mm.data.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/** 
 * DAO for table "ATTACHMENTS".
*/
public class AttachmentDao extends AbstractDao<Attachment, Long> {

    public static final String TABLENAME = "ATTACHMENTS";

    /**
     * Properties of entity Attachment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal fixes each column's place: the parameter index is ordinal + 1 and the cursor
         * position is offset + ordinal. CREATE TABLE, both bindValues methods and both readEntity
         * methods must list columns in this same order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProjectId = new Property(1, Long.class, "projectId", false, "PROJECT_ID");
        /**
         * Primitive-typed properties (mmId, type, syncStatus, downloadStatus, size, the three
         * flags, originalWidth and originalHeight) have no null state, so bindValues always binds
         * them.
         */
        public final static Property MmId = new Property(2, long.class, "mmId", false, "MM_ID");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        /**
         * Date-typed properties such as this one and syncOn are stored as INTEGER milliseconds
         * taken from getTime and rebuilt with new Date(long).
         */
        public final static Property Date = new Property(5, java.util.Date.class, "date", false, "DATE");
        public final static Property Path = new Property(6, String.class, "path", false, "PATH");
        public final static Property FileName = new Property(7, String.class, "fileName", false, "FILE_NAME");
        public final static Property MimeType = new Property(8, String.class, "mimeType", false, "MIME_TYPE");
        public final static Property Comment = new Property(9, String.class, "comment", false, "COMMENT");
        public final static Property SyncId = new Property(10, String.class, "syncId", false, "SYNC_ID");
        public final static Property SyncOn = new Property(11, java.util.Date.class, "syncOn", false, "SYNC_ON");
        public final static Property SyncStatus = new Property(12, int.class, "syncStatus", false, "SYNC_STATUS");
        public final static Property DownloadStatus = new Property(13, int.class, "downloadStatus", false, "DOWNLOAD_STATUS");
        public final static Property Size = new Property(14, long.class, "size", false, "SIZE");
        public final static Property IsActive = new Property(15, boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property IsEnabledOnMobile = new Property(16, boolean.class, "isEnabledOnMobile", false, "IS_ENABLED_ON_MOBILE");
        public final static Property IsLocalizable = new Property(17, boolean.class, "isLocalizable", false, "IS_LOCALIZABLE");
        public final static Property OriginalWidth = new Property(18, long.class, "originalWidth", false, "ORIGINAL_WIDTH");
        public final static Property OriginalHeight = new Property(19, long.class, "originalHeight", false, "ORIGINAL_HEIGHT");
        public final static Property DocumentTypeId = new Property(20, Long.class, "documentTypeId", false, "DOCUMENT_TYPE_ID");
        public final static Property ModelId = new Property(21, String.class, "modelId", false, "MODEL_ID");
        public final static Property PlanId = new Property(22, String.class, "planId", false, "PLAN_ID");
        public final static Property ThumbnailUrl = new Property(23, String.class, "thumbnailUrl", false, "THUMBNAIL_URL");
        public final static Property FileUrl = new Property(24, String.class, "fileUrl", false, "FILE_URL");
        public final static Property DzUrl = new Property(25, String.class, "dzUrl", false, "DZ_URL");
    }

    /**
     * Only the two-argument constructor sets this. attachEntity and every deep-load method depend
     * on it, the latter to reach the ProjectDao.
     */
    private DaoSession daoSession;


    public AttachmentDao(DaoConfig config) {
        super(config);
    }
    
    public AttachmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, the statement does nothing when ATTACHMENTS already exists; without
        // it, an existing table makes the CREATE fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ATTACHMENTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // // 0: id
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // // 1: projectId
                "\"MM_ID\" INTEGER," + // // 2: mmId
                "\"TYPE\" TEXT," + // // 3: type
                "\"TITLE\" TEXT," + // // 4: title
                "\"DATE\" INTEGER," + // // 5: date
                "\"PATH\" TEXT," + // // 6: path
                "\"FILE_NAME\" TEXT," + // // 7: fileName
                "\"MIME_TYPE\" TEXT," + // // 8: mimeType
                "\"COMMENT\" TEXT," + // // 9: comment
                "\"SYNC_ID\" TEXT," + // // 10: syncId
                "\"SYNC_ON\" INTEGER," + // // 11: syncOn
                "\"SYNC_STATUS\" INTEGER NOT NULL ," + // // 12: syncStatus
                "\"DOWNLOAD_STATUS\" INTEGER NOT NULL ," + // // 13: downloadStatus
                "\"SIZE\" INTEGER NOT NULL ," + // // 14: size
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // // 15: isActive
                "\"IS_ENABLED_ON_MOBILE\" INTEGER NOT NULL ," + // // 16: isEnabledOnMobile
                "\"IS_LOCALIZABLE\" INTEGER NOT NULL ," + // // 17: isLocalizable
                "\"ORIGINAL_WIDTH\" INTEGER," + // // 18: originalWidth
                "\"ORIGINAL_HEIGHT\" INTEGER," + // // 19: originalHeight
                "\"DOCUMENT_TYPE_ID\" INTEGER," + // // 20: documentTypeId
                "\"MODEL_ID\" TEXT," + // // 21: modelId
                "\"PLAN_ID\" TEXT," + // // 22: planId
                "\"THUMBNAIL_URL\" TEXT," + // // 23: thumbnailUrl
                "\"FILE_URL\" TEXT," + // // 24: fileUrl
                "\"DZ_URL\" TEXT);"); // 25: dzUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ATTACHMENTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Attachment entity) {
        // Clearing is needed because null reference fields are skipped below, so any leftover
        // value from an earlier entity in a skipped slot must be reset to SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long projectId = entity.getProjectId();
        // A null projectId leaves parameter 2 unbound, which after clearBindings means NULL.
        if (projectId != null) {
            stmt.bindLong(2, projectId);
        }
        // Primitives are bound unconditionally, so for example a type of 0 is stored as 0 and
        // never as NULL.
        stmt.bindLong(3, entity.getMmId());
        stmt.bindLong(4, entity.getType());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            // The date is stored as epoch milliseconds: a Date 1000 ms after the epoch is stored
            // as 1000 and read back by readEntity as the same instant.
            stmt.bindLong(6, date.getTime());
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(7, path);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(8, fileName);
        }

        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(9, mimeType);
        }

        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(10, comment);
        }

        String syncId = entity.getSyncId();
        if (syncId != null) {
            stmt.bindString(11, syncId);
        }

        java.util.Date syncOn = entity.getSyncOn();
        if (syncOn != null) {
            stmt.bindLong(12, syncOn.getTime());
        }
        stmt.bindLong(13, entity.getSyncStatus());
        stmt.bindLong(14, entity.getDownloadStatus());
        stmt.bindLong(15, entity.getSize());
        // Booleans become 1 or 0, which readEntity turns back into booleans by testing getShort !=
        // 0.
        stmt.bindLong(16, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsEnabledOnMobile() ? 1L: 0L);
        stmt.bindLong(18, entity.getIsLocalizable() ? 1L: 0L);
        stmt.bindLong(19, entity.getOriginalWidth());
        stmt.bindLong(20, entity.getOriginalHeight());

        Long documentTypeId = entity.getDocumentTypeId();
        if (documentTypeId != null) {
            stmt.bindLong(21, documentTypeId);
        }

        String modelId = entity.getModelId();
        if (modelId != null) {
            stmt.bindString(22, modelId);
        }

        String planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindString(23, planId);
        }

        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(24, thumbnailUrl);
        }

        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(25, fileUrl);
        }

        String dzUrl = entity.getDzUrl();
        if (dzUrl != null) {
            stmt.bindString(26, dzUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Attachment entity) {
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
        stmt.bindLong(4, entity.getType());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(6, date.getTime());
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(7, path);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(8, fileName);
        }

        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(9, mimeType);
        }

        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(10, comment);
        }

        String syncId = entity.getSyncId();
        if (syncId != null) {
            stmt.bindString(11, syncId);
        }

        java.util.Date syncOn = entity.getSyncOn();
        if (syncOn != null) {
            stmt.bindLong(12, syncOn.getTime());
        }
        stmt.bindLong(13, entity.getSyncStatus());
        stmt.bindLong(14, entity.getDownloadStatus());
        stmt.bindLong(15, entity.getSize());
        stmt.bindLong(16, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsEnabledOnMobile() ? 1L: 0L);
        stmt.bindLong(18, entity.getIsLocalizable() ? 1L: 0L);
        stmt.bindLong(19, entity.getOriginalWidth());
        stmt.bindLong(20, entity.getOriginalHeight());

        Long documentTypeId = entity.getDocumentTypeId();
        if (documentTypeId != null) {
            stmt.bindLong(21, documentTypeId);
        }

        String modelId = entity.getModelId();
        if (modelId != null) {
            stmt.bindString(22, modelId);
        }

        String planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindString(23, planId);
        }

        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(24, thumbnailUrl);
        }

        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(25, fileUrl);
        }

        String dzUrl = entity.getDzUrl();
        if (dzUrl != null) {
            stmt.bindString(26, dzUrl);
        }
    }

    @Override
    protected final void attachEntity(Attachment entity) {
        super.attachEntity(entity);
        // Passes the session to the Attachment after the base-class handling, so the attached
        // entity can reach other DAOs.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, and _id comes first, so
        // the key is read at offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Attachment readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull, so NULL becomes null, while primitive fields are
        // read directly. For the flags, a stored 1 gives true, and so does any other nonzero
        // value. Dates come back as new Date objects built from the stored milliseconds.
        Attachment entity = new Attachment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // projectId
            cursor.getLong(offset + 2), // mmId
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // date
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // path
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fileName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // mimeType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // comment
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // syncId
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // syncOn
            cursor.getInt(offset + 12), // syncStatus
            cursor.getInt(offset + 13), // downloadStatus
            cursor.getLong(offset + 14), // size
            cursor.getShort(offset + 15) != 0, // isActive
            cursor.getShort(offset + 16) != 0, // isEnabledOnMobile
            cursor.getShort(offset + 17) != 0, // isLocalizable
            cursor.getLong(offset + 18), // originalWidth
            cursor.getLong(offset + 19), // originalHeight
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // documentTypeId
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // modelId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // planId
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // thumbnailUrl
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // fileUrl
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // dzUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Attachment entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column positions
        // and conversions as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProjectId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMmId(cursor.getLong(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDate(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFileName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMimeType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setComment(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSyncId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSyncOn(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setSyncStatus(cursor.getInt(offset + 12));
        entity.setDownloadStatus(cursor.getInt(offset + 13));
        entity.setSize(cursor.getLong(offset + 14));
        entity.setIsActive(cursor.getShort(offset + 15) != 0);
        entity.setIsEnabledOnMobile(cursor.getShort(offset + 16) != 0);
        entity.setIsLocalizable(cursor.getShort(offset + 17) != 0);
        entity.setOriginalWidth(cursor.getLong(offset + 18));
        entity.setOriginalHeight(cursor.getLong(offset + 19));
        entity.setDocumentTypeId(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setModelId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPlanId(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setThumbnailUrl(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setFileUrl(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setDzUrl(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Attachment entity, long rowId) {
        // rowId equals the new row's _id because _id is an INTEGER PRIMARY KEY; an insert that
        // receives rowId 42 sets the id to 42 and returns 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Attachment entity) {
        // A null entity yields a null key, whereas hasKey below calls getId() directly and so
        // expects a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Attachment entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Cached text of the joined SELECT. It depends only on the two tables' column lists, so it is
     * built once per DAO instance.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        // The text is built on the first call and reused afterwards.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Attachment columns come first under alias T, then Project columns under T0. A joined
            // row therefore holds all Attachment columns followed by all Project columns, and
            // loadCurrentDeep depends on that order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getProjectDao().getAllColumns());
            builder.append(" FROM ATTACHMENTS T");
            // A LEFT JOIN keeps attachments whose PROJECT_ID matches no project row, and the T0
            // columns of such rows come back as NULL.
            builder.append(" LEFT JOIN PROJECTS T0 ON T.\"PROJECT_ID\"=T0.\"_id\"");
            // The trailing space lets callers append a clause such as WHERE directly to the
            // returned text.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Attachment loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the Attachment from column 0. The lock flag tells loadCurrent whether it must take
        // the identity-scope lock itself or whether the caller already holds it.
        Attachment entity = loadCurrent(cursor, 0, lock);
        // Project columns start right after the Attachment columns: with 26 Attachment columns,
        // the Project's first column is at index 26.
        int offset = getAllColumns().length;

        Project project = loadCurrentOther(daoSession.getProjectDao(), cursor, offset);
        // Hands the joined project straight to the entity, so reading it needs no separate query.
        entity.setProject(project);

        return entity;    
    }

    public Attachment loadDeep(Long key) {
        // A deep load by key works only for a single-column primary key, and assertSinglePk
        // enforces that before any SQL is built.
        assertSinglePk();
        // A null key returns null at once, without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on the T primary key with a ? placeholder, so the key goes in
        // as a bound argument, passed below as its decimal string.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row means no attachment with that key, so the method returns null. More than one
            // row means the key matched several rows, and an IllegalStateException reports the row
            // count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because a single load is not inside a caller-held identity-scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Attachment objects. */
    public List<Attachment> loadAllDeepFromCursor(Cursor cursor) {
        // The list is presized to the row count. An empty cursor skips the loop and returns an
        // empty list without touching the identity scope.
        int count = cursor.getCount();
        List<Attachment> list = new ArrayList<Attachment>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The identity scope is locked once for the whole batch, with room reserved for
                // count entries, which is why each row is loaded with lock set to false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even if reading one of the rows throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // The cursor is left open; closing it is the caller's job, as loadDeepAllAndCloseCursor
        // does.
        return list;
    }
    
    protected List<Attachment> loadDeepAllAndCloseCursor(Cursor cursor) {
        // Closes the cursor after reading, even when loading a row fails.
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Attachment> queryDeep(String where, String... selectionArg) {
        // The where text is appended verbatim after the joined SELECT, so it must begin with its
        // own keyword and name columns through the T and T0 aliases. For example, pass WHERE
        // T."PROJECT_ID"=? with the project id in selectionArg.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
