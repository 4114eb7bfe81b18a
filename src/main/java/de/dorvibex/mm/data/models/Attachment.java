/*
 * Holds one ATTACHMENTS row as an entity. It has getters and setters for its columns, a lazily
 * resolved link to its Project, and shortcuts that run delete, update and refresh through the DAO
 * it was attached with. The shortcuts and the Project lookup work only after __setDaoSession has
 * given the entity a session; on a detached instance they throw DaoException. setProject keeps
 * projectId and the cached project in step, while setProjectId alone only makes the next
 * getProject reload.
 */
package de.dorvibex.mm.data.models;

import de.dorvibex.mm.data.IIdEntity;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "ATTACHMENTS".
 */
public class Attachment implements IIdEntity {

    /**
     * The id is boxed so it can be null, unlike mmId, which is a primitive and reads 0 when unset.
     */
    private Long id;
    private Long projectId;
    private long mmId;
    private int type;
    private String title;
    private java.util.Date date;
    private String path;
    private String fileName;
    private String mimeType;
    private String comment;
    private String syncId;
    private java.util.Date syncOn;
    private int syncStatus;
    private int downloadStatus;
    private long size;
    /**
     * These flags are primitives and default to false on an instance built with the no-argument or
     * id-only constructor.
     */
    private boolean isActive;
    private boolean isEnabledOnMobile;
    private boolean isLocalizable;
    /**
     * The original dimensions default to 0 until set, so code that divides by them must handle an
     * unset size.
     */
    private long originalWidth;
    private long originalHeight;
    private Long documentTypeId;
    private String modelId;
    private String planId;
    private String thumbnailUrl;
    private String fileUrl;
    private String dzUrl;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AttachmentDao myDao;

    /**
     * project caches the last loaded Project. project__resolvedKey records the projectId it was
     * loaded for, and a mismatch between the two triggers a reload.
     */
    private Project project;
    private transient Long project__resolvedKey;


    public Attachment() {
    }

    /**
     * Every field except the id keeps its default. The object is not attached until a session is
     * set.
     */
    public Attachment(Long id) {
        this.id = id;
    }

    /**
     * The parameters follow the field order above one for one. A new column has to be added both
     * here and in the matching field list.
     */
    public Attachment(Long id, Long projectId, long mmId, int type, String title, java.util.Date date, String path, String fileName, String mimeType, String comment, String syncId, java.util.Date syncOn, int syncStatus, int downloadStatus, long size, boolean isActive, boolean isEnabledOnMobile, boolean isLocalizable, long originalWidth, long originalHeight, Long documentTypeId, String modelId, String planId, String thumbnailUrl, String fileUrl, String dzUrl) {
        this.id = id;
        this.projectId = projectId;
        this.mmId = mmId;
        this.type = type;
        this.title = title;
        this.date = date;
        this.path = path;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.comment = comment;
        this.syncId = syncId;
        this.syncOn = syncOn;
        this.syncStatus = syncStatus;
        this.downloadStatus = downloadStatus;
        this.size = size;
        this.isActive = isActive;
        this.isEnabledOnMobile = isEnabledOnMobile;
        this.isLocalizable = isLocalizable;
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
        this.documentTypeId = documentTypeId;
        this.modelId = modelId;
        this.planId = planId;
        this.thumbnailUrl = thumbnailUrl;
        this.fileUrl = fileUrl;
        this.dzUrl = dzUrl;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null also clears myDao, which detaches the entity again.
        myDao = daoSession != null ? daoSession.getAttachmentDao() : null;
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

    public long getMmId() {
        return mmId;
    }

    public void setMmId(long mmId) {
        this.mmId = mmId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public java.util.Date getDate() {
        return date;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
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

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean getIsEnabledOnMobile() {
        return isEnabledOnMobile;
    }

    public void setIsEnabledOnMobile(boolean isEnabledOnMobile) {
        this.isEnabledOnMobile = isEnabledOnMobile;
    }

    public boolean getIsLocalizable() {
        return isLocalizable;
    }

    public void setIsLocalizable(boolean isLocalizable) {
        this.isLocalizable = isLocalizable;
    }

    public long getOriginalWidth() {
        return originalWidth;
    }

    public void setOriginalWidth(long originalWidth) {
        this.originalWidth = originalWidth;
    }

    public long getOriginalHeight() {
        return originalHeight;
    }

    public void setOriginalHeight(long originalHeight) {
        this.originalHeight = originalHeight;
    }

    public Long getDocumentTypeId() {
        return documentTypeId;
    }

    public void setDocumentTypeId(Long documentTypeId) {
        this.documentTypeId = documentTypeId;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getDzUrl() {
        return dzUrl;
    }

    public void setDzUrl(String dzUrl) {
        this.dzUrl = dzUrl;
    }

    /** To-one relationship, resolved on first access. */
    public Project getProject() {
        Long __key = this.projectId;
        // A reload happens when nothing has been resolved yet or projectId has changed since. For
        // example, if a project was resolved for key 5, setProjectId(7) makes the next call load
        // key 7. While projectId is null, the resolved key stays null, so every call repeats the
        // lookup.
        if (project__resolvedKey == null || !project__resolvedKey.equals(__key)) {
            // The lookup needs an attached session, so a detached entity throws here even if it
            // holds a projectId.
            __throwIfDetached();
            ProjectDao targetDao = daoSession.getProjectDao();
            Project projectNew = targetDao.load(__key);
            // The load runs outside the lock. Only the project and its key are written together
            // under it, so a concurrent setProject cannot interleave between them.
            synchronized (this) {
                project = projectNew;
            	project__resolvedKey = __key;
            }
        }
        return project;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setProject(Project project) {
        synchronized (this) {
            this.project = project;
            // The id is taken from the given Project, and null clears both fields. For example,
            // setProject with a project whose id is 12 sets projectId and the resolved key to 12,
            // so the next getProject returns that object without a query.
            projectId = project == null ? null : project.getId();
            project__resolvedKey = projectId;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // The check runs before myDao is used, so a detached instance fails with DaoException
        // rather than a NullPointerException.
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
     * myDao is set only through __setDaoSession, so an instance that was never attached, or was
     * attached with a null session, always fails this check.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
