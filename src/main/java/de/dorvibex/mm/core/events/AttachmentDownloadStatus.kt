/*
 * Sealed two-state signal marking when an attachment download begins and ends.
 */
package de.dorvibex.mm.core.events

sealed class AttachmentDownloadStatus {

    object Begin: AttachmentDownloadStatus()
    object End: AttachmentDownloadStatus()
}
