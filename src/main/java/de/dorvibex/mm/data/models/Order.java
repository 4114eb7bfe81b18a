package de.dorvibex.mm.data.models;

import de.dorvibex.mm.data.IHasDisplayName;
import de.dorvibex.mm.data.IIdEntity;
import de.dorvibex.mm.data.IMmIdEntity;
import de.dorvibex.mm.data.IRemovableDeletableEntity;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;

@Entity
public class Order implements IIdEntity, IMmIdEntity, IRemovableDeletableEntity, IHasDisplayName {
    /**
     * ID used by MMS internal
     */
    @Id
    private Long id;
    /**
     * ID used by MMS client
     */
    private long mmId;

    private String name1;
    private String name2;
    private String displayName;
    private boolean isActive;
    private boolean isDeleted;
    private boolean isRemoved;

    private Long projectId;
    @ToOne(joinProperty = "projectId")
    private Project project;

    private Long craftId;
    @ToOne(joinProperty = "craftId")
    private Craft craft;

    private Long companyId;
    @ToOne(joinProperty = "companyId")
    private Company company;
    /** To-one relationship, resolved on first access. */
    @Generated(hash = 155040514)
    private transient Long company__resolvedKey;
    /** To-one relationship, resolved on first access. */
    @Generated(hash = 879495900)
    private transient Long craft__resolvedKey;
    /** To-one relationship, resolved on first access. */
    @Generated(hash = 1913138040)
    private transient Long project__resolvedKey;
    /** Used for active entity operations. */
    @Generated(hash = 959403235)
    private transient OrderDao myDao;

    public Order() {
    }

    public Order(Long id) {
        this.id = id;
    }

    @Generated(hash = 2034265557)
    public Order(Long id, long mmId, String name1, String name2,
            String displayName, boolean isActive, boolean isDeleted,
            boolean isRemoved, Long projectId, Long craftId, Long companyId) {
        this.id = id;
        this.mmId = mmId;
        this.name1 = name1;
        this.name2 = name2;
        this.displayName = displayName;
        this.isActive = isActive;
        this.isDeleted = isDeleted;
        this.isRemoved = isRemoved;
        this.projectId = projectId;
        this.craftId = craftId;
        this.companyId = companyId;
    }

    /**
     * called by internal mechanism, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        this.myDao = daoSession != null ? daoSession.getOrderDao() : null;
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

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public Long getCraftId() {
        return craftId;
    }

    public void setCraftId(Long craftId) {
        this.craftId = craftId;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    @Generated(hash = 923932513)
    public Project getProject() {
        Long __key = this.projectId;
        if (project__resolvedKey == null || !project__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ProjectDao targetDao = daoSession.getProjectDao();
            Project projectNew = targetDao.load(__key);
            synchronized (this) {
                project = projectNew;
                project__resolvedKey = __key;
            }
        }
        return project;
    }

    /** called by internal mechanism, do not call yourself. */
    @Generated(hash = 191402131)
    public void setProject(Project project) {
        synchronized (this) {
            this.project = project;
            projectId = project == null ? null : project.getId();
            project__resolvedKey = projectId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    @Generated(hash = 1698766034)
    public Craft getCraft() {
        Long __key = this.craftId;
        if (craft__resolvedKey == null || !craft__resolvedKey.equals(__key)) {
            __throwIfDetached();
            CraftDao targetDao = daoSession.getCraftDao();
            Craft craftNew = targetDao.load(__key);
            synchronized (this) {
                craft = craftNew;
                craft__resolvedKey = __key;
            }
        }
        return craft;
    }

    /** called by internal mechanism, do not call yourself. */
    @Generated(hash = 1550993381)
    public void setCraft(Craft craft) {
        synchronized (this) {
            this.craft = craft;
            craftId = craft == null ? null : craft.getId();
            craft__resolvedKey = craftId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    @Generated(hash = 2108340490)
    public Company getCompany() {
        Long __key = this.companyId;
        if (company__resolvedKey == null || !company__resolvedKey.equals(__key)) {
            __throwIfDetached();
            CompanyDao targetDao = daoSession.getCompanyDao();
            Company companyNew = targetDao.load(__key);
            synchronized (this) {
                company = companyNew;
                company__resolvedKey = __key;
            }
        }
        return company;
    }

    /** called by internal mechanism, do not call yourself. */
    @Generated(hash = 229314697)
    public void setCompany(Company company) {
        synchronized (this) {
            this.company = company;
            companyId = company == null ? null : company.getId();
            company__resolvedKey = companyId;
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
