/*
 * Deletes attachment files from the app's attachments directory, either the files of one
 * attachment id or orphaned attachments via DataAttachmentController. The static start methods
 * build an Intent with an action and an optional id, and onHandleIntent dispatches on the worker
 * thread. After deleting one attachment's files, it clears Glide's disk cache on the worker thread
 * and posts the memory-cache clear to the main thread, so cached images of the removed files are
 * dropped.
 */
package de.dorvibex.mm.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.controllers.DataAttachmentController;
import de.dorvibex.mm.util.FileUtil;
import de.dorvibex.mm.util.Logging;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An {@link IntentService} that deletes attachment files on a separate
 * handler thread.
 */
public class AttachmentDeleteService extends IntentService {

    private static final String ACTION_DELETE_ORPHANED =
            "de.dorvibex.mm.services.action.delete_orphaned_attachments";
    private static final String ACTION_DELETE_FILES =
            "de.dorvibex.mm.services.action.delete_files";

    private static final String EXTRA_ATTACHMENT_ID =
            "de.dorvibex.mm.services.extra.attachment_id";

    private static final Logger LOG = LoggerFactory.getLogger(AttachmentDeleteService.class);


    /**
     * Delete all files belonging to the given attachment
     */
    public static void startDeleteFiles(Context context, long attachmentId) {
        Intent intent = new Intent(context, AttachmentDeleteService.class);
        intent.setAction(ACTION_DELETE_FILES);
        intent.putExtra(EXTRA_ATTACHMENT_ID, attachmentId);
        context.startService(intent);
    }

    /**
     * Delete orphaned attachments.
     */
    public static void startDeleteOrphaned(Context context) {
        // No extra is attached, because the orphan handler only passes the AppState singleton to
        // the controller.
        Intent intent = new Intent(context, AttachmentDeleteService.class);
        intent.setAction(ACTION_DELETE_ORPHANED);
        context.startService(intent);
    }

    public AttachmentDeleteService() {
        super("AttachmentDeleteService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_DELETE_ORPHANED.equals(action)) {
                handleDeleteOrphanedAttachments();
            } else if (ACTION_DELETE_FILES.equals(action)) {
                // -1 is the default when the extra is absent, and in that case the intent is
                // rejected with an exception instead of deleting anything.
                final long attachmentId = intent.getLongExtra(EXTRA_ATTACHMENT_ID, -1L);
                if (attachmentId == -1L) {
                    throw new IllegalArgumentException("AttachmentId parameter is missing");
                } else {
                    handleDeleteFiles(attachmentId);
                }
            }
        }
    }

    /**
     * Deletes the attachment's directory and all files named "&lt;id&gt;.*",
     * then clears Glide's caches.
     */
    private void handleDeleteFiles(long attachmentId) {
        File attachmentsDir =
                AppState.getInstance().getDirectories().getAttachmentsDirectory();
        final String attachmentIdStr = String.valueOf(attachmentId);
        File[] attachmentFiles = attachmentsDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                // Example with id 42: this matches a directory named exactly "42" and any entry
                // whose name starts with "42.", such as "42.jpg". "420.jpg" is excluded by the
                // dot, and a plain file named "42" is excluded by the directory check.
                return (pathname.getName().equals(attachmentIdStr) &&
                        pathname.isDirectory()) || pathname.getName().startsWith(attachmentIdStr +
                        ".");
            }
        });
        for (File file : attachmentFiles) {
            // The exists check skips entries that vanished between listing and deleting. A failed
            // delete is only logged, and the loop continues with the next entry.
            if (file.exists()) {
                try {
                    FileUtil.deleteFileOrFolder(file);
                } catch (IOException e) {
                    Logging.INSTANCE.warn(LOG, "Deleting file {} failed", file.getAbsolutePath());
                }
            }
        }
        final Glide glide = Glide.get(this);
        // Glide requires clearDiskCache to run off the main thread, so it is called here on the
        // worker thread.
        glide.clearDiskCache();
        // Glide's memory cache must be cleared on the main thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                glide.clearMemory();
            }
        });
    }

    private void handleDeleteOrphanedAttachments() {
        // This path only delegates to the controller and does not clear any Glide cache.
        DataAttachmentController.deleteOrphanedAttachments(AppState.getInstance());
    }

}
