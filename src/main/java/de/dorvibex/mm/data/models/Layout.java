package de.dorvibex.mm.data.models;

import de.dorvibex.mm.data.IIdEntity;
import de.dorvibex.mm.data.IMmIdEntity;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;

@Entity
public class Layout implements IIdEntity, IMmIdEntity {
    /**
     * ID used by MMS internal
     */
    @Id
    private Long id;
    /**
     * ID used by MMS client
     */
    private long mmId;

    private String name1;
    private int scope;

    /** Id of reference to table Project */
    private Long projectId;
    @ToOne(joinProperty = "projectId")
    private Project project;
    /** To-one relationship, resolved on first access. */
    @Generated(hash = 1913138040)
    private transient Long project__resolvedKey;
    /** Used for active entity operations. */
    @Generated(hash = 132117781)
    private transient LayoutDao myDao;

    public Layout() {
    }

    public Layout(Long id) {
        this.id = id;
    }

    @Generated(hash = 1499473542)
    public Layout(Long id, long mmId, String name1, int scope, Long projectId) {
        this.id = id;
        this.mmId = mmId;
        this.name1 = name1;
        this.scope = scope;
        this.projectId = projectId;
    }

    /**
     * called by internal mechanism, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        this.myDao = daoSession != null ? daoSession.getLayoutDao() : null;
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

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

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
