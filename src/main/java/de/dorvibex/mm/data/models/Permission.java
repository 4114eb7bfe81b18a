/*
 * Holds one row of the PERMISSIONS table: a project id, a uid, a category and a value.
 * PermissionDao passes its session through __setDaoSession when it attaches an instance, after
 * which delete, update and refresh go through that DAO. An instance created with new stays
 * detached, and those calls throw a DaoException until it is attached.
 */
package de.dorvibex.mm.data.models;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "PERMISSIONS".
 */
public class Permission {

    /**
     * Null until the first insert, when the DAO copies the generated row id in.
     */
    private Long id;
    private Long projectId;
    private String uid;
    private String category;
    private String value;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PermissionDao myDao;


    public Permission() {
    }

    public Permission(Long id) {
        this.id = id;
    }

    public Permission(Long id, Long projectId, String uid, String category, String value) {
        this.id = id;
        this.projectId = projectId;
        this.uid = uid;
        this.category = category;
        this.value = value;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also nulls myDao and so detaches the entity. Both session fields are
        // transient, so a deserialized copy is detached too.
        myDao = daoSession != null ? daoSession.getPermissionDao() : null;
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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Guards before using myDao, so a detached entity fails with a DaoException and not a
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
