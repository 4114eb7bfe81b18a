/*
 * Holds one row of the SYNC_CONFLICTS table with an id, a faultId and a field name. Its delete,
 * update and refresh forward to SyncConflictDao once __setDaoSession has attached the instance.
 * Before that, or after attaching with a null session, they throw DaoException.
 */
package de.dorvibex.mm.data.models;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "SYNC_CONFLICTS".
 */
public class SyncConflict {

    private Long id;
    private Long faultId;
    private String field;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SyncConflictDao myDao;


    public SyncConflict() {
    }

    public SyncConflict(Long id) {
        this.id = id;
    }

    public SyncConflict(Long id, Long faultId, String field) {
        this.id = id;
        this.faultId = faultId;
        this.field = field;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also sets myDao to null, which is the state __throwIfDetached checks for.
        myDao = daoSession != null ? daoSession.getSyncConflictDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFaultId() {
        return faultId;
    }

    public void setFaultId(Long faultId) {
        this.faultId = faultId;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // The check comes first so a detached instance fails with DaoException rather than a
        // NullPointerException.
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
