/*
 * Holds one row of the KEYWORDS table: a project id, a language, a key and a value. KeyWordDao
 * builds instances from query rows and passes them its session through __setDaoSession when it
 * attaches them, after which delete, update and refresh go back to that DAO. An instance created
 * with new is detached, and those three calls throw until the DAO attaches it.
 */
package de.dorvibex.mm.data.models;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "KEYWORDS".
 */
public class KeyWord {

    /**
     * Null until the row is inserted; the DAO then writes the generated row id back here.
     */
    private Long id;
    private Long projectId;
    private String language;
    private String key;
    private String value;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient KeyWordDao myDao;


    public KeyWord() {
    }

    public KeyWord(Long id) {
        this.id = id;
    }

    public KeyWord(Long id, Long projectId, String language, String key, String value) {
        this.id = id;
        this.projectId = projectId;
        this.language = language;
        this.key = key;
        this.value = value;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which leaves the entity detached. The session fields
        // are transient, so a deserialized copy comes back detached as well.
        myDao = daoSession != null ? daoSession.getKeyWordDao() : null;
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

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Checked first so a detached entity fails with a DaoException that names the cause,
        // instead of a NullPointerException on myDao.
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
