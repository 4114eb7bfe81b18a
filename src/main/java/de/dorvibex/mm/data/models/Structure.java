/*
 * Holds one row of the STRUCTURES table, which StructureDao reads and writes column by column. It
 * exposes that row through the IIdEntity, IMmIdEntity, IRemovableEntity and IHasDisplayName
 * contracts. Besides its plain fields, it keeps a lazily loaded Project, which getProject resolves
 * through the session by projectId and caches under project__resolvedKey. delete, update, refresh
 * and any getProject call that has to load all need the entity attached by __setDaoSession, which
 * the DAO does on load or insert; otherwise they throw DaoException. Field changes, including
 * setProject, stay in memory until update is called.
 */
package de.dorvibex.mm.data.models;

import de.dorvibex.mm.data.IHasDisplayName;
import de.dorvibex.mm.data.IIdEntity;
import de.dorvibex.mm.data.IMmIdEntity;
import de.dorvibex.mm.data.IRemovableEntity;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "STRUCTURES".
 */
public class Structure implements IIdEntity, IMmIdEntity, IRemovableEntity, IHasDisplayName {

    private Long id;
    /**
     * Maps to a NOT NULL column, so it must be non-null before insert or update even though the
     * field type allows null.
     */
    private Long projectId;
    private long mmId;
    private int level;
    private int lft;
    private int rgt;
    private Long parentId;
    /**
     * name1, displayName, displayPath, name1DisplayPathShort and displayPathShort map to NOT NULL
     * columns and must be set before saving. parentId, name2 and uid may stay null.
     */
    private String name1;
    private String name2;
    private String displayName;
    private String displayPath;
    /**
     * Written as 1 or 0 in an INTEGER column, and any nonzero stored value reads back as true.
     */
    private boolean isRemoved;
    private String name1DisplayPathShort;
    private String displayPathShort;
    private String uid;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient StructureDao myDao;

    /**
     * The cached target of the to-one link. It is valid only while project__resolvedKey equals
     * projectId.
     */
    private Project project;
    /**
     * The projectId value that project was loaded for. Null means nothing has been resolved yet,
     * and because it is transient, a deserialized copy resolves again.
     */
    private transient Long project__resolvedKey;


    public Structure() {
    }

    public Structure(Long id) {
        this.id = id;
    }

    public Structure(Long id, Long projectId, long mmId, int level, int lft, int rgt, Long parentId, String name1, String name2, String displayName, String displayPath, boolean isRemoved, String name1DisplayPathShort, String displayPathShort, String uid) {
        this.id = id;
        this.projectId = projectId;
        this.mmId = mmId;
        this.level = level;
        this.lft = lft;
        this.rgt = rgt;
        this.parentId = parentId;
        this.name1 = name1;
        this.name2 = name2;
        this.displayName = displayName;
        this.displayPath = displayPath;
        this.isRemoved = isRemoved;
        this.name1DisplayPathShort = name1DisplayPathShort;
        this.displayPathShort = displayPathShort;
        this.uid = uid;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getStructureDao() : null;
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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLft() {
        return lft;
    }

    public void setLft(int lft) {
        this.lft = lft;
    }

    public int getRgt() {
        return rgt;
    }

    public void setRgt(int rgt) {
        this.rgt = rgt;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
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

    public String getDisplayPath() {
        return displayPath;
    }

    public void setDisplayPath(String displayPath) {
        this.displayPath = displayPath;
    }

    @Override
    public boolean getIsRemoved() {
        return isRemoved;
    }

    public void setIsRemoved(boolean isRemoved) {
        this.isRemoved = isRemoved;
    }

    public String getName1DisplayPathShort() {
        return name1DisplayPathShort;
    }

    public void setName1DisplayPathShort(String name1DisplayPathShort) {
        this.name1DisplayPathShort = name1DisplayPathShort;
    }

    public String getDisplayPathShort() {
        return displayPathShort;
    }

    public void setDisplayPathShort(String displayPathShort) {
        this.displayPathShort = displayPathShort;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /** To-one relationship, resolved on first access. */
    public Project getProject() {
        Long __key = this.projectId;
        // Loads only when no key has been resolved yet or projectId has changed since. For
        // example, after setProjectId(7) on an entity resolved for 5, the keys differ and project
        // 7 is fetched. While projectId is null, the resolved key stays null too, so every call
        // takes this branch again.
        if (project__resolvedKey == null || !project__resolvedKey.equals(__key)) {
            // Only the loading path needs the session, so an already resolved project is still
            // returned from a detached entity.
            __throwIfDetached();
            ProjectDao targetDao = daoSession.getProjectDao();
            Project projectNew = targetDao.load(__key);
            // The load runs outside the lock. Only the pair of project and project__resolvedKey is
            // written under it, matching setProject, so the two are always updated together.
            synchronized (this) {
                project = projectNew;
            	project__resolvedKey = __key;
            }
        }
        return project;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setProject(Project project) {
        // Sets the object, the foreign key and the resolved key together, so the next getProject
        // returns this object without a database load. A null project clears projectId, which must
        // then be set again before saving because its column is NOT NULL.
        synchronized (this) {
            this.project = project;
            projectId = project == null ? null : project.getId();
            project__resolvedKey = projectId;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // The check runs first so a detached entity fails with DaoException instead of a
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
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
