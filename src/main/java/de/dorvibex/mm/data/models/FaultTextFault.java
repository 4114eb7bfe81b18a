package de.dorvibex.mm.data.models;

import org.greenrobot.greendao.DaoException;

/**
 * Entity linking a field of a fault to a fault text.
 */
public class FaultTextFault {

    private Long id;
    private String field;
    private long projectId;
    private long faultId;
    private Long faultTextId;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient FaultTextFaultDao myDao;

    /**
     * Cached target of faultTextId. faultText__resolvedKey records which key this cache belongs
     * to.
     */
    private FaultText faultText;
    private transient Long faultText__resolvedKey;

    public FaultTextFault() {
    }

    public FaultTextFault(Long id) {
        this.id = id;
    }

    public FaultTextFault(Long id, String field, long projectId, long faultId, Long faultTextId) {
        this.id = id;
        this.field = field;
        this.projectId = projectId;
        this.faultId = faultId;
        this.faultTextId = faultTextId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity: myDao becomes null, and delete, update and refresh
        // throw.
        myDao = daoSession != null ? daoSession.getFaultTextFaultDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public long getFaultId() {
        return faultId;
    }

    public void setFaultId(long faultId) {
        this.faultId = faultId;
    }

    public Long getFaultTextId() {
        return faultTextId;
    }

    public void setFaultTextId(Long faultTextId) {
        this.faultTextId = faultTextId;
    }

    /** To-one relationship, resolved on first access. */
    public FaultText getFaultText() {
        Long __key = this.faultTextId;
        // The relation is reloaded whenever faultTextId has changed since the last resolve. A null
        // key never matches the null resolved key, so a null id triggers a load on every call.
        if (faultText__resolvedKey == null || !faultText__resolvedKey.equals(__key)) {
            // Resolving needs a session. A detached entity throws before the load.
            __throwIfDetached();
            FaultTextDao targetDao = daoSession.getFaultTextDao();
            FaultText faultTextNew = targetDao.load(__key);
            // The load happens outside the lock; only publishing the result is synchronized.
            // Concurrent callers may load twice, but the last assignment wins.
            synchronized (this) {
                faultText = faultTextNew;
                faultText__resolvedKey = __key;
            }
        }
        return faultText;
    }

    public void setFaultText(FaultText faultText) {
        synchronized (this) {
            this.faultText = faultText;
            // Keeps the foreign key in step with the object. A FaultText that has no id yet sets
            // faultTextId to null.
            faultTextId = faultText == null ? null : faultText.getId();
            // Marks the new object as resolved, so the next getFaultText returns it without a
            // database load.
            faultText__resolvedKey = faultTextId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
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
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
