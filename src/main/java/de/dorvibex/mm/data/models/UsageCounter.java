/*
 * Holds one USAGE_COUNTERS row: a type code, an entity id, an optional project id and a fault id.
 * After UsageCounterDao attaches a DaoSession, delete, update and refresh forward to that DAO;
 * before that they throw DaoException.
 */
package de.dorvibex.mm.data.models;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "USAGE_COUNTERS".
 */
public class UsageCounter {

    /**
     * Null until insert, when the DAO copies in the generated row id.
     */
    private Long id;
    /**
     * Primitive like entityId and faultId, so these read 0 when never set.
     */
    private int type;
    private long entityId;
    /**
     * The only reference-typed id besides the key, so it alone among the data fields can be null.
     */
    private Long projectId;
    private long faultId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UsageCounterDao myDao;


    public UsageCounter() {
    }

    public UsageCounter(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches the column order that UsageCounterDao.readEntity passes in; both
     * must change together.
     */
    public UsageCounter(Long id, int type, long entityId, Long projectId, long faultId) {
        this.id = id;
        this.type = type;
        this.entityId = entityId;
        this.projectId = projectId;
        this.faultId = faultId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity; the active calls below then throw.
        myDao = daoSession != null ? daoSession.getUsageCounterDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        // Changing the id makes update, delete and refresh target a different row.
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getEntityId() {
        return entityId;
    }

    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public long getFaultId() {
        return faultId;
    }

    public void setFaultId(long faultId) {
        this.faultId = faultId;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        __throwIfDetached();
        // Deletes by id, so the row must already have been inserted or loaded.
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        // Writes every field, including ones left at their defaults, to the row with this id.
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        // Reloads all fields from the database, replacing changes that were not yet written.
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
