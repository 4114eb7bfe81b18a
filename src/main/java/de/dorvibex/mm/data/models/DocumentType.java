/*
 * Holds one DOCUMENT_TYPES row: a local id, two name fields, mmId and userId. Like the other
 * entities, it receives its DAO through __setDaoSession. delete, update and refresh throw
 * DaoException until that has happened with a non-null session.
 */
package de.dorvibex.mm.data.models;

import de.dorvibex.mm.data.IIdEntity;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "DOCUMENT_TYPES".
 */
public class DocumentType implements IIdEntity {

    /**
     * Null until inserted; DocumentTypeDao.updateKeyAfterInsert then stores the rowid here.
     */
    private Long id;
    private String name1;
    private String name2;
    /**
     * mmId and userId are primitives. They default to 0 and are always written to their NOT NULL
     * columns.
     */
    private long mmId;
    private long userId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DocumentTypeDao myDao;


    public DocumentType() {
    }

    public DocumentType(Long id) {
        this.id = id;
    }

    /**
     * Parameters come in the order id, name1, name2, mmId, userId, which is the column order
     * DocumentTypeDao.readEntity reads in.
     */
    public DocumentType(Long id, String name1, String name2, long mmId, long userId) {
        this.id = id;
        this.name1 = name1;
        this.name2 = name2;
        this.mmId = mmId;
        this.userId = userId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao, so delete, update and refresh fail afterwards.
        myDao = daoSession != null ? daoSession.getDocumentTypeDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public long getMmId() {
        return mmId;
    }

    public void setMmId(long mmId) {
        this.mmId = mmId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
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
        // myDao alone decides whether the entity is attached, because __setDaoSession sets it
        // together with daoSession.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
