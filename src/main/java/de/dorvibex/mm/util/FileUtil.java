/*
 * Handles attachment files: recursive deletion, thumbnail names, extensions taken from a path or
 * from a download's HTTP headers, and writing a Retrofit response body to disk. The two
 * getDownloadFileExtension overloads run the same steps, one reading headers from a Retrofit
 * response and one from an HttpURLConnection. Content-Type is mapped to an extension first, and
 * only if that yields nothing is the file name in Content-Disposition used. A non-empty extension
 * from these helpers includes the leading dot.
 */
package de.dorvibex.mm.util;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.google.common.base.Predicate;
import com.google.common.base.Splitter;
import com.google.common.collect.Collections2;
import com.google.common.collect.Iterables;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;

public class FileUtil {

    private static final Logger LOG = LoggerFactory.getLogger(FileUtil.class);

    /**
     * Failures are logged by the recursive helper rather than raised.
     */
    public static void deleteFileOrFolder(final File fileOrDirectory) throws IOException {
        deleteFileOrFolderOld(fileOrDirectory);
    }

    /**
     * Depth-first: a directory's children are removed before the directory itself, because
     * File.delete fails on a non-empty directory. A missing path does nothing; a failed delete is
     * logged and the walk goes on, so a partly deleted tree can remain.
     */
    private static void deleteFileOrFolderOld(File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isDirectory()) {
                File[] contents = fileOrDirectory.listFiles();
                // listFiles returns null on an I/O error; the children are then skipped and only
                // the directory's own delete is tried.
                if (contents != null) {
                    for (File child : contents) {
                        if (child.isDirectory()) {
                            deleteFileOrFolderOld(child);
                        } else {
                            boolean fileDeleted = child.delete();
                            if (!fileDeleted) {
                                Logging.INSTANCE.warn(LOG, "File {0} couldn't be deleted", child.getAbsolutePath());
                            }
                        }
                    }
                }
            }

            boolean fileOrDirectoryDeleted = fileOrDirectory.delete();
            if (!fileOrDirectoryDeleted) {
                Logging.INSTANCE.warn(LOG, "File {0} couldn't be deleted", fileOrDirectory.getAbsolutePath());
            }
        }
    }

    public static String getThumbnailFileName(long timestamp) {
        // For example, 12345 gives "12345_thumb.jpg".
        return String.valueOf(timestamp) + "_thumb.jpg";
    }

    public static String getFileExtension(String attachmentUri) {
        // Takes everything from the last dot, dot included: "img/photo.v2.jpg" gives ".jpg"; null,
        // empty or dotless input gives "".
        if (attachmentUri != null && attachmentUri.length() > 0 && attachmentUri.lastIndexOf(".") > -1) {
            return attachmentUri.substring(attachmentUri.lastIndexOf("."));
        }
        return "";
    }

    public static String getDownloadFileExtension(Response<ResponseBody> response) {
        String contentType = response.headers().get("Content-Type");
        Logging.INSTANCE.debug(LOG, "Content-Type: {}", contentType);
        // Maps e.g. "image/jpeg" to "jpg", which then becomes ".jpg".
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType);
        if (!TextUtils.isEmpty(extension)) {
            extension = "." + extension;
        }
        if (TextUtils.isEmpty(extension)) {
            Logging.INSTANCE.warn(LOG, "Content-Type header not found or no extension for MimeType {} found. Trying to get extension from Content-Disposition", contentType);
            String contentDisposition = response.headers().get("Content-Disposition");
            Logging.INSTANCE.debug(LOG, "Content-Disposition: {}", contentDisposition);

            // Splits the header on semicolons, trims the parts and keeps the first one starting
            // with "filename", or "" if none matches, which the length check below then skips.
            String filename = Iterables.getFirst(Collections2.filter(
                    Splitter.on(";").omitEmptyStrings().trimResults().splitToList(contentDisposition == null ? "" : contentDisposition)
                    , new Predicate<String>() {
                        @Override
                        public boolean apply(String s) {
                            return s.startsWith("filename");
                        }
                    }), "");
            if (filename != null && filename.length() > 0 && filename.lastIndexOf(".") > -1) {
                // Trace: 'attachment; filename="report.pdf"' yields 'filename="report.pdf"', the
                // part from the last dot is '.pdf"', and removing quotes gives ".pdf". If no part
                // matches, the MIME lookup result is returned unchanged.
                extension = filename.substring(filename.lastIndexOf("."), filename.length()).replace("\"", "");
            }
        }
        return extension;
    }

    /**
     * Same steps as the Retrofit overload above, with headers read through getHeaderField; the
     * trace there applies here too.
     */
    public static String getDownloadFileExtension(HttpURLConnection urlConnection) {
        String contentType = urlConnection.getHeaderField("Content-Type");
        Logging.INSTANCE.debug(LOG, "Content-Type: {}", contentType);
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType);
        if (!TextUtils.isEmpty(extension)) {
            extension = "." + extension;
        }
        if (TextUtils.isEmpty(extension)) {
            Logging.INSTANCE.warn(LOG, "Content-Type header not found or no extension for MimeType {} found. Trying to get extension from Content-Disposition", contentType);
            String contentDisposition = urlConnection.getHeaderField("Content-Disposition");
            Logging.INSTANCE.debug(LOG, "Content-Disposition: {}", contentDisposition);

            String filename = Iterables.getFirst(Collections2.filter(
                    Splitter.on(";").omitEmptyStrings().trimResults().splitToList(contentDisposition == null ? "" : contentDisposition)
                    , new Predicate<String>() {
                        @Override
                        public boolean apply(String s) {
                            return s.startsWith("filename");
                        }
                    }), "");
            if (filename != null && filename.length() > 0 && filename.lastIndexOf(".") > -1) {
                extension = filename.substring(filename.lastIndexOf("."), filename.length()).replace("\"", "");
            }
        }
        return extension;
    }

    /**
     * Failures while saving are rethrown as IOException. The input
     * stream isn't closed here.
     */
    public static void saveAttachmentResponseBody(Response<ResponseBody> response, File attachmentFile) throws IOException {
        try {
            InputStream inputStream = response.body().byteStream();
            // The buffered stream must be closed for its last bytes to reach the file; close is
            // reached only after the copy succeeds.
            OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(attachmentFile));

            StreamUtil.copy(inputStream, outputStream);

            outputStream.close();
        } catch (Exception ex) {
            // Any other exception, such as a NullPointerException from a missing body, is wrapped
            // with the original kept as cause.
            throw ex instanceof IOException ? (IOException) ex : new IOException(ex);
        }
    }
}
