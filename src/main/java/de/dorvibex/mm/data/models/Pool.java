/*
 * Holds one POOLS row: a row id, an optional project reference, an mmId, a name, a comment, public
 * and default flags, and a creation date. Once PoolDao attaches it, delete, update and refresh go
 * through that DAO. It also resolves its Project lazily: getProject loads it through the session's
 * ProjectDao and caches it together with the key it was loaded for. setProject replaces the
 * object, projectId and that key at once.
 */
package de.dorvibex.mm.data.models;

import de.dorvibex.mm.data.IIdEntity;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "POOLS".
 */
public class Pool implements IIdEntity {

    private Long id;
    /**
     * Foreign key to the project. getProject compares it with project__resolvedKey to decide
     * whether the cached Project is stale.
     */
    private Long projectId;
    private long mmId;
    private String name;
    private String comment;
    private boolean isPublic;
    private boolean isDefault;
    /**
     * PoolDao stores this as milliseconds in the CREATED_ON column.
     */
    private java.util.Date createdOn;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PoolDao myDao;

    /**
     * Cached Project, valid only while project__resolvedKey equals projectId.
     */
    private Project project;
    /**
     * Key the cached project was loaded for; null means nothing has been resolved yet.
     */
    private transient Long project__resolvedKey;


    public Pool() {
    }

    public Pool(Long id) {
        this.id = id;
    }

    public Pool(Long id, Long projectId, long mmId, String name, String comment, boolean isPublic, boolean isDefault, java.util.Date createdOn) {
        this.id = id;
        this.projectId = projectId;
        this.mmId = mmId;
        this.name = name;
        this.comment = comment;
        this.isPublic = isPublic;
        this.isDefault = isDefault;
        this.createdOn = createdOn;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao, which detaches the entity from both the active calls and
        // getProject.
        myDao = daoSession != null ? daoSession.getPoolDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public long getMmId() {
        return mmId;
    }

    public void setMmId(long mmId) {
        this.mmId = mmId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public java.util.Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(java.util.Date createdOn) {
        this.createdOn = createdOn;
    }

    /** To-one relationship, resolved on first access. */
    public Project getProject() {
        // Reads projectId once so the load and the recorded key use the same value. Example: after
        // setProjectId(7) with a cache for key 5, the keys differ and project 7 is loaded; a
        // second call with 7 returns the cache. With a null projectId the recorded key stays null,
        // so every call repeats the lookup.
        Long __key = this.projectId;
        if (project__resolvedKey == null || !project__resolvedKey.equals(__key)) {
            // A detached Pool throws DaoException even when only the relation is read.
            __throwIfDetached();
            ProjectDao targetDao = daoSession.getProjectDao();
            Project projectNew = targetDao.load(__key);
            // Object and key are swapped together under the lock so another thread never pairs a
            // project with the wrong key; the database load itself runs outside the lock.
            synchronized (this) {
                project = projectNew;
            	project__resolvedKey = __key;
            }
        }
        return project;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setProject(Project project) {
        // Sets object, projectId and resolved key as one unit, so the next getProject returns this
        // object without a load. A null project clears projectId.
        synchronized (this) {
            this.project = project;
            projectId = project == null ? null : project.getId();
            project__resolvedKey = projectId;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Fails with DaoException before reaching PoolDao if the entity is detached.
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
