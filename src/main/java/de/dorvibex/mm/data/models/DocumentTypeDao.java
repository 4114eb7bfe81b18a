/*
 * Maps DocumentType objects to the DOCUMENT_TYPES table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, and bindValues fills insert and update statements.
 * readKey and readEntity rebuild objects from a cursor, and attachEntity gives each entity the
 * session. The five columns keep one order across Properties, bind indexes and cursor offsets.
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
 * DAO for table "DOCUMENT_TYPES".
*/
public class DocumentTypeDao extends AbstractDao<DocumentType, Long> {

    public static final String TABLENAME = "DOCUMENT_TYPES";

    /**
     * Properties of entity DocumentType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is read at cursor offset + n and bound as parameter n + 1. MmId and UserId are
         * primitives and never null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name1 = new Property(1, String.class, "name1", false, "NAME1");
        public final static Property Name2 = new Property(2, String.class, "name2", false, "NAME2");
        public final static Property MmId = new Property(3, long.class, "mmId", false, "MM_ID");
        public final static Property UserId = new Property(4, long.class, "userId", false, "USER_ID");
    }

    /**
     * Null with the one-argument constructor, in which case attachEntity detaches the entities it
     * handles.
     */
    private DaoSession daoSession;


    public DocumentTypeDao(DaoConfig config) {
        super(config);
    }
    
    public DocumentTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NAME1 and NAME2 accept NULL, so a DocumentType with null names still inserts. MM_ID and
        // USER_ID are NOT NULL and are always bound from primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"DOCUMENT_TYPES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // // 0: id
                "\"NAME1\" TEXT," + // // 1: name1
                "\"NAME2\" TEXT," + // // 2: name2
                "\"MM_ID\" INTEGER NOT NULL ," + // // 3: mmId
                "\"USER_ID\" INTEGER NOT NULL );"); // 4: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOCUMENT_TYPES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DocumentType entity) {
        // A reused statement keeps its old bindings unless cleared, which would turn a null name
        // into the previous entity's name.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id lets SQLite assign the rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name1 = entity.getName1();
        if (name1 != null) {
            stmt.bindString(2, name1);
        }

        String name2 = entity.getName2();
        if (name2 != null) {
            stmt.bindString(3, name2);
        }
        // mmId goes to parameter 4 and userId to parameter 5, and both are always bound.
        stmt.bindLong(4, entity.getMmId());
        stmt.bindLong(5, entity.getUserId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DocumentType entity) {
        // Same steps for SQLiteStatement; both overloads must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name1 = entity.getName1();
        if (name1 != null) {
            stmt.bindString(2, name1);
        }

        String name2 = entity.getName2();
        if (name2 != null) {
            stmt.bindString(3, name2);
        }
        stmt.bindLong(4, entity.getMmId());
        stmt.bindLong(5, entity.getUserId());
    }

    @Override
    protected final void attachEntity(DocumentType entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id sits at cursor column offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DocumentType readEntity(Cursor cursor, int offset) {
        // mmId and userId are read without isNull checks because their fields are primitive.
        DocumentType entity = new DocumentType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name1
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name2
            cursor.getLong(offset + 3), // mmId
            cursor.getLong(offset + 4) // userId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DocumentType entity, int offset) {
        // Overwrites all five fields of the given instance in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName1(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName2(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMmId(cursor.getLong(offset + 3));
        entity.setUserId(cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DocumentType entity, long rowId) {
        // Writes the new rowid back into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DocumentType entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DocumentType entity) {
        // A null entity throws NullPointerException. An entity whose id is null reports no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because readEntity and updateKeyAfterInsert change instances in place.
        return true;
    }
    
}
