/*
 * Holds one SCRIBBLES row as mutable fields: a color string, a float stroke width, an owning
 * layerId, a path string and sync bookkeeping. There are no relations to load, so the session
 * passed to __setDaoSession serves only to find ScribbleDao. delete, update and refresh go through
 * that DAO and throw a DaoException until the entity is attached.
 */
package de.dorvibex.mm.data.models;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "SCRIBBLES".
 */
public class Scribble {

    /**
     * Null until the row is inserted; the DAO then fills it from the row id.
     */
    private Long id;
    private String color;
    private float stroke_width;
    private Long layerId;
    private String path;
    /**
     * A nullable Long here, unlike the primitive mmId in Project, so a scribble can exist without
     * one.
     */
    private Long mmId;
    private String syncId;
    private java.util.Date syncOn;
    /**
     * A primitive int, so a new Scribble starts at 0 unless it is set.
     */
    private int syncStatus;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ScribbleDao myDao;


    public Scribble() {
    }

    public Scribble(Long id) {
        this.id = id;
    }

    public Scribble(Long id, String color, float stroke_width, Long layerId, String path, Long mmId, String syncId, java.util.Date syncOn, int syncStatus) {
        this.id = id;
        this.color = color;
        this.stroke_width = stroke_width;
        this.layerId = layerId;
        this.path = path;
        this.mmId = mmId;
        this.syncId = syncId;
        this.syncOn = syncOn;
        this.syncStatus = syncStatus;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which makes delete, update and refresh throw
        // afterwards.
        myDao = daoSession != null ? daoSession.getScribbleDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public float getStroke_width() {
        return stroke_width;
    }

    public void setStroke_width(float stroke_width) {
        this.stroke_width = stroke_width;
    }

    public Long getLayerId() {
        return layerId;
    }

    public void setLayerId(Long layerId) {
        this.layerId = layerId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Long getMmId() {
        return mmId;
    }

    public void setMmId(Long mmId) {
        this.mmId = mmId;
    }

    public String getSyncId() {
        return syncId;
    }

    public void setSyncId(String syncId) {
        this.syncId = syncId;
    }

    public java.util.Date getSyncOn() {
        return syncOn;
    }

    public void setSyncOn(java.util.Date syncOn) {
        this.syncOn = syncOn;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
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
        // myDao is null both before any session is set and after __setDaoSession(null).
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
