/*
 * Copies an image picked through a content Uri into the app's attachments directory and records it
 * as an Attachment of the session's current project. The entity is inserted first so its database
 * id can name the file. The stream is then copied, and the row is updated with download status
 * FULL and the file size. On an I/O exception the error is logged, the stream closed and a toast
 * shown, and the method returns null instead of throwing.
 */
package de.dorvibex.mm.core.controllers;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.AttachmentType;
import de.dorvibex.mm.core.constants.FileDownloadStatus;
import de.dorvibex.mm.data.models.Attachment;
import de.dorvibex.mm.util.DefaultsUtil;
import de.dorvibex.mm.util.Logging;
import de.dorvibex.mm.util.StreamUtil;
import de.dorvibex.mm.util.UrlUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AttachmentImportController {

    private static final Logger LOG = LoggerFactory.getLogger(AttachmentImportController.class);

    public static Attachment importImageAttachment(Context ctx, Uri sourceUri) {

        Logging.INSTANCE.debug(LOG, "Importing attachment from uri {}", sourceUri);

        InputStream is = null;
        try {
            is = ctx.getContentResolver().openInputStream(sourceUri);

            AppState appState = AppState.getInstance();

            Attachment attachment = new Attachment();
            attachment.setProjectId(appState.getSession().getProject().getId());
            attachment.setType(AttachmentType.IMAGE);
            attachment.setDate(new Date());
            attachment.setFileName(DefaultsUtil.getImportFileName(ctx));
            attachment.setTitle(DefaultsUtil.getImportTitle(ctx));
            // The insert must come before setPath, because the path is built from getId(), which
            // the database assigns on insert.
            appState.getDaoSession().insert(attachment);

            String mimeType = ctx.getContentResolver().getType(sourceUri);
            final String extension = UrlUtils.getExtensionFromMimeType(mimeType);
            // Example: id 42 with an extension of "jpg" gives "42.jpg", used both as the stored
            // path and as the file name under attachments.
            attachment.setPath(attachment.getId() + "." + extension);

            Logging.INSTANCE.debug(LOG, "MimeType:{} Extension:{} Path:{}", mimeType, extension, attachment.getPath());

            File attachmentDir = new File(appState.getAppFilesDirectory(), "attachments");
            File attachmentFile = new File(attachmentDir, attachment.getPath());

            Logging.INSTANCE.info(LOG, "Copying imported image to {}", attachmentFile);
            StreamUtil.copy(is, attachmentFile);

            // Status and size are set only after the copy has returned, and the size is read from
            // the written file.
            attachment.setDownloadStatus(FileDownloadStatus.FULL);
            attachment.setSize(attachmentFile.length());
            appState.getDaoSession().update(attachment);

            return attachment;
        } catch (FileNotFoundException e) {
            Logging.INSTANCE.error(LOG, "Opening InputStream failed for uri " + sourceUri, e);
        } catch (IOException e) {
            Logging.INSTANCE.error(LOG, "IOException occurred for uri " + sourceUri, e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Logging.INSTANCE.error(LOG, "Closing streams failed", e);
                }
            }
        }

        // Reached only after a caught exception, since the success path returns inside the try; by
        // now the finally block has closed the stream.
        Toast.makeText(ctx, R.string.gallery_picker_error_message, Toast.LENGTH_SHORT).show();
        return null;
    }
}
