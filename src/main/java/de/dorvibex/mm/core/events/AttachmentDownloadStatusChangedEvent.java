package de.dorvibex.mm.core.events;

/**
 * Fired after the download-status of an attachment changed.
 * <p/>
 * Calling code should know what to do with this Information and e.g. call the gallery
 * again,
 * "notify" the attachment grid element to update it's display etc..
 */
public class AttachmentDownloadStatusChangedEvent {
    public final long attachmentId;
    public final int downloadStatus;

    /**
     * @param attachmentId ID of the attachment that changed it's download status
     */
    public AttachmentDownloadStatusChangedEvent(long attachmentId) {
        this.attachmentId = attachmentId;
        // -1 marks that no new status was supplied; receivers must check for it before using
        // downloadStatus.
        downloadStatus = -1;
    }

    /**
     * @param attachmentId   ID of the attachment that changed it's download status
     * @param downloadStatus new download status
     */
    public AttachmentDownloadStatusChangedEvent(long attachmentId, int downloadStatus) {
        this.attachmentId = attachmentId;
        // The caller's value is stored as given; -1 carries the same meaning as the one-argument
        // constructor.
        this.downloadStatus = downloadStatus;
    }
}
