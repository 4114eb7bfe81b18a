package de.dorvibex.mm.data.models;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;

@Entity
public class PlanStructureCoordinate {

    @Id
    private Long id;
    private long structureId;
    private long planId;

    private Long faultId;
    private Long faultMmId;
    private Float pos_x;
    private Float pos_y;
    private String faultMmUid;
    private Boolean hasObject;

    // project
    private Long projectId;
    @ToOne(joinProperty = "projectId")
    private Project project;
    /** To-one relationship, resolved on first access. */
    @Generated(hash = 1913138040)
    private transient Long project__resolvedKey;
    /** Used for active entity operations. */
    @Generated(hash = 1547258359)
    private transient PlanStructureCoordinateDao myDao;

    public PlanStructureCoordinate() {
    }

    public PlanStructureCoordinate(Long id) {
        this.id = id;
    }

    @Generated(hash = 1723585824)
    public PlanStructureCoordinate(Long id, long structureId, long planId, Long faultId, Long faultMmId, Float pos_x, Float pos_y,
            String faultMmUid, Boolean hasObject, Long projectId) {
        this.id = id;
        this.structureId = structureId;
        this.planId = planId;
        this.faultId = faultId;
        this.faultMmId = faultMmId;
        this.pos_x = pos_x;
        this.pos_y = pos_y;
        this.faultMmUid = faultMmUid;
        this.hasObject = hasObject;
        this.projectId = projectId;
    }

    /**
     * called by internal mechanism, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        this.myDao = daoSession != null ? daoSession.getPlanStructureCoordinateDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getStructureId() {
        return structureId;
    }

    public void setStructureId(long structureId) {
        this.structureId = structureId;
    }

    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public Long getFaultId() {
        return faultId;
    }

    public void setFaultId(Long faultId) {
        this.faultId = faultId;
    }

    public Long getFaultMmId() {
        return faultMmId;
    }

    public void setFaultMmId(Long faultMmId) {
        this.faultMmId = faultMmId;
    }

    public Float getPos_x() {
        return pos_x;
    }

    public void setPos_x(Float pos_x) {
        this.pos_x = pos_x;
    }

    public Float getPos_y() {
        return pos_y;
    }

    public void setPos_y(Float pos_y) {
        this.pos_y = pos_y;
    }

    public String getFaultMmUid() {
        return faultMmUid;
    }

    public void setFaultMmUid(String faultMmUid) {
        this.faultMmUid = faultMmUid;
    }

    public Boolean getHasObject() {
        return hasObject;
    }

    public void setHasObject(Boolean hasObject) {
        this.hasObject = hasObject;
    }

    // project
    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    @Generated(hash = 923932513)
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

    /** called by internal mechanism, do not call yourself. */
    @Generated(hash = 191402131)
    public void setProject(Project project) {
        synchronized (this) {
            this.project = project;
            projectId = project == null ? null : project.getId();
            project__resolvedKey = projectId;
        }
    }

    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    @Generated(hash = 128553479)
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context.
     */
    @Generated(hash = 1942392019)
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context.
     */
    @Generated(hash = 1942958319)
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    @Generated(hash = 829456995)
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
}
