package de.oblenia.docma.pinlib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Some utilities for handling and reading bitmaps.
 * Mainly containing inSampleSize calculation.
 */
public class BitmapUtils {
    public static final String TAG = BitmapUtils.class.getName();
    /**
     * The maximum size that a bitmap can be.
     */
    private static final int MAXIMUM_BITMAP_SIZE = 80000000;
    private static final String MULTIPLIER_SUFFIX = "__";

    public static void writeBitmapToFile(Bitmap bitmap, File target) throws IOException {
        // If compress throws, close is skipped and the stream stays open.
        FileOutputStream out = new FileOutputStream(target);
        // PNG is a lossless format, the compression factor (100) is ignored
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /**
     * Returns BitmapFactory options with just the bounds decoded for the given File.
     *
     * @param file the file which is being processed.
     * @return the options with a given file with decoded bounds.
     */
    public static BitmapFactory.Options getBitmapOptions(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only outWidth, outHeight and outMimeType are filled and no
        // bitmap is returned; unreadable files leave the bounds at -1.
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        return options;
    }

    /**
     * Computing inSampleSize.
     * Using a factor and computing the nearest higher power of 2.
     * If the factor lies within [0.65, 2], it is set to 2.01.
     *
     * @param imageSize the actual image size in pixels.
     * @param maxSize   the maximum that can be displayed. (width * height)
     * @return an integer power of two for inSampleSize.
     */
    public static int computeSampleSize(long imageSize, long maxSize) {
        // Example: a 40,000,000 pixel image with a 10,000,000 maximum gives factor 4, so log2 is 2
        // and the sample size is 4.
        double factor = (float) imageSize / maxSize;

        // Factors from 0.65 to 2 are bumped to 2.01, which rounds up to a sample size of 4 rather
        // than 1 or 2.
        if (factor >= 0.65 && factor <= 2) {
            factor = 2.01;
        }

        // Below 0.65 the image is decoded at full size; the only further limit is
        // MAXIMUM_BITMAP_SIZE.
        if (factor < 0.65) {
            Log.d(TAG, "Calculated sample size 1 for factor " + factor);
            return checkMaxReached(1, imageSize);
        } else {
            int sampleSize = (int) Math.pow(2.0, Math.ceil(Math.log(factor) / Math.log(2.0)));
            Log.d(TAG, "Calculated sample size: " + sampleSize + " for factor: " + factor);

            return checkMaxReached(sampleSize, imageSize);
        }
    }

    /**
     * Example: 200,000,000 pixels at sample size 2 still leaves 100,000,000, so the size becomes
     * ceil(2.5) = 3, which need not be a power of two.
     */
    private static int checkMaxReached(int sampleSize, long imageSize) {
        // Little sanity check, never higher than the maximum bitmap size.
        if (imageSize / sampleSize > MAXIMUM_BITMAP_SIZE) {
            // Image is still too big. We set the smallest sample size that would work.
            sampleSize = (int) Math.ceil(imageSize / (float) MAXIMUM_BITMAP_SIZE);
            Log.d(TAG, "Calculated sample size exceeded max: " + sampleSize + " is the new sample size.");
        }
        return sampleSize;
    }
}
