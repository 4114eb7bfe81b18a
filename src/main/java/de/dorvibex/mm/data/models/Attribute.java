/*
 * Holds one row of the ATTRIBUTES table: two names, a display name exposed through
 * IHasDisplayName, the owning mmId and attribute_groupId, and two flags. It exposes its key
 * through IIdEntity, so code written against that interface can read it without knowing the type.
 * AttributeDao fills the fields from a cursor and calls __setDaoSession when attaching. delete,
 * update and refresh forward to that DAO and throw DaoException until then.
 */
package de.dorvibex.mm.data.models;

import de.dorvibex.mm.data.IHasDisplayName;
import de.dorvibex.mm.data.IIdEntity;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "ATTRIBUTES".
 */
public class Attribute implements IIdEntity, IHasDisplayName {

    /**
     * Null until the first insert, when the DAO stores the new row id here.
     */
    private Long id;
    private String name1;
    private String name2;
    private String displayName;
    /**
     * Primitive because its column is NOT NULL; an object made with the no-argument constructor
     * holds 0 here until set.
     */
    private long mmId;
    /**
     * Only a stored value: setting this or is_deleted removes nothing from the table, while
     * delete() removes the row.
     */
    private boolean is_inactive;
    private boolean is_deleted;
    /**
     * Like mmId, a primitive long that defaults to 0 and is always written, so an unset group is
     * stored as 0, not NULL.
     */
    private long attribute_groupId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AttributeDao myDao;


    public Attribute() {
    }

    public Attribute(Long id) {
        this.id = id;
    }

    public Attribute(Long id, String name1, String name2, String displayName, long mmId, boolean is_inactive, boolean is_deleted, long attribute_groupId) {
        this.id = id;
        this.name1 = name1;
        this.name2 = name2;
        this.displayName = displayName;
        this.mmId = mmId;
        this.is_inactive = is_inactive;
        this.is_deleted = is_deleted;
        this.attribute_groupId = attribute_groupId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null and the forwarding calls throw.
        myDao = daoSession != null ? daoSession.getAttributeDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public long getMmId() {
        return mmId;
    }

    public void setMmId(long mmId) {
        this.mmId = mmId;
    }

    public boolean getIs_inactive() {
        return is_inactive;
    }

    public void setIs_inactive(boolean is_inactive) {
        this.is_inactive = is_inactive;
    }

    public boolean getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(boolean is_deleted) {
        this.is_deleted = is_deleted;
    }

    public long getAttribute_groupId() {
        return attribute_groupId;
    }

    public void setAttribute_groupId(long attribute_groupId) {
        this.attribute_groupId = attribute_groupId;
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
        // Checked before myDao is used, so a detached entity fails with DaoException rather than
        // NullPointerException.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
