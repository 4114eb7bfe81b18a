package de.dorvibex.mm.data.models;

import de.dorvibex.mm.data.IIdEntity;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;

@Entity
public class PoolFault implements IIdEntity {
    /**
     * ID used by MMS internal
     */
    @Id
    private Long id;

    private Long poolId;
    @ToOne(joinProperty = "poolId")
    private Pool pool;
    private Long faultId;
    @ToOne(joinProperty = "faultId")
    private Fault fault;

    /** To-one relationship, resolved on first access. */
    @Generated(hash = 1572162840)
    private transient Long pool__resolvedKey;
    /** To-one relationship, resolved on first access. */
    @Generated(hash = 1801640110)
    private transient Long fault__resolvedKey;
    /** Used for active entity operations. */
    @Generated(hash = 866183530)
    private transient PoolFaultDao myDao;
    
    public PoolFault() {
    }

    public PoolFault(Long id) {
        this.id = id;
    }

    @Generated(hash = 1741635402)
    public PoolFault(Long id, Long poolId, Long faultId) {
        this.id = id;
        this.poolId = poolId;
        this.faultId = faultId;
    }

    /**
     * called by internal mechanism, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        this.myDao = daoSession != null ? daoSession.getPoolFaultDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPoolId() {
        return poolId;
    }

    public void setPoolId(Long poolId) {
        this.poolId = poolId;
    }

    public Long getFaultId() {
        return faultId;
    }

    public void setFaultId(Long faultId) {
        this.faultId = faultId;
    }

    /** To-one relationship, resolved on first access. */
    @Generated(hash = 1799934125)
    public Pool getPool() {
        Long __key = this.poolId;
        if (pool__resolvedKey == null || !pool__resolvedKey.equals(__key)) {
            __throwIfDetached();
            PoolDao targetDao = daoSession.getPoolDao();
            Pool poolNew = targetDao.load(__key);
            synchronized (this) {
                pool = poolNew;
                pool__resolvedKey = __key;
            }
        }
        return pool;
    }

    /** called by internal mechanism, do not call yourself. */
    @Generated(hash = 644239233)
    public void setPool(Pool pool) {
        synchronized (this) {
            this.pool = pool;
            poolId = pool == null ? null : pool.getId();
            pool__resolvedKey = poolId;
        }
    }

    /** To-one relationship, resolved on first access. */
    @Generated(hash = 1810339153)
    public Fault getFault() {
        Long __key = this.faultId;
        if (fault__resolvedKey == null || !fault__resolvedKey.equals(__key)) {
            __throwIfDetached();
            FaultDao targetDao = daoSession.getFaultDao();
            Fault faultNew = targetDao.load(__key);
            synchronized (this) {
                fault = faultNew;
                fault__resolvedKey = __key;
            }
        }
        return fault;
    }

    /** called by internal mechanism, do not call yourself. */
    @Generated(hash = 2029810247)
    public void setFault(Fault fault) {
        synchronized (this) {
            this.fault = fault;
            faultId = fault == null ? null : fault.getId();
            fault__resolvedKey = faultId;
        }
    }

    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    @Generated(hash = 128553479)
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context.
     */
    @Generated(hash = 1942392019)
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context.
     */
    @Generated(hash = 1942958319)
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    @Generated(hash = 829456995)
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
}
