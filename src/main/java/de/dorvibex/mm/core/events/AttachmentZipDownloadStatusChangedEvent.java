package de.dorvibex.mm.core.events;

/**
 * Fired after the download-status of an attachments-set changed.
 * <p/>
 * Calling code should know what to do with this Information.
 * E.g. call the gallery again, "notify" the attachment grid element to update it's display etc..
 */
public class AttachmentZipDownloadStatusChangedEvent {
    /**
     * Identifies the attachment set whose zip download status changed.
     */
    public final long attachmentId;
    public final int downloadStatus;

    public AttachmentZipDownloadStatusChangedEvent(long attachmentId) {
        this.attachmentId = attachmentId;
        // -1 marks that no status was supplied with the event.
        this.downloadStatus = -1;
    }

    public AttachmentZipDownloadStatusChangedEvent(long attachmentId, int downloadStatus) {
        this.attachmentId = attachmentId;
        this.downloadStatus = downloadStatus;
    }
}
