/*
 * Maps Project objects to the PROJECTS table and back, and adds deep loads that fetch a project
 * with its user and phase in one query. The plain path binds 15 values in column order and reads
 * them back at a cursor offset. The deep path builds a SELECT over PROJECTS left-joined to USERS
 * and PHASES, then reads the project columns followed by each joined entity's columns. Deep loads
 * reach the user and phase DAOs through the DaoSession given to the two-argument constructor.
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
 * DAO for table "PROJECTS".
*/
public class ProjectDao extends AbstractDao<Project, Long> {

    public static final String TABLENAME = "PROJECTS";

    /**
     * Properties of entity Project.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give the cursor column position, and SQL bind indexes in bindValues are the
         * ordinal plus one; e.g. SyncStatus at ordinal 10 binds at 11.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MmId = new Property(1, long.class, "mmId", false, "MM_ID");
        public final static Property StructureId = new Property(2, long.class, "structureId", false, "STRUCTURE_ID");
        public final static Property PhaseId = new Property(3, Long.class, "phaseId", false, "PHASE_ID");
        public final static Property UserId = new Property(4, long.class, "userId", false, "USER_ID");
        public final static Property Name1 = new Property(5, String.class, "name1", false, "NAME1");
        public final static Property Name2 = new Property(6, String.class, "name2", false, "NAME2");
        public final static Property DisplayName = new Property(7, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property StartDate = new Property(8, java.util.Date.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(9, java.util.Date.class, "endDate", false, "END_DATE");
        public final static Property SyncStatus = new Property(10, int.class, "syncStatus", false, "SYNC_STATUS");
        public final static Property LastSyncDate = new Property(11, java.util.Date.class, "lastSyncDate", false, "LAST_SYNC_DATE");
        public final static Property IsDefault = new Property(12, boolean.class, "isDefault", false, "IS_DEFAULT");
        public final static Property IsBp = new Property(13, boolean.class, "isBp", false, "IS_BP");
        public final static Property Mydocma_uid = new Property(14, String.class, "mydocma_uid", false, "MYDOCMA_UID");
    }

    /**
     * Needed by attachEntity and by every deep load; it is null when the DAO is built with the
     * single-argument constructor.
     */
    private DaoSession daoSession;


    public ProjectDao(DaoConfig config) {
        super(config);
    }
    
    public ProjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Date columns are INTEGER holding epoch milliseconds and boolean columns are INTEGER
        // holding 1 or 0, matching the conversions in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"PROJECTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // // 0: id
                "\"MM_ID\" INTEGER NOT NULL ," + // // 1: mmId
                "\"STRUCTURE_ID\" INTEGER NOT NULL ," + // // 2: structureId
                "\"PHASE_ID\" INTEGER," + // // 3: phaseId
                "\"USER_ID\" INTEGER NOT NULL ," + // // 4: userId
                "\"NAME1\" TEXT NOT NULL ," + // // 5: name1
                "\"NAME2\" TEXT NOT NULL ," + // // 6: name2
                "\"DISPLAY_NAME\" TEXT NOT NULL ," + // // 7: displayName
                "\"START_DATE\" INTEGER," + // // 8: startDate
                "\"END_DATE\" INTEGER," + // // 9: endDate
                "\"SYNC_STATUS\" INTEGER NOT NULL ," + // // 10: syncStatus
                "\"LAST_SYNC_DATE\" INTEGER," + // // 11: lastSyncDate
                "\"IS_DEFAULT\" INTEGER NOT NULL ," + // // 12: isDefault
                "\"IS_BP\" INTEGER," + // // 13: isBp
                "\"MYDOCMA_UID\" TEXT);"); // 14: mydocma_uid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROJECTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Project entity) {
        // Clearing first stops a reused statement from keeping a previous project's value in a
        // slot that is skipped below for null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are always bound; nullable ones are bound only when set and otherwise
        // stay NULL.
        stmt.bindLong(2, entity.getMmId());
        stmt.bindLong(3, entity.getStructureId());

        Long phaseId = entity.getPhaseId();
        if (phaseId != null) {
            stmt.bindLong(4, phaseId);
        }
        stmt.bindLong(5, entity.getUserId());

        // NAME1, NAME2 and DISPLAY_NAME are declared NOT NULL, so these three fields must be set
        // before an insert or update can succeed.
        String name1 = entity.getName1();
        if (name1 != null) {
            stmt.bindString(6, name1);
        }

        String name2 = entity.getName2();
        if (name2 != null) {
            stmt.bindString(7, name2);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(8, displayName);
        }

        java.util.Date startDate = entity.getStartDate();
        if (startDate != null) {
            // Stored as milliseconds since the epoch via getTime, and rebuilt with new Date in
            // readEntity.
            stmt.bindLong(9, startDate.getTime());
        }

        java.util.Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(10, endDate.getTime());
        }
        stmt.bindLong(11, entity.getSyncStatus());

        java.util.Date lastSyncDate = entity.getLastSyncDate();
        if (lastSyncDate != null) {
            stmt.bindLong(12, lastSyncDate.getTime());
        }
        // Both flags are always written, as 1 for true and 0 for false.
        stmt.bindLong(13, entity.getIsDefault() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsBp() ? 1L: 0L);

        String mydocma_uid = entity.getMydocma_uid();
        if (mydocma_uid != null) {
            stmt.bindString(15, mydocma_uid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Project entity) {
        // Mirrors the DatabaseStatement overload value for value, so a change to one must be made
        // in the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMmId());
        stmt.bindLong(3, entity.getStructureId());

        Long phaseId = entity.getPhaseId();
        if (phaseId != null) {
            stmt.bindLong(4, phaseId);
        }
        stmt.bindLong(5, entity.getUserId());

        String name1 = entity.getName1();
        if (name1 != null) {
            stmt.bindString(6, name1);
        }

        String name2 = entity.getName2();
        if (name2 != null) {
            stmt.bindString(7, name2);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(8, displayName);
        }

        java.util.Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(9, startDate.getTime());
        }

        java.util.Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(10, endDate.getTime());
        }
        stmt.bindLong(11, entity.getSyncStatus());

        java.util.Date lastSyncDate = entity.getLastSyncDate();
        if (lastSyncDate != null) {
            stmt.bindLong(12, lastSyncDate.getTime());
        }
        stmt.bindLong(13, entity.getIsDefault() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsBp() ? 1L: 0L);

        String mydocma_uid = entity.getMydocma_uid();
        if (mydocma_uid != null) {
            stmt.bindString(15, mydocma_uid);
        }
    }

    @Override
    protected final void attachEntity(Project entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session, so its relation getters and delete, update and
        // refresh can work.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Project readEntity(Cursor cursor, int offset) {
        // Columns 1, 2, 4 and 10 back primitive fields and are read without a NULL check, as are
        // the two flag columns, where any nonzero value reads as true.
        Project entity = new Project( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // mmId
            cursor.getLong(offset + 2), // structureId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // phaseId
            cursor.getLong(offset + 4), // userId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name1
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name2
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // displayName
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // startDate
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // endDate
            cursor.getInt(offset + 10), // syncStatus
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // lastSyncDate
            cursor.getShort(offset + 12) != 0, // isDefault
            cursor.getShort(offset + 13) != 0, // isBp
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // mydocma_uid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Project entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same column order as
        // the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMmId(cursor.getLong(offset + 1));
        entity.setStructureId(cursor.getLong(offset + 2));
        entity.setPhaseId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setUserId(cursor.getLong(offset + 4));
        entity.setName1(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDisplayName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStartDate(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setEndDate(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setSyncStatus(cursor.getInt(offset + 10));
        entity.setLastSyncDate(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setIsDefault(cursor.getShort(offset + 12) != 0);
        entity.setIsBp(cursor.getShort(offset + 13) != 0);
        entity.setMydocma_uid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Project entity, long rowId) {
        // The SQLite row id becomes the id, so an entity inserted with a null id has it filled in.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Project entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Project entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Built once per DAO instance and reused afterwards; every deep read depends on its column
     * order.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        // Built lazily rather than in the constructor because it needs daoSession to reach the
        // user and phase DAOs.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column order is all PROJECTS columns under alias T, then USERS under T0, then PHASES
            // under T1, and loadCurrentDeep walks them in that order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getUserDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getPhaseDao().getAllColumns());
            builder.append(" FROM PROJECTS T");
            // LEFT JOIN keeps a project whose user or phase row is missing; the joined columns
            // then come back NULL.
            builder.append(" LEFT JOIN USERS T0 ON T.\"USER_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN PHASES T1 ON T.\"PHASE_ID\"=T1.\"_id\"");
            // The trailing space lets callers append WHERE or other clauses directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Project loadCurrentDeep(Cursor cursor, boolean lock) {
        // lock is passed on to loadCurrent: a single load takes the identity scope lock itself,
        // while a batch caller that already holds it passes false.
        Project entity = loadCurrent(cursor, 0, lock);
        // Offsets follow the SELECT layout: with 15 project columns the user columns start at 15,
        // and the phase columns start at 15 plus the user column count.
        int offset = getAllColumns().length;

        User user = loadCurrentOther(daoSession.getUserDao(), cursor, offset);
         // A missing user is skipped because setUser throws on null, which leaves userId and any
         // cached user untouched.
         if(user != null) {
            entity.setUser(user);
        }
        offset += daoSession.getUserDao().getAllColumns().length;

        Phase phase = loadCurrentOther(daoSession.getPhaseDao(), cursor, offset);
        // setPhase accepts null, so a phase row not found by the join sets both phase and phaseId
        // to null.
        entity.setPhase(phase);

        return entity;    
    }

    public Project loadDeep(Long key) {
        // A deep load by key requires the primary key to be a single column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality condition with a placeholder on the _id column of alias T;
        // key.toString() fills it below.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Project objects. */
    public List<Project> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<Project> list = new ArrayList<Project>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and sized for count rows, so
            // each row is read with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocked in finally so that an exception while reading a row does not leave the
                // scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<Project> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Project> queryDeep(String where, String... selectionArg) {
        // where is appended unchanged after the deep SELECT, so it must start with a clause
        // keyword such as WHERE and qualify project columns with T; selectionArg fills its ?
        // placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
