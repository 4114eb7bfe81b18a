/*
 * Builds and opens the greenDAO schema for the app's SQLite database and hands out sessions over
 * it. The static helpers create or drop every entity table through its DAO. The constructor
 * registers the same DAO classes so that each session gets a configuration for every one of them.
 * The nested open helpers tie table creation and upgrade handling to SCHEMA_VERSION. newDevSession
 * runs the whole chain: it opens the database through DevOpenHelper, wraps it in a master and
 * returns a session.
 */
package de.dorvibex.mm.data.models;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * This value goes both to the master and to each open helper. A stored database with a
     * different version makes the helper call onUpgrade, which with DevOpenHelper wipes all data.
     */
    public static final int SCHEMA_VERSION = 55000004;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The flag is passed unchanged to every DAO. onCreate passes false because it only runs on
        // a database that has no tables yet. A new DAO must be added here, in dropAllTables and in
        // the constructor, or it is left out of that step.
        ActivityDao.createTable(db, ifNotExists);
        AttachmentDao.createTable(db, ifNotExists);
        AttachmentAssignmentDao.createTable(db, ifNotExists);
        AttachmentScribbleLayerDao.createTable(db, ifNotExists);
        AttributeDao.createTable(db, ifNotExists);
        AttributeGroupDao.createTable(db, ifNotExists);
        ClassificationDao.createTable(db, ifNotExists);
        CompanyDao.createTable(db, ifNotExists);
        ContactDao.createTable(db, ifNotExists);
        CraftDao.createTable(db, ifNotExists);
        DocumentTypeDao.createTable(db, ifNotExists);
        FaultDao.createTable(db, ifNotExists);
        FaultFilterDao.createTable(db, ifNotExists);
        FaultOriginalDao.createTable(db, ifNotExists);
        FaultTextDao.createTable(db, ifNotExists);
        FaultTextFaultDao.createTable(db, ifNotExists);
        FieldDao.createTable(db, ifNotExists);
        KeyWordDao.createTable(db, ifNotExists);
        LayoutDao.createTable(db, ifNotExists);
        OrderDao.createTable(db, ifNotExists);
        PermissionDao.createTable(db, ifNotExists);
        PhaseDao.createTable(db, ifNotExists);
        PlanStructureCoordinateDao.createTable(db, ifNotExists);
        PoolDao.createTable(db, ifNotExists);
        PoolFaultDao.createTable(db, ifNotExists);
        ProjectDao.createTable(db, ifNotExists);
        ScribbleDao.createTable(db, ifNotExists);
        SettingDao.createTable(db, ifNotExists);
        ShortcutsDao.createTable(db, ifNotExists);
        StatusDao.createTable(db, ifNotExists);
        StoredNotificationDao.createTable(db, ifNotExists);
        StructureDao.createTable(db, ifNotExists);
        SyncConflictDao.createTable(db, ifNotExists);
        TempItemDao.createTable(db, ifNotExists);
        UsageCounterDao.createTable(db, ifNotExists);
        UsageCounterViewDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        UserDefinedDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // This mirrors createAllTables over the same DAO list. DevOpenHelper passes true, so
        // dropping does not depend on every table already existing in the older schema.
        ActivityDao.dropTable(db, ifExists);
        AttachmentDao.dropTable(db, ifExists);
        AttachmentAssignmentDao.dropTable(db, ifExists);
        AttachmentScribbleLayerDao.dropTable(db, ifExists);
        AttributeDao.dropTable(db, ifExists);
        AttributeGroupDao.dropTable(db, ifExists);
        ClassificationDao.dropTable(db, ifExists);
        CompanyDao.dropTable(db, ifExists);
        ContactDao.dropTable(db, ifExists);
        CraftDao.dropTable(db, ifExists);
        DocumentTypeDao.dropTable(db, ifExists);
        FaultDao.dropTable(db, ifExists);
        FaultFilterDao.dropTable(db, ifExists);
        FaultOriginalDao.dropTable(db, ifExists);
        FaultTextDao.dropTable(db, ifExists);
        FaultTextFaultDao.dropTable(db, ifExists);
        FieldDao.dropTable(db, ifExists);
        KeyWordDao.dropTable(db, ifExists);
        LayoutDao.dropTable(db, ifExists);
        OrderDao.dropTable(db, ifExists);
        PermissionDao.dropTable(db, ifExists);
        PhaseDao.dropTable(db, ifExists);
        PlanStructureCoordinateDao.dropTable(db, ifExists);
        PoolDao.dropTable(db, ifExists);
        PoolFaultDao.dropTable(db, ifExists);
        ProjectDao.dropTable(db, ifExists);
        ScribbleDao.dropTable(db, ifExists);
        SettingDao.dropTable(db, ifExists);
        ShortcutsDao.dropTable(db, ifExists);
        StatusDao.dropTable(db, ifExists);
        StoredNotificationDao.dropTable(db, ifExists);
        StructureDao.dropTable(db, ifExists);
        SyncConflictDao.dropTable(db, ifExists);
        TempItemDao.dropTable(db, ifExists);
        UsageCounterDao.dropTable(db, ifExists);
        UsageCounterViewDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        UserDefinedDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opening the writable database is the step that runs onCreate for a new file or onUpgrade
        // on a version change. The helper instance is not kept; only the opened database is used.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // This adapts a plain Android SQLiteDatabase to greenDAO's Database interface so both
        // constructors share one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // super stores the database and schema version. Each registerDaoClass call adds an entry
        // to daoConfigMap, the map every session is built from, so a DAO missing here has no
        // configuration in any session.
        super(db, SCHEMA_VERSION);
        registerDaoClass(ActivityDao.class);
        registerDaoClass(AttachmentDao.class);
        registerDaoClass(AttachmentAssignmentDao.class);
        registerDaoClass(AttachmentScribbleLayerDao.class);
        registerDaoClass(AttributeDao.class);
        registerDaoClass(AttributeGroupDao.class);
        registerDaoClass(ClassificationDao.class);
        registerDaoClass(CompanyDao.class);
        registerDaoClass(ContactDao.class);
        registerDaoClass(CraftDao.class);
        registerDaoClass(DocumentTypeDao.class);
        registerDaoClass(FaultDao.class);
        registerDaoClass(FaultFilterDao.class);
        registerDaoClass(FaultOriginalDao.class);
        registerDaoClass(FaultTextDao.class);
        registerDaoClass(FaultTextFaultDao.class);
        registerDaoClass(FieldDao.class);
        registerDaoClass(KeyWordDao.class);
        registerDaoClass(LayoutDao.class);
        registerDaoClass(OrderDao.class);
        registerDaoClass(PermissionDao.class);
        registerDaoClass(PhaseDao.class);
        registerDaoClass(PlanStructureCoordinateDao.class);
        registerDaoClass(PoolDao.class);
        registerDaoClass(PoolFaultDao.class);
        registerDaoClass(ProjectDao.class);
        registerDaoClass(ScribbleDao.class);
        registerDaoClass(SettingDao.class);
        registerDaoClass(ShortcutsDao.class);
        registerDaoClass(StatusDao.class);
        registerDaoClass(StoredNotificationDao.class);
        registerDaoClass(StructureDao.class);
        registerDaoClass(SyncConflictDao.class);
        registerDaoClass(TempItemDao.class);
        registerDaoClass(UsageCounterDao.class);
        registerDaoClass(UsageCounterViewDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(UserDefinedDao.class);
    }
    
    public DaoSession newSession() {
        // The Session scope makes entities loaded in one session with the same key resolve to one
        // cached instance. Each call gives a new session with its own cache over the shared
        // database and config map.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        // This is the same as newSession() except that the caller picks the identity scope type.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * SCHEMA_VERSION is passed on so the helper can compare it with the version stored in the
         * database file.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // This runs only when the database is first created; the log records which schema
            // version was built.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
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
            // oldVersion and newVersion are only logged. Every upgrade, from any version, takes
            // the same drop-and-recreate path.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Tables must be dropped before onCreate. Otherwise onCreate, which passes false to
            // createAllTables, would try to create tables that are still there. All stored rows
            // are lost at this step.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
