/*
 * Holds one row of the FIELDS table: ids for itself and its project, four names, an int permission
 * and three flags. It satisfies IIdEntity through getId. FieldDao fills instances from cursor rows
 * and passes its session in on attach. delete, update and refresh forward this object to the DAO
 * from that session and throw DaoException while no DAO is set.
 */
package de.dorvibex.mm.data.models;

import de.dorvibex.mm.data.IIdEntity;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "FIELDS".
 */
public class Field implements IIdEntity {

    /**
     * Null until inserted; FieldDao writes the assigned row id back through setId, after which
     * getId returns it.
     */
    private Long id;
    /**
     * Boxed, so it can be null here; FieldDao binds it only when non-null and reads SQL NULL back
     * as null.
     */
    private Long projectId;
    private String defaultName;
    private String globalName;
    private String projectName;
    private String displayName;
    /**
     * Stored unchanged in the INTEGER PERMISSION column; this class gives its values no meaning.
     */
    private int permission;
    /**
     * The three flags are stored as 1 or 0 and read back as true for any nonzero value.
     */
    private boolean isPinActive;
    private boolean isVisible;
    private boolean isPlanPinField;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FieldDao myDao;


    public Field() {
    }

    public Field(Long id) {
        this.id = id;
    }

    public Field(Long id, Long projectId, String defaultName, String globalName, String projectName, String displayName, int permission, boolean isPinActive, boolean isVisible, boolean isPlanPinField) {
        this.id = id;
        this.projectId = projectId;
        this.defaultName = defaultName;
        this.globalName = globalName;
        this.projectName = projectName;
        this.displayName = displayName;
        this.permission = permission;
        this.isPinActive = isPinActive;
        this.isVisible = isVisible;
        this.isPlanPinField = isPlanPinField;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null clears myDao too, so the active operations below start throwing again.
        myDao = daoSession != null ? daoSession.getFieldDao() : null;
    }

    /**
     * Returns the same key that FieldDao.getKey reports and hasKey tests for null.
     */
    @Override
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

    public String getDefaultName() {
        return defaultName;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }

    public String getGlobalName() {
        return globalName;
    }

    public void setGlobalName(String globalName) {
        this.globalName = globalName;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public boolean getIsPinActive() {
        return isPinActive;
    }

    public void setIsPinActive(boolean isPinActive) {
        this.isPinActive = isPinActive;
    }

    public boolean getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public boolean getIsPlanPinField() {
        return isPlanPinField;
    }

    public void setIsPlanPinField(boolean isPlanPinField) {
        this.isPlanPinField = isPlanPinField;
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
     * myDao is null for instances built with new or attached with a null session; each active
     * operation calls this first.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
