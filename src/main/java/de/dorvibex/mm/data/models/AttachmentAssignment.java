/*
 * Stores one link between an attachment and, optionally, a fault, an activity and a structure,
 * each held as a foreign-key id. Each related object is loaded on demand through the DaoSession
 * and cached together with the key it was loaded for, so a changed id triggers a fresh load.
 * AttachmentAssignmentDao.attachEntity hands the session to the entity through __setDaoSession.
 * Until that happens, the relation getters and delete, update and refresh throw DaoException,
 * because they all go through __throwIfDetached.
 */
package de.dorvibex.mm.data.models;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "ATTACHMENT_ASSIGNMENTS".
 */
public class AttachmentAssignment {

    /**
     * Primary key. It stays null on a new object until
     * AttachmentAssignmentDao.updateKeyAfterInsert writes back the row id after an insert.
     */
    private Long id;
    /**
     * Foreign-key columns. Changing one through its plain setter leaves the cached related object
     * in place, but the matching getter then sees that the id no longer equals its resolved key
     * and loads the new target.
     */
    private Long attachmentId;
    private Long faultId;
    private Long activityId;
    private Long structureId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AttachmentAssignmentDao myDao;

    private Attachment attachment;
    /**
     * Holds the attachmentId value that the cached attachment was loaded for, and null while
     * nothing is resolved. Being transient, this and the other resolved keys are left out of Java
     * serialization, while the cached related objects are not.
     */
    private transient Long attachment__resolvedKey;

    private Fault fault;
    private transient Long fault__resolvedKey;

    private Activity activity;
    private transient Long activity__resolvedKey;

    private Structure structure;
    private transient Long structure__resolvedKey;


    public AttachmentAssignment() {
    }

    public AttachmentAssignment(Long id) {
        this.id = id;
    }

    /**
     * The parameter order matches the column order that AttachmentAssignmentDao.readEntity reads
     * from the cursor.
     */
    public AttachmentAssignment(Long id, Long attachmentId, Long faultId, Long activityId, Long structureId) {
        this.id = id;
        this.attachmentId = attachmentId;
        this.faultId = faultId;
        this.activityId = activityId;
        this.structureId = structureId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which is what __throwIfDetached checks, so the entity
        // then counts as detached.
        myDao = daoSession != null ? daoSession.getAttachmentAssignmentDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(Long attachmentId) {
        this.attachmentId = attachmentId;
    }

    public Long getFaultId() {
        return faultId;
    }

    public void setFaultId(Long faultId) {
        this.faultId = faultId;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public Long getStructureId() {
        return structureId;
    }

    public void setStructureId(Long structureId) {
        this.structureId = structureId;
    }

    /** To-one relationship, resolved on first access. */
    public Attachment getAttachment() {
        // Example: with attachmentId 5, the first call loads attachment 5 and records 5 as the
        // resolved key. Later calls return the cached object until attachmentId changes, say to 7,
        // which causes a new load. While attachmentId is null the resolved key is also null, so
        // every call takes the load path again.
        Long __key = this.attachmentId;
        if (attachment__resolvedKey == null || !attachment__resolvedKey.equals(__key)) {
            // Loading needs daoSession, so a detached entity fails here with DaoException before
            // daoSession is dereferenced.
            __throwIfDetached();
            AttachmentDao targetDao = daoSession.getAttachmentDao();
            Attachment attachmentNew = targetDao.load(__key);
            // The object and its key are assigned as a pair under the entity's monitor, the same
            // lock the setter below uses.
            synchronized (this) {
                attachment = attachmentNew;
            	attachment__resolvedKey = __key;
            }
        }
        return attachment;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setAttachment(Attachment attachment) {
        synchronized (this) {
            this.attachment = attachment;
            // Keeps the foreign key in step with the object, and a null attachment clears the key.
            // Recording the key as resolved lets getAttachment return this object without a query,
            // but only when its id is non-null.
            attachmentId = attachment == null ? null : attachment.getId();
            attachment__resolvedKey = attachmentId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Fault getFault() {
        // Same lazy load as getAttachment, keyed by faultId and read through FaultDao.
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

    /** called by internal mechanisms, do not call yourself. */
    public void setFault(Fault fault) {
        synchronized (this) {
            this.fault = fault;
            // Same pairing of object, foreign key and resolved key as setAttachment.
            faultId = fault == null ? null : fault.getId();
            fault__resolvedKey = faultId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Activity getActivity() {
        // Same lazy load as getAttachment, keyed by activityId and read through ActivityDao.
        Long __key = this.activityId;
        if (activity__resolvedKey == null || !activity__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ActivityDao targetDao = daoSession.getActivityDao();
            Activity activityNew = targetDao.load(__key);
            synchronized (this) {
                activity = activityNew;
            	activity__resolvedKey = __key;
            }
        }
        return activity;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setActivity(Activity activity) {
        synchronized (this) {
            this.activity = activity;
            activityId = activity == null ? null : activity.getId();
            activity__resolvedKey = activityId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Structure getStructure() {
        // Same lazy load as getAttachment, keyed by structureId and read through StructureDao.
        Long __key = this.structureId;
        if (structure__resolvedKey == null || !structure__resolvedKey.equals(__key)) {
            __throwIfDetached();
            StructureDao targetDao = daoSession.getStructureDao();
            Structure structureNew = targetDao.load(__key);
            synchronized (this) {
                structure = structureNew;
            	structure__resolvedKey = __key;
            }
        }
        return structure;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setStructure(Structure structure) {
        synchronized (this) {
            this.structure = structure;
            structureId = structure == null ? null : structure.getId();
            structure__resolvedKey = structureId;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Delete, update and refresh all require the entity to be attached through __setDaoSession
        // first; otherwise they throw before reaching the DAO.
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
        // Attachment is judged by myDao alone, which __setDaoSession sets whenever it receives a
        // non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
