/*
 * Builds one database session over a Database handle by taking each of the 32 tables' DaoConfig
 * from the passed map, cloning it, installing an identity scope of the requested type on the copy,
 * building the matching DAO over that copy with this session as owner, and registering the DAO
 * under its entity class. The base AbstractDaoSession uses those registrations to route generic
 * calls by entity class, while the typed getters hand out the same DAO instances directly.
 * Entities loaded through these DAOs keep the session and call its getters to reach their own DAO
 * and resolve relations, as FaultFilter does in __setDaoSession and getProject. clear() empties
 * every identity scope so later loads read fresh objects from the database.
 */
package de.dorvibex.mm.data;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Its own fields are all final and set once in the constructor, so one instance stays bound to one
 * Database handle and one identity scope type for its whole life; changing either needs a new
 * session.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the table configs; each copy carries the identity scope that caches
     * entities loaded by its DAO, and clear() works on these copies rather than on the DAOs.
     */
    private final DaoConfig userDaoConfig;
    private final DaoConfig phaseDaoConfig;
    private final DaoConfig projectDaoConfig;
    private final DaoConfig fieldDaoConfig;
    private final DaoConfig permissionDaoConfig;
    private final DaoConfig structureDaoConfig;
    private final DaoConfig craftDaoConfig;
    private final DaoConfig companyDaoConfig;
    private final DaoConfig orderDaoConfig;
    private final DaoConfig contactDaoConfig;
    private final DaoConfig classificationDaoConfig;
    private final DaoConfig userDefinedDaoConfig;
    private final DaoConfig statusDaoConfig;
    private final DaoConfig faultDaoConfig;
    private final DaoConfig faultOriginalDaoConfig;
    private final DaoConfig activityDaoConfig;
    private final DaoConfig attachmentDaoConfig;
    private final DaoConfig attachmentAssignmentDaoConfig;
    private final DaoConfig poolDaoConfig;
    private final DaoConfig poolFaultDaoConfig;
    private final DaoConfig settingDaoConfig;
    private final DaoConfig storedNotificationDaoConfig;
    private final DaoConfig tempItemDaoConfig;
    private final DaoConfig usageCounterDaoConfig;
    private final DaoConfig usageCounterViewDaoConfig;
    private final DaoConfig layoutDaoConfig;
    private final DaoConfig syncConflictDaoConfig;
    private final DaoConfig faultTextDaoConfig;
    private final DaoConfig faultTextFaultDaoConfig;
    private final DaoConfig faultFilterDaoConfig;
    private final DaoConfig planStructureCoordinateDaoConfig;
    private final DaoConfig keyWordDaoConfig;

    /**
     * One DAO per entity table, each built over the config copy above; the getters return these
     * same instances, so all callers within a session share one DAO, and its identity scope, per
     * table.
     */
    private final UserDao userDao;
    private final PhaseDao phaseDao;
    private final ProjectDao projectDao;
    private final FieldDao fieldDao;
    private final PermissionDao permissionDao;
    private final StructureDao structureDao;
    private final CraftDao craftDao;
    private final CompanyDao companyDao;
    private final OrderDao orderDao;
    private final ContactDao contactDao;
    private final ClassificationDao classificationDao;
    private final UserDefinedDao userDefinedDao;
    private final StatusDao statusDao;
    private final FaultDao faultDao;
    private final FaultOriginalDao faultOriginalDao;
    private final ActivityDao activityDao;
    private final AttachmentDao attachmentDao;
    private final AttachmentAssignmentDao attachmentAssignmentDao;
    private final PoolDao poolDao;
    private final PoolFaultDao poolFaultDao;
    private final SettingDao settingDao;
    private final StoredNotificationDao storedNotificationDao;
    private final TempItemDao tempItemDao;
    private final UsageCounterDao usageCounterDao;
    private final UsageCounterViewDao usageCounterViewDao;
    private final LayoutDao layoutDao;
    private final SyncConflictDao syncConflictDao;
    private final FaultTextDao faultTextDao;
    private final FaultTextFaultDao faultTextFaultDao;
    private final FaultFilterDao faultFilterDao;
    private final PlanStructureCoordinateDao planStructureCoordinateDao;
    private final KeyWordDao keyWordDao;

    /**
     * Expects daoConfigMap to hold an entry for every DAO class used below; a missing entry makes
     * get return null and the following clone call throw NullPointerException, so construction
     * fails. The type argument applies to all 32 tables alike.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to the base class, which keeps it for generic operations and holds
        // the entity-to-DAO registry that is filled in at the end of this constructor.
        super(db);

        // Cloning leaves the map's entry untouched, so the identity scope created on the next line
        // belongs to this session's copy; without the clone, sessions built from the same map
        // would all work on one shared config and its scope.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        // With IdentityScopeType.Session this installs a cache keyed by primary key, so loading
        // user 7 twice returns the same object until clear() runs; with IdentityScopeType.None no
        // cache is installed and each load builds a new object.
        userDaoConfig.initIdentityScope(type);

        phaseDaoConfig = daoConfigMap.get(PhaseDao.class).clone();
        phaseDaoConfig.initIdentityScope(type);

        projectDaoConfig = daoConfigMap.get(ProjectDao.class).clone();
        projectDaoConfig.initIdentityScope(type);

        fieldDaoConfig = daoConfigMap.get(FieldDao.class).clone();
        fieldDaoConfig.initIdentityScope(type);

        permissionDaoConfig = daoConfigMap.get(PermissionDao.class).clone();
        permissionDaoConfig.initIdentityScope(type);

        structureDaoConfig = daoConfigMap.get(StructureDao.class).clone();
        structureDaoConfig.initIdentityScope(type);

        craftDaoConfig = daoConfigMap.get(CraftDao.class).clone();
        craftDaoConfig.initIdentityScope(type);

        companyDaoConfig = daoConfigMap.get(CompanyDao.class).clone();
        companyDaoConfig.initIdentityScope(type);

        orderDaoConfig = daoConfigMap.get(OrderDao.class).clone();
        orderDaoConfig.initIdentityScope(type);

        contactDaoConfig = daoConfigMap.get(ContactDao.class).clone();
        contactDaoConfig.initIdentityScope(type);

        classificationDaoConfig = daoConfigMap.get(ClassificationDao.class).clone();
        classificationDaoConfig.initIdentityScope(type);

        userDefinedDaoConfig = daoConfigMap.get(UserDefinedDao.class).clone();
        userDefinedDaoConfig.initIdentityScope(type);

        statusDaoConfig = daoConfigMap.get(StatusDao.class).clone();
        statusDaoConfig.initIdentityScope(type);

        faultDaoConfig = daoConfigMap.get(FaultDao.class).clone();
        faultDaoConfig.initIdentityScope(type);

        faultOriginalDaoConfig = daoConfigMap.get(FaultOriginalDao.class).clone();
        faultOriginalDaoConfig.initIdentityScope(type);

        activityDaoConfig = daoConfigMap.get(ActivityDao.class).clone();
        activityDaoConfig.initIdentityScope(type);

        attachmentDaoConfig = daoConfigMap.get(AttachmentDao.class).clone();
        attachmentDaoConfig.initIdentityScope(type);

        attachmentAssignmentDaoConfig = daoConfigMap.get(AttachmentAssignmentDao.class).clone();
        attachmentAssignmentDaoConfig.initIdentityScope(type);

        poolDaoConfig = daoConfigMap.get(PoolDao.class).clone();
        poolDaoConfig.initIdentityScope(type);

        poolFaultDaoConfig = daoConfigMap.get(PoolFaultDao.class).clone();
        poolFaultDaoConfig.initIdentityScope(type);

        settingDaoConfig = daoConfigMap.get(SettingDao.class).clone();
        settingDaoConfig.initIdentityScope(type);

        storedNotificationDaoConfig = daoConfigMap.get(StoredNotificationDao.class).clone();
        storedNotificationDaoConfig.initIdentityScope(type);

        tempItemDaoConfig = daoConfigMap.get(TempItemDao.class).clone();
        tempItemDaoConfig.initIdentityScope(type);

        usageCounterDaoConfig = daoConfigMap.get(UsageCounterDao.class).clone();
        usageCounterDaoConfig.initIdentityScope(type);

        usageCounterViewDaoConfig = daoConfigMap.get(UsageCounterViewDao.class).clone();
        usageCounterViewDaoConfig.initIdentityScope(type);

        layoutDaoConfig = daoConfigMap.get(LayoutDao.class).clone();
        layoutDaoConfig.initIdentityScope(type);

        syncConflictDaoConfig = daoConfigMap.get(SyncConflictDao.class).clone();
        syncConflictDaoConfig.initIdentityScope(type);

        faultTextDaoConfig = daoConfigMap.get(FaultTextDao.class).clone();
        faultTextDaoConfig.initIdentityScope(type);

        faultTextFaultDaoConfig = daoConfigMap.get(FaultTextFaultDao.class).clone();
        faultTextFaultDaoConfig.initIdentityScope(type);

        faultFilterDaoConfig = daoConfigMap.get(FaultFilterDao.class).clone();
        faultFilterDaoConfig.initIdentityScope(type);

        planStructureCoordinateDaoConfig = daoConfigMap.get(PlanStructureCoordinateDao.class).clone();
        planStructureCoordinateDaoConfig.initIdentityScope(type);

        keyWordDaoConfig = daoConfigMap.get(KeyWordDao.class).clone();
        keyWordDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, since each DAO takes its
        // config, and the scope set on it, when constructed. Passing this lets a DAO give the
        // session to entities it loads, which use it in __setDaoSession and in relation getters
        // such as FaultFilter.getProject.
        userDao = new UserDao(userDaoConfig, this);
        phaseDao = new PhaseDao(phaseDaoConfig, this);
        projectDao = new ProjectDao(projectDaoConfig, this);
        fieldDao = new FieldDao(fieldDaoConfig, this);
        permissionDao = new PermissionDao(permissionDaoConfig, this);
        structureDao = new StructureDao(structureDaoConfig, this);
        craftDao = new CraftDao(craftDaoConfig, this);
        companyDao = new CompanyDao(companyDaoConfig, this);
        orderDao = new OrderDao(orderDaoConfig, this);
        contactDao = new ContactDao(contactDaoConfig, this);
        classificationDao = new ClassificationDao(classificationDaoConfig, this);
        userDefinedDao = new UserDefinedDao(userDefinedDaoConfig, this);
        statusDao = new StatusDao(statusDaoConfig, this);
        faultDao = new FaultDao(faultDaoConfig, this);
        faultOriginalDao = new FaultOriginalDao(faultOriginalDaoConfig, this);
        activityDao = new ActivityDao(activityDaoConfig, this);
        attachmentDao = new AttachmentDao(attachmentDaoConfig, this);
        attachmentAssignmentDao = new AttachmentAssignmentDao(attachmentAssignmentDaoConfig, this);
        poolDao = new PoolDao(poolDaoConfig, this);
        poolFaultDao = new PoolFaultDao(poolFaultDaoConfig, this);
        settingDao = new SettingDao(settingDaoConfig, this);
        storedNotificationDao = new StoredNotificationDao(storedNotificationDaoConfig, this);
        tempItemDao = new TempItemDao(tempItemDaoConfig, this);
        usageCounterDao = new UsageCounterDao(usageCounterDaoConfig, this);
        usageCounterViewDao = new UsageCounterViewDao(usageCounterViewDaoConfig, this);
        layoutDao = new LayoutDao(layoutDaoConfig, this);
        syncConflictDao = new SyncConflictDao(syncConflictDaoConfig, this);
        faultTextDao = new FaultTextDao(faultTextDaoConfig, this);
        faultTextFaultDao = new FaultTextFaultDao(faultTextFaultDaoConfig, this);
        faultFilterDao = new FaultFilterDao(faultFilterDaoConfig, this);
        planStructureCoordinateDao = new PlanStructureCoordinateDao(planStructureCoordinateDaoConfig, this);
        keyWordDao = new KeyWordDao(keyWordDaoConfig, this);

        // Maps each entity class to its DAO in the base class registry, which generic session
        // calls such as insert(entity) or load(Class, key) use to find the right DAO; an entity
        // class left out here makes those generic calls fail for it, while its typed getter still
        // works.
        registerDao(User.class, userDao);
        registerDao(Phase.class, phaseDao);
        registerDao(Project.class, projectDao);
        registerDao(Field.class, fieldDao);
        registerDao(Permission.class, permissionDao);
        registerDao(Structure.class, structureDao);
        registerDao(Craft.class, craftDao);
        registerDao(Company.class, companyDao);
        registerDao(Order.class, orderDao);
        registerDao(Contact.class, contactDao);
        registerDao(Classification.class, classificationDao);
        registerDao(UserDefined.class, userDefinedDao);
        registerDao(Status.class, statusDao);
        registerDao(Fault.class, faultDao);
        registerDao(FaultOriginal.class, faultOriginalDao);
        registerDao(Activity.class, activityDao);
        registerDao(Attachment.class, attachmentDao);
        registerDao(AttachmentAssignment.class, attachmentAssignmentDao);
        registerDao(Pool.class, poolDao);
        registerDao(PoolFault.class, poolFaultDao);
        registerDao(Setting.class, settingDao);
        registerDao(StoredNotification.class, storedNotificationDao);
        registerDao(TempItem.class, tempItemDao);
        registerDao(UsageCounter.class, usageCounterDao);
        registerDao(UsageCounterView.class, usageCounterViewDao);
        registerDao(Layout.class, layoutDao);
        registerDao(SyncConflict.class, syncConflictDao);
        registerDao(FaultText.class, faultTextDao);
        registerDao(FaultTextFault.class, faultTextFaultDao);
        registerDao(FaultFilter.class, faultFilterDao);
        registerDao(PlanStructureCoordinate.class, planStructureCoordinateDao);
        registerDao(KeyWord.class, keyWordDao);
    }
    
    /**
     * Empties every table's identity scope so the next load reads rows from the database again
     * instead of returning cached objects; for example, after a raw SQL update changes the row for
     * user 7, a load through userDao keeps returning the old cached object until this runs.
     * Nothing is written to or deleted from the database, and in a session built with
     * IdentityScopeType.None there is no scope, so each call does nothing.
     */
    public void clear() {
        userDaoConfig.clearIdentityScope();
        phaseDaoConfig.clearIdentityScope();
        projectDaoConfig.clearIdentityScope();
        fieldDaoConfig.clearIdentityScope();
        permissionDaoConfig.clearIdentityScope();
        structureDaoConfig.clearIdentityScope();
        craftDaoConfig.clearIdentityScope();
        companyDaoConfig.clearIdentityScope();
        orderDaoConfig.clearIdentityScope();
        contactDaoConfig.clearIdentityScope();
        classificationDaoConfig.clearIdentityScope();
        userDefinedDaoConfig.clearIdentityScope();
        statusDaoConfig.clearIdentityScope();
        faultDaoConfig.clearIdentityScope();
        faultOriginalDaoConfig.clearIdentityScope();
        activityDaoConfig.clearIdentityScope();
        attachmentDaoConfig.clearIdentityScope();
        attachmentAssignmentDaoConfig.clearIdentityScope();
        poolDaoConfig.clearIdentityScope();
        poolFaultDaoConfig.clearIdentityScope();
        settingDaoConfig.clearIdentityScope();
        storedNotificationDaoConfig.clearIdentityScope();
        tempItemDaoConfig.clearIdentityScope();
        usageCounterDaoConfig.clearIdentityScope();
        usageCounterViewDaoConfig.clearIdentityScope();
        layoutDaoConfig.clearIdentityScope();
        syncConflictDaoConfig.clearIdentityScope();
        faultTextDaoConfig.clearIdentityScope();
        faultTextFaultDaoConfig.clearIdentityScope();
        faultFilterDaoConfig.clearIdentityScope();
        planStructureCoordinateDaoConfig.clearIdentityScope();
        keyWordDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built once in the constructor, never a new one, so repeated
     * calls yield the same instance and share its identity scope.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    public PhaseDao getPhaseDao() {
        return phaseDao;
    }

    /**
     * FaultFilter.getProject calls this to load the Project whose key is in projectId, so the
     * project table's identity scope also serves relation lookups made from filters.
     */
    public ProjectDao getProjectDao() {
        return projectDao;
    }

    public FieldDao getFieldDao() {
        return fieldDao;
    }

    public PermissionDao getPermissionDao() {
        return permissionDao;
    }

    public StructureDao getStructureDao() {
        return structureDao;
    }

    public CraftDao getCraftDao() {
        return craftDao;
    }

    public CompanyDao getCompanyDao() {
        return companyDao;
    }

    public OrderDao getOrderDao() {
        return orderDao;
    }

    public ContactDao getContactDao() {
        return contactDao;
    }

    public ClassificationDao getClassificationDao() {
        return classificationDao;
    }

    public UserDefinedDao getUserDefinedDao() {
        return userDefinedDao;
    }

    public StatusDao getStatusDao() {
        return statusDao;
    }

    public FaultDao getFaultDao() {
        return faultDao;
    }

    public FaultOriginalDao getFaultOriginalDao() {
        return faultOriginalDao;
    }

    public ActivityDao getActivityDao() {
        return activityDao;
    }

    public AttachmentDao getAttachmentDao() {
        return attachmentDao;
    }

    public AttachmentAssignmentDao getAttachmentAssignmentDao() {
        return attachmentAssignmentDao;
    }

    public PoolDao getPoolDao() {
        return poolDao;
    }

    public PoolFaultDao getPoolFaultDao() {
        return poolFaultDao;
    }

    public SettingDao getSettingDao() {
        return settingDao;
    }

    public StoredNotificationDao getStoredNotificationDao() {
        return storedNotificationDao;
    }

    public TempItemDao getTempItemDao() {
        return tempItemDao;
    }

    public UsageCounterDao getUsageCounterDao() {
        return usageCounterDao;
    }

    public UsageCounterViewDao getUsageCounterViewDao() {
        return usageCounterViewDao;
    }

    public LayoutDao getLayoutDao() {
        return layoutDao;
    }

    public SyncConflictDao getSyncConflictDao() {
        return syncConflictDao;
    }

    public FaultTextDao getFaultTextDao() {
        return faultTextDao;
    }

    public FaultTextFaultDao getFaultTextFaultDao() {
        return faultTextFaultDao;
    }

    /**
     * FaultFilter.__setDaoSession stores this DAO as the entity's own, and its delete, update and
     * refresh then call it; an entity given a null session gets no DAO, and those calls throw
     * DaoException.
     */
    public FaultFilterDao getFaultFilterDao() {
        return faultFilterDao;
    }

    public PlanStructureCoordinateDao getPlanStructureCoordinateDao() {
        return planStructureCoordinateDao;
    }

    /**
     * Last of the 32 getters; a table added to the session needs a config field, a DAO field, the
     * clone and init step, construction, registration, a clear call and a getter like this one, or
     * some part of the session will not know about it.
     */
    public KeyWordDao getKeyWordDao() {
        return keyWordDao;
    }

}
