/*
 * Holds one PROJECTS row as mutable fields and lazily loads the User and Phase that userId and
 * phaseId point to. A DAO sets daoSession and myDao through __setDaoSession when it attaches the
 * entity. Until then getUser, getPhase, delete, update and refresh throw a DaoException. Each
 * relation caches the loaded object along with the key it was loaded for, so changing the id field
 * makes the next getter reload. The relation setters write the object, the id and the cached key
 * together.
 */
package de.dorvibex.mm.data.models;

import de.dorvibex.mm.data.IHasDisplayName;
import de.dorvibex.mm.data.IIdEntity;
import de.dorvibex.mm.data.IMmIdEntity;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "PROJECTS".
 */
public class Project implements IIdEntity, IMmIdEntity, IHasDisplayName {

    /**
     * Null until the row is inserted; the DAO then fills it from the row id.
     */
    private Long id;
    private long mmId;
    private long structureId;
    /**
     * Nullable, unlike userId, so a project may have no phase.
     */
    private Long phaseId;
    private long userId;
    private String name1;
    private String name2;
    private String displayName;
    private java.util.Date startDate;
    private java.util.Date endDate;
    private int syncStatus;
    private java.util.Date lastSyncDate;
    private boolean isDefault;
    private boolean isBp;
    private String mydocma_uid;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ProjectDao myDao;

    private User user;
    /**
     * The key the cached user was loaded for; null means nothing has been loaded yet.
     */
    private transient Long user__resolvedKey;

    private Phase phase;
    private transient Long phase__resolvedKey;


    public Project() {
    }

    public Project(Long id) {
        this.id = id;
    }

    public Project(Long id, long mmId, long structureId, Long phaseId, long userId, String name1, String name2, String displayName, java.util.Date startDate, java.util.Date endDate, int syncStatus, java.util.Date lastSyncDate, boolean isDefault, boolean isBp, String mydocma_uid) {
        this.id = id;
        this.mmId = mmId;
        this.structureId = structureId;
        this.phaseId = phaseId;
        this.userId = userId;
        this.name1 = name1;
        this.name2 = name2;
        this.displayName = displayName;
        this.startDate = startDate;
        this.endDate = endDate;
        this.syncStatus = syncStatus;
        this.lastSyncDate = lastSyncDate;
        this.isDefault = isDefault;
        this.isBp = isBp;
        this.mydocma_uid = mydocma_uid;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity for the relation getters and
        // the active operations below.
        myDao = daoSession != null ? daoSession.getProjectDao() : null;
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

    public long getStructureId() {
        return structureId;
    }

    public void setStructureId(long structureId) {
        this.structureId = structureId;
    }

    public Long getPhaseId() {
        return phaseId;
    }

    public void setPhaseId(Long phaseId) {
        this.phaseId = phaseId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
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

    public java.util.Date getStartDate() {
        return startDate;
    }

    public void setStartDate(java.util.Date startDate) {
        this.startDate = startDate;
    }

    public java.util.Date getEndDate() {
        return endDate;
    }

    public void setEndDate(java.util.Date endDate) {
        this.endDate = endDate;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public java.util.Date getLastSyncDate() {
        return lastSyncDate;
    }

    public void setLastSyncDate(java.util.Date lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean getIsBp() {
        return isBp;
    }

    public void setIsBp(boolean isBp) {
        this.isBp = isBp;
    }

    public String getMydocma_uid() {
        return mydocma_uid;
    }

    public void setMydocma_uid(String mydocma_uid) {
        this.mydocma_uid = mydocma_uid;
    }

    /** To-one relationship, resolved on first access. */
    public User getUser() {
        // The cached user is reused only while userId still equals the key it was loaded for; e.g.
        // after setUserId(7) on an entity cached for 5, the next call loads user 7.
        long __key = this.userId;
        if (user__resolvedKey == null || !user__resolvedKey.equals(__key)) {
            __throwIfDetached();
            UserDao targetDao = daoSession.getUserDao();
            User userNew = targetDao.load(__key);
            // Only the pair of assignments is locked, so two threads may both load, but user and
            // its key are always written together.
            synchronized (this) {
                user = userNew;
            	user__resolvedKey = __key;
            }
        }
        return user;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setUser(User user) {
        if (user == null) {
            // userId is a primitive backed by a NOT NULL column, so there is no id to store for a
            // null user.
            throw new DaoException("To-one property 'userId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.user = user;
            // Storing the id as the resolved key makes the next getUser return this object without
            // a database load.
            userId = user.getId();
            user__resolvedKey = userId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Phase getPhase() {
        Long __key = this.phaseId;
        // When phaseId is null the resolved key stays null too, so this branch runs and loads
        // again on every call.
        if (phase__resolvedKey == null || !phase__resolvedKey.equals(__key)) {
            __throwIfDetached();
            PhaseDao targetDao = daoSession.getPhaseDao();
            Phase phaseNew = targetDao.load(__key);
            synchronized (this) {
                phase = phaseNew;
            	phase__resolvedKey = __key;
            }
        }
        return phase;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setPhase(Phase phase) {
        synchronized (this) {
            this.phase = phase;
            // A null phase clears phaseId as well, unlike setUser, because PHASE_ID allows NULL.
            phaseId = phase == null ? null : phase.getId();
            phase__resolvedKey = phaseId;
        }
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
        // myDao is set only by __setDaoSession with a non-null session, so a freshly constructed
        // Project fails here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
