/*
 * Holds one row of the PHASES table: a row id, an mmId, two names and a user id, with setters that
 * PhaseDao uses when reading rows. After PhaseDao attaches it through __setDaoSession, delete,
 * update and refresh forward to that DAO. Before that, or after a null session, each of them
 * throws DaoException.
 */
package de.dorvibex.mm.data.models;

import de.dorvibex.mm.data.IIdEntity;
import de.dorvibex.mm.data.IMmIdEntity;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "PHASES".
 */
public class Phase implements IIdEntity, IMmIdEntity {

    /**
     * Boxed so that null can mean no row id yet; PhaseDao fills it in after insert.
     */
    private Long id;
    /**
     * Primitive, so it defaults to 0 and is always written to the NOT NULL MM_ID column.
     */
    private long mmId;
    private String name1;
    private String name2;
    private long userId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PhaseDao myDao;


    /**
     * Used when the object is built empty and filled through setters.
     */
    public Phase() {
    }

    public Phase(Long id) {
        this.id = id;
    }

    public Phase(Long id, long mmId, String name1, String name2, long userId) {
        this.id = id;
        this.mmId = mmId;
        this.name1 = name1;
        this.name2 = name2;
        this.userId = userId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity so the active calls below
        // throw.
        myDao = daoSession != null ? daoSession.getPhaseDao() : null;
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

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Checking myDao first makes a detached entity fail with a DaoException rather than a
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
        // Reloads every field from the database row matching this entity's id.
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
