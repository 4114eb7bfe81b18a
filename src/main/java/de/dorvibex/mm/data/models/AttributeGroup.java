/*
 * Holds one row of the ATTRIBUTE_GROUPS table: names, an image file name, an optional sort value,
 * an optional pair of anchor coordinates, and owning mmId and projectId values. It exposes id and
 * display name through IIdEntity and IHasDisplayName for code that works on those interfaces.
 * AttributeGroupDao fills the fields from a cursor and attaches a session through __setDaoSession.
 * After that, delete, update and refresh forward to the DAO; before it they throw DaoException.
 * Wrapper types let most values be absent, while mmId is a primitive that is always stored.
 */
package de.dorvibex.mm.data.models;

import de.dorvibex.mm.data.IHasDisplayName;
import de.dorvibex.mm.data.IIdEntity;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "ATTRIBUTE_GROUPS".
 */
public class AttributeGroup implements IIdEntity, IHasDisplayName {

    /**
     * Null until inserted, when the DAO writes the new row id back here.
     */
    private Long id;
    private String name1;
    private String displayName;
    /**
     * Primitive because its column is NOT NULL; it defaults to 0 when never set.
     */
    private long mmId;
    /**
     * Stored as text or NULL; the object keeps only the name, and nothing here opens or checks a
     * file.
     */
    private String imageFileName;
    /**
     * Nullable: a null sort value is stored as NULL, not 0, so it stays distinct from an explicit
     * 0.
     */
    private Long sort_id;
    /**
     * Nullable Double stored in a DOUBLE column; null means no value was stored, while 0.0 is a
     * stored coordinate. The y field behaves the same.
     */
    private Double relative_anchor_to_canvas_position_x;
    private Double relative_anchor_to_canvas_position_y;
    /**
     * Nullable in the object, but its column is NOT NULL, so it must be set before insert or
     * update or the database rejects the row.
     */
    private Long projectId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AttributeGroupDao myDao;


    public AttributeGroup() {
    }

    public AttributeGroup(Long id) {
        this.id = id;
    }

    public AttributeGroup(Long id, String name1, String displayName, long mmId, String imageFileName, Long sort_id, Double relative_anchor_to_canvas_position_x, Double relative_anchor_to_canvas_position_y, Long projectId) {
        this.id = id;
        this.name1 = name1;
        this.displayName = displayName;
        this.mmId = mmId;
        this.imageFileName = imageFileName;
        this.sort_id = sort_id;
        this.relative_anchor_to_canvas_position_x = relative_anchor_to_canvas_position_x;
        this.relative_anchor_to_canvas_position_y = relative_anchor_to_canvas_position_y;
        this.projectId = projectId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null and the forwarding calls throw.
        myDao = daoSession != null ? daoSession.getAttributeGroupDao() : null;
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

    public String getImageFileName() {
        return imageFileName;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public Long getSort_id() {
        return sort_id;
    }

    public void setSort_id(Long sort_id) {
        this.sort_id = sort_id;
    }

    public Double getRelative_anchor_to_canvas_position_x() {
        return relative_anchor_to_canvas_position_x;
    }

    public void setRelative_anchor_to_canvas_position_x(Double relative_anchor_to_canvas_position_x) {
        this.relative_anchor_to_canvas_position_x = relative_anchor_to_canvas_position_x;
    }

    public Double getRelative_anchor_to_canvas_position_y() {
        return relative_anchor_to_canvas_position_y;
    }

    public void setRelative_anchor_to_canvas_position_y(Double relative_anchor_to_canvas_position_y) {
        this.relative_anchor_to_canvas_position_y = relative_anchor_to_canvas_position_y;
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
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
        // Checked first so a detached entity fails with DaoException instead of
        // NullPointerException on myDao.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
