/*
 * Pairs an attachment with its origin and an optional warning. The source fields are fixed at
 * construction, while the attachment and the warning can be replaced later.
 */
package de.dorvibex.mm.ui.adapters;

import de.dorvibex.mm.data.models.Attachment;

public class AttachmentViewModel {
    public Attachment attachment;

    public String warningMessage;

    public final int source;
    public final long sourceId;
    public final String sourceInformation;
    public final String documentType;

    /**
     * The parameter order differs from the field order: documentType comes before
     * sourceInformation.
     */
    public AttachmentViewModel(Attachment attachment, int source, long sourceId, String documentType, String sourceInformation, String warningMessage) {
        this.attachment = attachment;
        this.source = source;
        this.sourceId = sourceId;
        this.sourceInformation = sourceInformation;
        this.warningMessage = warningMessage;
        this.documentType= documentType;
    }
}
