/*
 * Holds one SHORTCUTS row: a key, project, status and mm ids, an optional integer symbol and a
 * description. After ShortcutsDao attaches it, delete, update and refresh run through that DAO;
 * before then, or after a null session is set, they throw DaoException.
 */
package de.dorvibex.mm.data.models;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "SHORTCUTS".
 */
public class Shortcuts {

    /**
     * Null until inserted, when ShortcutsDao.updateKeyAfterInsert assigns the row id.
     */
    private Long id;
    /**
     * The table declares PROJECT_ID and STATUS_ID NOT NULL, so both must be set before insert or
     * update, while mmId may stay null.
     */
    private Long projectId;
    private Long statusId;
    private Long mmId;
    /**
     * Boxed so that null can be stored and read back as SQL NULL rather than 0.
     */
    private Integer symbol;
    private String description;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ShortcutsDao myDao;


    public Shortcuts() {
    }

    public Shortcuts(Long id) {
        this.id = id;
    }

    public Shortcuts(Long id, Long projectId, Long statusId, Long mmId, Integer symbol, String description) {
        this.id = id;
        this.projectId = projectId;
        this.statusId = statusId;
        this.mmId = mmId;
        this.symbol = symbol;
        this.description = description;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity for the operations below.
        myDao = daoSession != null ? daoSession.getShortcutsDao() : null;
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

    public Long getStatusId() {
        return statusId;
    }

    public void setStatusId(Long statusId) {
        this.statusId = statusId;
    }

    public Long getMmId() {
        return mmId;
    }

    public void setMmId(Long mmId) {
        this.mmId = mmId;
    }

    public Integer getSymbol() {
        return symbol;
    }

    public void setSymbol(Integer symbol) {
        this.symbol = symbol;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // The check runs first so a detached entity fails with DaoException rather than a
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
        // myDao is set only through __setDaoSession, so this throws for any instance ShortcutsDao
        // has not attached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
