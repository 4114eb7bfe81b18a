/*
 * Holds one row of the STORED_NOTIFICATIONS table as a plain object, and StoredNotificationDao
 * copies its fields to and from SQL columns in a fixed order. Instances made with the constructors
 * start out detached. Once the DAO loads or inserts one, it calls __setDaoSession, and from then
 * on delete, update and refresh forward to that DAO. Calling any of those three on a detached
 * instance throws DaoException and never reaches the database.
 */
package de.dorvibex.mm.data.models;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "STORED_NOTIFICATIONS".
 */
public class StoredNotification {

    private Long id;
    /**
     * This field is a primitive, so it is never null and always fills the NOT NULL USER_ID column.
     * If it was never set, it is written as 0.
     */
    private long userId;
    private Long projectId;
    /**
     * Stored as milliseconds since the epoch. A loaded row gets a new Date built from that number,
     * not the instance that was saved.
     */
    private java.util.Date date;
    private String message;
    private Integer messageType;
    private Integer dataType;
    private Long dataId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient StoredNotificationDao myDao;


    public StoredNotification() {
    }

    public StoredNotification(Long id) {
        this.id = id;
    }

    public StoredNotification(Long id, long userId, Long projectId, java.util.Date date, String message, Integer messageType, Integer dataType, Long dataId) {
        this.id = id;
        this.userId = userId;
        this.projectId = projectId;
        this.date = date;
        this.message = message;
        this.messageType = messageType;
        this.dataType = dataType;
        this.dataId = dataId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also sets myDao to null. This detaches the entity, so later delete,
        // update or refresh calls fail at once with DaoException.
        myDao = daoSession != null ? daoSession.getStoredNotificationDao() : null;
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

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public java.util.Date getDate() {
        return date;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public Integer getDataType() {
        return dataType;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public Long getDataId() {
        return dataId;
    }

    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // The check runs first so a detached entity fails with a clear DaoException instead of a
        // NullPointerException on myDao.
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
