package de.dorvibex.mm.data.models;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;

@Entity(active = true,
        generateConstructors = false)
public class FaultFilter {

    @Id
    private Long id;
    private String name;
    private boolean isActive;
    private Long poolId;
    private Long statusId;
    private int statusCatCo;
    private int statusCatCt;
    private Long structureId;
    private Long companyId;
    private Long craftId;
    private Long orderId;
    private Long contactCoId;
    private Long contactCtId;
    private Long contactScId;
    private Long class1Id;
    private Long class2Id;
    private Long class3Id;
    private Long class4Id;
    private Long userDefined1Id;
    private Long userDefined2Id;
    private Long costsCompanyId;
    private Long costsOrderId;
    private Long projectId;

    @ToOne(joinProperty = "projectId")
    private Project project;

    private transient Long project__resolvedKey;

    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated(hash = 48828881)
    private transient FaultFilterDao myDao;

    @Generated(hash = 1414945415)
    public FaultFilter() {
    }

    public FaultFilter(Long id) {
        this.id = id;
    }

    @Generated(hash = 1515792482)
    public FaultFilter(Long id, String name, boolean isActive, Long poolId, Long statusId,
            int statusCatCo, int statusCatCt, Long structureId, Long companyId, Long craftId,
            Long orderId, Long contactCoId, Long contactCtId, Long contactScId, Long class1Id,
            Long class2Id, Long class3Id, Long class4Id, Long userDefined1Id, Long userDefined2Id,
            Long costsCompanyId, Long costsOrderId, Long projectId) {
        this.id = id;
        this.name = name;
        this.isActive = isActive;
        this.poolId = poolId;
        this.statusId = statusId;
        this.statusCatCo = statusCatCo;
        this.statusCatCt = statusCatCt;
        this.structureId = structureId;
        this.companyId = companyId;
        this.craftId = craftId;
        this.orderId = orderId;
        this.contactCoId = contactCoId;
        this.contactCtId = contactCtId;
        this.contactScId = contactScId;
        this.class1Id = class1Id;
        this.class2Id = class2Id;
        this.class3Id = class3Id;
        this.class4Id = class4Id;
        this.userDefined1Id = userDefined1Id;
        this.userDefined2Id = userDefined2Id;
        this.costsCompanyId = costsCompanyId;
        this.costsOrderId = costsOrderId;
        this.projectId = projectId;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1323852005)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getFaultFilterDao() : null;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getIsActive() {
        return this.isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public Long getPoolId() {
        return this.poolId;
    }

    public void setPoolId(Long poolId) {
        this.poolId = poolId;
    }

    public Long getStatusId() {
        return this.statusId;
    }

    public void setStatusId(Long statusId) {
        this.statusId = statusId;
    }

    public int getStatusCatCo() {
        return this.statusCatCo;
    }

    public void setStatusCatCo(int statusCatCo) {
        this.statusCatCo = statusCatCo;
    }

    public int getStatusCatCt() {
        return this.statusCatCt;
    }

    public void setStatusCatCt(int statusCatCt) {
        this.statusCatCt = statusCatCt;
    }

    public Long getStructureId() {
        return this.structureId;
    }

    public void setStructureId(Long structureId) {
        this.structureId = structureId;
    }

    public Long getCompanyId() {
        return this.companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public Long getCraftId() {
        return this.craftId;
    }

    public void setCraftId(Long craftId) {
        this.craftId = craftId;
    }

    public Long getOrderId() {
        return this.orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Long getContactCoId() {
        return this.contactCoId;
    }

    public void setContactCoId(Long contactCoId) {
        this.contactCoId = contactCoId;
    }

    public Long getContactCtId() {
        return this.contactCtId;
    }

    public void setContactCtId(Long contactCtId) {
        this.contactCtId = contactCtId;
    }

    public Long getContactScId() {
        return this.contactScId;
    }

    public void setContactScId(Long contactScId) {
        this.contactScId = contactScId;
    }

    public Long getClass1Id() {
        return this.class1Id;
    }

    public void setClass1Id(Long class1Id) {
        this.class1Id = class1Id;
    }

    public Long getClass2Id() {
        return this.class2Id;
    }

    public void setClass2Id(Long class2Id) {
        this.class2Id = class2Id;
    }

    public Long getClass3Id() {
        return this.class3Id;
    }

    public void setClass3Id(Long class3Id) {
        this.class3Id = class3Id;
    }

    public Long getClass4Id() {
        return this.class4Id;
    }

    public void setClass4Id(Long class4Id) {
        this.class4Id = class4Id;
    }

    public Long getUserDefined1Id() {
        return this.userDefined1Id;
    }

    public void setUserDefined1Id(Long userDefined1Id) {
        this.userDefined1Id = userDefined1Id;
    }

    public Long getUserDefined2Id() {
        return this.userDefined2Id;
    }

    public void setUserDefined2Id(Long userDefined2Id) {
        this.userDefined2Id = userDefined2Id;
    }

    public Long getCostsCompanyId() {
        return this.costsCompanyId;
    }

    public void setCostsCompanyId(Long costsCompanyId) {
        this.costsCompanyId = costsCompanyId;
    }

    public Long getCostsOrderId() {
        return this.costsOrderId;
    }

    public void setCostsOrderId(Long costsOrderId) {
        this.costsOrderId = costsOrderId;
    }

    public Long getProjectId() {
        return this.projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    /** To-one relationship, resolved on first access. */
    @Generated(hash = 1257640962)
    public Project getProject() {
        Long __key = this.projectId;
        if (project__resolvedKey == null || !project__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ProjectDao targetDao = daoSession.getProjectDao();
            Project projectNew = targetDao.load(__key);
            synchronized (this) {
                project = projectNew;
                project__resolvedKey = __key;
            }
        }
        return project;
    }

    @Generated(hash = 1807153281)
    public void setProject(Project project) {
        synchronized (this) {
            this.project = project;
            projectId = project == null ? null : project.getId();
            project__resolvedKey = projectId;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 128553479)
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 1942392019)
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 1942111986)
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    @Generated(hash = 1176504725)
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
