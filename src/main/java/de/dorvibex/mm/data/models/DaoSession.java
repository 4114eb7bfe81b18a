/*
 * Builds one greenDAO session over a single Database and gives callers one DAO for each of 38
 * entity types. The constructor works in three passes: it clones each DAO config from the shared
 * map and gives it an identity scope of the requested type, then builds every DAO on its own
 * config, then registers each DAO under its entity class. The configs stay in fields so that
 * clear() can empty every identity scope at once. The getters then hand out the DAOs built in the
 * constructor.
 */
package de.dorvibex.mm.data.models;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds per-session state for every entity table: a config that carries this session's identity
 * scope, and the DAO built on it. The session registers each DAO with AbstractDaoSession, so the
 * base class's entity-class-based methods such as insert or load find the matching DAO. All fields
 * are final and set only in the constructor, so each getter returns the same DAO for the session's
 * whole life.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * The 38 config fields are this session's own clones, not the shared entries from the map.
     * clear() reaches each identity scope through them. A new entity type needs a field here, a
     * clone and initIdentityScope call, a DAO, a registerDao line and a clearIdentityScope line,
     * or its cache will never be cleared.
     */
    private final DaoConfig activityDaoConfig;
    private final DaoConfig attachmentDaoConfig;
    private final DaoConfig attachmentAssignmentDaoConfig;
    private final DaoConfig attachmentScribbleLayerDaoConfig;
    private final DaoConfig attributeDaoConfig;
    private final DaoConfig attributeGroupDaoConfig;
    private final DaoConfig classificationDaoConfig;
    private final DaoConfig companyDaoConfig;
    private final DaoConfig contactDaoConfig;
    private final DaoConfig craftDaoConfig;
    private final DaoConfig documentTypeDaoConfig;
    private final DaoConfig faultDaoConfig;
    private final DaoConfig faultFilterDaoConfig;
    private final DaoConfig faultOriginalDaoConfig;
    private final DaoConfig faultTextDaoConfig;
    private final DaoConfig faultTextFaultDaoConfig;
    private final DaoConfig fieldDaoConfig;
    private final DaoConfig keyWordDaoConfig;
    private final DaoConfig layoutDaoConfig;
    private final DaoConfig orderDaoConfig;
    private final DaoConfig permissionDaoConfig;
    private final DaoConfig phaseDaoConfig;
    private final DaoConfig planStructureCoordinateDaoConfig;
    private final DaoConfig poolDaoConfig;
    private final DaoConfig poolFaultDaoConfig;
    private final DaoConfig projectDaoConfig;
    private final DaoConfig scribbleDaoConfig;
    private final DaoConfig settingDaoConfig;
    private final DaoConfig shortcutsDaoConfig;
    private final DaoConfig statusDaoConfig;
    private final DaoConfig storedNotificationDaoConfig;
    private final DaoConfig structureDaoConfig;
    private final DaoConfig syncConflictDaoConfig;
    private final DaoConfig tempItemDaoConfig;
    private final DaoConfig usageCounterDaoConfig;
    private final DaoConfig usageCounterViewDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig userDefinedDaoConfig;

    /**
     * Each DAO keeps a reference to its config, and through it to that config's identity scope. A
     * DAO and its config field in this class therefore share one cache.
     */
    private final ActivityDao activityDao;
    private final AttachmentDao attachmentDao;
    private final AttachmentAssignmentDao attachmentAssignmentDao;
    private final AttachmentScribbleLayerDao attachmentScribbleLayerDao;
    private final AttributeDao attributeDao;
    private final AttributeGroupDao attributeGroupDao;
    private final ClassificationDao classificationDao;
    private final CompanyDao companyDao;
    private final ContactDao contactDao;
    private final CraftDao craftDao;
    private final DocumentTypeDao documentTypeDao;
    private final FaultDao faultDao;
    private final FaultFilterDao faultFilterDao;
    private final FaultOriginalDao faultOriginalDao;
    private final FaultTextDao faultTextDao;
    private final FaultTextFaultDao faultTextFaultDao;
    private final FieldDao fieldDao;
    private final KeyWordDao keyWordDao;
    private final LayoutDao layoutDao;
    private final OrderDao orderDao;
    private final PermissionDao permissionDao;
    private final PhaseDao phaseDao;
    private final PlanStructureCoordinateDao planStructureCoordinateDao;
    private final PoolDao poolDao;
    private final PoolFaultDao poolFaultDao;
    private final ProjectDao projectDao;
    private final ScribbleDao scribbleDao;
    private final SettingDao settingDao;
    private final ShortcutsDao shortcutsDao;
    private final StatusDao statusDao;
    private final StoredNotificationDao storedNotificationDao;
    private final StructureDao structureDao;
    private final SyncConflictDao syncConflictDao;
    private final TempItemDao tempItemDao;
    private final UsageCounterDao usageCounterDao;
    private final UsageCounterViewDao usageCounterViewDao;
    private final UserDao userDao;
    private final UserDefinedDao userDefinedDao;

    /**
     * The map must hold an entry for every DAO class read below. A missing key makes get return
     * null, and the clone call then throws a NullPointerException, leaving no session. The type
     * chooses the caching mode for all 38 configs at once: greenDAO's None gives no identity
     * scope, and Session gives each config its own entity cache.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps db, and every DAO built later runs its statements against that same
        // Database. Two sessions built on one db share the tables but not the caches.
        super(db);

        // Cloning keeps this session's identity scope out of the shared DaoConfig in the map.
        // Other sessions built from the same map therefore get separate caches, and clearing one
        // session leaves the others untouched.
        activityDaoConfig = daoConfigMap.get(ActivityDao.class).clone();
        // This is called on the clone, never on the map entry. With IdentityScopeType.Session,
        // loading the ActivityDao row with key 5 twice returns the same Java object; with None,
        // each load builds a new object.
        activityDaoConfig.initIdentityScope(type);

        attachmentDaoConfig = daoConfigMap.get(AttachmentDao.class).clone();
        attachmentDaoConfig.initIdentityScope(type);

        attachmentAssignmentDaoConfig = daoConfigMap.get(AttachmentAssignmentDao.class).clone();
        attachmentAssignmentDaoConfig.initIdentityScope(type);

        attachmentScribbleLayerDaoConfig = daoConfigMap.get(AttachmentScribbleLayerDao.class).clone();
        attachmentScribbleLayerDaoConfig.initIdentityScope(type);

        attributeDaoConfig = daoConfigMap.get(AttributeDao.class).clone();
        attributeDaoConfig.initIdentityScope(type);

        attributeGroupDaoConfig = daoConfigMap.get(AttributeGroupDao.class).clone();
        attributeGroupDaoConfig.initIdentityScope(type);

        classificationDaoConfig = daoConfigMap.get(ClassificationDao.class).clone();
        classificationDaoConfig.initIdentityScope(type);

        companyDaoConfig = daoConfigMap.get(CompanyDao.class).clone();
        companyDaoConfig.initIdentityScope(type);

        contactDaoConfig = daoConfigMap.get(ContactDao.class).clone();
        contactDaoConfig.initIdentityScope(type);

        craftDaoConfig = daoConfigMap.get(CraftDao.class).clone();
        craftDaoConfig.initIdentityScope(type);

        documentTypeDaoConfig = daoConfigMap.get(DocumentTypeDao.class).clone();
        documentTypeDaoConfig.initIdentityScope(type);

        // This has the same clone-then-scope pair as every other entity. Each config gets its own
        // scope, so a Fault cached here never shows up in another DAO's cache, even when the
        // entities are related.
        faultDaoConfig = daoConfigMap.get(FaultDao.class).clone();
        faultDaoConfig.initIdentityScope(type);

        faultFilterDaoConfig = daoConfigMap.get(FaultFilterDao.class).clone();
        faultFilterDaoConfig.initIdentityScope(type);

        faultOriginalDaoConfig = daoConfigMap.get(FaultOriginalDao.class).clone();
        faultOriginalDaoConfig.initIdentityScope(type);

        faultTextDaoConfig = daoConfigMap.get(FaultTextDao.class).clone();
        faultTextDaoConfig.initIdentityScope(type);

        faultTextFaultDaoConfig = daoConfigMap.get(FaultTextFaultDao.class).clone();
        faultTextFaultDaoConfig.initIdentityScope(type);

        fieldDaoConfig = daoConfigMap.get(FieldDao.class).clone();
        fieldDaoConfig.initIdentityScope(type);

        keyWordDaoConfig = daoConfigMap.get(KeyWordDao.class).clone();
        keyWordDaoConfig.initIdentityScope(type);

        layoutDaoConfig = daoConfigMap.get(LayoutDao.class).clone();
        layoutDaoConfig.initIdentityScope(type);

        orderDaoConfig = daoConfigMap.get(OrderDao.class).clone();
        orderDaoConfig.initIdentityScope(type);

        permissionDaoConfig = daoConfigMap.get(PermissionDao.class).clone();
        permissionDaoConfig.initIdentityScope(type);

        phaseDaoConfig = daoConfigMap.get(PhaseDao.class).clone();
        phaseDaoConfig.initIdentityScope(type);

        planStructureCoordinateDaoConfig = daoConfigMap.get(PlanStructureCoordinateDao.class).clone();
        planStructureCoordinateDaoConfig.initIdentityScope(type);

        poolDaoConfig = daoConfigMap.get(PoolDao.class).clone();
        poolDaoConfig.initIdentityScope(type);

        poolFaultDaoConfig = daoConfigMap.get(PoolFaultDao.class).clone();
        poolFaultDaoConfig.initIdentityScope(type);

        projectDaoConfig = daoConfigMap.get(ProjectDao.class).clone();
        projectDaoConfig.initIdentityScope(type);

        scribbleDaoConfig = daoConfigMap.get(ScribbleDao.class).clone();
        scribbleDaoConfig.initIdentityScope(type);

        settingDaoConfig = daoConfigMap.get(SettingDao.class).clone();
        settingDaoConfig.initIdentityScope(type);

        shortcutsDaoConfig = daoConfigMap.get(ShortcutsDao.class).clone();
        shortcutsDaoConfig.initIdentityScope(type);

        statusDaoConfig = daoConfigMap.get(StatusDao.class).clone();
        statusDaoConfig.initIdentityScope(type);

        storedNotificationDaoConfig = daoConfigMap.get(StoredNotificationDao.class).clone();
        storedNotificationDaoConfig.initIdentityScope(type);

        structureDaoConfig = daoConfigMap.get(StructureDao.class).clone();
        structureDaoConfig.initIdentityScope(type);

        syncConflictDaoConfig = daoConfigMap.get(SyncConflictDao.class).clone();
        syncConflictDaoConfig.initIdentityScope(type);

        tempItemDaoConfig = daoConfigMap.get(TempItemDao.class).clone();
        tempItemDaoConfig.initIdentityScope(type);

        usageCounterDaoConfig = daoConfigMap.get(UsageCounterDao.class).clone();
        usageCounterDaoConfig.initIdentityScope(type);

        usageCounterViewDaoConfig = daoConfigMap.get(UsageCounterViewDao.class).clone();
        usageCounterViewDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        // This is the last of the 38 config steps. The scopes must all be set up before the DAO
        // loop below, because each DAO reads its config, scope included, when it is built.
        userDefinedDaoConfig = daoConfigMap.get(UserDefinedDao.class).clone();
        userDefinedDaoConfig.initIdentityScope(type);

        // Each DAO gets its cloned config and this session. The constructor is still running, so
        // at the time activityDao is built, the fields assigned after it, such as userDao, are
        // still null. A DAO constructor must not reach a sibling DAO through the session's
        // getters.
        activityDao = new ActivityDao(activityDaoConfig, this);
        attachmentDao = new AttachmentDao(attachmentDaoConfig, this);
        attachmentAssignmentDao = new AttachmentAssignmentDao(attachmentAssignmentDaoConfig, this);
        attachmentScribbleLayerDao = new AttachmentScribbleLayerDao(attachmentScribbleLayerDaoConfig, this);
        attributeDao = new AttributeDao(attributeDaoConfig, this);
        attributeGroupDao = new AttributeGroupDao(attributeGroupDaoConfig, this);
        classificationDao = new ClassificationDao(classificationDaoConfig, this);
        companyDao = new CompanyDao(companyDaoConfig, this);
        contactDao = new ContactDao(contactDaoConfig, this);
        craftDao = new CraftDao(craftDaoConfig, this);
        documentTypeDao = new DocumentTypeDao(documentTypeDaoConfig, this);
        faultDao = new FaultDao(faultDaoConfig, this);
        faultFilterDao = new FaultFilterDao(faultFilterDaoConfig, this);
        faultOriginalDao = new FaultOriginalDao(faultOriginalDaoConfig, this);
        faultTextDao = new FaultTextDao(faultTextDaoConfig, this);
        faultTextFaultDao = new FaultTextFaultDao(faultTextFaultDaoConfig, this);
        fieldDao = new FieldDao(fieldDaoConfig, this);
        keyWordDao = new KeyWordDao(keyWordDaoConfig, this);
        layoutDao = new LayoutDao(layoutDaoConfig, this);
        orderDao = new OrderDao(orderDaoConfig, this);
        permissionDao = new PermissionDao(permissionDaoConfig, this);
        phaseDao = new PhaseDao(phaseDaoConfig, this);
        planStructureCoordinateDao = new PlanStructureCoordinateDao(planStructureCoordinateDaoConfig, this);
        poolDao = new PoolDao(poolDaoConfig, this);
        poolFaultDao = new PoolFaultDao(poolFaultDaoConfig, this);
        projectDao = new ProjectDao(projectDaoConfig, this);
        scribbleDao = new ScribbleDao(scribbleDaoConfig, this);
        settingDao = new SettingDao(settingDaoConfig, this);
        shortcutsDao = new ShortcutsDao(shortcutsDaoConfig, this);
        statusDao = new StatusDao(statusDaoConfig, this);
        storedNotificationDao = new StoredNotificationDao(storedNotificationDaoConfig, this);
        structureDao = new StructureDao(structureDaoConfig, this);
        syncConflictDao = new SyncConflictDao(syncConflictDaoConfig, this);
        tempItemDao = new TempItemDao(tempItemDaoConfig, this);
        usageCounterDao = new UsageCounterDao(usageCounterDaoConfig, this);
        usageCounterViewDao = new UsageCounterViewDao(usageCounterViewDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        userDefinedDao = new UserDefinedDao(userDefinedDaoConfig, this);

        // Each registration maps an entity class to its DAO in the base class, which the session's
        // generic methods use. An entity class left unregistered would still work through its
        // getter but would fail in those class-keyed calls.
        registerDao(Activity.class, activityDao);
        registerDao(Attachment.class, attachmentDao);
        registerDao(AttachmentAssignment.class, attachmentAssignmentDao);
        registerDao(AttachmentScribbleLayer.class, attachmentScribbleLayerDao);
        registerDao(Attribute.class, attributeDao);
        registerDao(AttributeGroup.class, attributeGroupDao);
        registerDao(Classification.class, classificationDao);
        registerDao(Company.class, companyDao);
        registerDao(Contact.class, contactDao);
        registerDao(Craft.class, craftDao);
        registerDao(DocumentType.class, documentTypeDao);
        registerDao(Fault.class, faultDao);
        registerDao(FaultFilter.class, faultFilterDao);
        registerDao(FaultOriginal.class, faultOriginalDao);
        registerDao(FaultText.class, faultTextDao);
        registerDao(FaultTextFault.class, faultTextFaultDao);
        registerDao(Field.class, fieldDao);
        registerDao(KeyWord.class, keyWordDao);
        registerDao(Layout.class, layoutDao);
        // The Order entity is registered here under the name Order.class as written in this
        // package. Any other class with the same simple name is not covered.
        registerDao(Order.class, orderDao);
        registerDao(Permission.class, permissionDao);
        registerDao(Phase.class, phaseDao);
        registerDao(PlanStructureCoordinate.class, planStructureCoordinateDao);
        registerDao(Pool.class, poolDao);
        registerDao(PoolFault.class, poolFaultDao);
        registerDao(Project.class, projectDao);
        registerDao(Scribble.class, scribbleDao);
        registerDao(Setting.class, settingDao);
        registerDao(Shortcuts.class, shortcutsDao);
        registerDao(Status.class, statusDao);
        registerDao(StoredNotification.class, storedNotificationDao);
        registerDao(Structure.class, structureDao);
        registerDao(SyncConflict.class, syncConflictDao);
        registerDao(TempItem.class, tempItemDao);
        registerDao(UsageCounter.class, usageCounterDao);
        registerDao(UsageCounterView.class, usageCounterViewDao);
        registerDao(User.class, userDao);
        // Registration ends here, after all 38 DAOs exist. Only from this point does every getter
        // return a non-null DAO and every entity class resolve in the base class.
        registerDao(UserDefined.class, userDefinedDao);
    }
    
    /**
     * Empties the identity scope of every config this session owns, so later loads read rows from
     * the database again instead of returning cached objects. Objects callers already hold stay
     * valid but are no longer the cached instances. After clear(), loading Project key 5 builds a
     * new object that differs from one loaded earlier. With IdentityScopeType.None there are no
     * scopes, so the calls do nothing. Nothing in the database is deleted.
     */
    public void clear() {
        // Each config is cleared one after another with no lock across the list. A load on another
        // thread during the loop may see some caches cleared and others not yet cleared.
        activityDaoConfig.clearIdentityScope();
        attachmentDaoConfig.clearIdentityScope();
        attachmentAssignmentDaoConfig.clearIdentityScope();
        attachmentScribbleLayerDaoConfig.clearIdentityScope();
        attributeDaoConfig.clearIdentityScope();
        attributeGroupDaoConfig.clearIdentityScope();
        classificationDaoConfig.clearIdentityScope();
        companyDaoConfig.clearIdentityScope();
        contactDaoConfig.clearIdentityScope();
        craftDaoConfig.clearIdentityScope();
        documentTypeDaoConfig.clearIdentityScope();
        faultDaoConfig.clearIdentityScope();
        faultFilterDaoConfig.clearIdentityScope();
        faultOriginalDaoConfig.clearIdentityScope();
        faultTextDaoConfig.clearIdentityScope();
        faultTextFaultDaoConfig.clearIdentityScope();
        fieldDaoConfig.clearIdentityScope();
        keyWordDaoConfig.clearIdentityScope();
        layoutDaoConfig.clearIdentityScope();
        orderDaoConfig.clearIdentityScope();
        permissionDaoConfig.clearIdentityScope();
        phaseDaoConfig.clearIdentityScope();
        planStructureCoordinateDaoConfig.clearIdentityScope();
        poolDaoConfig.clearIdentityScope();
        poolFaultDaoConfig.clearIdentityScope();
        projectDaoConfig.clearIdentityScope();
        scribbleDaoConfig.clearIdentityScope();
        settingDaoConfig.clearIdentityScope();
        shortcutsDaoConfig.clearIdentityScope();
        statusDaoConfig.clearIdentityScope();
        storedNotificationDaoConfig.clearIdentityScope();
        structureDaoConfig.clearIdentityScope();
        syncConflictDaoConfig.clearIdentityScope();
        tempItemDaoConfig.clearIdentityScope();
        usageCounterDaoConfig.clearIdentityScope();
        usageCounterViewDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        // This is the final clear, for the last config. Any config field left out of this method
        // keeps its cached entities across clear() calls.
        userDefinedDaoConfig.clearIdentityScope();
    }

    /**
     * The getters return the final DAO fields as they are, with no lazy creation or checks.
     * Repeated calls give the same instance, which is tied to this session's Database and caches.
     */
    public ActivityDao getActivityDao() {
        return activityDao;
    }

    public AttachmentDao getAttachmentDao() {
        return attachmentDao;
    }

    public AttachmentAssignmentDao getAttachmentAssignmentDao() {
        return attachmentAssignmentDao;
    }

    public AttachmentScribbleLayerDao getAttachmentScribbleLayerDao() {
        return attachmentScribbleLayerDao;
    }

    public AttributeDao getAttributeDao() {
        return attributeDao;
    }

    public AttributeGroupDao getAttributeGroupDao() {
        return attributeGroupDao;
    }

    public ClassificationDao getClassificationDao() {
        return classificationDao;
    }

    public CompanyDao getCompanyDao() {
        return companyDao;
    }

    public ContactDao getContactDao() {
        return contactDao;
    }

    public CraftDao getCraftDao() {
        return craftDao;
    }

    public DocumentTypeDao getDocumentTypeDao() {
        return documentTypeDao;
    }

    /**
     * The FaultDao returned here shares its identity scope only with faultDaoConfig. The related
     * fault types, such as FaultText or PoolFault, each have their own DAO and their own cache.
     */
    public FaultDao getFaultDao() {
        return faultDao;
    }

    public FaultFilterDao getFaultFilterDao() {
        return faultFilterDao;
    }

    public FaultOriginalDao getFaultOriginalDao() {
        return faultOriginalDao;
    }

    public FaultTextDao getFaultTextDao() {
        return faultTextDao;
    }

    public FaultTextFaultDao getFaultTextFaultDao() {
        return faultTextFaultDao;
    }

    public FieldDao getFieldDao() {
        return fieldDao;
    }

    public KeyWordDao getKeyWordDao() {
        return keyWordDao;
    }

    public LayoutDao getLayoutDao() {
        return layoutDao;
    }

    public OrderDao getOrderDao() {
        return orderDao;
    }

    public PermissionDao getPermissionDao() {
        return permissionDao;
    }

    public PhaseDao getPhaseDao() {
        return phaseDao;
    }

    public PlanStructureCoordinateDao getPlanStructureCoordinateDao() {
        return planStructureCoordinateDao;
    }

    public PoolDao getPoolDao() {
        return poolDao;
    }

    public PoolFaultDao getPoolFaultDao() {
        return poolFaultDao;
    }

    public ProjectDao getProjectDao() {
        return projectDao;
    }

    public ScribbleDao getScribbleDao() {
        return scribbleDao;
    }

    public SettingDao getSettingDao() {
        return settingDao;
    }

    public ShortcutsDao getShortcutsDao() {
        return shortcutsDao;
    }

    public StatusDao getStatusDao() {
        return statusDao;
    }

    public StoredNotificationDao getStoredNotificationDao() {
        return storedNotificationDao;
    }

    public StructureDao getStructureDao() {
        return structureDao;
    }

    public SyncConflictDao getSyncConflictDao() {
        return syncConflictDao;
    }

    public TempItemDao getTempItemDao() {
        return tempItemDao;
    }

    public UsageCounterDao getUsageCounterDao() {
        return usageCounterDao;
    }

    /**
     * This DAO is built, registered and cleared like every other entity here. Nothing in this
     * class treats it differently from the table-backed DAOs.
     */
    public UsageCounterViewDao getUsageCounterViewDao() {
        return usageCounterViewDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    /**
     * This is the last getter. Like the others it is valid only as long as the session and its
     * Database are used. A DAO taken from one session keeps pointing at that session's caches even
     * after the caller opens a new session.
     */
    public UserDefinedDao getUserDefinedDao() {
        return userDefinedDao;
    }

}
