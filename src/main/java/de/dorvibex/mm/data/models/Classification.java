/*
 * Holds one row of the CLASSIFICATIONS table as a plain mutable object. ClassificationDao builds
 * instances with the eight-argument constructor or refills them through the setters. When the DAO
 * attaches an instance, it calls __setDaoSession, and from then on delete, update and refresh
 * forward to that DAO. An instance created with new stays detached until it is attached, and until
 * then those three calls throw DaoException.
 */
package de.dorvibex.mm.data.models;

import de.dorvibex.mm.data.IHasDisplayName;
import de.dorvibex.mm.data.IIdEntity;
import de.dorvibex.mm.data.IMmIdEntity;
import de.dorvibex.mm.data.IRemovableEntity;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "CLASSIFICATIONS".
 */
public class Classification implements IIdEntity, IMmIdEntity, IRemovableEntity, IHasDisplayName {

    /**
     * Primary key. It is null until the row is inserted, when
     * ClassificationDao.updateKeyAfterInsert sets it. ClassificationDao.hasKey uses the null check
     * to tell new entities from stored ones.
     */
    private Long id;
    /**
     * A nullable Long. The DAO binds it only when it is non-null and reads a NULL column back as
     * null.
     */
    private Long projectId;
    private long mmId;
    private int type;
    private String name1;
    private String name2;
    private String displayName;
    /**
     * Persisted as 1 or 0 in IS_REMOVED. On load, any nonzero value becomes true.
     */
    private boolean isRemoved;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ClassificationDao myDao;


    public Classification() {
    }

    public Classification(Long id) {
        this.id = id;
    }

    /**
     * The parameter order matches the column order 0 to 7 that ClassificationDao.readEntity reads,
     * so reordering parameters means changing that reader too.
     */
    public Classification(Long id, Long projectId, long mmId, int type, String name1, String name2, String displayName, boolean isRemoved) {
        this.id = id;
        this.projectId = projectId;
        this.mmId = mmId;
        this.type = type;
        this.name1 = name1;
        this.name2 = name2;
        this.displayName = displayName;
        this.isRemoved = isRemoved;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // The DAO comes from the session, so passing a null session sets myDao to null and
        // detaches the entity.
        myDao = daoSession != null ? daoSession.getClassificationDao() : null;
    }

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

    @Override
    public long getMmId() {
        return mmId;
    }

    @Override
    public void setMmId(long mmId) {
        this.mmId = mmId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public boolean getIsRemoved() {
        return isRemoved;
    }

    public void setIsRemoved(boolean isRemoved) {
        this.isRemoved = isRemoved;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Checking first gives a detached entity a DaoException instead of a NullPointerException
        // on myDao.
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
     * This is the single guard shared by delete, update and refresh. Attachment is judged only by
     * myDao being non-null.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
