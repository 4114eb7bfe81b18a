/*
 * Holds one row of the FAULT_TEXTS table: a nullable id, an owning user id, the text and an
 * inclusion flag. FaultTextDao builds instances from cursor rows and, on attach, passes its
 * session in through __setDaoSession. Once that has happened, delete, update and refresh forward
 * this object to the session's DAO. On an instance that has no DAO they throw DaoException
 * instead.
 */
package de.dorvibex.mm.data.models;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "FAULT_TEXTS".
 */
public class FaultText {

    /**
     * Null until the row is inserted; the DAO then writes the new row id back through setId.
     */
    private Long id;
    private long userId;
    private String faultText;
    private boolean isIncluded;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FaultTextDao myDao;


    public FaultText() {
    }

    public FaultText(Long id) {
        this.id = id;
    }

    public FaultText(Long id, long userId, String faultText, boolean isIncluded) {
        this.id = id;
        this.userId = userId;
        this.faultText = faultText;
        this.isIncluded = isIncluded;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity so the active operations
        // below throw.
        myDao = daoSession != null ? daoSession.getFaultTextDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getFaultText() {
        return faultText;
    }

    public void setFaultText(String faultText) {
        this.faultText = faultText;
    }

    public boolean getIsIncluded() {
        return isIncluded;
    }

    public void setIsIncluded(boolean isIncluded) {
        this.isIncluded = isIncluded;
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

    /**
     * Guards the three active operations; myDao is null both for instances built with new and for
     * those given a null session.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
