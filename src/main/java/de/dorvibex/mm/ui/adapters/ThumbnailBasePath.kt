/*
 * Lazily builds, on first read, the thumbnails folder under app files.
 */
package de.dorvibex.mm.ui.adapters

import de.dorvibex.mm.core.AppState
import java.io.File

private val ThumbnailBasePath: File by lazy {
    File(AppState.getInstance().appFilesDirectory, "thumbnails")
}
