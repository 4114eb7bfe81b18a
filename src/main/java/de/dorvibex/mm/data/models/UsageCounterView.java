/*
 * Holds one read-only row of USAGE_COUNTERS_VIEW: a type, an entity id, a counter and an optional
 * project id. The class has no key and no delete, update or refresh. The DAO reference only tells
 * whether a session is attached. getProject uses that session to load the Project for projectId on
 * demand and caches it.
 */
package de.dorvibex.mm.data.models;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to view "USAGE_COUNTERS_VIEW" (no key: read only).
 */
public class UsageCounterView {

    private int type;
    private long entityId;
    private int counter;
    private Long projectId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UsageCounterViewDao myDao;

    /**
     * Cached result of getProject; it is valid only while project__resolvedKey equals projectId.
     */
    private Project project;
    private transient Long project__resolvedKey;


    public UsageCounterView() {
    }

    public UsageCounterView(int type, long entityId, int counter, Long projectId) {
        this.type = type;
        this.entityId = entityId;
        this.counter = counter;
        this.projectId = projectId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getUsageCounterViewDao() : null;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getEntityId() {
        return entityId;
    }

    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    /** To-one relationship, resolved on first access. */
    public Project getProject() {
        Long __key = this.projectId;
        // Reloads whenever projectId differs from the key last resolved. For example, after a
        // resolve with 5, setProjectId(7) forces a new load. A null projectId never counts as
        // resolved, so every call loads again.
        if (project__resolvedKey == null || !project__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ProjectDao targetDao = daoSession.getProjectDao();
            Project projectNew = targetDao.load(__key);
            // The load runs outside the lock; only the two cache fields are written under it, so
            // project and its resolved key change together.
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
            // Example: a project with id 7 sets both projectId and the resolved key to 7, so
            // getProject returns that object without a load. A null project sets both to null, so
            // the next getProject goes to the DAO again.
            projectId = project == null ? null : project.getId();
            project__resolvedKey = projectId;
        }
    }

    /**
     * getProject needs this check because it reads the ProjectDao from daoSession.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
