/*
 * Opens a local file in another app by wrapping it in a FileProvider content URI, guessing its
 * MIME type from the path and firing a view intent; when no app can handle it, a long toast is
 * shown instead.
 */
package de.dorvibex.mm.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import de.dorvibex.mm.R;

import java.io.File;

public class FileOpenUtil {

    public static void openFileExternally(Context context, File file) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for this authority.
        Uri uri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), file);
        String mimeType = UrlUtils.getMimeTypeFromUrl(file.getAbsolutePath());
        Intent mediaViewIntent = new Intent(Intent.ACTION_VIEW);
        mediaViewIntent.setDataAndType(uri, mimeType);
        // Needed because the context may not be an Activity; setFlags replaces earlier flags, so
        // it must come before addFlags.
        mediaViewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the receiving app read the content uri
        mediaViewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(mediaViewIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.attachment_list_file_open_type_not_found, Toast.LENGTH_LONG).show();
        }
    }
}
