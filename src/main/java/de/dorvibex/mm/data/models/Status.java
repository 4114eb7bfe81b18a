package de.dorvibex.mm.data.models;

import de.dorvibex.mm.data.IIdEntity;
import de.dorvibex.mm.data.IMmIdEntity;
import de.dorvibex.mm.data.IRemovableEntity;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;

@Entity
public class Status implements IIdEntity, IMmIdEntity, IRemovableEntity {
    /**
     * ID used by MMS internal
     */
    @Id
    private Long id;
    /**
     * ID used by MMS client
     */
    private long mmId;
    /** 0: CO, 1: CT, 2: SC */
    private int viewPoint;

    private String name1;
    private String name2;
    private String displayName;

    private boolean isNeutral;
    private boolean isAllowed;
    private boolean isRemoved;
    private boolean locksFault;
    private int categoryCO;
    private int categoryCT;
    private int categorySC;

    // project
    private Long projectId;
    @ToOne(joinProperty = "projectId")
    private Project project;
    /** To-one relationship, resolved on first access. */
    @Generated(hash = 1913138040)
    private transient Long project__resolvedKey;
    /** Used for active entity operations. */
    @Generated(hash = 1913622469)
    private transient StatusDao myDao;

    public Status() {
    }

    public Status(Long id) {
        this.id = id;
    }

    @Generated(hash = 1472508241)
    public Status(Long id, long mmId, int viewPoint, String name1, String name2, String displayName,
            boolean isNeutral, boolean isAllowed, boolean isRemoved, boolean locksFault, int categoryCO,
            int categoryCT, int categorySC, Long projectId) {
        this.id = id;
        this.mmId = mmId;
        this.viewPoint = viewPoint;
        this.name1 = name1;
        this.name2 = name2;
        this.displayName = displayName;
        this.isNeutral = isNeutral;
        this.isAllowed = isAllowed;
        this.isRemoved = isRemoved;
        this.locksFault = locksFault;
        this.categoryCO = categoryCO;
        this.categoryCT = categoryCT;
        this.categorySC = categorySC;
        this.projectId = projectId;
    }

    /**
     * called by internal mechanism, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        this.myDao = daoSession != null ? daoSession.getStatusDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public long getMmId() {
        return mmId;
    }

    @Override
    public void setMmId(long mmId) {
        this.mmId = mmId;
    }

    public int getViewPoint() {
        return viewPoint;
    }

    public void setViewPoint(int viewPoint) {
        this.viewPoint = viewPoint;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean getIsNeutral() {
        return isNeutral;
    }

    public void setIsNeutral(boolean isNeutral) {
        this.isNeutral = isNeutral;
    }

    public boolean getIsAllowed() {
        return isAllowed;
    }

    public void setIsAllowed(boolean isAllowed) {
        this.isAllowed = isAllowed;
    }

    @Override
    public boolean getIsRemoved() {
        return isRemoved;
    }

    public void setIsRemoved(boolean isRemoved) {
        this.isRemoved = isRemoved;
    }

    public boolean getLocksFault() {
        return locksFault;
    }

    public void setLocksFault(boolean locksFault) {
        this.locksFault = locksFault;
    }

    public int getCategoryCO() {
        return categoryCO;
    }

    public void setCategoryCO(int categoryCO) {
        this.categoryCO = categoryCO;
    }

    public int getCategoryCT() {
        return categoryCT;
    }

    public void setCategoryCT(int categoryCT) {
        this.categoryCT = categoryCT;
    }

    public int getCategorySC() {
        return categorySC;
    }

    public void setCategorySC(int categorySC) {
        this.categorySC = categorySC;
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
