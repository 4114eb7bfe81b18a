/*
 * Holds one row of the ATTACHMENT_SCRIBBLE_LAYERS table as a plain object, with delete, update and
 * refresh calls that forward to the table's DAO. The DAO fills the fields when it reads a row.
 * When it attaches the object, it passes the session through __setDaoSession. Only after that do
 * the forwarding calls work; before it they throw DaoException. Wrapper types mark fields that may
 * be null, while the primitive creatorId and show_layer always carry a value.
 */
package de.dorvibex.mm.data.models;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "ATTACHMENT_SCRIBBLE_LAYERS".
 */
public class AttachmentScribbleLayer {

    /**
     * Primary key; null until the row is inserted, after which the DAO writes the new row id back
     * here.
     */
    private Long id;
    /**
     * Must be non-null before insert: its column is NOT NULL, and a null value leaves that
     * parameter unbound.
     */
    private String layer_name;
    private long creatorId;
    /**
     * Stored as epoch milliseconds and, like layer_name and attachmentId, required before insert
     * because its column is NOT NULL.
     */
    private java.util.Date created_on;
    /**
     * Written as 1 or 0, and read back as true for any nonzero stored value.
     */
    private boolean show_layer;
    private Long attachmentId;
    private Long mmId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AttachmentScribbleLayerDao myDao;


    public AttachmentScribbleLayer() {
    }

    public AttachmentScribbleLayer(Long id) {
        this.id = id;
    }

    public AttachmentScribbleLayer(Long id, String layer_name, long creatorId, java.util.Date created_on, boolean show_layer, Long attachmentId, Long mmId) {
        this.id = id;
        this.layer_name = layer_name;
        this.creatorId = creatorId;
        this.created_on = created_on;
        this.show_layer = show_layer;
        this.attachmentId = attachmentId;
        this.mmId = mmId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity: myDao becomes null, and delete, update and refresh
        // then throw.
        myDao = daoSession != null ? daoSession.getAttachmentScribbleLayerDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLayer_name() {
        return layer_name;
    }

    public void setLayer_name(String layer_name) {
        this.layer_name = layer_name;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public java.util.Date getCreated_on() {
        return created_on;
    }

    public void setCreated_on(java.util.Date created_on) {
        this.created_on = created_on;
    }

    public boolean getShow_layer() {
        return show_layer;
    }

    public void setShow_layer(boolean show_layer) {
        this.show_layer = show_layer;
    }

    public Long getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(Long attachmentId) {
        this.attachmentId = attachmentId;
    }

    public Long getMmId() {
        return mmId;
    }

    public void setMmId(Long mmId) {
        this.mmId = mmId;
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
        // myDao is null for objects built with new and never attached, and after a null session
        // was set.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
