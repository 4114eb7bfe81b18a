/*
 * Maps PlanStructureCoordinate objects to the PLAN_STRUCTURE_COORDINATES table. Each row ties a
 * structure id and a plan id to an x/y position, optional fault references, a hasObject flag and a
 * project id. The bindValues pair writes fields by column ordinal, and the readEntity pair
 * rebuilds them from a cursor offset. Floats travel as REAL, the Boolean as a 0/1 INTEGER. The row
 * id is written back after insert, and attached entities receive this DAO's session.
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
 * DAO for table "PLAN_STRUCTURE_COORDINATES".
*/
public class PlanStructureCoordinateDao extends AbstractDao<PlanStructureCoordinate, Long> {

    public static final String TABLENAME = "PLAN_STRUCTURE_COORDINATES";

    /**
     * Properties of entity PlanStructureCoordinate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * StructureId and PlanId are primitive long, so they are always bound and read without
         * isNull.
         */
        public final static Property StructureId = new Property(1, long.class, "structureId", false, "STRUCTURE_ID");
        public final static Property PlanId = new Property(2, long.class, "planId", false, "PLAN_ID");
        public final static Property FaultId = new Property(3, Long.class, "faultId", false, "FAULT_ID");
        public final static Property FaultMmId = new Property(4, Long.class, "faultMmId", false, "FAULT_MM_ID");
        /**
         * Positions are Float in the entity and REAL in the table. They are bound with bindDouble,
         * which widens the float, and read back with getFloat.
         */
        public final static Property Pos_x = new Property(5, Float.class, "pos_x", false, "POS_X");
        public final static Property Pos_y = new Property(6, Float.class, "pos_y", false, "POS_Y");
        public final static Property FaultMmUid = new Property(7, String.class, "faultMmUid", false, "FAULT_MM_UID");
        /**
         * The Boolean is stored as an INTEGER. true binds 1 and false binds 0, any nonzero stored
         * value reads as true, and NULL stays null.
         */
        public final static Property HasObject = new Property(8, Boolean.class, "hasObject", false, "HAS_OBJECT");
        public final static Property ProjectId = new Property(9, Long.class, "projectId", false, "PROJECT_ID");
    }

    /**
     * Null when the one-argument constructor is used, which leaves attached entities without a
     * session.
     */
    private DaoSession daoSession;


    public PlanStructureCoordinateDao(DaoConfig config) {
        super(config);
    }
    
    public PlanStructureCoordinateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // POS_X, POS_Y and PROJECT_ID are NOT NULL in the schema even though the entity holds them
        // as boxed, nullable values. FAULT_ID, FAULT_MM_ID, FAULT_MM_UID and HAS_OBJECT may be
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAN_STRUCTURE_COORDINATES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // // 0: id
                "\"STRUCTURE_ID\" INTEGER NOT NULL ," + // // 1: structureId
                "\"PLAN_ID\" INTEGER NOT NULL ," + // // 2: planId
                "\"FAULT_ID\" INTEGER," + // // 3: faultId
                "\"FAULT_MM_ID\" INTEGER," + // // 4: faultMmId
                "\"POS_X\" REAL NOT NULL ," + // // 5: pos_x
                "\"POS_Y\" REAL NOT NULL ," + // // 6: pos_y
                "\"FAULT_MM_UID\" TEXT," + // // 7: faultMmUid
                "\"HAS_OBJECT\" INTEGER," + // // 8: hasObject
                "\"PROJECT_ID\" INTEGER NOT NULL );"); // 9: projectId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAN_STRUCTURE_COORDINATES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlanStructureCoordinate entity) {
        // Clearing drops values from a previously bound entity; every skipped field below is sent
        // as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive getters are always bound, so an unset structureId or planId is stored as 0.
        stmt.bindLong(2, entity.getStructureId());
        stmt.bindLong(3, entity.getPlanId());

        Long faultId = entity.getFaultId();
        if (faultId != null) {
            // Both fault references are optional; null leaves FAULT_ID or FAULT_MM_ID NULL.
            stmt.bindLong(4, faultId);
        }

        Long faultMmId = entity.getFaultMmId();
        if (faultMmId != null) {
            stmt.bindLong(5, faultMmId);
        }

        Float pos_x = entity.getPos_x();
        if (pos_x != null) {
            // pos_x is widened from float to double. A null leaves POS_X as NULL, which its NOT
            // NULL constraint refuses.
            stmt.bindDouble(6, pos_x);
        }

        Float pos_y = entity.getPos_y();
        if (pos_y != null) {
            stmt.bindDouble(7, pos_y);
        }

        String faultMmUid = entity.getFaultMmUid();
        if (faultMmUid != null) {
            stmt.bindString(8, faultMmUid);
        }

        Boolean hasObject = entity.getHasObject();
        if (hasObject != null) {
            // Encodes the flag as 1 or 0. For example, hasObject = true binds 1L at index 9, while
            // a null flag binds nothing and the column stays NULL.
            stmt.bindLong(9, hasObject ? 1L: 0L);
        }

        Long projectId = entity.getProjectId();
        if (projectId != null) {
            // Index 10 is the last parameter, ordinal 9 plus one. A null projectId here is refused
            // by the NOT NULL PROJECT_ID column.
            stmt.bindLong(10, projectId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlanStructureCoordinate entity) {
        // Same bindings as the DatabaseStatement overload, for an Android SQLiteStatement; the two
        // must stay in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStructureId());
        stmt.bindLong(3, entity.getPlanId());

        Long faultId = entity.getFaultId();
        if (faultId != null) {
            stmt.bindLong(4, faultId);
        }

        Long faultMmId = entity.getFaultMmId();
        if (faultMmId != null) {
            stmt.bindLong(5, faultMmId);
        }

        Float pos_x = entity.getPos_x();
        if (pos_x != null) {
            stmt.bindDouble(6, pos_x);
        }

        Float pos_y = entity.getPos_y();
        if (pos_y != null) {
            stmt.bindDouble(7, pos_y);
        }

        String faultMmUid = entity.getFaultMmUid();
        if (faultMmUid != null) {
            stmt.bindString(8, faultMmUid);
        }

        Boolean hasObject = entity.getHasObject();
        if (hasObject != null) {
            stmt.bindLong(9, hasObject ? 1L: 0L);
        }

        Long projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindLong(10, projectId);
        }
    }

    @Override
    protected final void attachEntity(PlanStructureCoordinate entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session once the base class has attached it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column, at the start of the row's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PlanStructureCoordinate readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinals 0 to 9. structureId and planId skip isNull because
        // the schema guarantees them a value. Everything else maps SQL NULL to Java null.
        PlanStructureCoordinate entity = new PlanStructureCoordinate( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // structureId
            cursor.getLong(offset + 2), // planId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // faultId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // faultMmId
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // pos_x
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // pos_y
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // faultMmUid
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // hasObject
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // projectId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PlanStructureCoordinate entity, int offset) {
        // Fills an existing instance in place using the same offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStructureId(cursor.getLong(offset + 1));
        entity.setPlanId(cursor.getLong(offset + 2));
        entity.setFaultId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setFaultMmId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setPos_x(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setPos_y(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setFaultMmUid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // A stored 1 reads back as true and 0 as false; any other nonzero value also counts as
        // true.
        entity.setHasObject(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setProjectId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PlanStructureCoordinate entity, long rowId) {
        // Writes the insert's row id into the entity so later calls can target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PlanStructureCoordinate entity) {
        // Null entity in, null key out.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlanStructureCoordinate entity) {
        // Throws NullPointerException for a null entity; false means no id has been assigned.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the library to overwrite fields of an existing instance, as the in-place
        // readEntity does.
        return true;
    }
    
}
