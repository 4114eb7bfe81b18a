/*
 * Loads an image file downscaled to roughly fit given limits, and writes bitmaps back out as JPEG.
 * resizeBitmap decodes twice: first only the dimensions, then the pixels with a sample size
 * computed from them.
 */
package de.dorvibex.mm.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageUtil {

    private static final Logger LOG = LoggerFactory.getLogger(ImageUtil.class);

    public static Bitmap resizeBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int width = options.outWidth;
        int height = options.outHeight;
        int longerEdge;
        int shorterEdge;

        if (height > width) {
            shorterEdge = width;
            longerEdge = height;
        } else {
            shorterEdge = height;
            longerEdge = width;
        }

        // The longer edge is checked against maxWidth and the shorter against maxHeight, whatever
        // the orientation. For 4000x3000 with limits 1024 and 768: 4000/1024 = 3 and 3000/768 = 3,
        // so scale is 3, which the decoder rounds down to 2. With both limits at 0 or below, scale
        // stays 1.
        int scale = 1;
        if (maxWidth > 0 || maxHeight > 0) {
            // Integer division: a zero limit leaves that axis unconstrained, and an image smaller than the
            // limits gives 0, which the decoder treats as 1.
            int widthScale = maxWidth > 0 ? longerEdge / maxWidth : Integer.MAX_VALUE;
            int heightScale = maxHeight > 0 ? shorterEdge / maxHeight : Integer.MAX_VALUE;
            scale = Math.min(widthScale, heightScale);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        options.inPurgeable = true;
        return BitmapFactory.decodeFile(path, options);
    }

    public static void writeBitmapToFile(Bitmap attachmentPhoto, String photoPath) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(photoPath);
            // JPEG quality 90 of 100; errors are logged, not thrown, so the caller gets no failure
            // signal.
            attachmentPhoto.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
        } catch (Exception e) {
            Logging.INSTANCE.error(LOG, "Couldn't compress and write image to path " + photoPath, e);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    // Closing failures are ignored
                }
            }
        }
    }
}
