/*
 * Maps User objects to the USERS table for greenDAO. One column order, _id then MM_ID through
 * GLOBAL_ID, drives everything. It fixes the Properties ordinals 0 to 12, the statement parameters
 * 1 to 13 in bindValues, and the cursor offsets in readEntity. Inserts leave the id unbound so
 * SQLite assigns it, and updateKeyAfterInsert copies it back. attachEntity gives entities the
 * session used by their own delete, update and refresh. Adding a field means changing the schema,
 * both bindValues overloads, both readEntity overloads and the User constructor in the same
 * position.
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
 * DAO for table "USERS".
*/
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USERS";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position: its cursor offset in readEntity and one less than
         * its parameter number in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MmId = new Property(1, long.class, "mmId", false, "MM_ID");
        public final static Property Account = new Property(2, String.class, "account", false, "ACCOUNT");
        public final static Property Token = new Property(3, String.class, "token", false, "TOKEN");
        public final static Property SchemaName = new Property(4, String.class, "schemaName", false, "SCHEMA_NAME");
        public final static Property SchemaDescription = new Property(5, String.class, "schemaDescription", false, "SCHEMA_DESCRIPTION");
        public final static Property DbId = new Property(6, String.class, "dbId", false, "DB_ID");
        public final static Property DbName = new Property(7, String.class, "dbName", false, "DB_NAME");
        public final static Property FirstName = new Property(8, String.class, "firstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(9, String.class, "lastName", false, "LAST_NAME");
        public final static Property Company = new Property(10, String.class, "company", false, "COMPANY");
        public final static Property ViewPoint = new Property(11, int.class, "viewPoint", false, "VIEW_POINT");
        public final static Property GlobalId = new Property(12, String.class, "globalId", false, "GLOBAL_ID");
    }

    /**
     * Passed to entities in attachEntity; null when built with the one-argument constructor.
     */
    private DaoSession daoSession;


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, setup can run over an existing table without an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MM_ID, ACCOUNT, SCHEMA_NAME, DB_ID and VIEW_POINT are NOT NULL; the other text columns
        // accept NULL, matching the null checks in readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"USERS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // // 0: id
                "\"MM_ID\" INTEGER NOT NULL ," + // // 1: mmId
                "\"ACCOUNT\" TEXT NOT NULL ," + // // 2: account
                "\"TOKEN\" TEXT," + // // 3: token
                "\"SCHEMA_NAME\" TEXT NOT NULL ," + // // 4: schemaName
                "\"SCHEMA_DESCRIPTION\" TEXT," + // // 5: schemaDescription
                "\"DB_ID\" TEXT NOT NULL ," + // // 6: dbId
                "\"DB_NAME\" TEXT," + // // 7: dbName
                "\"FIRST_NAME\" TEXT," + // // 8: firstName
                "\"LAST_NAME\" TEXT," + // // 9: lastName
                "\"COMPANY\" TEXT," + // // 10: company
                "\"VIEW_POINT\" INTEGER NOT NULL ," + // // 11: viewPoint
                "\"GLOBAL_ID\" TEXT);"); // 12: globalId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USERS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clearing first makes every skipped parameter bind as NULL instead of keeping a value
        // from the previous entity on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so AUTOINCREMENT assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // mmId is primitive and bound unconditionally; an unset mmId is stored as 0.
        stmt.bindLong(2, entity.getMmId());

        String account = entity.getAccount();
        // A null account leaves parameter 3 NULL, which the NOT NULL ACCOUNT column rejects, so
        // the write fails.
        if (account != null) {
            stmt.bindString(3, account);
        }

        String token = entity.getToken();
        // Token is optional; a null token is stored as NULL.
        if (token != null) {
            stmt.bindString(4, token);
        }

        String schemaName = entity.getSchemaName();
        // Like account, a null schemaName makes the write fail on its NOT NULL column.
        if (schemaName != null) {
            stmt.bindString(5, schemaName);
        }

        String schemaDescription = entity.getSchemaDescription();
        if (schemaDescription != null) {
            stmt.bindString(6, schemaDescription);
        }

        String dbId = entity.getDbId();
        // dbId is the third required text column; null here also makes the write fail.
        if (dbId != null) {
            stmt.bindString(7, dbId);
        }

        String dbName = entity.getDbName();
        if (dbName != null) {
            stmt.bindString(8, dbName);
        }

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(9, firstName);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(10, lastName);
        }

        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(11, company);
        }
        // Example: viewPoint has ordinal 11, so it binds at parameter 12; it is primitive and
        // always bound.
        stmt.bindLong(12, entity.getViewPoint());

        String globalId = entity.getGlobalId();
        if (globalId != null) {
            // globalId is the last column, ordinal 12 and parameter 13, and may be NULL.
            stmt.bindString(13, globalId);
        }
    }

    /**
     * Same bindings for the raw SQLiteStatement path; every change must be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMmId());

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(3, account);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }

        String schemaName = entity.getSchemaName();
        if (schemaName != null) {
            stmt.bindString(5, schemaName);
        }

        String schemaDescription = entity.getSchemaDescription();
        if (schemaDescription != null) {
            stmt.bindString(6, schemaDescription);
        }

        String dbId = entity.getDbId();
        if (dbId != null) {
            stmt.bindString(7, dbId);
        }

        String dbName = entity.getDbName();
        if (dbName != null) {
            stmt.bindString(8, dbName);
        }

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(9, firstName);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(10, lastName);
        }

        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(11, company);
        }
        stmt.bindLong(12, entity.getViewPoint());

        String globalId = entity.getGlobalId();
        if (globalId != null) {
            stmt.bindString(13, globalId);
        }
    }

    @Override
    protected final void attachEntity(User entity) {
        // Gives the entity this DAO's session so its delete, update and refresh work.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset+0 is _id; SQL NULL maps to a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Values are read at offset plus ordinal. For example, with offset 0, mmId comes from
        // column 1 and globalId from column 12. Only the primitive mmId and viewPoint skip the
        // null check.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // mmId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // account
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // token
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // schemaName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // schemaDescription
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // dbId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // dbName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // firstName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // lastName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // company
            cursor.getInt(offset + 11), // viewPoint
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // globalId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Overwrites every field of the given instance with the same offsets as the constructing
        // overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMmId(cursor.getLong(offset + 1));
        entity.setAccount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSchemaName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSchemaDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDbId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDbName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFirstName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLastName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCompany(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // viewPoint is read with getInt to match its int field.
        entity.setViewPoint(cursor.getInt(offset + 11));
        entity.setGlobalId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Example: row id 3 from the insert becomes the entity id 3, so hasKey is then true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(User entity) {
        // A null entity gives a null key; hasKey below requires a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base DAO write the new key back into the entity after insert.
        return true;
    }
    
}
