/*
 * Holds one TEMP_ITEMS row as an id, an item id and a uid. Once attached to a DaoSession, its
 * delete, update and refresh calls are forwarded to TempItemDao.
 */
package de.dorvibex.mm.data.models;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "TEMP_ITEMS".
 */
public class TempItem {

    /**
     * Null until the row is inserted; the DAO then sets it from the generated row id.
     */
    private Long id;
    /**
     * Primitive, so it reads 0 when never set and can never be null.
     */
    private long itemId;
    private String uid;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TempItemDao myDao;


    public TempItem() {
    }

    public TempItem(Long id) {
        this.id = id;
    }

    public TempItem(Long id, long itemId, String uid) {
        this.id = id;
        this.itemId = itemId;
        this.uid = uid;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity; delete, update and refresh then throw DaoException.
        myDao = daoSession != null ? daoSession.getTempItemDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        __throwIfDetached();
        // Deletes by the entity's key, so the row must already have been inserted or loaded.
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
     * Checks myDao rather than daoSession; both are set together in __setDaoSession.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
