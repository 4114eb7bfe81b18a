/*
 * Holds one activity row with its dates, sync fields and the ids of a project, status and fault,
 * and exposes those three as lazily loaded objects. __setDaoSession attaches the entity to a
 * DaoSession and its ActivityDao. getProject, getStatus and getFault then load the target by the
 * stored id and cache it next to the id it was loaded for, reloading once that id changes. The
 * relation setters change the object and the id together, and delete, update and refresh forward
 * to the attached DAO, throwing a DaoException when none is attached.
 */
package de.dorvibex.mm.data.models;

import de.dorvibex.mm.data.IIdEntity;
import de.dorvibex.mm.data.IMmIdEntity;

import java.util.Date;

import org.greenrobot.greendao.DaoException;

/**
 * Activity data model.
 */
public class Activity implements IIdEntity, IMmIdEntity {

    private Long id;
    /**
     * Primitive, so it is 0 unless set, for example after the no-argument constructor.
     */
    private long mmId;
    private String description;
    private java.util.Date activityDate;
    private Date deadlineDate;
    private Date replyDeadlineDate;
    private String syncId;
    private Date syncOn;
    /**
     * Primitive, so it starts at 0 unless a constructor or the setter supplies another value.
     */
    private int syncStatus;
    /**
     * Foreign keys read by the relation getters; changing one through its plain setter leaves the
     * old cached object until the matching getter notices the new id and reloads.
     */
    private Long projectId;
    private Long statusId;
    private Long faultId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ActivityDao myDao;

    private Project project;
    /**
     * Id the cached project was loaded for; null means nothing is cached, and being transient it
     * is not serialized, so a deserialized copy loads again.
     */
    private transient Long project__resolvedKey;

    private Status status;
    private transient Long status__resolvedKey;

    private Fault fault;
    private transient Long fault__resolvedKey;


    /**
     * Leaves every field at its default, so the entity starts detached and with empty relation
     * caches.
     */
    public Activity() {
    }

    public Activity(Long id) {
        this.id = id;
    }

    /**
     * Sets only the column fields; the relation caches stay unresolved, so the first getter call
     * queries the database.
     */
    public Activity(Long id, long mmId, String description, java.util.Date activityDate, Date deadlineDate, Date replyDeadlineDate, String syncId, Date syncOn, int syncStatus, Long projectId, Long statusId, Long faultId) {
        this.id = id;
        this.mmId = mmId;
        this.description = description;
        this.activityDate = activityDate;
        this.deadlineDate = deadlineDate;
        this.replyDeadlineDate = replyDeadlineDate;
        this.syncId = syncId;
        this.syncOn = syncOn;
        this.syncStatus = syncStatus;
        this.projectId = projectId;
        this.statusId = statusId;
        this.faultId = faultId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity, because myDao is cleared together with daoSession.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getActivityDao() : null;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public java.util.Date getActivityDate() {
        return activityDate;
    }

    public void setActivityDate(java.util.Date activityDate) {
        this.activityDate = activityDate;
    }

    public Date getDeadlineDate() {
        return deadlineDate;
    }

    public void setDeadlineDate(Date deadlineDate) {
        this.deadlineDate = deadlineDate;
    }

    public Date getReplyDeadlineDate() {
        return replyDeadlineDate;
    }

    public void setReplyDeadlineDate(Date replyDeadlineDate) {
        this.replyDeadlineDate = replyDeadlineDate;
    }

    public String getSyncId() {
        return syncId;
    }

    public void setSyncId(String syncId) {
        this.syncId = syncId;
    }

    public Date getSyncOn() {
        return syncOn;
    }

    public void setSyncOn(Date syncOn) {
        this.syncOn = syncOn;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public Long getStatusId() {
        return statusId;
    }

    public void setStatusId(Long statusId) {
        this.statusId = statusId;
    }

    public Long getFaultId() {
        return faultId;
    }

    public void setFaultId(Long faultId) {
        this.faultId = faultId;
    }

    /** To-one relationship, resolved on first access. */
    public Project getProject() {
        Long __key = this.projectId;
        // Reloads when nothing is cached yet or projectId differs from the cached key: after
        // loading for 5, setProjectId(7) gives 7 != 5 and a new load. A null projectId never
        // counts as cached, so every call goes through the detach check and the DAO.
        if (project__resolvedKey == null || !project__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ProjectDao targetDao = daoSession.getProjectDao();
            // The load runs outside the lock; only the paired assignment of project and its key is
            // synchronized, so another thread never sees one updated without the other.
            Project projectNew = targetDao.load(__key);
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
            // Takes the id from the given project so projectId and the cache key agree, letting
            // the next getProject return this object without a query as long as that id is not
            // null.
            projectId = project == null ? null : project.getId();
            project__resolvedKey = projectId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Status getStatus() {
        Long __key = this.statusId;
        // Same cache check as getProject, keyed on statusId.
        if (status__resolvedKey == null || !status__resolvedKey.equals(__key)) {
            __throwIfDetached();
            StatusDao targetDao = daoSession.getStatusDao();
            Status statusNew = targetDao.load(__key);
            synchronized (this) {
                status = statusNew;
            	status__resolvedKey = __key;
            }
        }
        return status;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setStatus(Status status) {
        synchronized (this) {
            this.status = status;
            statusId = status == null ? null : status.getId();
            status__resolvedKey = statusId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Fault getFault() {
        Long __key = this.faultId;
        // Same cache check as getProject, keyed on faultId.
        if (fault__resolvedKey == null || !fault__resolvedKey.equals(__key)) {
            __throwIfDetached();
            FaultDao targetDao = daoSession.getFaultDao();
            Fault faultNew = targetDao.load(__key);
            synchronized (this) {
                fault = faultNew;
            	fault__resolvedKey = __key;
            }
        }
        return fault;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setFault(Fault fault) {
        synchronized (this) {
            this.fault = fault;
            // A null fault clears faultId as well as the cached object.
            faultId = fault == null ? null : fault.getId();
            fault__resolvedKey = faultId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Fails with a DaoException rather than a NullPointerException when no DAO is attached.
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // Checks myDao alone; __setDaoSession sets it in the same call as daoSession, which the
        // relation getters use after this check.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
