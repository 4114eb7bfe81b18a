/*
 * Sets up the app's SQLite schema for greenDAO and hands out sessions over it. createAllTables and
 * dropAllTables run the same 32 per-table DAO calls in the same order. The constructor registers
 * those same DAO classes so newSession can pass their configs to each DaoSession. OpenHelper
 * builds every table when Android creates a new database file, and DevOpenHelper handles a version
 * change by dropping every table and building them again. newDevSession chains these steps: open a
 * writable database through DevOpenHelper, wrap it in a DaoMaster, return a session.
 */
package de.dorvibex.mm.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 19): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both open helpers and to the superclass; Android's open helper compares it with
     * the version stored in the file, so raising it from 19 to 20 sends an existing database
     * through onUpgrade, which in DevOpenHelper erases every row.
     */
    public static final int SCHEMA_VERSION = 19;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false each table gets a plain CREATE TABLE, which fails if the table is
        // already there, while true skips existing tables; a table added to the schema needs its
        // DAO here, in dropAllTables and in the constructor, or one of those paths will miss it.
        UserDao.createTable(db, ifNotExists);
        PhaseDao.createTable(db, ifNotExists);
        ProjectDao.createTable(db, ifNotExists);
        FieldDao.createTable(db, ifNotExists);
        PermissionDao.createTable(db, ifNotExists);
        StructureDao.createTable(db, ifNotExists);
        CraftDao.createTable(db, ifNotExists);
        CompanyDao.createTable(db, ifNotExists);
        OrderDao.createTable(db, ifNotExists);
        ContactDao.createTable(db, ifNotExists);
        ClassificationDao.createTable(db, ifNotExists);
        UserDefinedDao.createTable(db, ifNotExists);
        StatusDao.createTable(db, ifNotExists);
        FaultDao.createTable(db, ifNotExists);
        FaultOriginalDao.createTable(db, ifNotExists);
        ActivityDao.createTable(db, ifNotExists);
        AttachmentDao.createTable(db, ifNotExists);
        AttachmentAssignmentDao.createTable(db, ifNotExists);
        PoolDao.createTable(db, ifNotExists);
        PoolFaultDao.createTable(db, ifNotExists);
        SettingDao.createTable(db, ifNotExists);
        StoredNotificationDao.createTable(db, ifNotExists);
        TempItemDao.createTable(db, ifNotExists);
        UsageCounterDao.createTable(db, ifNotExists);
        UsageCounterViewDao.createTable(db, ifNotExists);
        LayoutDao.createTable(db, ifNotExists);
        SyncConflictDao.createTable(db, ifNotExists);
        FaultTextDao.createTable(db, ifNotExists);
        FaultTextFaultDao.createTable(db, ifNotExists);
        FaultFilterDao.createTable(db, ifNotExists);
        PlanStructureCoordinateDao.createTable(db, ifNotExists);
        KeyWordDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true a missing table is skipped instead of raising an error, so a database
        // holding only some of the tables can still be cleared.
        UserDao.dropTable(db, ifExists);
        PhaseDao.dropTable(db, ifExists);
        ProjectDao.dropTable(db, ifExists);
        FieldDao.dropTable(db, ifExists);
        PermissionDao.dropTable(db, ifExists);
        StructureDao.dropTable(db, ifExists);
        CraftDao.dropTable(db, ifExists);
        CompanyDao.dropTable(db, ifExists);
        OrderDao.dropTable(db, ifExists);
        ContactDao.dropTable(db, ifExists);
        ClassificationDao.dropTable(db, ifExists);
        UserDefinedDao.dropTable(db, ifExists);
        StatusDao.dropTable(db, ifExists);
        FaultDao.dropTable(db, ifExists);
        FaultOriginalDao.dropTable(db, ifExists);
        ActivityDao.dropTable(db, ifExists);
        AttachmentDao.dropTable(db, ifExists);
        AttachmentAssignmentDao.dropTable(db, ifExists);
        PoolDao.dropTable(db, ifExists);
        PoolFaultDao.dropTable(db, ifExists);
        SettingDao.dropTable(db, ifExists);
        StoredNotificationDao.dropTable(db, ifExists);
        TempItemDao.dropTable(db, ifExists);
        UsageCounterDao.dropTable(db, ifExists);
        UsageCounterViewDao.dropTable(db, ifExists);
        LayoutDao.dropTable(db, ifExists);
        SyncConflictDao.dropTable(db, ifExists);
        FaultTextDao.dropTable(db, ifExists);
        FaultTextFaultDao.dropTable(db, ifExists);
        FaultFilterDao.dropTable(db, ifExists);
        PlanStructureCoordinateDao.dropTable(db, ifExists);
        KeyWordDao.dropTable(db, ifExists);
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development.
      * Convenience method using a {@link DevOpenHelper}. */
    public static DaoSession newDevSession(Context context, String name) {
        // Each call builds a new DevOpenHelper; getWritableDb opens or creates the file and runs
        // onCreate or onUpgrade first, so the schema is in place before the session exists.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database interface so both constructors share
        // one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registration reads one DAO class's table and column info into daoConfigMap; a DAO
        // left out here has no entry in the map handed to sessions.
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserDao.class);
        registerDaoClass(PhaseDao.class);
        registerDaoClass(ProjectDao.class);
        registerDaoClass(FieldDao.class);
        registerDaoClass(PermissionDao.class);
        registerDaoClass(StructureDao.class);
        registerDaoClass(CraftDao.class);
        registerDaoClass(CompanyDao.class);
        registerDaoClass(OrderDao.class);
        registerDaoClass(ContactDao.class);
        registerDaoClass(ClassificationDao.class);
        registerDaoClass(UserDefinedDao.class);
        registerDaoClass(StatusDao.class);
        registerDaoClass(FaultDao.class);
        registerDaoClass(FaultOriginalDao.class);
        registerDaoClass(ActivityDao.class);
        registerDaoClass(AttachmentDao.class);
        registerDaoClass(AttachmentAssignmentDao.class);
        registerDaoClass(PoolDao.class);
        registerDaoClass(PoolFaultDao.class);
        registerDaoClass(SettingDao.class);
        registerDaoClass(StoredNotificationDao.class);
        registerDaoClass(TempItemDao.class);
        registerDaoClass(UsageCounterDao.class);
        registerDaoClass(UsageCounterViewDao.class);
        registerDaoClass(LayoutDao.class);
        registerDaoClass(SyncConflictDao.class);
        registerDaoClass(FaultTextDao.class);
        registerDaoClass(FaultTextFaultDao.class);
        registerDaoClass(FaultFilterDao.class);
        registerDaoClass(PlanStructureCoordinateDao.class);
        registerDaoClass(KeyWordDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities by key inside the returned session, so loading one
        // row twice in it gives the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the scope, for example IdentityScopeType.None for no entity cache.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} 
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Both constructors pin the helper to SCHEMA_VERSION; the class is abstract, so a concrete
         * subclass such as DevOpenHelper has to be used.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only for a new, empty database, so false (no IF NOT EXISTS) cannot clash with
            // existing tables.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping with ifExists true tolerates tables absent from the old version, and
            // because every table is gone afterwards, onCreate's plain CREATE TABLE does not
            // clash; a file at version 18 opened with version 19 loses all its rows.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
