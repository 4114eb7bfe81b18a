package de.dorvibex.mm.core.events;

public class AttachmentMetadataEditRequestedEvent {

    /**
     * ID of the attachment whose metadata will be edited.
     */
    public final long attachmentId;

    /**
     * Constructor
     *
     * @param attachmentId ID of the Attachment that will be edited
     */
    public AttachmentMetadataEditRequestedEvent(long attachmentId) {
        this.attachmentId = attachmentId;
    }
}
