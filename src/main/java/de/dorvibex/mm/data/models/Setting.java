/*
 * Holds one SETTINGS row: a key, the owning project's id, an integer identifier and a text
 * payload. Once SettingDao attaches it, the stored session lets getProject load the related
 * Project lazily and lets delete, update and refresh act through SettingDao; until then those
 * calls throw DaoException.
 */
package de.dorvibex.mm.data.models;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "SETTINGS".
 */
public class Setting {

    /**
     * Null until the row is inserted, when SettingDao.updateKeyAfterInsert sets it.
     */
    private Long id;
    /**
     * The key that getProject looks up; the SETTINGS table declares it NOT NULL.
     */
    private Long projectId;
    private int identifier;
    private String data;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SettingDao myDao;

    /**
     * Cached result of getProject, valid only while project__resolvedKey equals projectId.
     */
    private Project project;
    /**
     * The projectId value that project was loaded for; null means nothing has been resolved yet.
     */
    private transient Long project__resolvedKey;


    public Setting() {
    }

    public Setting(Long id) {
        this.id = id;
    }

    public Setting(Long id, Long projectId, int identifier, String data) {
        this.id = id;
        this.projectId = projectId;
        this.identifier = identifier;
        this.data = data;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so later delete, update and refresh calls throw.
        myDao = daoSession != null ? daoSession.getSettingDao() : null;
    }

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

    public int getIdentifier() {
        return identifier;
    }

    public void setIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /** To-one relationship, resolved on first access. */
    public Project getProject() {
        Long __key = this.projectId;
        // Loads only when the key has changed since the last load; for example, setProjectId(7)
        // after a load for 5 makes the keys differ, so Project 7 is fetched, while a null
        // projectId with nothing resolved calls load with null.
        if (project__resolvedKey == null || !project__resolvedKey.equals(__key)) {
            // Loading needs the session, so a detached entity throws here even if a project is
            // already cached.
            __throwIfDetached();
            ProjectDao targetDao = daoSession.getProjectDao();
            Project projectNew = targetDao.load(__key);
            // The pair is written under the lock so no thread sees a project next to a different
            // key; the database load itself runs outside the lock.
            synchronized (this) {
                project = projectNew;
            	project__resolvedKey = __key;
            }
        }
        return project;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setProject(Project project) {
        synchronized (this) {
            this.project = project;
            // Keeps projectId and the cache in step, so the next getProject returns this object
            // without a load; a null project also clears projectId.
            projectId = project == null ? null : project.getId();
            project__resolvedKey = projectId;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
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
        // myDao is set only by __setDaoSession, so every active operation fails here until a DAO
        // has attached this entity.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
