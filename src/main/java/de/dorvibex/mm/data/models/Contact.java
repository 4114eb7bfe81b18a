/*
 * Holds one row of the CONTACTS table plus a lazily loaded to-one link to a Company, keyed by
 * companyId. getCompany loads the Company through the session's CompanyDao on first access. It
 * loads again whenever companyId differs from the key it last resolved, and caches the result.
 * setCompany sets the object and the id together. Loading and the active delete, update and
 * refresh calls all need the entity to be attached by ContactDao through __setDaoSession, and
 * throw DaoException otherwise.
 */
package de.dorvibex.mm.data.models;

import de.dorvibex.mm.data.IMmIdEntity;
import de.dorvibex.mm.data.IRemovableDeletableEntity;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "CONTACTS".
 */
public class Contact implements IMmIdEntity, IRemovableDeletableEntity {

    private Long id;
    private Long projectId;
    private long mmId;
    /**
     * This foreign key may be null. It can change through setCompanyId without touching the cached
     * company, which is why getCompany compares it with company__resolvedKey.
     */
    private Long companyId;
    private String firstName;
    private String lastName;
    private String displayName;
    private boolean isActive;
    private boolean isDeleted;
    private boolean isRemoved;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ContactDao myDao;

    /**
     * The cached related Company. It counts as current only while company__resolvedKey equals
     * companyId.
     */
    private Company company;
    /**
     * A null value counts as unresolved. So while companyId is null, every getCompany call goes to
     * the DAO again.
     */
    private transient Long company__resolvedKey;


    public Contact() {
    }

    public Contact(Long id) {
        this.id = id;
    }

    public Contact(Long id, Long projectId, long mmId, Long companyId, String firstName, String lastName, String displayName, boolean isActive, boolean isDeleted, boolean isRemoved) {
        this.id = id;
        this.projectId = projectId;
        this.mmId = mmId;
        this.companyId = companyId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.displayName = displayName;
        this.isActive = isActive;
        this.isDeleted = isDeleted;
        this.isRemoved = isRemoved;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getContactDao() : null;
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

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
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
    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    @Override
    public boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    @Override
    public boolean getIsRemoved() {
        return isRemoved;
    }

    public void setIsRemoved(boolean isRemoved) {
        this.isRemoved = isRemoved;
    }

    /** To-one relationship, resolved on first access. */
    public Company getCompany() {
        Long __key = this.companyId;
        // Equal keys return the cache. For example, after resolving companyId 7 the cached Company
        // is reused, but setCompanyId(9) makes the next call see 9 differ from 7 and reload.
        if (company__resolvedKey == null || !company__resolvedKey.equals(__key)) {
            // The guard checks myDao, and daoSession is set alongside it in __setDaoSession, so
            // passing the guard means the session used next is non-null.
            __throwIfDetached();
            CompanyDao targetDao = daoSession.getCompanyDao();
            // The load runs outside the lock. Only the pair assignment is synchronized, so company
            // and its resolved key always change together.
            Company companyNew = targetDao.load(__key);
            synchronized (this) {
                company = companyNew;
            	company__resolvedKey = __key;
            }
        }
        return company;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setCompany(Company company) {
        // Sets the object, the id and the resolved key under the same lock as getCompany's
        // assignment. This makes the passed company the cached value without loading anything.
        synchronized (this) {
            this.company = company;
            // The id is taken from the Company itself. A Company that has not been inserted yet
            // has a null id, and companyId then becomes null.
            companyId = company == null ? null : company.getId();
            company__resolvedKey = companyId;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Fails with DaoException for a detached contact before myDao is used.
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
     * This is the shared attachment check. The entity counts as attached exactly when myDao is
     * non-null.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
