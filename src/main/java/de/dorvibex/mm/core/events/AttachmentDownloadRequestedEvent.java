/*
 * Immutable request to download one attachment. It also carries two flags for what to do
 * afterwards, opening the file or selecting it for copy, read through accessors named like the
 * flags.
 */
package de.dorvibex.mm.core.events;

/**
 * Fired after a download for an attachment was requested.
 */
public class AttachmentDownloadRequestedEvent {
    public final long attachmentId;
    /**
     * These flags are private and have no setters, so they cannot change after construction.
     */
    private boolean openAfterDownloadCompleted;
    private boolean selectAttachmentForCopy;

    public AttachmentDownloadRequestedEvent(long attachmentId, boolean openAfterDownloadCompleted, boolean selectAttachmentForCopy) {
        this.attachmentId = attachmentId;
        this.openAfterDownloadCompleted = openAfterDownloadCompleted;
        this.selectAttachmentForCopy = selectAttachmentForCopy;
    }

    public boolean openAfterDownloadCompleted() {
        return openAfterDownloadCompleted;
    }

    public boolean selectAttachmentForCopy() {
        return selectAttachmentForCopy;
    }
}
